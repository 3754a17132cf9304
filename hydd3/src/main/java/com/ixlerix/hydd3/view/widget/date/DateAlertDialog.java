/*
 * Builds a date-only picker dialog on top of AlertDialog. The constructor sets one Calendar to the
 * given millis. builder() inflates the picker, caps it at the current time, starts it at that
 * Calendar's year, month and day, and adds it as the dialog's content. Each date change writes the
 * new year, month and day into the same Calendar and passes its millis to the listener, if one is
 * set. The listener is read at every change, so it can be set before or after builder().
 */
package com.ixlerix.hydd3.view.widget.date;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.DatePicker;

import com.ixlerix.hydd3.R;
import com.ixlerix.hydd3.view.dialog.AlertDialog;

import java.util.Calendar;

/**
 * A date picker (up to today) opening at date; each change of the date goes to the
 * OnDateTimeChangedListener, the buttons as in AlertDialog.
 */
public class DateAlertDialog extends AlertDialog {

    public interface OnDateTimeChangedListener {
        void onDateTimeChanged(long date);
    }

    /**
     * Only the picked day changes this Calendar, so the millis sent to the listener keep the hour,
     * minute and second of the start value.
     */
    private final Calendar date = Calendar.getInstance();
    private OnDateTimeChangedListener onDateTimeChangedListener;

    public DateAlertDialog(Context context, long date) {
        super(context);
        this.date.setTimeInMillis(date);
    }

    @Override
    public DateAlertDialog builder() {
        super.builder();
        DatePicker picker = (DatePicker) LayoutInflater.from(context).inflate(R.layout.dialog_date, null);
        // Later days can't be picked; the limit is taken when builder() runs, not when the dialog
        // shows.
        picker.setMaxDate(System.currentTimeMillis());
        picker.init(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH),
                new DatePicker.OnDateChangedListener() {
                    @Override
                    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // The month is zero-based, as in DatePicker and Calendar, so picking 5
                        // March calls set(y, 2, 5).
                        date.set(year, monthOfYear, dayOfMonth);
                        if (onDateTimeChangedListener != null) {
                            onDateTimeChangedListener.onDateTimeChanged(date.getTimeInMillis());
                        }
                    }
                });
        addContent(picker);
        return this;
    }

    public void setOnDateTimeChangedListener(OnDateTimeChangedListener listener) {
        onDateTimeChangedListener = listener;
    }
}
