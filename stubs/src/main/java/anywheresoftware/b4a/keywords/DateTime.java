// Stand-in for the B4J runtime class DateTime: written from its callers in this project.
package anywheresoftware.b4a.keywords;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/** Ticks are epoch milliseconds, shown in the local time zone. */
public class DateTime {
    public static final long TicksPerMinute = 60000L;

    private static String dateFormat = "MM/dd/yyyy";
    private static String timeFormat = "HH:mm:ss";

    public static long getNow() {
        return System.currentTimeMillis();
    }

    public static String getDateFormat() {
        return dateFormat;
    }

    public static void setDateFormat(String f) {
        dateFormat = f;
    }

    public static void setTimeFormat(String f) {
        timeFormat = f;
    }

    public static String Date(long ticks) {
        return new SimpleDateFormat(dateFormat).format(new java.util.Date(ticks));
    }

    public static String Time(long ticks) {
        return new SimpleDateFormat(timeFormat).format(new java.util.Date(ticks));
    }

    /** Parses with the current DateFormat. */
    public static long DateParse(String s) {
        try {
            return new SimpleDateFormat(dateFormat).parse(s).getTime();
        } catch (ParseException e) {
            throw new RuntimeException("Unparseable date: " + s + " (format " + dateFormat + ")", e);
        }
    }

    private static Calendar cal(long ticks) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(ticks);
        return c;
    }

    public static long Add(long ticks, int years, int months, int days) {
        Calendar c = cal(ticks);
        c.add(Calendar.YEAR, years);
        c.add(Calendar.MONTH, months);
        c.add(Calendar.DAY_OF_MONTH, days);
        return c.getTimeInMillis();
    }

    public static int GetDayOfMonth(long ticks) {
        return cal(ticks).get(Calendar.DAY_OF_MONTH);
    }

    public static int GetYear(long ticks) {
        return cal(ticks).get(Calendar.YEAR);
    }
}
