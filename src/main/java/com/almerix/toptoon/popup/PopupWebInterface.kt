package com.almerix.toptoon.popup

import com.almerix.toptoon.AppController
import com.almerix.toptoon.common.PushConfig
import com.almerix.toptoon.common.PushListener

/**
 * PushListener for InnerWebview; only the badge count and the push token calls do any work
 */
class PopupWebInterface(private val webview: InnerWebview) : PushListener {

    override fun onReset() {

    }

    /**
     * The only callback with a side effect: it sets the badge through AppController.
     */
    override fun onBadgeCountChanged(count: Int) {
        (webview.application as AppController).updateBadgeCount(count)
    }


    override fun onDebugChanged(url: String) {

    }

    override fun onUrlChanged(url: String) {

    }

    override fun onGaidChanged(url: String) {

    }

    override fun onAppVersionChanged(query: String) {

    }

    /**
     * Uses the same key as MainWebInterface.getPushToken, so both return one stored value.
     */
    override fun getPushToken(): String? {
        return PushConfig.getInstance().getString(PushConfig.getGaidKey())
    }

    override fun onPushTokenChanged(url: String) {

    }

    override fun onPushOpened(code: Int, host: String, searchId: String) {
    }

    override fun onEventReceived(productCode: String, orderId: String) {
    }
}
