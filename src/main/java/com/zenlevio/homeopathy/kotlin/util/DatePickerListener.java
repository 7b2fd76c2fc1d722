/*
 * Receives the date picked in the dialog and writes it into the shared Calendar. It then gives the
 * listener that date formatted with the caller's pattern, along with the Date itself. The hour,
 * minute and second stay as they were when the dialog opened.
 */
package com.zenlevio.homeopathy.kotlin.util;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import java.util.Calendar;
import java.util.Date;

public final class DatePickerListener implements DatePickerDialog.OnDateSetListener {
    final Ref.ObjectRef<Calendar> calendarRef;
    final String dateFormat;
    final DatePickerHelper.OnDateSelectedListener listener;

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        Intrinsics.checkNotNullParameter(datePicker, "view");
        // DatePicker's month is 0-based like Calendar.MONTH, so it is stored unchanged; picking
        // March gives 2.
        this.calendarRef.element.set(Calendar.YEAR, year);
        this.calendarRef.element.set(Calendar.MONTH, month);
        this.calendarRef.element.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        DateUtils dateUtils = DateUtils.instance;
        Calendar calendar = this.calendarRef.element;
        Intrinsics.checkNotNullExpressionValue(calendar, "cal");
        Date time = calendar.getTime();
        Intrinsics.checkNotNullExpressionValue(time, "cal.time");
        // An invalid pattern makes SimpleDateFormat throw IllegalArgumentException here, before
        // the listener is called.
        String formattedDate = dateUtils.formatDateWithPattern(time, this.dateFormat);
        // The Calendar is unchanged since formatting, so this Date matches the text just made.
        Calendar selectedCalendar = this.calendarRef.element;
        Intrinsics.checkNotNullExpressionValue(selectedCalendar, "cal");
        Date selectedTime = selectedCalendar.getTime();
        Intrinsics.checkNotNullExpressionValue(selectedTime, "cal.time");
        listener.onDateSelected(formattedDate, selectedTime);
    }

    DatePickerListener(Ref.ObjectRef<Calendar> calendarRef, String dateFormat, DatePickerHelper.OnDateSelectedListener onDateSelectedListener) {
        this.calendarRef = calendarRef;
        this.dateFormat = dateFormat;
        this.listener = onDateSelectedListener;
    }
}
