/*
 * Posted to the UI thread by SplashDialogManager.dismissSplash to close the shared splash dialog
 * when it is showing. The dialog is dismissed only while the activity is neither finishing nor
 * destroyed, but the shared reference is cleared either way. A dialog that is not showing keeps
 * its reference.
 */
package com.almerix.toptoon.splash;

import android.app.Activity;
import android.app.Dialog;
import android.os.Build;

final class DismissSplashTask implements Runnable {
    final Activity activity;

    DismissSplashTask(final Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Dialog dialog = SplashDialogManager.getDialog(SplashDialogManager.INSTANCE);
        if (dialog != null) {
            if (dialog.isShowing()) {
                // Activity.isDestroyed() is only available from API 17
                boolean isDestroyed = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 ? this.activity.isDestroyed() : false;
                if (!this.activity.isFinishing() && !isDestroyed) {
                    dialog.dismiss();
                }
                SplashDialogManager.setDialog(SplashDialogManager.INSTANCE, null);
            }
        }
    }
}
