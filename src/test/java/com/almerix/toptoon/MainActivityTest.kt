/*
 * Tests the Google type's MainActivity, each started through startMain with optional extras. The
 * first test covers what launch writes to PushConfig and the query of the first page. A later test
 * covers how the back key walks history before asking to quit. The last tests check which push
 * URLs delivered through new intents get loaded, and when. PushConfig and the app's broadcast list
 * are shared state, which the tests read back after driving the activity.
 */
package com.almerix.toptoon

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.View
import com.almerix.toptoon.common.PushConfig
import com.almerix.toptoon.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog

/** The main screen for the Google type: the start, the back key and push URLs. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest : AppTest() {

    @Test
    fun launchStoresDebugTokenAndAdIdThenLoadsTheFirstPage() {
        // The time is taken in seconds before start, so the timestamp query parameter must fall
        // between this value and the time after loading.
        val before = System.currentTimeMillis() / 1000
        // An isDebug of "true" is stored as a boolean under the snake-case key and is taken out of
        // the intent.
        val activity = startMain("isDebug" to "true").get()

        val config = PushConfig.requireInstance()
        assertTrue(config.getBoolean(PushConfig.isDebugSnakeKey))
        assertFalse(activity.intent.hasExtra(PushConfig.isDebugKey))
        val token = config.getString(PushConfig.getPushTokenKey())
        val gaid = config.getString(PushConfig.gaidKey)
        // Nothing was stored beforehand, so launch itself fills in both the push token and the
        // GAID.
        assertTrue(token.isNotEmpty() && gaid.isNotEmpty())
        // The Google type has its own host, whatever the debug flag, and no splash.
        val url = Uri.parse(shadowOf(mainWeb(activity)).lastLoadedUrl)
        assertEquals("https://push.webtoon-net.example", "${url.scheme}://${url.host}")
        assertEquals("com.almerix.toptoon.google", url.getQueryParameter("package"))
        assertEquals("1.0.1", url.getQueryParameter("ver"))
        assertEquals(gaid, url.getQueryParameter("gaid"))
        assertEquals(token, url.getQueryParameter("fcmToken"))
        assertTrue(url.getQueryParameter("timestamp")!!.toLong() in before..System.currentTimeMillis() / 1000)
        // No dialog is shown at all, because the Google type has no splash.
        assertTrue(ShadowDialog.getShownDialogs().isEmpty())
    }

    @Test
    fun aStoredTokenAndAdIdAreUsedAsTheyAre() {
        val config = PushConfig.requireInstance()
        config.putString(PushConfig.getPushTokenKey(), "token-1")
        config.putString(PushConfig.gaidKey, "gaid-1")
        // "yes" does not count as true, so the debug flag stays false.
        val activity = startMain("isDebug" to "yes").get()

        assertFalse(config.getBoolean(PushConfig.isDebugSnakeKey))
        val url = Uri.parse(shadowOf(mainWeb(activity)).lastLoadedUrl)
        assertEquals("gaid-1", url.getQueryParameter("gaid"))
        // Values already in the store pass into the first page's query unchanged.
        assertEquals("token-1", url.getQueryParameter("fcmToken"))
    }

    @Test
    fun backGoesThroughHistoryThenAsksToQuitInEnglish() {
        val activity = startMain().get()
        val web = shadowOf(mainWeb(activity))
        val indicator = activity.findViewById<View>(ResourceIds.layout_indicator)
        // The indicator is made visible first so the test can see the back step hide it.
        indicator.visibility = View.VISIBLE
        web.setCanGoBack(true)
        // With history present, back makes exactly one goBack call and hides the loading
        // indicator.
        assertTrue(pressBack(activity))
        assertEquals(1, web.goBackInvocations)
        assertEquals(View.GONE, indicator.visibility)

        web.setCanGoBack(false)
        pressBack(activity)
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("Webtoon", shadowOf(dialog).title)
        assertEquals("Do you want to quit the app?", shadowOf(dialog).message)
        assertEquals("No", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).text)
        // Declining keeps the activity open. A second press builds a fresh dialog, and accepting
        // that one finishes the activity.
        click(dialog, DialogInterface.BUTTON_NEGATIVE)
        assertFalse(activity.isFinishing)
        pressBack(activity)
        val again: AlertDialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("Yes", again.getButton(DialogInterface.BUTTON_POSITIVE).text)
        click(again, DialogInterface.BUTTON_POSITIVE)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aPushUrlOfTheAppsOriginLoadsAndClearsTheBadge() {
        val controller = startMain()
        val web = shadowOf(mainWeb(controller.get()))
        val firstPage = web.lastLoadedUrl
        // None of these load: another host, plain http on the app's host, a relative path and an
        // empty string all leave the first page in place. None of them broadcasts a badge either.
        for (url in listOf("https://other.example/comic/7", "http://webtoon.example/comic/7", "comic/7", "")) {
            controller.newIntent(Intent().putExtra(PushConfig.urlKey, url))
            assertEquals(url, firstPage, web.lastLoadedUrl)
        }
        assertTrue(badges().isEmpty())

        // These do load, which shows the host check ignores case and port and accepts the push
        // host too. Each load broadcasts a badge count of 0.
        for (url in listOf("https://WEBTOON.example:8443/comic/7", "https://push.webtoon-net.example/n")) {
            controller.newIntent(Intent().putExtra(PushConfig.urlKey, url))
            assertEquals(url, web.lastLoadedUrl)
        }
        assertEquals(listOf(0, 0), badges().map { it.getIntExtra("badge_count", -1) })
    }

    @Test
    fun aPushUrlAtStartLoadsOnceTheHomePageHasLoaded() {
        val activity = startMain(PushConfig.urlKey to "https://webtoon.example/comic/9").get()
        val web = mainWeb(activity)
        // A push URL given at start is held back while the home page is still loading.
        assertNotEquals("https://webtoon.example/comic/9", shadowOf(web).lastLoadedUrl)

        // Finishing the home page load releases the held URL, and the url extra is removed from
        // the intent.
        shadowOf(web).webViewClient.onPageFinished(web, "https://comics.example/")
        assertEquals("https://webtoon.example/comic/9", shadowOf(web).lastLoadedUrl)
        assertFalse(activity.intent.hasExtra(PushConfig.urlKey))
    }

    /**
     * Only badge-update broadcasts are kept, so other broadcasts cannot disturb the counts.
     */
    private fun badges() =
        shadowOf(app).broadcastIntents.filter { it.action == "android.intent.action.BADGE_COUNT_UPDATE" }
}
