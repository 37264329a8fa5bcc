/*
 * Dialog click listener: a click on any view tells its WebFragment to dismiss and finish.
 */
package com.valvifen.wallet;

import android.view.View;

import com.garvotor.framework.ui.DialogListener;

final class WebBackListener
  extends DialogListener
{
  final WebFragment fragment;
  
  WebBackListener(WebFragment paramWebFragment)
  {
    this.fragment = paramWebFragment;
  }
  
  @Override
  public final void onViewClick(View paramView)
  {
    this.fragment.dismissAndFinish();
  }
}
