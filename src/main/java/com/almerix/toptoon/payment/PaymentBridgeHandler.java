/*
 * PushListener for PaymentActivity that acts on only three events. Error-modal requests become a
 * PaymentErrorDialogRunnable posted to the UI thread, and payment requests go to the activity's
 * BillingManager with a OneStoreResultHandler for the order. getDeviceId reads a stored value from
 * PushConfig, and all other events are ignored.
 */
package com.almerix.toptoon.payment;

import com.almerix.toptoon.common.PushConfig;
import com.almerix.toptoon.common.PushListener;

public final class PaymentBridgeHandler implements PushListener {
    final PaymentActivity activity;

    PaymentBridgeHandler(PaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHomePageLoaded() {
    }

    @Override
    public void onBadgeCountChanged(int i) {

    }

    @Override
    public void onErrorModalRequested(int errorCode, String description, String failingUrl) {
        // Bridge calls arrive on a WebView background thread, so the dialog is created through
        // runOnUiThread.
        activity.runOnUiThread(new PaymentErrorDialogRunnable(this, errorCode, description, failingUrl));
    }

    @Override
    public void onRefreshRequested(String url) {

    }

    @Override
    public void onPaymentRequested(String productCode, String orderId) {
        BillingManager paymentHelper = PaymentActivity.getPaymentHelper(activity);
        // The order id goes both into the request and into the result handler.
        paymentHelper.requestPayment(productCode, orderId, new OneStoreResultHandler(this, orderId));

    }

    @Override
    public void onPopupRequested(String url) {

    }

    @Override
    public void onInnerWebviewRequested(String url) {

    }

    @Override
    public void onCustomTabRequested(String url) {

    }

    @Override
    public void onSessionRestoreRequested(String url) {

    }

    @Override
    public String getDeviceId() {//원스토어 webview에서 사용자 정보 요청시 fcm 값 대신 gaid 값을 전달함.
        return PushConfig.Companion.getInstance().getString(PushConfig.Companion.getGaidKey());
    }


}
