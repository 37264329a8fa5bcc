/*
 * Custom view that draws a column of labels, one per LETTERS entry, in equal-height slots, and
 * maps a touch's vertical position to a slot. While the finger moves, it highlights the slot,
 * shows the label in an optional hint TextView and reports changes to the listener. Lifting the
 * finger clears the selection, the background and the hint.
 */
package com.valvifen.wallet.consume.broadband.citylist;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.valvifen.wallet.ColorRes;
import com.valvifen.wallet.DrawableRes;
import com.garvotor.framework.util.Utils;

/**
 * 城市侧边栏
 */
public class CitySideBar extends View {
    // 触摸事件
    private OnTouchingLetterChangedListener listener;
    // 26个字母
    public static String[] LETTERS = {"", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "",
            "", ""};
    /**
     * -1 means nothing is selected; ACTION_UP resets it to -1.
     */
    private int selectedIndex = -1;//被选中的索引
    private Paint paint = new Paint();
    private TextView hintView;//显示选中的字母

    public CitySideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CitySideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CitySideBar(Context context) {
        super(context);
    }

    /**
     * 为SideBar设置显示字母的TextView
     */
    public void setTextView(TextView hintView) {
        this.hintView = hintView;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();     // 获取对应高度
        int width = getWidth();       // 获取对应宽度
        // Integer division leaves the spare pixels below the last label. For example, height 530
        // with 26 entries gives 20-pixel slots.
        int singleHeight = height / LETTERS.length;    // 获取每一个字母的高度

        for (int i = 0; i < LETTERS.length; i++) {
            // paint is reset after each label, so colour, typeface, antialiasing and size are set
            // again on every pass.
            paint.setColor(getResources().getColor(ColorRes.qp_wallet_alpha_gray));
            paint.setTypeface(Typeface.DEFAULT_BOLD);//设置文字字体为默认粗体
            paint.setAntiAlias(true);
            paint.setTextSize(Utils.dip2px(getContext(), 12));
            // 选中的状态
            if (i == selectedIndex) {
                paint.setColor(Color.parseColor(""));
                paint.setFakeBoldText(true);
            }
            // x坐标等于中间-字符串宽度的一半
            float xPos = width / 2 - paint.measureText(LETTERS[i]) / 2;
            // The text baseline sits at the bottom of slot i; for example, slot 2 with 20-pixel
            // slots draws at y 60.
            canvas.drawText(LETTERS[i], xPos, singleHeight * i + singleHeight, paint);
            paint.reset();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY();// 点击y坐标
        final int oldSelected = selectedIndex;
        final OnTouchingLetterChangedListener listener = this.listener;
        // Example: y 130 in a 520-pixel view with 26 entries gives 130/520*26 = 6.5, truncated to
        // slot 6. A y past the bottom edge gives 26 or more, which the range check below ignores.
        final int currentSelected = (int) (y / getHeight() * LETTERS.length);
        // 点击y坐标所占总高度的比例*LETTERS数组的长度就等于点击LETTERS中的个数
        switch (action) {
            case MotionEvent.ACTION_UP:
                // Lifting the finger restores a transparent background and clears the highlight.
                setBackgroundDrawable(new ColorDrawable(0x00000000));
                selectedIndex = -1;
                invalidate();
                // 消失
                if (hintView != null) {
                    hintView.setVisibility(INVISIBLE);
                }
                break;

            default:
                setBackgroundResource(DrawableRes.qp_wallet_background_sidebar);
                // The listener fires only when the slot changes, so dragging within one label
                // reports it once.
                if (oldSelected != currentSelected) {
                    if (currentSelected >= 0 && currentSelected < LETTERS.length) {
                        if (listener != null) {
                            listener.onTouchingLetterChanged(LETTERS[currentSelected]);//选中字母
                        }
                        if (hintView != null) {
                            hintView.setText(LETTERS[currentSelected]);
                            hintView.setVisibility(VISIBLE);
                        }
                        selectedIndex = currentSelected;
                        invalidate();
                    }
                }
                break;
        }
        // super is never called, so the view consumes every event and its normal touch and click
        // handling never runs.
        return true;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

}
