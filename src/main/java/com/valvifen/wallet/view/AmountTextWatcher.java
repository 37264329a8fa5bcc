/*
 * Keeps an amount field in money form by rewriting the wrapped EditText as text changes: no
 * leading zero or bare dot, one decimal point, at most two decimals.
 */
package com.valvifen.wallet.view;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

final class AmountTextWatcher implements TextWatcher {

    final AmountEditText editText;

    AmountTextWatcher(AmountEditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String edTxt = s.toString();
        // count > 0 means characters were inserted; deletions skip the leading-zero rules but
        // still get the dot rules below.
        boolean isNum = (count > 0);
        if (isNum) {
            // A leading dot or a lone "0" becomes "0.". "05" becomes "5", while "0.5" is left
            // alone. The cursor then moves to the end.
            if (edTxt.startsWith(".") || TextUtils.equals("0", s.toString())) {
                editText.getEditText().setText("0.");
            } else if (edTxt.startsWith("0") && !edTxt.startsWith("0.")) {
                editText.getEditText().setText(edTxt.substring(1));
            }
            editText.getEditText().setSelection(editText.getEditText().getText().length());
            edTxt = editText.getEditText().getText().toString();
        }
        // Keeps the first dot and drops later ones, e.g. "1.2.3" becomes "1." + "23" = "1.23".
        if (edTxt.indexOf(".") != edTxt.lastIndexOf(".")) {
            String lStr = edTxt.substring(0, edTxt.indexOf(".") + 1);
            String rStr = edTxt.substring(edTxt.indexOf(".") + 1).replace(".", "");
            editText.getEditText().setText(lStr + rStr);
            edTxt = editText.getEditText().getText().toString();
        }
        // Cuts to two digits after the dot, e.g. "1.234" becomes "1.23", and moves the cursor to
        // the end.
        if (edTxt.indexOf(".") != -1 && edTxt.length() > edTxt.indexOf(".") + 3) {
            editText.getEditText().setText(edTxt.substring(0, edTxt.indexOf(".") + 3));
            editText.getEditText().setSelection(editText.getEditText().getText().length());
        }
    }

    @Override
    public void afterTextChanged(Editable s) {}
}
