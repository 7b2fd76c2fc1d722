/*
 * Shows a date picker dialog opened on today's date and reports the picked date both as text in
 * the caller's pattern and as a Date. DatePickerListener handles the pick by writing into the same
 * Calendar, so the time of day from getInstance is kept.
 */
package com.zenlevio.homeopathy.kotlin.util;

import android.app.DatePickerDialog;
import android.content.Context;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import java.util.Calendar;
import java.util.Date;

public final class DatePickerHelper {
    public static void showDatePicker(String dateFormat, Context context, OnDateSelectedListener onDateSelectedListener) {
        Intrinsics.checkNotNullParameter(dateFormat, "dateFormat");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(onDateSelectedListener, "listener");

        // The reference lets this method and the listener share one mutable Calendar.
        Ref.ObjectRef<Calendar> calendarRef = new Ref.ObjectRef<>();
        calendarRef.element = Calendar.getInstance();
        // MONTH is 0-based, as DatePickerDialog expects, so the dialog opens on today.
        new DatePickerDialog(context, new DatePickerListener(calendarRef, dateFormat, onDateSelectedListener), calendarRef.element.get(Calendar.YEAR), calendarRef.element.get(Calendar.MONTH), calendarRef.element.get(Calendar.DAY_OF_MONTH)).show();
    }

    public static final DatePickerHelper instance;

    public interface OnDateSelectedListener {
        void onDateSelected(String formattedDate, Date date);
    }

    static {
        DatePickerHelper datePickerHelper = new DatePickerHelper();
        instance = datePickerHelper;
    }

    private DatePickerHelper() {
    }
}
