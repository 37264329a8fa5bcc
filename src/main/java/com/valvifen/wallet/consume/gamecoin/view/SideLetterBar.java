/*
 * Draws a vertical index of A to Z plus "#" and reports the letter under the finger as it moves.
 * The bar's height is split into equal rows, one per label, and dispatchTouchEvent maps the
 * touch's y position to a row index. On down and move, a change of index calls
 * SelectionCallback.onItemSelected, stores the index so onDraw highlights that letter in bold
 * black, and shows the overlay TextView with the letter. Lifting the finger clears the highlight
 * and hides the overlay.
 */
package com.valvifen.wallet.consume.gamecoin.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.valvifen.wallet.ColorRes;
import com.valvifen.wallet.DimenRes;

public class SideLetterBar extends View {
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q",
            "R", "S", "T", "U", "V", "W", "X", "Y", "Z" , "#" };

    private SelectionCallback listener;

    private TextView overlay;

    /**
     * -1 means no letter is highlighted; every finger lift resets it to -1.
     */
    private int selectedIndex = -1;

    private Paint paint;
    private boolean touched;

    public SideLetterBar(Context context) {
        super(context);

        paint = new Paint();
        touched = false;
    }

    public SideLetterBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        paint = new Paint();
        touched = false;
    }

    public SideLetterBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        paint = new Paint();
        touched = false;
    }

    public void setOverlay(TextView overlay) {
        this.overlay = overlay;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (touched) {
            canvas.drawColor(0x0);
        }

        int height = getHeight();
        int width = getWidth();
        // Integer division: a bar 540 px tall gives 20 px per row for the 27 labels.
        int singleHeight = height / LETTERS.length;

        for (int i = 0; i < LETTERS.length; i++) {
            paint.setTextSize(getResources().getDimension(DimenRes.side_letter_bar_letter_size));

            paint.setColor(getResources().getColor(ColorRes.qp_wallet_alpha_gray));
            paint.setAntiAlias(true);

            if (i == selectedIndex) {
                paint.setColor(getResources().getColor(ColorRes.qp_wallet_black));
                paint.setFakeBoldText(true);
            }

            // Centres each label by subtracting half its measured width from the middle of the
            // view.
            float posX = width / 2 - paint.measureText(LETTERS[i]) / 2;
            // Text is drawn on its baseline, so label i sits at the bottom of its row: with 20 px
            // rows, "A" is drawn at 20 and "B" at 40.
            float posY = singleHeight * i + singleHeight;
            canvas.drawText(LETTERS[i], posX, posY, paint);
            // Resetting clears the bold and colour set for the highlighted letter, so they do not
            // carry over to the letters after it.
            paint.reset();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY();
        final int lastSelectedIndex = selectedIndex;
        final SelectionCallback listener = this.listener;
        // Scales y to the label count: at height 540, y = 100 gives 100 / 540 * 27 = 5, which is
        // "F".
        final int selectedIndex = (int) (y / getHeight() * LETTERS.length);


        switch (action) {
            case MotionEvent.ACTION_DOWN:
                touched = true;
                // Only a change of row is reported, so moving within one letter does not call the
                // listener again.
                if (lastSelectedIndex != selectedIndex) {
                    // While no listener is set, nothing is selected or highlighted, and the range
                    // check drops indexes outside the 27 labels, such as a finger dragged below
                    // the bar.
                    if (listener != null && (selectedIndex >= 0 && selectedIndex < LETTERS.length)) {
                        listener.onItemSelected(LETTERS[selectedIndex]);
                        this.selectedIndex = selectedIndex;
                        invalidate();

                        if (overlay != null) {
                            overlay.setVisibility(View.VISIBLE);
                            overlay.setText(LETTERS[selectedIndex]);
                        }
                    }
                }

                break;
            case MotionEvent.ACTION_UP:
                // Lifting ends the selection even if no letter was reported, so the next press
                // starts with no highlight.
                touched = false;
                this.selectedIndex = -1;
                invalidate();
                if (overlay != null) {
                    overlay.setVisibility(View.GONE);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (lastSelectedIndex != selectedIndex) {
                    if (listener != null && (selectedIndex >= 0 && selectedIndex < LETTERS.length)) {
                        listener.onItemSelected(LETTERS[selectedIndex]);
                        this.selectedIndex = selectedIndex;
                        invalidate();

                        if (overlay != null) {
                            overlay.setVisibility(View.VISIBLE);
                            overlay.setText(LETTERS[selectedIndex]);
                        }
                    }
                }
                break;
            default:
                break;
        }
        // Returning true claims every touch, including those outside the letter rows, so the bar
        // keeps receiving the move and up events of a gesture.
        return true;
    }

    public void setOnLetterChangedListener(SelectionCallback listener) {
        this.listener = listener;
    }

}
