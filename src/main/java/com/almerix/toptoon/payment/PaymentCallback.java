package com.almerix.toptoon.payment;

public interface PaymentCallback {
    void onPaymentFinished(final String result);

    void onPaymentResult(String orderId, String signature, String signingData);
}
