/*
 * Receives the picked date, stores the year and zero-based month back into
 * DatePickerClickListener, and fills the valid-date field as MM/YY.
 */
package com.valvifen.wallet.bind;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

final class DatePickerDateSetListener implements DatePickerDialog.OnDateSetListener {
    final DatePickerClickListener owner;

    DatePickerDateSetListener(DatePickerClickListener listener) {
        owner = listener;
    }

    @Override
    public final void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        owner.year = year;
        owner.month = monthOfYear;
        String yearStr = year + "";
        // The month becomes one-based and zero-padded: monthOfYear 8 gives "09" and 9 gives "10".
        // A year of 2031 becomes "31" through substring(2, 4).
        String monthOfYearStr = monthOfYear < 9 ? "0" + (monthOfYear + 1) : (monthOfYear + 1) + "";
        owner.owner.validDateEdit.getEditText().setText(
                monthOfYearStr + "/" + yearStr.substring(2, 4));
    }
}
