/*
 * Static helpers that convert date and timestamp strings between fixed US-locale SimpleDateFormat
 * patterns. Each one returns its input unchanged when parsing fails.
 */
package com.ixrivik.app.util2;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateFormatter {

    /**
     * Turns "yyyy-MM-dd" into a full month name, two-digit day and year. Null stays null. parse
     * reads only the leading match, so trailing text after the date is ignored.
     */
    public static String formatLongDate(String date) {
        if (date != null) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            try {
                Date d = sdf.parse(date);
                sdf = new SimpleDateFormat("MMMM dd, yyyy", Locale.US);
                date = sdf.format(d);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        return date;
    }

    /**
     * Same conversion and failure rules as formatLongDate.
     */
    public static String formatLongDateFallback(String date) {
        if (date != null) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            try {
                Date d = sdf.parse(date);
                sdf = new SimpleDateFormat("MMMM dd, yyyy", Locale.US);
                date = sdf.format(d);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return date;
    }

    public static String formatTime12h(String time) {
        if (time == null)
            return "";

        // The trailing Z is matched as a literal and no zone is set, so the time is read and
        // printed in the device zone and the clock digits carry over: "...T14:05:00.000Z" becomes
        // "2:05PM".
        SimpleDateFormat weatherSDF = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        Date d = null;
        SimpleDateFormat displaySDF = null;
        try {
            d = weatherSDF.parse(time);
            displaySDF = new SimpleDateFormat("h:mma", Locale.US);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // displaySDF is only set after a successful parse, so a null here means the raw input is
        // returned.
        String display = displaySDF != null ? displaySDF.format(d) : time;
        return display;
    }

    public static String formatUtcToLocal(String utc) {
        if (utc == null)
            return "";

        SimpleDateFormat utcFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        // Reads the timestamp as UTC, then the same formatter prints it in the device zone. With a
        // UTC+2 zone, 12:00:00.000 becomes 14:00:00.000, and the output keeps the literal Z
        // suffix.
        utcFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date d = null;
        try {
            d = utcFormat.parse(utc);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        utcFormat.setTimeZone(TimeZone.getDefault());
        return d != null ? utcFormat.format(d) : utc;
    }
}
