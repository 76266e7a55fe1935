/*
 * Countdown timer that acts only at the end. Ticks are ignored, and when the time runs out it
 * dismisses the splash dialog through SplashDialogManager for the given activity.
 */
package com.almerix.toptoon.main;

import android.os.CountDownTimer;

import com.almerix.toptoon.splash.SplashDialogManager;

public final class SessionCountDownTimer extends CountDownTimer {
    final MainActivity activity;

    SessionCountDownTimer(MainActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        SplashDialogManager.INSTANCE.dismissSplash(this.activity);
    }
}
