/*
 * Holds an away end time as separate date and time fields and prints them as zero-padded text.
 */
package away;

import java.util.Locale;

/**
 * 离家截止时间
 */
public class AwayState {
    public int year;
    public int month;
    public int day;
    public int hour;
    public int minute;

    @Override
    public String toString() {
        return String.format(Locale.US, "%04d-%02d-%02d %02d:%02d", year, month, day, hour, minute);
    }
}
