/*
 * Turns each outcome of a payment request into exactly one PaymentCallback call. onPaymentResult
 * is used when the data's b equals "0000" and its f list is non-empty; every other case uses
 * onPaymentFinished.
 */
package com.almerix.toptoon.payment;

public final class BillingResultCallback extends b.e.a.b_2.a_2 {
    final PaymentCallback callback;

    BillingResultCallback(PaymentCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void a(b.e.a.b.a_2 result) {
        b.e.a.b.a_2.b_2 data = result.d;
        if (data == null) {
            b.d.a.f_2.a("callback result is null!!");
            this.callback.onPaymentFinished("response is null data!!");
        } else if (data.b.equals("0000") && data.f.size() > 0) {
            b.d.a.f_2.a(data);
            this.callback.onPaymentResult(data.f.get(0).b, data.c, data.d);
        } else {
            b.d.a.f_2.a("biling cancle");
            this.callback.onPaymentFinished("");
        }
    }

    /**
     * The error path calls onPaymentFinished("") just as a cancel does, so requestId, err and
     * errMsg do not reach the callback.
     */
    @Override
    public void a(String requestId, String err, String errMsg) {
        String message = "billing callback is Error requestid : " + requestId;
        b.d.a.f_2.a((message + " message : " + errMsg) + "(" + err + ")");
        this.callback.onPaymentFinished("");
    }
}
