/*
 * Converts between Unix seconds and Date. toUnixSeconds drops leftover milliseconds, so 1999 ms
 * gives 1.
 */
package util.time;

import java.util.Date;

public class TimeUtils {
    public static Date toDate(long timeInUnixSeconds) {
        return new Date(timeInUnixSeconds * 1000L);
    }

    public static long toUnixSeconds(Date date) {
        return date.getTime() / 1000L;
    }
}
