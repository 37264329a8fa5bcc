/*
 * Reformats bank-card input into groups of four characters separated by spaces. beforeTextChanged
 * records the length without spaces and empties the buffer. onTextChanged copies the new text and
 * decides whether a format is needed. afterTextChanged rewrites the buffer, puts it back into the
 * field and moves the cursor to match. The setText call runs the watcher again, and formatPending
 * keeps that nested pass from formatting twice.
 */
package com.valvifen.wallet.view;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;

import com.garvotor.framework.util.Utils;

final class BankCardTextWatcher implements TextWatcher {
    
    final BankCardEditText editText;
    
    int lengthBefore;
    
    boolean formatPending;
    
    private StringBuilder buffer;
    
    BankCardTextWatcher(BankCardEditText mainView) {
        this.editText = mainView;
        this.buffer = new StringBuilder();
    }
    
    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        this.lengthBefore = Utils.getLengthWithoutSpace(s);
        this.buffer.delete(0, this.buffer.length());
    }
    
    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        int lengthAfter = Utils.getLengthWithoutSpace(s);
        this.buffer.append(s.toString());
        // A format is requested only when the space-free length changed and exceeds 3, and not
        // while one is in progress. In the nested pass from setText the flag therefore turns
        // false. Example: typing the fifth digit of "1234" gives "12345", which becomes "1234 5".
        this.formatPending = ((lengthAfter != this.lengthBefore) && (lengthAfter > 3) && !this.formatPending);
    }
    
    @Override
    public final void afterTextChanged(Editable s) {
        if (formatPending) {
            int selectionStart = editText.editText2.getSelectionEnd();
            
            int i = 0;
            while (i < this.buffer.length()) {
                // Positions 4, 9, 14 and so on must hold a space. For i below 4, (i - 4) % 5 is
                // negative and never 0.
                boolean shouldBeSpace = (i - 4) % 5 == 0;
                boolean notSpace = this.buffer.charAt(i) != ' ';
                
                // A space anywhere else is deleted without advancing i, so the character that
                // slides into position i is checked next.
                if (!shouldBeSpace && !notSpace) {
                    // 删除字符
                    this.buffer.deleteCharAt(i);
                    
                    // Spaces removed before the cursor pull it left by one.
                    if (selectionStart > i) {
                        selectionStart--;
                    }
                } else if (shouldBeSpace && notSpace) {
                    // 添加空格
                    this.buffer.insert(i, ' ');
                    
                    // An inserted space at or before the cursor pushes it right by one.
                    if (selectionStart >= i) {
                        selectionStart++;
                    }
                } else {
                    // 跳过
                    i++;
                }
                
            }
            
            editText.editText2.setText(this.buffer.toString());
            // Puts the adjusted cursor back on the newly set text.
            Selection.setSelection(editText.editText2.getText(), selectionStart);
            this.formatPending = false;
        }
    }
}
