package com.almerix.toptoon.popup

import com.almerix.toptoon.AppController
import com.almerix.toptoon.common.PushConfig
import com.almerix.toptoon.common.PushListener

/**
 * PushListener for InnerWebview; only the badge count and the device id calls do any work
 */
class PopupWebInterface(private val activity: InnerWebview) : PushListener {

    override fun onHomePageLoaded() {

    }

    /**
     * The only callback with a side effect: it sets the badge through AppController.
     */
    override fun onBadgeCountChanged(count: Int) {
        (activity.application as AppController).updateBadgeCount(count)
    }


    override fun onSessionRestoreRequested(url: String) {

    }

    override fun onCustomTabRequested(url: String) {

    }

    override fun onInnerWebviewRequested(url: String) {

    }

    override fun onPopupRequested(url: String) {

    }

    /**
     * Uses the same key as MainWebInterface.getDeviceId, so both return one stored value.
     */
    override fun getDeviceId(): String? {
        return PushConfig.getInstance().getString(PushConfig.getGaidKey())
    }

    override fun onRefreshRequested(url: String) {

    }

    override fun onErrorModalRequested(errorCode: Int, description: String, failingUrl: String) {
    }

    override fun onPaymentRequested(productCode: String, orderId: String) {
    }
}
