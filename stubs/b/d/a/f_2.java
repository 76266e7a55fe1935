// Stand-in for the logger's facade under its short name: a(...) logs at debug, b(...) at error,
// through every adapter added with a(a_2).
package b.d.a;

import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class f_2 {
    private static final List<a_2> adapters = new CopyOnWriteArrayList<>();

    private f_2() {
    }

    public static void a(a_2 adapter) {
        adapters.add(adapter);
    }

    public static void a(Object message) {
        // An array prints as String.valueOf gives it, type and hash. The logger instead spells out
        // an array's elements.
        log(Log.DEBUG, String.valueOf(message));
    }

    public static void a(String message, Object... args) {
        log(Log.DEBUG, format(message, args));
    }

    public static void b(String message, Object... args) {
        log(Log.ERROR, format(message, args));
    }

    private static String format(String message, Object... args) {
        return args.length == 0 || message == null ? String.valueOf(message) : String.format(message, args);
    }

    private static void log(int priority, String message) {
        for (a_2 adapter : adapters) {
            adapter.log(priority, message);
        }
    }
}
