// Stand-in for the B4J runtime class Common (the B4X keywords): written from its callers in this project.
package anywheresoftware.b4a.keywords;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import javafx.application.Platform;

public class Common {
    public static final boolean True = true;
    public static final boolean False = false;
    public static final Object Null = null;
    public static final String CRLF = "\n";
    public static anywheresoftware.b4a.objects.streams.File File = new anywheresoftware.b4a.objects.streams.File();
    public static anywheresoftware.b4a.keywords.DateTime DateTime = new anywheresoftware.b4a.keywords.DateTime();
    public static BitValue Bit = new BitValue();

    /** Test seam: when set, ExitApplication runs it instead of ending the JVM. */
    public static Runnable exitHook;

    private static final Random rnd = new Random();
    private static final ScheduledExecutorService sleeper = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "b4x-sleep");
        t.setDaemon(true);
        return t;
    });

    // ---------- nested result types ----------

    public static class ResumableSubWrapper extends AbsObjectWrapper<BA.ResumableSub> {
    }

    public static class LastExceptionValue {
        private final Exception e;

        public LastExceptionValue(Exception e) {
            this.e = e;
        }

        public String getMessage() {
            return e == null ? "" : e.toString();
        }

        @Override
        public String toString() {
            return getMessage();
        }
    }

    public static class BitValue {
        public static String ToHexString(int i) {
            return Integer.toHexString(i);
        }
    }

    // ---------- resumable subs ----------

    public static void WaitFor(String event, BA ba, BA.ResumableSub rs, Object sender) {
        BA.addWaiter(event, ba, rs, sender);
    }

    /** Raises "complete" (later, on the FX thread) for the waiter on the ResumableSubWrapper of rs. */
    public static void ReturnFromResumableSub(BA.ResumableSub rs, Object value) {
        Platform.runLater(() -> BA.resumeWaiter(null, rs, "complete", new Object[] { value }));
    }

    public static void Sleep(BA ba, BA.ResumableSub rs, int ms) {
        Runnable r = () -> {
            try {
                rs.resume(ba, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        };
        if (ms <= 0) Platform.runLater(r);
        else sleeper.schedule(() -> Platform.runLater(r), ms, TimeUnit.MILLISECONDS);
    }

    public static Object Sender(BA ba) {
        return BA.senderHolder.get();
    }

    public static void CallSubDelayed(BA ba, Object component, String sub) {
        callSubDelayed(ba, component, sub);
    }

    public static void CallSubDelayed2(BA ba, Object component, String sub, Object arg) {
        callSubDelayed(ba, component, sub, arg);
    }

    public static void CallSubDelayed3(BA ba, Object component, String sub, Object arg1, Object arg2) {
        callSubDelayed(ba, component, sub, arg1, arg2);
    }

    private static void callSubDelayed(BA ba, Object component, String sub, Object... args) {
        Object sender = ba == null ? null : ba.target;
        Platform.runLater(() -> BA.raiseOn(component, sender, sub, args));
    }

    public static LastExceptionValue LastException(BA ba) {
        return new LastExceptionValue(ba.getLastException());
    }

    /** Ends the process at once (Platform.exit would wait forever inside a ShowAndWait window). */
    public static void ExitApplication() {
        if (exitHook != null) {
            exitHook.run();
            return;
        }
        System.exit(0);
    }

    // ---------- strings and numbers ----------

    /** Smart string ($"..."$) formatting: "" = plain value, "a.b" = min a integer digits, max b decimals. */
    public static String SmartStringFormatter(String format, Object value) {
        if (format == null || format.length() == 0) {
            if (value instanceof Number) return BA.NumberToString(((Number) value).doubleValue());
            return BA.ObjectToString(value);
        }
        String[] p = format.split("\\.");
        int minInt = Integer.parseInt(p[0]);
        int maxFrac = p.length > 1 ? Integer.parseInt(p[1]) : 0;
        DecimalFormat df = decimalFormat(minInt, maxFrac);
        df.setGroupingUsed(false);
        return df.format(BA.ObjectToNumber(value));
    }

    private static DecimalFormat decimalFormat(int minInt, int maxFrac) {
        DecimalFormat df = new DecimalFormat("", DecimalFormatSymbols.getInstance(Locale.US));
        df.setMinimumIntegerDigits(minInt);
        df.setMaximumFractionDigits(maxFrac);
        df.setMinimumFractionDigits(0);
        df.setRoundingMode(RoundingMode.HALF_UP);
        return df;
    }

    /** "1,234.5" style: grouping, at least minInt integer digits, at most maxFrac decimals. */
    public static String NumberFormat(double n, int minInt, int maxFrac) {
        DecimalFormat df = decimalFormat(minInt, maxFrac);
        df.setGroupingUsed(true);
        df.setGroupingSize(3);
        return df.format(n);
    }

    public static Map createMap(Object[] keysAndValues) {
        Map m = new Map();
        m.Initialize();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            m.Put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return m;
    }

    public static List ArrayToList(Object[] arr) {
        List l = new List();
        l.setObject(new java.util.ArrayList<Object>(java.util.Arrays.asList(arr)));
        return l;
    }

    public static boolean Not(boolean b) {
        return !b;
    }

    public static char Chr(int c) {
        return (char) c;
    }

    public static boolean IsNumber(String s) {
        if (s == null || s.trim().isEmpty()) return false;
        try {
            Double.parseDouble(s.trim());
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * id and color are ignored in this stub and the message is only printed to standard output,
     * whereas B4J passes the color on so that LogColor lines show colored in the IDE log.
     */
    public static void LogImpl(String id, String msg, int color) {
        System.out.println(msg);
    }

    public static void LogDebug(String msg) {
        System.out.println(msg);
    }

    public static int DipToCurrent(int d) {
        return d;
    }

    public static String GetSystemProperty(String key, String def) {
        return System.getProperty(key, def);
    }

    // ---------- math ----------

    public static double Round2(double n, int digits) {
        return new BigDecimal(Double.toString(n)).setScale(digits, RoundingMode.HALF_UP).doubleValue();
    }

    public static long Round(double n) {
        return Math.round(n);
    }

    public static double Min(double a, double b) {
        return Math.min(a, b);
    }

    public static double Max(double a, double b) {
        return Math.max(a, b);
    }

    public static double Abs(double a) {
        return Math.abs(a);
    }

    public static double Floor(double a) {
        return Math.floor(a);
    }

    public static double Logarithm(double a, double base) {
        return Math.log(a) / Math.log(base);
    }

    public static double Power(double a, double b) {
        return Math.pow(a, b);
    }

    /** Random int in [min, max). */
    public static int Rnd(int min, int max) {
        return min + rnd.nextInt(max - min);
    }
}
