/*
 * Drives the JavaScript bridges of the main, inner and payment web views by calling their methods
 * directly, then checks loads, broadcasts and dialogs through Robolectric shadows. It covers the
 * bridge on an app page, and the asset error page with its round trip back into a dialog. It also
 * covers the refusal of every bridge call from a page that AppOrigin does not accept.
 */
package com.almerix.toptoon

import android.content.Intent
import android.os.Looper
import android.webkit.WebSettings
import com.almerix.toptoon.common.PushConfig
import com.almerix.toptoon.main.MainActivity
import com.almerix.toptoon.payment.PaymentActivity
import com.almerix.toptoon.popup.InnerWebview
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** The main web view's JavaScript bridge, and the page shown on a load error. */
@RunWith(RobolectricTestRunner::class)
class BridgeTest : AppTest() {

    @Test
    fun theBridgeAnswersTheDeviceIdRefreshesAndSetsTheBadge() {
        val activity = startMain().get()
        val web = mainWeb(activity)
        // Mixed content is never allowed on the main web view.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.settings.mixedContentMode)
        // getDeviceId answers with the value stored under gaidKey.
        assertEquals(PushConfig.requireInstance().getString(PushConfig.gaidKey), callBridge(web, "getDeviceId"))

        callBridge(web, "refresh", "https://webtoon.example/my")
        // refresh takes effect only after the main looper runs, so the load is checked after idle.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("https://webtoon.example/my", shadowOf(web).lastLoadedUrl)
        // History is cleared only once the refreshed page reports it has finished, not when the
        // load starts.
        assertFalse(shadowOf(web).wasClearHistoryCalled())
        shadowOf(web).webViewClient.onPageFinished(web, "https://webtoon.example/my")
        assertTrue(shadowOf(web).wasClearHistoryCalled())

        callBridge(web, "setBadgeCount", 4)
        // setBadgeCount sends a badge broadcast naming this package and MainActivity.
        val badge = shadowOf(app).broadcastIntents.last()
        assertEquals("android.intent.action.BADGE_COUNT_UPDATE", badge.action)
        assertEquals(4, badge.getIntExtra("badge_count", -1))
        assertEquals(app.packageName, badge.getStringExtra("badge_count_package_name"))
        assertEquals(MainActivity::class.java.name, badge.getStringExtra("badge_count_class_name"))
    }

    @Test
    fun aLoadErrorShowsTheErrorPageWhoseUrlOpensTheErrorDialog() {
        val web = mainWeb(startMain().get())
        // Calls the four-argument onReceivedError with code -2, a description and the failing URL.
        shadowOf(web).webViewClient.onReceivedError(web, -2, "net::ERR_NAME_NOT_RESOLVED", "https://webtoon.example/a?b=1")
        val page = shadowOf(web).lastLoadedUrl
        // The failing URL and the description are form-encoded into the query: ':' becomes %3A,
        // '/' becomes %2F, '?' becomes %3F and '=' becomes %3D, while -2 stays as it is.
        assertEquals("file:///android_asset/www/page_not_found.html?failingUrl=https%3A%2F%2Fwebtoon.example%2Fa%3Fb%3D1" +
            "&errorCode=-2&description=net%3A%3AERR_NAME_NOT_RESOLVED", page)
        val html = app.assets.open("www/page_not_found.html").bufferedReader().readText()
        // The asset page passes its own address back through the bridge.
        assertTrue(html.contains("android.openErrorModal(location.href)"))

        callBridge(web, "openErrorModal", page!!)
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog())
        assertEquals("오류 상세 정보", dialog.title)
        // openErrorModal decodes the query back into the code, the message and the failing URL,
        // separated by blank lines.
        assertEquals("error code : -2\n\nmessage : net::ERR_NAME_NOT_RESOLVED\n\nfailUrl : https://webtoon.example/a?b=1", dialog.message)
    }

    @Test
    fun anOutsidePageGetsNothingFromTheBridges() {
        val activity = startMain().get()
        val web = mainWeb(activity)
        // A foreign host, and plain http on an app host, both fail AppOrigin.
        for (url in listOf("https://other.example/", "http://webtoon.example/")) {
            web.loadUrl(url)
            assertNull(callBridge(web, "getDeviceId"))
            callBridge(web, "setBadgeCount", 4)
            callBridge(web, "refresh", "https://webtoon.example/my")
            shadowOf(Looper.getMainLooper()).idle()
            // The last load is still the test's own, so refresh loaded nothing.
            assertEquals(url, shadowOf(web).lastLoadedUrl)
        }
        // No badge broadcast was sent for either page.
        assertTrue(shadowOf(app).broadcastIntents.none { it.action == "android.intent.action.BADGE_COUNT_UPDATE" })

        val url = Intent().putExtra("url", "https://other.example/")
        val inner = Robolectric.buildActivity(InnerWebview::class.java, url).setup().get()
        assertNull(callBridge(inner.findViewById(ResourceIds.web), "getDeviceId"))
        val payment = Robolectric.buildActivity(PaymentActivity::class.java, url).setup().get()
        // The inner and payment bridges refuse foreign pages too, so the payment activity does not
        // finish.
        callBridge(payment.findViewById(ResourceIds.web_onestore), "callOneStorePaymentWindow", "coin_100", "order 1")
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(payment.isFinishing)
    }

    @Test
    fun anErrorModalWithoutAnErrorCodeShowsNothing() {
        val web = mainWeb(startMain().get())
        // Without an errorCode parameter, openErrorModal shows no dialog.
        callBridge(web, "openErrorModal", "file:///android_asset/www/page_not_found.html?failingUrl=x")
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
    }

    @Test
    fun theInnerAndPaymentWebViewsShowTheSameErrorPageAndPaymentsOpensTheDialog() {
        val url = Intent().putExtra("url", "https://webtoon.example/p")
        val inner = Robolectric.buildActivity(InnerWebview::class.java, url).setup().get()
        val payment = Robolectric.buildActivity(PaymentActivity::class.java, url).setup().get()
        for (web in listOf(inner.findViewById(ResourceIds.web), payment.findViewById<android.webkit.WebView>(ResourceIds.web_onestore))) {
            // The inner and payment views build the same error-page URL as the main view, here for
            // code -6.
            shadowOf(web).webViewClient.onReceivedError(web, -6, "net::ERR_CONNECTION_REFUSED", "https://webtoon.example/p")
            assertEquals("file:///android_asset/www/page_not_found.html?failingUrl=https%3A%2F%2Fwebtoon.example%2Fp" +
                "&errorCode=-6&description=net%3A%3AERR_CONNECTION_REFUSED", shadowOf(web).lastLoadedUrl)
        }
        val web = payment.findViewById<android.webkit.WebView>(ResourceIds.web_onestore)
        // The payment view's bridge opens the dialog from that URL, just as the main one does.
        callBridge(web, "openErrorModal", shadowOf(web).lastLoadedUrl!!)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("error code : -6\n\nmessage : net::ERR_CONNECTION_REFUSED\n\nfailUrl : https://webtoon.example/p",
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message)
    }
}
