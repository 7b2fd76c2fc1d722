package com.zenlevio.homeopathy.kotlin.util;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import j.n.c.h_2;
import j.n.c.k_2;

import java.util.Calendar;
import java.util.Date;

/**
 * Writes the picked date into the shared Calendar and passes it to the listener as both text and a
 * Date.
 */
public final class DatePickerListener implements DatePickerDialog.OnDateSetListener {
    final k_2 calendarRef;
    final String dateFormat;
    final DatePickerHelper.OnDateSelectedListener listener;

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        h_2.e(datePicker, "view");
        ((Calendar) this.calendarRef.b).set(1, year);
        ((Calendar) this.calendarRef.b).set(2, month);
        ((Calendar) this.calendarRef.b).set(5, dayOfMonth);
        DateUtils dateUtils = DateUtils.instance;
        Calendar calendar = (Calendar) this.calendarRef.b;
        h_2.d(calendar, "cal");
        Date time = calendar.getTime();
        h_2.d(time, "cal.time");
        String formatDateWithPattern = dateUtils.formatDateWithPattern(time, this.dateFormat);
        // This is the same Calendar used above, so both values describe the same moment.
        Calendar selectedCalendar = (Calendar) this.calendarRef.b;
        h_2.d(selectedCalendar, "cal");
        Date selectedTime = selectedCalendar.getTime();
        h_2.d(selectedTime, "cal.time");
        listener.onDateSelected(formatDateWithPattern, selectedTime);
    }

    DatePickerListener(k_2 objectRef, String dateFormat, DatePickerHelper.OnDateSelectedListener onDateSelectedListener) {
        this.calendarRef = objectRef;
        this.dateFormat = dateFormat;
        this.listener = onDateSelectedListener;
    }
}
