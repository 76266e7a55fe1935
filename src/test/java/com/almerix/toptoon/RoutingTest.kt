/*
 * Tests how CustomWebView, inside a Google-type MainActivity, routes the URLs a page navigates to.
 * navigate() returns true when a URL is taken over and false when the page may load it. The
 * reserve_k parameter selects the inner web view, a custom tab or a session restore. Popup jobs
 * build a tid and carry redirectUrl with them. Other schemes leave the app as intents, or as store
 * pages when no app takes them. Shadow package manager entries decide which apps look installed.
 */
package com.almerix.toptoon

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Looper
import android.view.View
import com.almerix.toptoon.crypto.CryptoUtils
import com.almerix.toptoon.main.CustomWebView
import com.almerix.toptoon.main.MainActivity
import com.almerix.toptoon.popup.InnerWebview
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** How CustomWebView routes the URLs a page navigates to, for the Google type. */
@RunWith(RobolectricTestRunner::class)
class RoutingTest : AppTest() {
    /**
     * Built lazily so the activity starts on first use. activity is read from the controller each
     * time, and web is cast to CustomWebView to reach popupOpened.
     */
    private val controller by lazy { startMain() }
    private val activity: MainActivity get() = controller.get()
    private val web by lazy { mainWeb(activity) as CustomWebView }

    @Test
    fun iwbWithoutACustomTabBrowserAndIwvOpenTheInnerWebViewForTheGoogleType() {
        // With no custom-tab browser installed, iwb falls back to InnerWebview just as iwv does,
        // and each passes the full link as the url extra.
        for (url in listOf("https://webtoon.example/notice?reserve_k=iwb", "https://webtoon.example/pay?reserve_k=iwv")) {
            assertTrue(navigate(web, url))
            val started = shadowOf(activity).nextStartedActivity
            assertEquals(InnerWebview::class.java.name, started.component!!.className)
            assertEquals(url, started.getStringExtra("url"))
        }
    }

    @Test
    fun iwbOpensACustomTabInTheBrowserThatOffersThem() {
        // Registers a browser that takes http VIEW intents, plus a service in the same package
        // that answers the custom tabs action.
        val pm = shadowOf(app.packageManager)
        val browser = ComponentName("org.example.browser", "org.example.browser.Main")
        pm.addActivityIfNotPresent(browser)
        pm.addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply { addDataScheme("http") })
        val tabs = ComponentName("org.example.browser", "org.example.browser.Tabs")
        pm.addServiceIfNotPresent(tabs)
        pm.addIntentFilterForService(tabs, IntentFilter("android.support.customtabs.action.CustomTabsService"))

        assertTrue(navigate(web, "https://webtoon.example/notice?reserve_k=iwb"))
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals("org.example.browser", started.`package`)
        assertEquals("https://webtoon.example/notice?reserve_k=iwb", started.dataString)
        // The session extra marks the started intent as a custom tab.
        assertTrue(started.extras!!.containsKey("android.support.customtabs.extra.SESSION"))
    }

    @Test
    fun theVersionKeyOrAllKeepsTheRedirectAndRestoresTheSession() {
        // reserve_k equal to the app version (1.0.1) or to "all" lets the link through with false.
        // The link is kept as redirectUrl, and restore_session is loaded instead.
        for (url in listOf("https://webtoon.example/a?reserve_k=1.0.1", "https://webtoon.example/b?reserve_k=all")) {
            assertFalse(navigate(web, url))
            assertEquals(url, activity.redirectUrl)
            assertEquals("https://webtoon.example/restore_session", shadowOf(web).lastLoadedUrl)
        }
    }

    @Test
    fun aPopupJobMakesATidAndOpensTheInnerWebViewWithTheRedirect() {
        // This first sets redirectUrl so the popup has a redirect to carry.
        navigate(web, "https://webtoon.example/b?reserve_k=all")
        navigate(web, "https://webtoon.example/popup?jobid=5")
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(activity.tid.matches(Regex("[0-9a-f]{64}")))
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(InnerWebview::class.java.name, started.component!!.className)
        val hex = CryptoUtils.toLowerHex("https://webtoon.example/b?reserve_k=all")
        // The redirect is the stored URL as CryptoUtils.toLowerHex renders it, placed after jobid
        // and tid. The loading indicator is shown while the popup opens.
        assertEquals("https://webtoon.example/popup?jobid=5&tid=${activity.tid}&redirect=$hex", started.getStringExtra("url"))
        assertEquals(View.VISIBLE, activity.findViewById<View>(ResourceIds.layout_indicator).visibility)

        // While the popup is open every URL is held back, until the activity resumes.
        assertTrue(navigate(web, "tel:0101234"))
        assertNull(shadowOf(activity).nextStartedActivity)
        // Pausing and resuming clears popupOpened, so URLs are routed normally again.
        controller.pause().resume()
        assertFalse(web.popupOpened)
    }

    @Test
    fun otherSchemesGoOutAsIntents() {
        // Each scheme maps to its own intent action, with the URL itself as the intent's data.
        val expected = mapOf(
            "tel:0101234" to Intent.ACTION_DIAL,
            "mailto:help@webtoon.example" to Intent.ACTION_SENDTO,
            "market://details?id=org.example.reader" to Intent.ACTION_VIEW)
        for ((url, action) in expected) {
            assertTrue(navigate(web, url))
            val started = shadowOf(activity).nextStartedActivity
            assertEquals(action, started.action)
            assertEquals(url, started.dataString)
        }
        // An intent: URL is rebuilt from its scheme and path, marked BROWSABLE, and its explicit
        // component is dropped.
        assertTrue(navigate(web, "intent://open#Intent;scheme=reader;package=org.example.reader;component=org.example.reader/.Main;end"))
        val started = shadowOf(activity).nextStartedActivity
        assertEquals("reader://open", started.dataString)
        assertTrue(started.hasCategory(Intent.CATEGORY_BROWSABLE))
        assertNull(started.component)

        assertTrue(navigate(web, "tauthlink://pay?id=1"))
        assertEquals("tauthlink://pay?id=1", shadowOf(activity).nextStartedActivity.dataString)
        assertFalse(navigate(web, "https://webtoon.example/comic/1"))
        assertFalse(navigate(web, "about:blank"))
        assertFalse(navigate(web, "reader://open"))
        val reader = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "org.example.reader"; name = "Main" } }
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse("reader://open")), reader)
        assertTrue(navigate(web, "reader://open"))
        assertEquals("reader://open", shadowOf(activity).nextStartedActivity.dataString)
    }

    @Test
    fun anAppThatIsNotInstalledOpensItsStorePage() {
        // Nothing resolves these links yet, so they are left alone.
        assertLinksWithNoAppLeftAlone(activity, web)
        val store = ComponentName("org.example.store", "org.example.store.Main")
        shadowOf(app.packageManager).addActivityIfNotPresent(store)
        shadowOf(app.packageManager).addIntentFilterForActivity(store,
            IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("market") })
        // With a market handler installed, an intent: URL whose package is missing opens the
        // market details page for that package. An intent: URL without a package returns false.
        assertTrue(navigate(web, "intent://open#Intent;scheme=reader;package=org.example.reader;end"))
        assertEquals("market://details?id=org.example.reader", shadowOf(activity).nextStartedActivity.dataString)

        assertTrue(navigate(web, "intent://pay#Intent;scheme=tauthlink;package=org.example.auth;end"))
        assertEquals("market://details?id=org.example.auth", shadowOf(activity).nextStartedActivity.dataString)
        assertFalse(navigate(web, "intent://pay#Intent;scheme=ktauthexternalcall;end"))
    }
}
