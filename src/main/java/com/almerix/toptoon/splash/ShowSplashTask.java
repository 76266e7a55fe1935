package com.almerix.toptoon.splash;

import android.app.Activity;
import android.app.Dialog;

import com.dev.play.bravo.R;

import kotlin.jvm.internal.Intrinsics;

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
        if (!isFinishing) {
            SplashDialogManager.setDialog(SplashDialogManager.INSTANCE, new Dialog(this.activity, this.theme));
            Dialog dialog = SplashDialogManager.getDialog(SplashDialogManager.INSTANCE);
            if (dialog != null) {
                dialog.setContentView(R.layout.launch_screen);
                Dialog dialog2 = SplashDialogManager.getDialog(SplashDialogManager.INSTANCE);
                if (dialog2 != null) {
                    dialog2.setCancelable(isFinishing);
                    Dialog dialog3 = SplashDialogManager.getDialog(SplashDialogManager.INSTANCE);
                    if (dialog3 != null) {
                        if (!dialog3.isShowing()) {
                            Dialog dialog4 = SplashDialogManager.getDialog(SplashDialogManager.INSTANCE);
                            if (dialog4 != null) {
                                dialog4.show();
                            } else {
                                Intrinsics.throwNpe();
                                throw null;
                            }
                        }
                    } else {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        }
    }
}
