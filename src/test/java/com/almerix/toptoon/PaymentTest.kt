/*
 * Tests PaymentActivity, opened on a fixed coin page through open() and reached through web(). The
 * bridge call callOneStorePaymentWindow runs its answer on the main looper. An unpaid answer
 * finishes the activity with OK. A paid answer posts the order to a result URL, which one test
 * captures by swapping the WebView's provider. The close button, back and the close link must each
 * finish with OK.
 */
package com.almerix.toptoon

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewProvider
import b.e.a.b_2
import com.almerix.toptoon.payment.PaymentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.util.ReflectionHelpers
import java.lang.reflect.Proxy

/** The One store payment screen. */
@RunWith(RobolectricTestRunner::class)
class PaymentTest : AppTest() {

    /**
     * setup() brings the screen to resumed with a fixed coin URL.
     */
    private fun open(): ActivityController<PaymentActivity> = Robolectric.buildActivity(
        PaymentActivity::class.java, Intent().putExtra("url", "https://webtoon.example/coin")).setup()

    private fun web(activity: Activity): WebView = activity.findViewById(ResourceIds.web_onestore)

    @Test
    fun itLoadsTheUrlAndAnUnpaidAnswerFinishesWithOk() {
        val activity = open().get()
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web(activity).settings.mixedContentMode)
        assertEquals("https://webtoon.example/coin", shadowOf(web(activity)).lastLoadedUrl)
        // Without answerPaid(true), the answer finishes the activity, but only once the main
        // looper runs, so the activity is still open right after the call.
        callBridge(web(activity), "callOneStorePaymentWindow", "coin_100", "order 1")
        assertFalse(activity.isFinishing)
        shadowOf(Looper.getMainLooper()).idle()
        assertFinishedOk(activity)
    }

    @Test
    fun aPaidAnswerPostsTheOrderToTheResultUrl() {
        b_2.answerPaid(true)
        val activity = open().get()
        val web = web(activity)
        val posts = mutableListOf<String>()
        // The renderer is not there under Robolectric: this one keeps what is posted to it.
        ReflectionHelpers.setField(web, "mProvider", Proxy.newProxyInstance(
            WebViewProvider::class.java.classLoader, arrayOf(WebViewProvider::class.java)) { _, method, args ->
            if (method.name == "postUrl") posts += "${args[0]} ${String(args[1] as ByteArray)}"
            null
        })
        callBridge(web, "callOneStorePaymentWindow", "coin_100", "order 1")
        shadowOf(Looper.getMainLooper()).idle()

        // Exactly one post reaches the result URL. Its form body holds the URL-encoded orderNumber
        // (the space becomes +) and a transactionId of 64 lowercase hex digits. After a paid
        // answer the screen stays open.
        assertEquals(1, posts.size)
        assertTrue(posts[0], posts[0].matches(Regex(
            "https://comics.example/payment/onestore/result orderNumber=order\\+1&transactionId=[0-9a-f]{64}")))
        assertFalse(activity.isFinishing)
    }

    @Test
    fun aLinkThatNoAppTakesIsLeftAlone() {
        val activity = open().get()
        assertLinksWithNoAppLeftAlone(activity, web(activity))
    }

    @Test
    fun theCloseButtonBackAndTheCloseLinkFinishWithOk() {
        val byButton = open().get()
        byButton.findViewById<View>(ResourceIds.close_onestore).performClick()
        assertFinishedOk(byButton)

        val byBack = open().get()
        // Back with no history finishes the activity with OK.
        pressBack(byBack)
        assertFinishedOk(byBack)

        val link = Intent(Intent.ACTION_VIEW, Uri.parse("toptoononestore://close"))
        assertEquals(PaymentActivity::class.java.name, app.packageManager.resolveActivity(link, 0)!!.activityInfo.name)
        val byLink = open()
        byLink.newIntent(link)
        assertFinishedOk(byLink.get())
        byLink.destroy()
    }
}
