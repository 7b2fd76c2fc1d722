package com.zenlevio.homeopathy.kotlin.util;

import android.app.DatePickerDialog;
import android.content.Context;

import j.n.c.h_2;
import j.n.c.k_2;

import java.util.Calendar;
import java.util.Date;

/**
 * Stateless singleton that shows a date dialog and reports the picked date formatted with the
 * caller's pattern.
 */
public final class DatePickerHelper {
    public final void showDatePicker(String dateFormat, Context context, OnDateSelectedListener onDateSelectedListener) {
        h_2.e(dateFormat, "dateFormat");
        h_2.e(context, "context");
        h_2.e(onDateSelectedListener, "listener");

        k_2 objectRef = new k_2<>();
        objectRef.b = Calendar.getInstance();
        // Fields 1, 2 and 5 are YEAR, MONTH (0-based) and DAY_OF_MONTH, so the dialog opens on
        // today.
        new DatePickerDialog(context, new DatePickerListener(objectRef, dateFormat, onDateSelectedListener), ((Calendar) objectRef.b).get(1), ((Calendar) objectRef.b).get(2), ((Calendar) objectRef.b).get(5)).show();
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
