/*
 * Formats a fuel card number as it is typed, putting a single space after every four characters,
 * and passes the space-free text to the edit text's changeListener. The three TextWatcher
 * callbacks share buffer, lengthBefore and changed, and rely on Android calling them in order for
 * each edit. beforeTextChanged records a length and empties buffer, onTextChanged refills buffer
 * and decides whether the edit counts, and afterTextChanged rewrites the field only for edits that
 * count.
 */
package com.valvifen.wallet.consume.fuel;

import android.text.Editable;
import android.text.TextWatcher;

import com.garvotor.framework.util.Utils;

/**
 * 卡号输入监听器
 */
final class CardNumberWatcher implements TextWatcher {
    /**
     * Working copy of the field text. It is regrouped in afterTextChanged and then written back
     * with setText.
     */
    private StringBuilder buffer;
    private int lengthBefore;
    final FuelCardNumberEditText editText;
    /**
     * Set per edit by onTextChanged and cleared once the rewrite is done.
     */
    private boolean changed;

    CardNumberWatcher(FuelCardNumberEditText editText) {
        this.editText = editText;
        buffer = new StringBuilder();
        changed = false;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        lengthBefore = Utils.getLengthWithoutSpace(s);
        // Emptied here so onTextChanged's append leaves exactly the current text in buffer, not
        // text left over from an earlier edit.
        buffer.delete(0, buffer.length());
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int count, int after) {
        int lengthAfter = Utils.getLengthWithoutSpace(s);
        buffer.append(s.toString());
        // Counts only when the length from Utils.getLengthWithoutSpace changes. The setText in
        // afterTextChanged re-enters this watcher, and that pass stops here as long as the
        // measured length is unchanged.
        changed = lengthAfter != lengthBefore;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        if (changed) {
            int start = editText.getSelectionStart();
            int end = editText.getSelectionEnd();
            // When the text is longer than 23 characters, the range ending at the cursor is
            // removed. With no selection that is the single character just before the cursor, and
            // the cursor positions move back by one.
            if (buffer.length() > 23) {
                buffer.delete(start - 1, end);
                start--;
                end--;
            }
            int index = 0;
            // 每四位数字后插入一个空格
            while (index < buffer.length()) {
                // True at indexes 4, 9, 14, 19 and so on. Below index 4 the Java remainder is
                // negative, so it is never 0 there. Example: for "12345", index 4 holds '5', so a
                // space is inserted to give "1234 5".
                boolean shouldBeSpace = (index - 4) % 5 == 0;
                boolean notSpace = buffer.charAt(index) != ' ';
                if (shouldBeSpace || notSpace) {
                    if (shouldBeSpace && notSpace) {
                        buffer.insert(index, ' ');
                        // A space inserted at or before the selection end pushes the cursor right,
                        // so it stays after the same character.
                        if (end >= index) {
                            end++;
                        }
                    }
                    index++;
                } else {
                    // A space outside a group boundary is dropped. index is not advanced, so the
                    // character that moves into this slot is checked next.
                    buffer.deleteCharAt(index);
                    if (end > index) {
                        end--;
                    }
                }
            }
            // Taken from s, which is the text as typed before regrouping, with every space
            // removed.
            String cardNumber = s.toString().replaceAll(" ", "");
            if (editText.changeListener != null) {
                editText.changeListener.onNumberChanged(cardNumber);
            }
            // Re-enters this watcher; see the note on changed in onTextChanged.
            editText.setText(buffer.toString());
            // end has been shifted for every inserted or removed space, so the cursor lands after
            // the same character it followed before regrouping.
            editText.setSelection(end);
            changed = false;
        }
    }
}
