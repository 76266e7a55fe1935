/*
 * Dialog button listener that finishes the given MainActivity when pressed, without setting any
 * activity result first.
 */
package com.almerix.toptoon.main;

import android.content.DialogInterface;

public final class FinishActivityClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    FinishActivityClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
