/*
 * Robolectric tests of the InnerWebview activity. Each test builds the activity through open()
 * with a url extra and reaches its WebView through web(). It then drives the view's shadow, the
 * JavaScript bridge, the back key or new intents, and checks what was loaded, broadcast, started
 * or finished. The tests share the app-wide PushConfig store, so a value put there before open()
 * is what the bridge reads back.
 */
package com.almerix.toptoon

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import com.almerix.toptoon.common.PushConfig
import com.almerix.toptoon.popup.InnerWebview
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** The inner web view. */
@RunWith(RobolectricTestRunner::class)
class InnerWebviewTest : AppTest() {

    /**
     * setup() creates, starts and resumes the activity before any assertion runs. The url extra
     * defaults to an event page, which the first test expects to be loaded exactly as given.
     */
    private fun open(url: String = "https://webtoon.example/event"): ActivityController<InnerWebview> =
        Robolectric.buildActivity(InnerWebview::class.java, Intent().putExtra("url", url)).setup()

    private fun web(activity: Activity): WebView = activity.findViewById(ResourceIds.web)

    @Test
    fun itLoadsTheUrlExtraAndAnswersItsBridge() {
        // This is stored before the activity opens so that getDeviceId has a value to answer with,
        // here gaid-7.
        PushConfig.requireInstance().putString(PushConfig.gaidKey, "gaid-7")
        val web = web(open().get())
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.settings.mixedContentMode)
        assertEquals("https://webtoon.example/event", shadowOf(web).lastLoadedUrl)
        assertEquals("gaid-7", callBridge(web, "getDeviceId"))
        // setBadgeCount(2) must show up as the latest broadcast carrying badge_count 2. The -1
        // default tells a missing extra apart from a zero count.
        callBridge(web, "setBadgeCount", 2)
        assertEquals(2, shadowOf(app).broadcastIntents.last().getIntExtra("badge_count", -1))
    }

    @Test
    fun theCloseButtonBackAndCloseLinksFinishWithOk() {
        val byButton = open().get()
        byButton.findViewById<View>(ResourceIds.close).performClick()
        assertFinishedOk(byButton)

        val byBack = open().get()
        // While history exists, back only steps the page back, so the press is handled and the
        // activity stays open. Once history is gone, the same key finishes the activity with OK.
        shadowOf(web(byBack)).setCanGoBack(true)
        assertTrue(pressBack(byBack))
        assertFalse(byBack.isFinishing)
        shadowOf(web(byBack)).setCanGoBack(false)
        pressBack(byBack)
        assertFinishedOk(byBack)

        // Both close schemes are tried. An unrelated toptoon link delivered first must leave the
        // activity open, so only the close host finishes it.
        for (link in listOf("toptoon://close", "toptoongoogle://close")) {
            val link = Intent(Intent.ACTION_VIEW, Uri.parse(link))
            // The manifest sends the link to this activity, which takes it as a new intent.
            assertEquals(InnerWebview::class.java.name, app.packageManager.resolveActivity(link, 0)!!.activityInfo.name)
            val controller = open()
            controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("toptoon://other")))
            assertFalse(controller.get().isFinishing)
            controller.newIntent(link)
            assertFinishedOk(controller.get())
        }
    }

    @Test
    fun tossAndOtherLinksGoOutAsIntents() {
        val activity = open().get()
        val web = web(activity)
        assertLinksWithNoAppLeftAlone(activity, web, "supertoss://pay?id=1")
        // This turns off Robolectric's check that a started intent resolves, so an intent nothing
        // handles is still recorded.
        shadowOf(app).checkActivities(false)

        assertTrue(navigate(web, "supertoss://pay?id=1"))
        // With no app for the link's package installed, the link becomes a market details page for
        // that package.
        assertEquals("market://details?id=viva.republica.toss", shadowOf(activity).nextStartedActivity.dataString)

        // Registering a launcher activity for the package makes the app look installed. The same
        // link is then sent to that package with its data unchanged.
        val toss = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("viva.republica.toss")
        shadowOf(app.packageManager).addResolveInfoForIntent(toss, android.content.pm.ResolveInfo().apply {
            activityInfo = android.content.pm.ActivityInfo().apply { packageName = "viva.republica.toss"; name = "Main" }
        })
        assertTrue(navigate(web, "supertoss://pay?id=1"))
        val started = shadowOf(activity).nextStartedActivity
        assertEquals("viva.republica.toss", started.`package`)
        assertEquals("supertoss://pay?id=1", started.dataString)

        // A tel link becomes a dial intent. An ordinary https page returns false and is left for
        // the web view to load.
        assertTrue(navigate(web, "tel:0101234"))
        assertEquals(Intent.ACTION_DIAL, shadowOf(activity).nextStartedActivity.action)
        assertFalse(navigate(web, "https://webtoon.example/next"))
        // Once navigationBlocked is set, the client returns true for the same https page that it
        // let through a moment before.
        activity.findViewById<com.almerix.toptoon.popup.PopupWebView>(ResourceIds.web).navigationBlocked = true
        assertTrue(navigate(web, "https://webtoon.example/next"))
    }
}
