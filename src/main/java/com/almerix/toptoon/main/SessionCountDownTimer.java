package com.almerix.toptoon.main;

import android.os.CountDownTimer;

import com.almerix.toptoon.splash.SplashDialogManager;

public final class SessionCountDownTimer extends CountDownTimer {
    final MainActivity activity;

    SessionCountDownTimer(MainActivity activity, long j, long j2) {
        super(j, j2);
        this.activity = activity;
    }

    @Override
    public void onTick(long l) {
    }

    @Override
    public void onFinish() {
        SplashDialogManager.INSTANCE.dismissSplash(this.activity);
    }
}
