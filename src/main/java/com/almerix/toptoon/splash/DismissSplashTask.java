package com.almerix.toptoon.splash;

import android.app.Activity;
import android.app.Dialog;
import android.os.Build;

import kotlin.jvm.internal.Intrinsics;

final class DismissSplashTask implements Runnable {
    final Activity activity;

    DismissSplashTask(final Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (SplashDialogManager.getDialog(SplashDialogManager.INSTANCE) != null) {
            Dialog dialog = SplashDialogManager.getDialog(SplashDialogManager.INSTANCE);
            if (dialog == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            if (dialog.isShowing()) {
                // Activity.isDestroyed() is only available from API 17
                boolean isDestroyed = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 ? this.activity.isDestroyed() : false;
                if (!this.activity.isFinishing() && !isDestroyed) {
                    Dialog dialog2 = SplashDialogManager.getDialog(SplashDialogManager.INSTANCE);
                    if (dialog2 != null) {
                        dialog2.dismiss();
                    } else {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                }
                SplashDialogManager.setDialog(SplashDialogManager.INSTANCE, null);
            }
        }
    }
}
