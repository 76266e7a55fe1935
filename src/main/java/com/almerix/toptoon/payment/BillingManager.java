/*
 * Holds a client made by b.e.a.b_2.a for one activity. requestPayment builds a request from
 * merchantId, the item code and the order id and hands it to that client, wrapping the caller's
 * PaymentCallback in a BillingResultCallback. dispose calls the client's a() and drops the
 * reference.
 */
package com.almerix.toptoon.payment;

import android.support.v7.app.AppCompatActivity;

public final class BillingManager {
    private b.e.a.b_2 billingClient;
    private final AppCompatActivity activity;
    private final String merchantId;

    public BillingManager(AppCompatActivity currentActivity) {
        this.activity = currentActivity;
        this.merchantId = "YOUR_ONESTORE_APP_ID";
        this.billingClient = "release".equalsIgnoreCase("debug") ? b.e.a.b_2.a(this.activity, "development") : b.e.a.b_2.a(this.activity, "release");
    }

    /**
     * After dispose, requestPayment fails on the null client, so dispose must be the last call.
     */
    public final void dispose() {
        this.billingClient.a();
        this.billingClient = null;
    }

    public final void requestPayment(String itemCode, String orderId, PaymentCallback callback) {
        b.d.a.f_2.a("p_id = " + itemCode + " orderId = " + orderId);
        b.e.a.a.e_2.a_2 builder = new b.e.a.a.e_2.a_2(this.merchantId, itemCode);
        builder.a(orderId);
        b.e.a.a.e_2 payment = builder.a();
        this.billingClient.a(new BillingResultCallback(callback), payment);
    }
}
