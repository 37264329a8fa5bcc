/*
 * Turns the platform date dialog into a year-and-month picker. The title reads year, then month +
 * 1, because months are zero-based (monthOfYear 0 shows as 1月). onDateChanged keeps the title in
 * sync as the spinners move. show() first displays the dialog, then finds its DatePicker and makes
 * its text fields non-editable. It then hides the day column, either through a private spinner
 * field chosen by API level or by child position.
 */
package com.valvifen.wallet.view;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.garvotor.framework.Logger;

import java.lang.reflect.Field;

public final class DayHiddenDatePickerDialog extends DatePickerDialog {

    private int sdkVersion;
    
    private DatePicker datePicker;
    
    private Context context;

    public DayHiddenDatePickerDialog(Context context, OnDateSetListener callBack, int year, int monthOfYear) {
        super(context, callBack, year, monthOfYear, 3);
        this.context = context;
        this.sdkVersion = Build.VERSION.SDK_INT;
        setTitle(year + "年" + (monthOfYear + 1) + "月");
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int month, int day) {
        // On API level 15 the superclass handling is skipped; the title is still updated below.
        if (sdkVersion != 15) {
            super.onDateChanged(view, year, month, day);
        }
        Logger.error("onDateChanged", year + "年" + (month + 1) + "月");
        setTitle(year + "年" + (month + 1) + "月");
    }

    @Override
    public void show() {
        super.show();
        // Runs after super.show() and searches the dialog's whole decor view for the first
        // DatePicker.
        datePicker = findDatePicker((ViewGroup)this.getWindow().getDecorView());
        // Safe to call with a null picker, because the instanceof check fails and nothing happens.
        disableEditTexts(datePicker);
        if (datePicker != null) {
            Class<?> datePickerClass = datePicker.getClass();
            try {
                // API levels 14–20 hide the private mDaySpinner field, and levels above 21 use
                // positional hiding. Everything else, including below 14 and exactly 21, hides
                // mDayPicker.
                if (sdkVersion >= 14 && sdkVersion < 21) {
                    Field mDaySpinner = datePickerClass.getDeclaredField("mDaySpinner");
                    mDaySpinner.setAccessible(true);
                    ((LinearLayout)mDaySpinner.get(datePicker)).setVisibility(View.GONE);
                    
                } else if(sdkVersion > 21) {
                    hideDayColumn(datePicker);
                }
                
                else {
                    Field mDaySpinner = datePickerClass.getDeclaredField("mDayPicker");
                    mDaySpinner.setAccessible(true);
                    ((LinearLayout)mDaySpinner.get(datePicker)).setVisibility(View.GONE); 
                }
            } catch (NoSuchFieldException e) {
                // A missing field falls back to positional hiding. Other reflection failures are
                // swallowed, leaving the day column visible.
                hideDayColumn(datePicker);
            } catch (IllegalArgumentException e) {
            } catch (IllegalAccessException e) {
            } catch (SecurityException e) {
            }
        }
    }
    
    /**
     * Walks the tree recursively and makes every nested EditText non-focusable, so values change
     * only through the spinners, not by typing.
     */
    private void disableEditTexts(View view) {

        if (view instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) view;
            for (int i = 0; i < vg.getChildCount(); i++) {
                View child = vg.getChildAt(i);
                if (child instanceof EditText) {
                    ((EditText) child).setFocusable(false);
                    ((EditText) child).setFocusableInTouchMode(false);
                }
                if (child instanceof ViewGroup) {
                    disableEditTexts(child);
                }
            }
        } 
    }

    /**
     * Finds the day spinner by its child index inside the picker's spinner row. On API level 21
     * and above the index depends on the locale language: 2 for zh, 1 for en, 0 otherwise. Any
     * failure, such as a missing child or a bad cast, is swallowed and the column stays.
     */
    private void hideDayColumn(DatePicker datePicker) {
        try {
            if (sdkVersion < 11) {
                ViewGroup mSpinners = (ViewGroup) datePicker.getChildAt(0);
                View dayView = mSpinners.getChildAt(2);
                dayView.setVisibility(View.GONE);
            } else if (sdkVersion > 14 && sdkVersion < 21) {
                ViewGroup mSpinners = (ViewGroup) ((ViewGroup) datePicker.getChildAt(0)).getChildAt(0);
                View dayView = mSpinners.getChildAt(2);
                dayView.setVisibility(View.GONE);
            }else if (sdkVersion >= 21) {
                if( context.getResources().getConfiguration().locale.getLanguage().endsWith("zh")) {
                    ViewGroup mSpinners = (ViewGroup) ((ViewGroup) datePicker.getChildAt(0)).getChildAt(0);
                    View dayView = mSpinners.getChildAt(2);
                    dayView.setVisibility(View.GONE);
                } else if( context.getResources().getConfiguration().locale.getLanguage().endsWith("en")) {
                    ViewGroup mSpinners = (ViewGroup) ((ViewGroup) datePicker.getChildAt(0)).getChildAt(0);
                    View dayView = mSpinners.getChildAt(1);
                    dayView.setVisibility(View.GONE);
                }
                else {
                    ViewGroup mSpinners = (ViewGroup) ((ViewGroup) datePicker.getChildAt(0)).getChildAt(0);
                    View dayView = mSpinners.getChildAt(0);
                    dayView.setVisibility(View.GONE);
                }
            }
            
        } catch (Exception e) {
        }
    }
    
    /**
     * Depth-first search that returns the first DatePicker found, or null when the group is null
     * or contains none.
     */
    private DatePicker findDatePicker(ViewGroup group) {
        if (group != null) {
            for (int i = 0, j = group.getChildCount(); i < j; i++) {
                View child = group.getChildAt(i);
                if (child instanceof DatePicker) {
                    return (DatePicker) child;
                } else if (child instanceof ViewGroup) {
                    DatePicker result = findDatePicker((ViewGroup) child);
                    if (result != null) {
                        return result;
                    }
                }
            }
        }
        return null;
    }

}
