/*
 * Phone-number field that keeps its text grouped as three, four and four digits with one separator
 * character. Any selection change sets needsFormat, and the next onDraw checks the text against
 * that pattern. Text that fails is rebuilt by formatNumber, with the cursor kept after the same
 * count of digits. Text that passes only has a cursor sitting just after a separator pulled back
 * one place. The separator comes from a layout attribute or setSeparatorChar.
 */
package com.valvifen.wallet.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import com.valvifen.wallet.ResStyleables;
import com.valvifen.wallet.util.PhoneNumberFormatter;

public class MobileNumberEditText extends EditText {

  public static String defaultSeparator = " ";

  String number = null;

  /** 
   * 手机号分割线 
   */
  String separatorChar = defaultSeparator;

  /** 
   * 手机号变化监听 
   */
  OnMobileNumberChangeListener changeListener = null;

  /** 
   * 控件进行重新绘制时，判断是否需要重新格式化 
   */
  volatile boolean needsFormat = false;

  /**
   * Every cursor or selection move, including those caused by setText and by the rewrite in
   * onDraw, arms a format check for the next draw.
   */
  @Override
  protected void onSelectionChanged(int selStart, int selEnd) {
    super.onSelectionChanged(selStart, selEnd);
    needsFormat = true;
  }

  @Override
  protected void onDraw(Canvas canvas) {
    if (needsFormat) {
      // Cleared before the rewrite because replacing the text moves the selection and sets the
      // flag again; the following draw repeats the check and then finds the text valid.
      needsFormat = false;

      int selectionIndex = getSelectionStart();
      Editable editable = getEditableText();
      String original = editable.toString();
      String separator = getSeparatorChar();

      // check format
      boolean valid  = true;
      // Any exception in the check or the rewrite is swallowed, and the text is drawn as it
      // stands.
      try {
        if (original.length() != 0) {
          char[] chars = original.toCharArray();
          if (separator.length() == 0) { // no separator
            for (int i = 0; i < chars.length; i++) {
              if (!Character.isDigit(chars[i])) {
                valid = false;
                break;
              }
            }
          } else { // has separator
            // Ones mark digit slots and zeros mark separator slots at indexes 3 and 8, as in "138
            // 1234 5678"; the 13 entries match the 13-character length filter set in the
            // constructor.
            int[] validMap =
              new int[] { 1, 1, 1, 0, 1, 1, 1, 1, 0, 1, 1, 1, 1 };
            char sep = separator.charAt(0);
            for (int i = 0; i < chars.length; i++) {
              if (validMap[i] == 1) {
                if (!Character.isDigit(chars[i])) {
                  valid = false;
                  break;
                }
              } else {
                if (sep != chars[i]) {
                  valid = false;
                  break;
                }
              }
            }
          }
        }

        if (!valid) {
           // New cursor position
          String text = formatNumber(original, separator);
          // The cursor keeps the digits before it: "1381" with the cursor at 4 becomes "138 1",
          // and formatting the prefix "1381" gives length 5, so the cursor lands after the last
          // digit; the clamp keeps it inside the new text.
          int cursorPosition =
              formatNumber(original.substring(0, selectionIndex), separator)
                  .length();
          if (text.length() <= cursorPosition) {
            cursorPosition = text.length();
          }
          editable.replace(0, original.length(), text);
          Selection.setSelection(editable, cursorPosition);
        } else {
          // the cursor stands right after a separator: move it before the separator
          boolean dele =
              (0 < selectionIndex)
                  && (selectionIndex < original.length())
                  && (separator.length() != 0)
                  && ((original.charAt(selectionIndex - 1) == separator.charAt(0)));
          // Applies only inside the text, not at its end, and only when a separator is set: for
          // "138 1234" with the cursor at 4 it moves to 3.
          if (dele) {
            Selection.setSelection(editable, selectionIndex - 1);
          }
        }
      } catch (Exception e) {
      }
    }
    super.onDraw(canvas);
  }

