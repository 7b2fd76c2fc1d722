package com.zenlevio.homeopathy.kotlin.util;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import java.util.Calendar;
import java.util.Date;

/**
 * Writes the picked date into the shared Calendar and passes it to the listener as both text and a
 * Date.
 */
public final class DatePickerListener implements DatePickerDialog.OnDateSetListener {
    final Ref.ObjectRef calendarRef;
    final String dateFormat;
    final DatePickerHelper.OnDateSelectedListener listener;

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        Intrinsics.checkNotNullParameter(datePicker, "view");
        ((Calendar) this.calendarRef.element).set(1, year);
        ((Calendar) this.calendarRef.element).set(2, month);
        ((Calendar) this.calendarRef.element).set(5, dayOfMonth);
        DateUtils dateUtils = DateUtils.instance;
        Calendar calendar = (Calendar) this.calendarRef.element;
        Intrinsics.checkNotNullExpressionValue(calendar, "cal");
        Date time = calendar.getTime();
        Intrinsics.checkNotNullExpressionValue(time, "cal.time");
        String formatDateWithPattern = dateUtils.formatDateWithPattern(time, this.dateFormat);
        // This is the same Calendar used above, so both values describe the same moment.
        Calendar selectedCalendar = (Calendar) this.calendarRef.element;
        Intrinsics.checkNotNullExpressionValue(selectedCalendar, "cal");
        Date selectedTime = selectedCalendar.getTime();
        Intrinsics.checkNotNullExpressionValue(selectedTime, "cal.time");
        listener.onDateSelected(formatDateWithPattern, selectedTime);
    }

    DatePickerListener(Ref.ObjectRef objectRef, String dateFormat, DatePickerHelper.OnDateSelectedListener onDateSelectedListener) {
        this.calendarRef = objectRef;
        this.dateFormat = dateFormat;
        this.listener = onDateSelectedListener;
    }
}
