/*
 * View click listener that ends PaymentActivity with RESULT_OK, the same result
 * OneStoreResultHandler sets when a payment finishes.
 */
package com.almerix.toptoon.payment;

import android.app.Activity;
import android.view.View;

final class PaymentFinishClickListener implements View.OnClickListener {
    final PaymentActivity activity;

    PaymentFinishClickListener(PaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
