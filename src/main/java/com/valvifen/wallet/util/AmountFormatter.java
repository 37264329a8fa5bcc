/*
 * Renders money as decimal strings through BigDecimal, so no binary floating-point digits leak
 * into the text. It also prepares EditTexts to take input only from the in-app keyboard. The
 * formatters keep no state; attach changes both the field and its activity's window.
 */
package com.valvifen.wallet.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.InputType;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.garvotor.framework.Logger;

import java.lang.reflect.Method;
import java.math.BigDecimal;

/**
 * 金额的显示格式，以及由安全键盘输入的输入框的设置.
 * <p>
 * 金额以分为单位的（余额、交易金额、售价等）显示为元，保留两位小数：1234 显示为 "12.34"。
 * formatAmount 的参数已是元。
 */
public final class AmountFormatter {

    private static final String TAG = AmountFormatter.class.getSimpleName();

    private AmountFormatter() {
    }

    /**
     * 分转为元，两位小数：1234 为 "12.34"，5 为 "0.05".
     */
    public static String format(long cents) {
        // Exact: the long becomes the unscaled value at scale 2, so -5 gives "-0.05" and nothing
        // is ever rounded.
        return BigDecimal.valueOf(cents, 2).toPlainString();
    }

    /**
     * 分转为元，两位小数，多余的小数四舍五入.
     */
    public static String format(double cents) {
        // valueOf(double) goes through Double.toString, so 1234.5 becomes 12.345 after the shift
        // and rounds half up to "12.35".
        return BigDecimal.valueOf(cents).movePointLeft(2)
                .setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /**
     * 面值：分转为元，去掉末尾的零：5000 为 "50"，50 为 "0.5".
     */
    public static String formatValue(long cents) {
        if (cents == 0) {
            return "0";
        }
        // 5000 gives 50.00, which strips to 5E+1; toPlainString then prints "50" where toString
        // would print "5E+1".
        return BigDecimal.valueOf(cents, 2).stripTrailingZeros().toPlainString();
    }

    /**
     * 以元为单位的金额，两位小数：12.5 为 "12.50".
     */
    public static String formatAmount(double yuan) {
        // Double.toString again: 12.345 is rounded as the decimal 12.345 and gives "12.35".
        return BigDecimal.valueOf(yuan).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /**
     * 输入框只由钱包的安全键盘（SafeKeyboardView）输入：获得焦点时不弹出系统输入法，
     * 已弹出的收起；光标照常显示.
     */
    public static void attach(Activity activity, EditText editText) {
        if (editText == null) {
            return;
        }
        if (activity != null) {
            activity.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
        // setShowSoftInputOnFocus is public from API 21; lower levels try the two method names
        // through reflection instead.
        if (Build.VERSION.SDK_INT >= 21) {
            editText.setShowSoftInputOnFocus(false);
        } else if (!invoke(editText, "setShowSoftInputOnFocus")
                && !invoke(editText, "setSoftInputShownOnFocus")) {
            // Without either hidden setter, the field takes no input method at all.
            editText.setInputType(InputType.TYPE_NULL);
        }
        Context context = activity != null ? activity : editText.getContext();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    /**
     * Returns true only when a public setter of that name taking a boolean exists and accepts
     * false. Every failure is logged and returned as false, so attach can try the next name.
     */
    private static boolean invoke(EditText editText, String name) {
        try {
            Method method = EditText.class.getMethod(name, boolean.class);
            method.setAccessible(true);
            method.invoke(editText, false);
            return true;
        } catch (Exception e) {
            Logger.warn(TAG, e);
            return false;
        }
    }
}
