package com.almerix.toptoon.payment;

import com.almerix.toptoon.common.PushConfig;
import com.almerix.toptoon.common.PushListener;

public final class PaymentBridgeHandler implements PushListener {
    final PaymentActivity activity;

    PaymentBridgeHandler(PaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReset() {
    }

    @Override
    public void onBadgeCountChanged(int i) {

    }

    @Override
    public void onPushOpened(int errCode, String errMsg, String notice) {
        activity.runOnUiThread(new PaymentErrorDialogRunnable(this, errCode, errMsg, notice));
    }

    @Override
    public void onPushTokenChanged(String url) {

    }

    @Override
    public void onEventReceived(String productCode, String orderId) {
        BillingManager paymentHelper = PaymentActivity.getPaymentHelper(activity);
        paymentHelper.requestPayment(productCode, orderId, new OneStoreResultHandler(this, orderId));

    }

    @Override
    public void onAppVersionChanged(String query) {

    }

    @Override
    public void onGaidChanged(String url) {

    }

    @Override
    public void onUrlChanged(String url) {

    }

    @Override
    public void onDebugChanged(String url) {

    }

    @Override
    public String getPushToken() {//원스토어 webview에서 사용자 정보 요청시 fcm 값 대신 gaid 값을 전달함.
        return PushConfig.Companion.getInstance().getString(PushConfig.Companion.getGaidKey());
    }


}
