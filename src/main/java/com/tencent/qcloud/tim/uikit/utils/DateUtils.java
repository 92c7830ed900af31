package com.tencent.qcloud.tim.uikit.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Time labels of the chat: today's times show the hour only, this year's dates add the day, older
 * ones the year too.
 */
public class DateUtils {

    /** Label above a chat message. */
    public static String format(Date date) {
        return new SimpleDateFormat(pattern(date, "HH:mm", "MM-dd HH:mm", "yyyy-MM-dd HH:mm"), Locale.getDefault()).format(date);
    }

    /** Time of a conversation's last message. */
    public static String formatTime(Date date) {
        return new SimpleDateFormat(pattern(date, "HH:mm", "MM-dd", "yyyy-MM-dd"), Locale.getDefault()).format(date);
    }

    private static String pattern(Date date, String today, String thisYear, String older) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        if (now.get(Calendar.YEAR) != then.get(Calendar.YEAR)) {
            return older;
        }
        return now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR) ? today : thisYear;
    }
}
