/*
 * Static date helpers that parse and print the app's date-time text form, which is day, short
 * month name, year and 24-hour time. They also build lists of time slots and shift dates. Each
 * call creates its own formatter with the default locale and time zone, so no SimpleDateFormat is
 * shared. Parse failures pass out unchanged through rethrow, though no checked exception is
 * declared.
 */
package com.zenlevio.homeopathy.kotlin.util;

import kotlin.jvm.internal.Intrinsics;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public final class DateUtils {
    // Lists every slot from start (inclusive) to end (exclusive), stepping by the given minutes.
    public static ArrayList<String> generateTimeSlots(String startDateTime, String endDateTime, int intervalMinutes) {
        try {
            Intrinsics.checkNotNullParameter(startDateTime, "startDateTime");
            Intrinsics.checkNotNullParameter(endDateTime, "endDateTime");
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMM yyyy HH:mm");
            Date start = simpleDateFormat.parse(startDateTime);
            Date end = simpleDateFormat.parse(endDateTime);
            Intrinsics.checkNotNullExpressionValue(start, "start");
            long time = start.getTime();
            ArrayList<String> slots = new ArrayList<>();
            while (true) {
                Intrinsics.checkNotNullExpressionValue(end, "end");
                // Example: start 09:00 and end 10:00 on the same day with 20 minutes gives 09:00,
                // 09:20 and 09:40. An end not after start gives an empty list.
                if (time >= end.getTime()) {
                    return slots;
                }
                slots.add(simpleDateFormat.format(new Date(time)));
                time += (long) (intervalMinutes * 60 * 1000);
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }


    /**
     * Date part only, without the time, in the same day-month-year order as the other formats.
     */
    public static String formatDate(Date date) {
        Intrinsics.checkNotNullParameter(date, "date");
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMM yyyy");
        String format = simpleDateFormat.format(date);
        Intrinsics.checkNotNullExpressionValue(format, "formatter.format(date)");
        return format;
    }

    /**
     * The pattern goes straight to SimpleDateFormat; an invalid one throws
     * IllegalArgumentException.
     */
    public static String formatDateWithPattern(Date date, String pattern) {
        Intrinsics.checkNotNullParameter(date, "date");
        Intrinsics.checkNotNullParameter(pattern, "format");
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        String format = simpleDateFormat.format(date);
        Intrinsics.checkNotNullExpressionValue(format, "formatter.format(date)");
        return format;
    }

    public static String formatTimeOfDay(String dateTimeStr) {
        try {
            Intrinsics.checkNotNullParameter(dateTimeStr, "dateTimeStr");
            Date date = new SimpleDateFormat("dd MMM yyyy HH:mm").parse(dateTimeStr);
            // The output is a 12-hour time with a dot and an AM/PM marker; an input ending 14:05
            // gives 02.05 PM.
            String format = new SimpleDateFormat("hh.mm aa").format(date);
            Intrinsics.checkNotNullExpressionValue(format, "outFormatter.format(date)");
            return format;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public static Date parseDateTime(String dateTimeString) {
        try {
            Intrinsics.checkNotNullParameter(dateTimeString, "dateTimeString");
            Date date = new SimpleDateFormat("dd MMM yyyy HH:mm").parse(dateTimeString);
            // Bad text makes parse throw ParseException rather than return null, so this only
            // satisfies the nullable declared type.
            Intrinsics.checkNotNull(date);
            return date;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Output is the text form parseDateTime and generateTimeSlots read; seconds are dropped.
     */
    public static String formatDateTime(Date date) {
        Intrinsics.checkNotNullParameter(date, "date");
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMM yyyy HH:mm");
        String format = simpleDateFormat.format(date);
        Intrinsics.checkNotNullExpressionValue(format, "formatter.format(date)");
        return format;
    }

    /**
     * Shifts by the given days, negative going back, then moves to 23:59:00 of that day;
     * milliseconds keep the input's value. 2 days from a Monday 08:15 gives Wednesday 23:59.
     */
    public static Date addDaysToEndOfDay(int days, Date date) {
        Intrinsics.checkNotNullParameter(date, "date");
        Calendar calendar = Calendar.getInstance();
        Intrinsics.checkNotNullExpressionValue(calendar, "cal");
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH, days);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 0);
        Date time = calendar.getTime();
        Intrinsics.checkNotNullExpressionValue(time, "cal.time");
        return time;
    }

    /**
     * Calendar.add carries into larger fields, so 23:50 plus 20 minutes gives 00:10 on the next
     * day.
     */
    public static Date addMinutes(int minutes, Date date) {
        Intrinsics.checkNotNullParameter(date, "date");
        Calendar calendar = Calendar.getInstance();
        Intrinsics.checkNotNullExpressionValue(calendar, "cal");
        calendar.setTime(date);
        // A negative value moves the time back.
        calendar.add(Calendar.MINUTE, minutes);
        Date time = calendar.getTime();
        Intrinsics.checkNotNullExpressionValue(time, "cal.time");
        return time;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original exception is thrown as is. The RuntimeException
        // return type lets callers write throw rethrow(t).
        throw (T) thrown;
    }

    public static final DateUtils instance;

    static {
        DateUtils dateUtils = new DateUtils();
        instance = dateUtils;
    }
    public static final DateUtils INSTANCE = instance;

    private DateUtils() {
    }
}
