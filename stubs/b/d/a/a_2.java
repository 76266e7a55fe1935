// Stand-in for the logger's Logcat adapter under its short name: writes each line through
// android.util.Log with the settings it was made from.
package b.d.a;

import android.util.Log;

public final class a_2 {
    private final i settings;

    public a_2(i settings) {
        this.settings = settings;
    }

    void log(int priority, String message) {
        StringBuilder line = new StringBuilder();
        if (settings.showThread) {
            line.append('[').append(Thread.currentThread().getName()).append("] ");
        }
        line.append(message);
        StackTraceElement[] stack = new Throwable().getStackTrace();
        // Frames 0 to 2 are this method and the logger's own; the callers come after.
        for (int k = 3; k < Math.min(stack.length, 3 + settings.methodCount); k++) {
            line.append(" (").append(stack[k]).append(')');
        }
        Log.println(priority, settings.tag, line.toString());
    }
}
