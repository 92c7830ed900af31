/*
 * Date helpers: a whole-years age from a birth date, using the default calendar and time zone, and
 * two formatters that render a Date or epoch milliseconds with a caller pattern in the US locale.
 */
package com.lorreto.chat.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    public static int getAgeInYears(Date birthDate) {
        if (birthDate == null) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        // A null or future birth date yields an age of zero rather than a negative number.
        if (now.getTime().before(birthDate)) {
            return 0;
        }
        int currentYear = now.get(Calendar.YEAR);
        int currentMonth = now.get(Calendar.MONTH);
        int currentDay = now.get(Calendar.DAY_OF_MONTH);
        // The same Calendar is reused for the birth date, so the current year, month and day must
        // be read before this call overwrites them.
        now.setTime(birthDate);
        int dobYear = now.get(Calendar.YEAR);
        int dobMonth = now.get(Calendar.MONTH);
        int dobDay = now.get(Calendar.DAY_OF_MONTH);
        int diff = currentYear - dobYear;
        // Subtract a year if this year's birthday has not been reached yet
        if (currentMonth > dobMonth) {
        } else if (currentMonth == dobMonth) {
            if (currentDay >= dobDay) {
            } else {
                diff--;
            }
        } else {
            diff--;
        }
        return diff;
    }

    public static String formatDate(Date date, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.US);
        return sdf.format(date);
    }

    public static String formatMillis(long millis, String format) {
        // A null or empty pattern falls back to day/month/year, and any failure while formatting
        // is printed and returns the empty string.
        if (format == null || format.isEmpty()) {
            format = "dd/MM/yyyy";
        }
        SimpleDateFormat formatter = new SimpleDateFormat(format, Locale.US);
        String dateFormatted = "";
        try {
            dateFormatted = formatter.format(new Date(millis));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateFormatted;
    }

}
