// Stand-in for the B4J library class dateutils (DateUtils): written from its callers in this project.
package b4j.example;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;

/** Spanish day and month names of ticks (local time zone) and the whole days between two ticks. */
public class dateutils {
    private static final String[] DAYS = { "Lunes", "Martes", "Miércoles", "Jueves", "Viernes", "Sábado", "Domingo" };
    private static final String[] MONTHS = { "Enero", "Febrero", "Marzo", "Abril", "Mayo", "Junio", "Julio",
            "Agosto", "Septiembre", "Octubre", "Noviembre", "Diciembre" };

    public static class _period {
        public int Days;
    }

    private static LocalDate date(long ticks) {
        return Instant.ofEpochMilli(ticks).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    public static String _getdayofweekname(long ticks) {
        return DAYS[date(ticks).getDayOfWeek().getValue() - 1];
    }

    public static String _getmonthname(long ticks) {
        return MONTHS[date(ticks).getMonthValue() - 1];
    }

    /** Days from the first date to the second (negative when the second is earlier). */
    public static _period _periodbetweenindays(long start, long end) {
        _period p = new _period();
        p.Days = (int) ChronoUnit.DAYS.between(date(start), date(end));
        return p;
    }
}
