/*
 * A RelativeLayout with the three standard constructors and no behaviour of its own, usable both
 * from code and from inflated layouts.
 */
package com.valvifen.wallet.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class RootView extends RelativeLayout {
  public RootView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public RootView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public RootView(Context context) {
    super(context);
  }
}
