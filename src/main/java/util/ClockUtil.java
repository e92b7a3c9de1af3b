/*
 * Reads the local clock through Calendar: the current hour, the current date and time packed into
 * an AwayState, and the number of days in a given month.
 */
package util;

import java.util.Calendar;

import away.AwayState;

public class ClockUtil {

    public int hour;

    public static ClockUtil getInstance() {
        ClockUtil clock = new ClockUtil();
        clock.hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        return clock;
    }

    public static AwayState getCurrentTime() {
        Calendar calendar = Calendar.getInstance();
        AwayState state = new AwayState();
        state.year = calendar.get(Calendar.YEAR);
        // Calendar counts months from zero, so one is added to store January as 1.
        state.month = calendar.get(Calendar.MONTH) + 1;
        state.day = calendar.get(Calendar.DAY_OF_MONTH);
        state.hour = calendar.get(Calendar.HOUR_OF_DAY);
        state.minute = calendar.get(Calendar.MINUTE);
        return state;
    }

    public static int getDaysOfMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // clear drops the current time, leaving only the year, the month and day 1. Here month is
        // 1-based: month 2 sets index 1, and getActualMaximum then gives 28 or 29 depending on the
        // year.
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }
}
