package unnamed;

import java.util.TimeZone;

public class DateUtils {

    /** Calendar days from today to the given instant, in local time: three days ahead gives 3. */
    public static int daysUntil(long epochMillis) {
        return (int) (dayNumber(epochMillis) - dayNumber(System.currentTimeMillis()));
    }

    private static long dayNumber(long millis) {
        // Adding the offset makes the division count local midnights: 23:00 tonight and 01:00
        // tomorrow differ by 1. Past instants give negative days.
        return (millis + TimeZone.getDefault().getOffset(millis)) / android.text.format.DateUtils.DAY_IN_MILLIS;
    }
}
