/*
 * Builds one form row in code: a fixed-width label, an EditText that takes the remaining width,
 * and a right-hand arrow image that starts hidden. Callers set the label, hint, text and input
 * type, and may keep a string in code to identify the row. setClickListener turns the row into a
 * picker: it shows the arrow and sends clicks on the row, the field and the arrow to one listener.
 * lockContent keeps the field from taking focus, so a tap reaches that listener instead of opening
 * the keyboard.
 */
package com.valvifen.wallet.consume.gamecoin.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvifen.wallet.ColorRes;
import com.valvifen.wallet.DrawableRes;
import com.garvotor.framework.util.Utils;

public class GameCoinInputItem extends LinearLayout {

    private TextView label;
    private EditText content;
    /**
     * These are the type names setEditInputType checks; any other value falls back to plain text.
     */
    public static String typeEmail  = "email";
    public static String typeNumber = "number";
    public static String typeMobile = "mobile";
    public static String typeString = "string";

    public String code;

    private ImageView arrow;

    public GameCoinInputItem(Context context) {
        super(context);

        // Both constructors build the children here, so a row inflated from XML gets the same
        // label, field and arrow as one created in code.
        initView();
    }

    public GameCoinInputItem(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView();
    }

    private void initView() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.parseColor("#ffffff"));

        label = new TextView(getContext());
        label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        label.setTextColor(getResources().getColor(ColorRes.qp_wallet_font_edit_text_title));

        // A fixed label width keeps the fields of stacked rows lined up, whatever the label
        // length.
        LinearLayout.LayoutParams labelLP = new LayoutParams(Utils.dip2px(getContext(), 80), LayoutParams.WRAP_CONTENT);
        labelLP.leftMargin = Utils.dip2px(getContext(), 13);
        addView(label, labelLP);

        content = new EditText(getContext());
        content.setSingleLine();
        // A zero colour is fully transparent and replaces the EditText's default background.
        content.setBackgroundColor(0);
        content.setPadding(0, 0, 0, 0);
        content.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        content.setTextColor(getResources().getColor(ColorRes.qp_wallet_font_edit_text_title));
        content.setHintTextColor(getResources().getColor(ColorRes.qp_wallet_font_edit_text_hint));
        content.setGravity(Gravity.CENTER_VERTICAL);
        content.setCursorVisible(true);;


        // Zero width with weight 1 gives the field all the width left after the label and arrow,
        // including their margins.
        LinearLayout.LayoutParams contentLP = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
        contentLP.leftMargin = Utils.dip2px(getContext(), 5);
        contentLP.rightMargin = Utils.dip2px(getContext(), 13);
        addView(content, contentLP);


        // CN: 三角形
        // EN: Triangle
        arrow = new ImageView(getContext());
        // setBackground exists only from API 16; older devices use setBackgroundDrawable with the
        // same drawable.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            arrow.setBackground(getContext().getResources().getDrawable(DrawableRes.qp_wallet_arrow_pay_dialog));
        } else {
            arrow.setBackgroundDrawable(getContext().getResources().getDrawable(DrawableRes.qp_wallet_arrow_pay_dialog));
        }

        LayoutParams arrowLP = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        arrowLP.leftMargin = Utils.dip2px(getContext(), 5);
        arrowLP.rightMargin = Utils.dip2px(getContext(), 20);
        addView(arrow, arrowLP);
        // GONE means the arrow takes no space until setClickListener shows it.
        arrow.setVisibility(View.GONE);

    }

    public void setLabel(CharSequence text) {
        label.setText(text);
    }
    public void setLabel(int textID) {
        label.setText(textID);
    }
    public final CharSequence getLabel() {
        return label.getText();
    }


    /**
     * CN: 设定输入框为不可手动输入
     * EN: Set EditText UnEditable
     */
    public final void lockContent() {
        // Without focus the field cannot be typed into, and staying clickable lets the listener
        // from setClickListener still fire on it.
        content.setFocusable(false);
        content.setClickable(true);
    }
    public void setContentText(CharSequence text) {
        content.setText(text);
    }
    public final CharSequence getContentText() {
        return content.getText();
    }

    public void setContentText(int textID) {
        content.setText(textID);
    }


    public void setEditInputType(String type) {
        // Mobile numbers share the plain number class, so both get a digit keyboard.
        if (typeNumber.equals(type) || typeMobile.equals(type)) {
            content.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else if (typeEmail.equals(type)) {
            content.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        } else {
            // string and any other type
            content.setInputType(InputType.TYPE_CLASS_TEXT);
        }
    }

    public void setHint(CharSequence text) {
        content.setHint(text);
    }

    public void setCode(String code) {
        this.code = code;
    }

    public final String getCode() {
        return this.code;
    }

    public void setClickListener(OnClickListener listener) {
        // A null listener is ignored, leaving earlier listeners and the arrow's visibility as they
        // were.
        if (listener != null) {
            setOnClickListener(listener);
            // A clickable EditText handles its own taps, so it needs the listener too, or taps on
            // the field would not reach the row's listener.
            content.setOnClickListener(listener);
            arrow.setOnClickListener(listener);
            arrow.setVisibility(View.VISIBLE);
        }
    }
}
