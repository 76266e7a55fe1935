/*
 * Posted by SplashDialogManager.showSplashWithTheme to build the splash dialog on the UI thread
 * with the given theme. It publishes the dialog through setDialog, where DismissSplashTask finds
 * it, and shows it as non-cancelable.
 */
package com.almerix.toptoon.splash;

import android.app.Activity;
import android.app.Dialog;

import com.dev.play.bravo.R;

final class ShowSplashTask implements Runnable {
    final Activity activity;
    final int theme;

    ShowSplashTask(final Activity activity, int theme) {
        this.activity = activity;
        this.theme = theme;
    }

    @Override
    public final void run() {
        boolean isFinishing = this.activity.isFinishing();
        // A finishing activity gets no dialog, and any earlier dialog reference stays in place.
        if (!isFinishing) {
            Dialog dialog = new Dialog(this.activity, this.theme);
            SplashDialogManager.setDialog(SplashDialogManager.INSTANCE, dialog);
            dialog.setContentView(R.layout.launch_screen);
            dialog.setCancelable(false);
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
    }
}
