/*
 * Implements PushListener for MainActivity by forwarding each callback to the activity or to
 * AppController. Popup, refresh and error callbacks are wrapped in runnables and run through
 * runOnUiThread. Session restore stores the target URL in redirectUrl and then loads the main web
 * view directly. Inner web view requests are routed by AppController.packageType.
 */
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

    override fun onHomePageLoaded() {
        activity.handleIntentExtras()
    }

    override fun onBadgeCountChanged(count: Int) {
        (activity.application as AppController).updateBadgeCount(count)
    }


    /**
     * Keeps the URL as redirectUrl, which RedirectRunnable reads, then loads restore_session.
     */
    override fun onSessionRestoreRequested(url: String) {
        activity.redirectUrl = url
        activity.findViewById<CustomWebView>(ResourceIds.web_main).loadUrl(activity.baseUrl + "/restore_session")
    }

    override fun onCustomTabRequested(url: String) {
        activity.openCustomTab(url)
    }

    override fun onInnerWebviewRequested(url: String) {
        (activity.application as AppController).let {
            // OneStore builds send the URL to the OneStore payment screen; every other package
            // type opens it in the inner web view.
            if (it.packageType == PackageType.PACKAGE_TYPE_ONESTORE) {
                activity.openOnestorePayment(url)
            } else {
                activity.openInnerWebview(url)
            }
        }
    }

    override fun onPopupRequested(url: String) {
        // Posting through runOnUiThread keeps view work on the main thread; if the caller is
        // already on it, the runnable runs at once.
        activity.runOnUiThread(RedirectRunnable(this, url))
    }

    override fun getDeviceId(): String? {
        return PushConfig.getInstance().getString(PushConfig.getGaidKey())
    }

    override fun onRefreshRequested(url: String) {
        activity.runOnUiThread(LoadUrlRunnable(this, url))
    }

    override fun onErrorModalRequested(errorCode: Int, description: String, failingUrl: String) {
        activity.runOnUiThread(ErrorReportRunnable(this, errorCode, description, failingUrl))
    }

    override fun onPaymentRequested(productCode: String, orderId: String) {
    }
}
