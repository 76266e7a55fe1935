/*
 * Shows a cancelable alert with an error code, message and failing URL, built on the activity held
 * by the given MainWebInterface. Dialogs have to be created on the UI thread, so run() belongs
 * there, and the only button is a close button.
 */
package com.almerix.toptoon.main;

import android.app.AlertDialog;

import com.dev.play.bravo.R;

final class ErrorReportRunnable implements Runnable {
    final MainWebInterface webInterface;
    final int code;
    final String msg;
    final String failUrl;

    ErrorReportRunnable(MainWebInterface webInterface, int code, String msg, String failUrl) {
        this.webInterface = webInterface;
        this.code = code;
        this.msg = msg;
        this.failUrl = failUrl;
    }

    @Override
    public final void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(webInterface.activity);
        builder.setCancelable(true);
        builder.setTitle(webInterface.activity.getString(R.string.error_detail_report));

        // With code -2, msg "timeout" and failUrl "x", the message is three labelled lines
        // separated by blank lines.
        String format = String.format("error code : %d\n\nmessage : %s\n\nfailUrl : %s", code, msg, failUrl);
        builder.setMessage(format);
        builder.setNegativeButton(webInterface.activity.getString(R.string.close), new DismissClickListener());
        builder.show();
    }
}
