/*
 * Password field drawn as a row of passwordLength boxes, with a filled dot for each typed
 * character. The box background is painted once into a cached bitmap and reused on later draws,
 * while the dots are redrawn from the current text each time. bindFragment must run before
 * showKeyboard, because showKeyboard opens a SafeKeyboardView in the bound fragment's sheet;
 * bindFragment also attaches AmountFormatter, the click listener and the text watcher.
 */
package com.valvifen.wallet.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.valvifen.wallet.BaseFragment;
import com.valvifen.wallet.ResStyleables;
import com.valvifen.wallet.util.AmountFormatter;

public class PasswordInputView extends EditText {

  private Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

  private Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

  /**
   * Inset in pixels of the inner fill from the outer rounded rectangle, leaving that much of the
   * border color showing.
   */
  private final int horizontalPadding = 2;

  private final int verticalPadding = 2;
  private int borderColor;
  private float borderWidth;
  private float borderRadius;
  int passwordLength;
  private int passwordColor;
  BaseFragment fragment;

  public PasswordInputView(Context context, AttributeSet attrs) {
    super(context, attrs);

    int defaultBorderColor = Color.parseColor("#E0E0E0");
    // Zero times density plus 0.5, cut to int, is 0, so the default radius gives square corners.
    float defaultBorderRadius = (int) (0 * context.getResources().getDisplayMetrics().density + 0.5f);

    TypedArray a = context.getTheme().obtainStyledAttributes(attrs,
        ResStyleables.PasswordInputView, 0, 0);
    try {
      borderColor = a.getColor(ResStyleables.PasswordInputView_borderColor, defaultBorderColor);
      borderWidth = a.getDimension(ResStyleables.PasswordInputView_borderWidth, 1.0f);
      borderRadius = a.getDimension(ResStyleables.PasswordInputView_borderRadius, defaultBorderRadius);
      // Defaults to 6; onDraw divides by it, so it must be above zero.
      passwordLength = a.getInt(ResStyleables.PasswordInputView_passwordLength, 6);
      passwordColor = a.getColor(ResStyleables.PasswordInputView_passwordColor, Color.BLACK);
    } finally {
      a.recycle();
    }

    this.borderPaint.setStrokeWidth(borderWidth);
    this.borderPaint.setColor(borderColor);

    dotPaint.setStyle(Paint.Style.FILL);
    dotPaint.setColor(passwordColor);
  }

  public final void bindFragment(BaseFragment f) {
    this.fragment = f;
    AmountFormatter.attach(this.fragment.getActivity(), this);
    setOnClickListener(new PasswordInputClickListener(this));

    addTextChangedListener(new PasswordTextWatcher(this));
  }

  @SuppressLint("HandlerLeak")
  private Handler handler = new PasswordInputHandler(this);

  public final void showKeyboard() {
    SafeKeyboardView keyboardView =
        new SafeKeyboardView(getContext());
    keyboardView.bindInput(this, InputFieldType.TYPE_NO);

    RelativeLayout.LayoutParams lp =
        new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    fragment.showSheet(
        keyboardView, lp);
  }

  public final void refreshDelayed() {
    // Message 1 goes to PasswordInputHandler after 300 ms.
    this.handler.sendEmptyMessageDelayed(1, 300L);
  }

  private Bitmap cachedBitmap = null;

  @Override
  protected void onDraw(Canvas canvas) {
    Bitmap bmp = null;
    // The background is built only when no usable cached bitmap exists, so it keeps the view size
    // of the draw that built it.
    if ((this.cachedBitmap == null) || (this.cachedBitmap.isRecycled())) {
      int width = getWidth();
      int height = getHeight();

      bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
      Canvas c = new Canvas(bmp);

      RectF rect = new RectF(0.0F, 0.0F, width, height);
      this.borderPaint.setColor(this.borderColor);
      // Both rounded rectangles are filled, since the paint keeps its default fill style: the
      // outer one in the border color, then the inset one over it.
      c.drawRoundRect(rect, this.borderRadius, this.borderRadius, this.borderPaint);

      RectF rectContent = new RectF(rect.left + this.horizontalPadding,
          rect.top + this.verticalPadding, rect.right - this.horizontalPadding, rect.bottom
              - this.verticalPadding);
      this.borderPaint.setColor(Color.parseColor("#f7f7f7"));
      c.drawRoundRect(rectContent, this.borderRadius, this.borderRadius, this.borderPaint);

      this.borderPaint.setColor(this.borderColor);
      this.borderPaint.setStrokeWidth(2.0F);
      // Dividers sit at integer box edges: width 300 and length 6 give lines at x = 50, 100, 150,
      // 200 and 250.
      for (int i = 1; i < this.passwordLength; i++) {
        float x = width * i / this.passwordLength;
        c.drawLine(x, 0.0F, x, height, this.borderPaint);
      }
      this.cachedBitmap = bmp;
    } else
    {
      bmp = this.cachedBitmap;
    }
    canvas.drawBitmap(bmp, 0.0F, 0.0F, null);

    int width = getWidth();
    int height = getHeight();

    float y = height / 2;
    int blockLen = width / this.passwordLength;
    float cx = blockLen / 2;
    String str = getText().toString();
    for (int i = 0; i < str.length(); i++) {
      // Each dot is centred in its box: with width 300 and length 6, blockLen is 50 and cx is 25,
      // so dots fall at 25, 75, 125 and so on, with radius height / 8 in integer division.
      float x = width * i / this.passwordLength + cx;
      canvas.drawCircle(x, y, height / 8, this.dotPaint);
    }
  }

  public final String getPassword() {
    return getText().toString();
  }

  OnPasswordCompleteListener inputListener;

  public void setInputListener(OnPasswordCompleteListener listener) {
    this.inputListener = listener;
  }
}