  /** 
   * 设置手机号改变后的监听，可以在用户输入的时候做一些特殊操作 
   * 
   * @param changeListener
   *          An OnMobileNumberChangeListener 
   */
  public void setOnMobileNumberChangedListener(
      OnMobileNumberChangeListener changeListener) {
    this.changeListener = changeListener;
  }

  /** 
   * 设置手机号，并将光标移到末尾 
   * 
   * @param mobile
   *            手机号，为空时清空输入 
   */
  public void setMobileNumber(String mobile) {
    // Null clears the field; moving the cursor to the end also arms the format check for the next
    // draw.
    mobile = mobile == null ? "" : mobile;
    number = null;
    setText(mobile);
    setSelection(mobile.length());
  }

  /**
   * 重新检查显示格式：在下一次绘制时按分割字符重排号码（见 onDraw）.
   */
  final void refreshText() {
    needsFormat = true;
    invalidate();
  }

  /** 
   * 获得用户输入的手机号 
   * 
   * @return 手机号 
   */
  public final String getMobileNumber() {
    // The text still holds its separators here; it is passed to PhoneNumberFormatter with an empty
    // separator argument, and that result is returned.
    String num = getText().toString();
    num = PhoneNumberFormatter.format(num, "");
    return num;
  }

  /** 
   * 设置分割字符，只取第一位，为空时不使用分割字符 
   * 
   * @param separatorChar 分割字符 
   */
  public void setSeparatorChar(String separatorChar) {
    // Null becomes the empty string, which onDraw and formatNumber treat as no separator; a longer
    // string is cut to its first character.
    if (separatorChar == null) {
      separatorChar = "";
    } else if (separatorChar.length() > 0) {
      separatorChar = separatorChar.substring(0, 1);
      // 数字不能作为分割符，如果使用数字作为分割则使用defaultSeparator分割
      if (TextUtils.isDigitsOnly(separatorChar)) {
        separatorChar = defaultSeparator;
      }
    }
    this.separatorChar = separatorChar;
  }

  /** 
   * 获得分割字符 
   * 
   * @return 分割字符 
   */
  private String getSeparatorChar() {
    if (separatorChar == null) {
      return "";
    }
    return separatorChar;
  }

  /**
   * Keeps only ASCII digits, then inserts the separator after the third and seventh digit:
   * "13812345678" gives "138 1234 5678" and "13812" gives "138 12". Inserting at 7 before 3 keeps
   * the second index on the original digit position.
   */
  private static String formatNumber(String text, String separator) {
    StringBuffer output = new StringBuffer();
    for (int i = 0; i < text.length(); i++) {
      char c = text.charAt(i);
      if (('0' <= c) && (c <= '9')) {
        output.append(c);
      }
    }
    if (separator.length() == 0) {
      return output.toString();
    }
    int outputLength = output.length();
    if (outputLength > 7) {
      output.insert(7, separator);
      output.insert(3, separator);
    } else {
      if (outputLength > 3) {
        output.insert(3, separator);
      }
    }
    return output.toString();
  }

  final private TextWatcher textWatcher = new MobileNumberWatcher(this);

  public MobileNumberEditText(Context context, AttributeSet attrs) {
    super(context, attrs);
    TypedArray typed = context.obtainStyledAttributes(attrs,
        ResStyleables.MobileNumberEditText);
    String sepChar = defaultSeparator;
    try {
      // If the attribute is absent, sepChar keeps the default; a null from getString is handled by
      // setSeparatorChar.
      int N = typed.getIndexCount();
      for (int i = 0; i < N; i++) {
        int attr = typed.getIndex(i);
        if (attr == ResStyleables.MobileNumberEditText_separatorChar) {
          sepChar = typed.getString(attr);
        }
      }
    } finally {
      typed.recycle();
    }
    setSeparatorChar(sepChar);
    addTextChangedListener(textWatcher);
    setFilters(new InputFilter[] { new InputFilter.LengthFilter(13) });
    setKeyListener(new SeparatorKeyListener(this));
  }
}
