/*
 * LinearLayout holding dialog heights, paddings, corner radius, text sizes and colors as fields
 * with defaults; the setters store only sizes and paddings, and the colors have no setters, so
 * they stay as initialized.
 */
package com.valvifen.eid.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class QihooEidDialogLayout
extends LinearLayout
{
  private int titleHeight = 50;
  private int contentHeight = 110;
  private int buttonHeight = 50;
  private int contentPadding = 16;
  private int titleLeftPadding = 10;
  private int cornerRadius = 4;
  private int titleTextSize = 18;
  private int messageTextSize = 16;
  private int buttonTextSize = 16;
  /**
   * Color fields are parsed in their initializers, which run in either constructor right after
   * super returns.
   */
  private int titleColor = Color.parseColor("");//标题字体颜色
  private int contentColor = Color.parseColor("");//弹窗内容字体颜色
  private int buttonColor = Color.parseColor("");//按钮字体颜色
  private int borderColor = Color.parseColor("");
  private int dividerColor = Color.parseColor("");

  public QihooEidDialogLayout(Context context) {
    super(context);
  }

  public QihooEidDialogLayout(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  /**
   * Each setter only assigns; nothing here requests a relayout or redraw, so a new value applies
   * only where the field is next read.
   */
  public void setTitleHeight(int height)
  {
    this.titleHeight = height;
  }

  public void setButtonHeight(int height) {
    this.buttonHeight = height;
  }

  public void setContentHeight(int height) {
    this.contentHeight = height;
  }

  public void setContentPadding(int padding) {
    this.contentPadding = padding;
  }

  public void setTitileLeftPadding(int padding) {
    this.titleLeftPadding = padding;
  }

  public void setCornerRadius(int radius) {
    this.cornerRadius = radius;
  }

  public void setTitleTextSize(int size) {
    this.titleTextSize = size;
  }

  public void setMessageTextSize(int size) {
    this.messageTextSize = size;
  }

  public void setButtonTextSize(int size) {
    this.buttonTextSize = size;
  }
}
