/*
 * Receives a payment outcome: either signed purchase data or a finish with text.
 */
package com.almerix.toptoon.payment;

public interface PaymentCallback {
    void onPaymentFinished(final String result);

    void onPaymentResult(String itemCode, String signature, String signingData);
}
