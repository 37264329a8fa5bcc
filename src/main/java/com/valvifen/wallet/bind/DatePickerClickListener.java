/*
 * Opens a DayHiddenDatePickerDialog for the card's valid date. On first use it starts at the
 * current month, and after that at the year and month last picked. DatePickerDateSetListener
 * writes the picked values back into the shared year and month fields.
 */
package com.valvifen.wallet.bind;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.View;

import com.valvifen.wallet.view.DayHiddenDatePickerDialog;
import com.garvotor.framework.Logger;
import com.garvotor.framework.ui.DialogListener;

import java.util.Calendar;

final class DatePickerClickListener extends DialogListener {
    final InputAuthFragment owner;
    protected int year = 0;//当前日历的年份
    protected int month = 0;//当前日历的月份

    DatePickerClickListener(InputAuthFragment fragment) {
        owner = fragment;
    }

    @Override
    @SuppressLint("NewApi")
    public final void handleClick(View arg0) {
        Calendar c = Calendar.getInstance();
        // Both fields at zero means nothing has been picked yet. Month is zero-based, so a January
        // pick with a nonzero year does not trigger a reset.
        if ((year == 0) && (month == 0)) {
            year = c.get(Calendar.YEAR);
            month = c.get(Calendar.MONTH);
        }
        Logger.error("DatePicker", year + "-" + month);
        DayHiddenDatePickerDialog dialog = new DayHiddenDatePickerDialog(
                owner.getActivity(), new DatePickerDateSetListener(this),
                year, month);
        // 设置可以选择日的最小时间
        if (android.os.Build.VERSION.SDK_INT >= 11) {
            // The minimum date is today at 00:00:00.000, because each time field is set to its
            // Calendar minimum. setMinDate exists only from API 11, and any failure leaves the
            // dialog with no minimum.
            try {
                Calendar minDate = Calendar.getInstance();
                minDate.set(Calendar.HOUR_OF_DAY, c.getMinimum(Calendar.HOUR_OF_DAY));
                minDate.set(Calendar.MINUTE, c.getMinimum(Calendar.MINUTE));
                minDate.set(Calendar.SECOND, c.getMinimum(Calendar.SECOND));
                minDate.set(Calendar.MILLISECOND, c.getMinimum(Calendar.MILLISECOND));
                dialog.getDatePicker().setMinDate(minDate.getTimeInMillis());
            } catch (Exception e) {
            }
        }
        dialog.show();
    }
}
