/*
 * Shows a cancelable alert, on the handler's activity, with the error code, message and failing
 * URL passed to PaymentBridgeHandler. The title and close button come from string resources. It
 * must run on the UI thread, which is why PaymentBridgeHandler posts it with runOnUiThread.
 */
package com.almerix.toptoon.payment;

import android.app.AlertDialog;

import com.dev.play.bravo.R;

final class PaymentErrorDialogRunnable implements Runnable {
    final PaymentBridgeHandler host;
    final int errorCode;
    final String errorMessage;
    final String failUrl;

    PaymentErrorDialogRunnable(PaymentBridgeHandler host, int errorCode, String errorMessage, String failUrl) {
        this.host = host;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.failUrl = failUrl;
    }

    @Override
    public final void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(host.activity);
        builder.setCancelable(true);
        builder.setTitle(host.activity.getString(R.string.error_detail_report));

        // %d prints errorCode as a plain decimal, so a code of -2 shows as "-2".
        String format = String.format("error code : %d\n\nmessage : %s\n\nfailUrl : %s", this.errorCode, this.errorMessage, this.failUrl);
        builder.setMessage(format);
        builder.setNegativeButton(host.activity.getString(R.string.close), new PaymentDismissClickListener());
        builder.show();
    }
}
