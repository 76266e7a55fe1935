package app.util.log;

import b.d.a.f_2;

/**
 * The project's logger; hands on to the one AppController sets up.
 */
public final class AppLog {
    private AppLog() {
    }

    public static void debug(Object message) {
        f_2.a(message);
    }

    public static void error(String message) {
        f_2.b(message);
    }
}
