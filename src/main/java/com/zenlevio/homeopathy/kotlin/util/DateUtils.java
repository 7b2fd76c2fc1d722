package com.zenlevio.homeopathy.kotlin.util;

import kotlin.jvm.internal.Intrinsics;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Stateless singleton of date helpers; most text uses the pattern "dd MMM yyyy HH:mm" in the
 * default locale and time zone.
 */
public final class DateUtils {
    // Lists every slot from start (inclusive) to end (exclusive), stepping by the given minutes.
    public static ArrayList<String> generateTimeSlots(String startDateTime, String endDateTime, int intervalMinutes) {
        try {
            Intrinsics.checkNotNullParameter(startDateTime, "startDateTime");
            Intrinsics.checkNotNullParameter(endDateTime, "endDateTime");
            // A new formatter per call, since SimpleDateFormat instances are not thread-safe.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMM yyyy HH:mm");
            Date start = simpleDateFormat.parse(startDateTime);
            Date end = simpleDateFormat.parse(endDateTime);
            Intrinsics.checkNotNullExpressionValue(start, "start");
            long time = start.getTime();
            ArrayList<String> arrayList = new ArrayList<>();
            while (true) {
                Intrinsics.checkNotNullExpressionValue(end, "end");
                if (time >= end.getTime()) {
                    return arrayList;
                }
                arrayList.add(simpleDateFormat.format(new Date(time)));
                // For example, 30 minutes adds 1,800,000 ms. The product is computed in int first,
                // so very large intervals overflow before the widening. A zero or negative
                // interval never reaches end, so the loop does not stop.
                time += (long) (intervalMinutes * 60 * 1000);
            }
        } catch (Throwable t) {
            // Parse failures come out as the original checked ParseException, undeclared.
            throw rethrow(t);
        }
    }


    public static String formatDate(Date date) {
        Intrinsics.checkNotNullParameter(date, "date");
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMM yyyy");
        String format = simpleDateFormat.format(date);
        Intrinsics.checkNotNullExpressionValue(format, "formatter.format(date)");
        return format;
    }

    public static String formatDateWithPattern(Date date, String pattern) {
        Intrinsics.checkNotNullParameter(date, "date");
        Intrinsics.checkNotNullParameter(pattern, "format");
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        String format = simpleDateFormat.format(date);
        Intrinsics.checkNotNullExpressionValue(format, "formatter.format(date)");
        return format;
    }

    /**
     * Converts "dd MMM yyyy HH:mm" text to 12-hour time, for example "05 Mar 2024 14:30" becomes
     * "02.30 PM".
     */
    public static String formatTimeOfDay(String dateTimeStr) {
        try {
            Intrinsics.checkNotNullParameter(dateTimeStr, "dateTimeStr");
            Date date = new SimpleDateFormat("dd MMM yyyy HH:mm").parse(dateTimeStr);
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
            Intrinsics.checkNotNull(date);
            return date;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public static String formatDateTime(Date date) {
        Intrinsics.checkNotNullParameter(date, "date");
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMM yyyy HH:mm");
        String format = simpleDateFormat.format(date);
        Intrinsics.checkNotNullExpressionValue(format, "formatter.format(date)");
        return format;
    }

    /**
     * Moves the date by the given days and sets the time to 23:59:00 on that day; milliseconds are
     * left as they were.
     */
    public static Date addDaysToEndOfDay(int days, Date date) {
        Intrinsics.checkNotNullParameter(date, "date");
        Calendar instance = Calendar.getInstance();
        Intrinsics.checkNotNullExpressionValue(instance, "cal");
        instance.setTime(date);
        // Field 5 is Calendar.DAY_OF_MONTH; 11, 12 and 13 below are HOUR_OF_DAY, MINUTE and
        // SECOND.
        instance.add(5, days);
        instance.set(11, 23);
        instance.set(12, 59);
        instance.set(13, 0);
        Date time = instance.getTime();
        Intrinsics.checkNotNullExpressionValue(time, "cal.time");
        return time;
    }

    public static Date addMinutes(int minutes, Date date) {
        Intrinsics.checkNotNullParameter(date, "date");
        Calendar instance = Calendar.getInstance();
        Intrinsics.checkNotNullExpressionValue(instance, "cal");
        instance.setTime(date);
        // Field 12 is Calendar.MINUTE; a negative value moves the time back.
        instance.add(12, minutes);
        Date time = instance.getTime();
        Intrinsics.checkNotNullExpressionValue(time, "cal.time");
        return time;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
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
