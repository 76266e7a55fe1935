/*
 * PaymentCallback for PaymentBridgeHandler's activity. A purchase result is posted to the UI
 * thread as a PaymentPostTask carrying only the signature. Every finish outcome, whatever its
 * text, sets RESULT_OK and closes the activity.
 */
package com.almerix.toptoon.payment;

import android.app.Activity;

public final class OneStoreResultHandler implements PaymentCallback {
    final PaymentBridgeHandler handler;
    final String orderId;

    OneStoreResultHandler(PaymentBridgeHandler handler, String orderId) {
        this.handler = handler;
        this.orderId = orderId;
    }

    @Override
    public void onPaymentResult(String itemCode, String signature, String signingData) {
        this.handler.activity.runOnUiThread(new PaymentPostTask(this, signature));
    }

    @Override
    public void onPaymentFinished(String result) {
        this.handler.activity.setResult(Activity.RESULT_OK);
        this.handler.activity.finish();
    }
}
