package com.almerix.toptoon.main

import com.almerix.toptoon.AppController
import com.almerix.toptoon.ResourceIds
import com.almerix.toptoon.common.PackageType
import com.almerix.toptoon.common.PushConfig
import com.almerix.toptoon.common.PushListener

/**
 * Forwards the PushListener callbacks to MainActivity
 */
class MainWebInterface(@JvmField val activity: MainActivity) : PushListener {

    override fun onReset() {
        activity.handleIntentExtras()
    }

    override fun onBadgeCountChanged(count: Int) {
        (activity.application as AppController).updateBadgeCount(count)
    }


    /**
     * Keeps the URL as redirectUrl, which RedirectRunnable reads, then loads restore_session.
     */
    override fun onDebugChanged(url: String) {
        activity.redirectUrl = url
        activity.findViewById<CustomWebView>(ResourceIds.web_main).loadUrl(activity.baseUrl + "/restore_session")
    }

    override fun onUrlChanged(url: String) {
        activity.openCustomTab(url)
    }

    override fun onGaidChanged(url: String) {
        (activity.application as AppController)?.let {
            // OneStore builds open the OneStore payment page; every other package type goes to
            // Google payment.
            if (it.packageType == PackageType.PACKAGE_TYPE_ONESTORE) {
                activity.openOnestorePayment(url)
            } else {
                activity.openInnerWebview(url)
            }
        }
    }

    /**
     * runOnUiThread runs the runnable at once when already on the UI thread, otherwise it queues
     * it.
     */
    override fun onAppVersionChanged(query: String) {
        activity.runOnUiThread(RedirectRunnable(this, query))
    }

    /**
     * Same key as PopupWebInterface, so both listeners report one stored value.
     */
    override fun getPushToken(): String? {
        return PushConfig.getInstance().getString(PushConfig.getGaidKey())
    }

    override fun onPushTokenChanged(url: String) {
        activity.runOnUiThread(LoadUrlRunnable(this, url))
    }

    override fun onPushOpened(code: Int, host: String, searchId: String) {
        activity.runOnUiThread(ErrorReportRunnable(this, code, host, searchId))
    }

    override fun onEventReceived(productCode: String, orderId: String) {
    }
}
