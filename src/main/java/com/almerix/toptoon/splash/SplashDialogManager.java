/*
 * Keeps one splash dialog and the last shown-on activity in static fields shared by every caller,
 * and changes them only by posting ShowSplashTask or DismissSplashTask to an activity's UI thread.
 * showSplash picks one of two themes by fullscreen. dismissSplash with null falls back to the
 * activity from the last show, so it does nothing if no show happened or that activity has been
 * collected.
 */
package com.almerix.toptoon.splash;

import android.app.Activity;
import android.app.Dialog;

import com.dev.play.bravo.R;

import java.lang.ref.WeakReference;

public final class SplashDialogManager {
    private static WeakReference<Activity> activityRef = null;
    private static Dialog dialog = null;
    public static final SplashDialogManager INSTANCE = new SplashDialogManager();

    private SplashDialogManager() {

    }

    /**
     * The manager argument is ignored because the state is static.
     */
    public static final Dialog getDialog(SplashDialogManager manager) {
        return dialog;
    }

    // Default-argument form of showSplash: bit 2 of the mask selects fullscreen = false
    public static void showSplash$default(SplashDialogManager manager, Activity activity, boolean fullscreen, int mask, Object marker) {
        // Example: mask 3 gives 3 & 2 = 2, forcing fullscreen false even when true is passed; mask
        // 0 keeps the argument.
        manager.showSplash(activity, (mask & 2) != 0 ? false : fullscreen);
    }

    public static final void setDialog(SplashDialogManager manager, final Dialog value) {
        dialog = value;
    }

    public final void showSplash(final Activity activity, boolean fullscreen) {
        showSplashWithTheme(activity, fullscreen ? R.style.SplashScreen_Fullscreen : R.style.SplashScreen_SplashTheme);
    }

    public final void showSplashWithTheme(final Activity activity, int theme) {
        if (activity == null) {
            return;
        }
        // Held weakly, so this reference does not keep the activity from being collected.
        activityRef = new WeakReference<Activity>(activity);
        activity.runOnUiThread(new ShowSplashTask(activity, theme));
    }

    public final void dismissSplash(Activity activity) {
        if (activity == null) {
            if (activityRef == null) {
                return;
            }
            activity = activityRef.get();
        }

        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new DismissSplashTask(activity));
    }
}
