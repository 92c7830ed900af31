/*
 * Renders timestamps relative to the local calendar day. formatRelative finds the midnights of
 * yesterday, today and tomorrow and passes the time to one of four DateStyle methods, and the two
 * provided styles decide how much date and time to show. formatDuration separately renders an
 * elapsed span as a clock reading.
 */
package com.lorreto.chat.util;

import com.lorreto.chat.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TimeFormatter {
    /**
     * Both labels are read once when the class loads, so the application context must already
     * exist, and they keep that locale's text afterwards.
     */
    private static final String todayLabel = ResourceUtils.getString(R.string.n5);
    private static final String yesterdayLabel = ResourceUtils.getString(R.string.oo);

    /**
     * One method per bucket chosen by formatRelative: today, yesterday, from tomorrow on, and
     * earlier than yesterday.
     */
    public interface DateStyle {
        String formatToday(long millis);

        String formatYesterday(long millis);

        String formatFuture(long millis);

        String formatPast(long millis);
    }

    /**
     * Compact style: today shows only hours and minutes, yesterday only the label, and every other
     * day only month/day/year.
     */
    public static final DateStyle dateOnlyStyle = new DateStyle() {
        @Override
        public String formatYesterday(long millis) {
            return yesterdayLabel;
        }

        @Override
        public String formatFuture(long millis) {
            return new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(new Date(millis));
        }

        @Override
        public String formatPast(long millis) {
            return new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(new Date(millis));
        }

        @Override
        public String formatToday(long millis) {
            return new SimpleDateFormat("HH:mm", Locale.US).format(new Date(millis));
        }
    };
    /**
     * Like the compact style, but every result carries a 24-hour time, placed after the today or
     * yesterday label where one applies.
     */
    public static final DateStyle dateTimeStyle = new DateStyle() {
        @Override
        public String formatYesterday(long millis) {
            return yesterdayLabel + " " + new SimpleDateFormat("HH:mm", Locale.US).format(new Date(millis));
        }

        @Override
        public String formatFuture(long millis) {
            return new SimpleDateFormat("MM/dd/yyyy HH:mm", Locale.US).format(new Date(millis));
        }

        @Override
        public String formatPast(long millis) {
            return new SimpleDateFormat("MM/dd/yyyy HH:mm", Locale.US).format(new Date(millis));
        }

        @Override
        public String formatToday(long millis) {
            return todayLabel + " " + new SimpleDateFormat("HH:mm", Locale.US).format(new Date(millis));
        }
    };


    public static String formatRelative(long millis, DateStyle style) {
        if (style == null)
            return "";

        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        // A time before today's midnight counts as yesterday only if it is strictly after
        // yesterday's midnight, so exactly midnight of yesterday goes to formatPast.
        if (millis < today.getTimeInMillis()) {
            Calendar yesterday = Calendar.getInstance();
            yesterday.add(Calendar.DAY_OF_MONTH, -1);
            yesterday.set(Calendar.HOUR_OF_DAY, 0);
            yesterday.set(Calendar.MINUTE, 0);
            yesterday.set(Calendar.SECOND, 0);
            yesterday.set(Calendar.MILLISECOND, 0);
            if (millis > yesterday.getTimeInMillis()) {
                return style.formatYesterday(millis);
            } else {
                return style.formatPast(millis);
            }
        } else {
            Calendar tomorrow = Calendar.getInstance();
            tomorrow.add(Calendar.DAY_OF_MONTH, 1);
            tomorrow.set(Calendar.HOUR_OF_DAY, 0);
            tomorrow.set(Calendar.MINUTE, 0);
            tomorrow.set(Calendar.SECOND, 0);
            tomorrow.set(Calendar.MILLISECOND, 0);
            // Times from today's midnight up to, but not including, tomorrow's midnight count as
            // today; later ones count as future.
            if (millis < tomorrow.getTimeInMillis()) {
                return style.formatToday(millis);
            } else {
                return style.formatFuture(millis);
            }
        }
    }

    public static String formatDuration(long millis) {
        // Zero and negative durations render as the empty string.
        if (millis <= 0)
            return "";

        long oneHour = 60 * 60 * 1000;

        SimpleDateFormat sdf;

        if (millis < oneHour) {
            sdf = new SimpleDateFormat("mm:ss", Locale.US);
        } else {
            sdf = new SimpleDateFormat("HH:mm:ss", Locale.US);
        }

        // GMT keeps the local offset out of the span. For example, 90,000 ms prints 01:30, and
        // 3,723,000 ms reaches the hour pattern and prints 01:02:03.
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));

        return sdf.format(millis);
    }
}
