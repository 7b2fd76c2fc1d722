package com.zenlevio.homeopathy.kotlin.util;

import android.app.DatePickerDialog;
import android.content.Context;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import java.util.Calendar;
import java.util.Date;

/**
 * Stateless singleton that shows a date dialog and reports the picked date formatted with the
 * caller's pattern.
 */
public final class DatePickerHelper {
    public static void showDatePicker(String dateFormat, Context context, OnDateSelectedListener onDateSelectedListener) {
        Intrinsics.checkNotNullParameter(dateFormat, "dateFormat");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(onDateSelectedListener, "listener");

        Ref.ObjectRef objectRef = new Ref.ObjectRef<>();
        objectRef.element = Calendar.getInstance();
        // Fields 1, 2 and 5 are YEAR, MONTH (0-based) and DAY_OF_MONTH, so the dialog opens on
        // today.
        new DatePickerDialog(context, new DatePickerListener(objectRef, dateFormat, onDateSelectedListener), ((Calendar) objectRef.element).get(1), ((Calendar) objectRef.element).get(2), ((Calendar) objectRef.element).get(5)).show();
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
