/*
 * Runs the app under the origin and store package types, chosen by OriginRunner and
 * OnestoreRunner. It checks what each type changes: the pinned shortcut, the splash, the first
 * page, the language of the exit dialog, where pay and popup links open, a cookie rule, and the
 * push notification's large icon. A shared top-level helper posts one push and reads its icon
 * colour, so each type's colour can be compared.
 */
package com.almerix.toptoon

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.DialogInterface
import android.content.pm.ShortcutManager
import android.net.Uri
import android.os.Looper
import android.webkit.CookieManager
import android.webkit.WebResourceRequest
import com.almerix.toptoon.common.PackageType
import com.almerix.toptoon.common.PushConfig
import com.almerix.toptoon.payment.PaymentActivity
import com.almerix.toptoon.popup.InnerWebview
import com.almerix.toptoon.push.CustomFirebaseMessaginService
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * Creates the push service, sends it one message, and returns the colour of the large icon's
 * top-left pixel. single() fails unless exactly one notification exists, so the helper can only be
 * called once per test.
 */
private fun largeIconColour(): Int {
    Robolectric.buildService(CustomFirebaseMessaginService::class.java).create().get()
        .onMessageReceived(RemoteMessage(mapOf("url" to "https://webtoon.example/", "title" to "t")))
    val manager = RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    return shadowOf(manager).allNotifications.single().getLargeIcon().bitmap.getPixel(0, 0)
}

/** The origin type: Korean names, the splash, and the debug flag's first page. */
@RunWith(OriginRunner::class)
class OriginTypeTest : AppTest() {

    @Test
    fun startPinsTheKoreanShortcutShowsTheSplashAndLoadsTheDebugPage() {
        // Under this runner the app reports the origin type and is not a Google build.
        assertEquals(PackageType.PACKAGE_TYPE_ORIGIN, app.packageType)
        assertFalse(app.isGoogleBuild())
        assertEquals("웹툰", app.getSystemService(ShortcutManager::class.java).pinnedShortcuts.single().shortLabel)

        // With the debug flag, the first page is initialize_dev on the app's own host, and its
        // query holds package, ver and gaid in that order.
        val activity = startMain("isDebug" to "true").get()
        val url = shadowOf(mainWeb(activity)).lastLoadedUrl!!
        assertTrue(url, url.startsWith("https://webtoon.example/app/initialize_dev?package=com.almerix.toptoon.origin&ver=1.0.1&gaid="))
        // The splash is the only dialog shown. Idling the main looper for 1000 ms dismisses it.
        val splash = ShadowDialog.getShownDialogs().single()
        assertTrue(splash.isShowing)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
        assertFalse(splash.isShowing)
    }

    @Test
    fun withoutTheDebugFlagTheRegularPageLoadsAndTheExitDialogIsKorean() {
        val activity = startMain("isDebug" to "false").get()
        // Without the flag, the regular initialize path loads instead.
        assertTrue(shadowOf(mainWeb(activity)).lastLoadedUrl!!.startsWith("https://webtoon.example/app/initialize?package="))

        // There is no history, so back goes straight to the exit dialog, whose title, message and
        // buttons are in Korean here.
        pressBack(activity)
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("웹툰", shadowOf(dialog).title)
        assertEquals("앱을 종료하시겠습니까?", shadowOf(dialog).message)
        assertEquals("예", dialog.getButton(DialogInterface.BUTTON_POSITIVE).text)
        assertEquals("아니요", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).text)
    }

    @Test
    fun payAndPopupLinksOpenTheInnerWebViewAndPushesShowTheLauncherIcon() {
        val activity = startMain().get()
        // For this type, both a pay link with reserve_k=iwv and a popup job link start
        // InnerWebview.
        navigate(mainWeb(activity), "https://webtoon.example/pay?reserve_k=iwv")
        assertEquals(InnerWebview::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        navigate(mainWeb(activity), "https://webtoon.example/popup?jobid=1")
        assertEquals(InnerWebview::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // The large icon's colour differs between types; each type's test checks its own value.
        assertEquals(0xFF1E88E5.toInt(), largeIconColour())
    }
}

/** The One store type: no shortcut, payment in its own screen, and its cookie rule. */
@RunWith(OnestoreRunner::class)
class OnestoreTypeTest : AppTest() {

    @Test
    fun startPinsNoShortcutAndLoadsTheRegularPage() {
        assertEquals(PackageType.PACKAGE_TYPE_ONESTORE, app.packageType)
        // This type pins no shortcut and leaves quickShow false even before any activity starts.
        assertTrue(app.getSystemService(ShortcutManager::class.java).pinnedShortcuts.isEmpty())
        assertFalse(PushConfig.requireInstance().getBoolean(PushConfig.quickShowKey))
        val activity = startMain().get()
        val url = shadowOf(mainWeb(activity)).lastLoadedUrl!!
        // The package parameter of the first page names this type's tstore package.
        assertTrue(url, url.startsWith("https://webtoon.example/app/initialize?package=com.toptooncomics.topviewer.tstore&"))
    }

    @Test
    fun payAndPopupLinksOpenOneStorePaymentAndPushesShowItsIcon() {
        val activity = startMain().get()
        // Pay links are handled by starting PaymentActivity, with the link passed unchanged as its
        // url extra.
        assertTrue(navigate(mainWeb(activity), "https://webtoon.example/pay?reserve_k=iwv"))
        val pay = shadowOf(activity).nextStartedActivity
        assertEquals(PaymentActivity::class.java.name, pay.component!!.className)
        assertEquals("https://webtoon.example/pay?reserve_k=iwv", pay.getStringExtra("url"))
        navigate(mainWeb(activity), "https://webtoon.example/popup?jobid=1")
        val popup = shadowOf(activity).nextStartedActivity
        assertEquals(PaymentActivity::class.java.name, popup.component!!.className)
        // Popup links go to PaymentActivity too, with the activity's tid and a redirect parameter
        // appended after jobid.
        assertTrue(popup.getStringExtra("url")!!.startsWith("https://webtoon.example/popup?jobid=1&tid=${activity.tid}&redirect="))
        assertEquals(0xFFFB8C00.toInt(), largeIconColour())
    }

    @Test
    fun aPageGotWithoutThePackageCookieGoesThroughTheFirstPage() {
        val activity = startMain().get()
        val web = mainWeb(activity)
        val firstPage = shadowOf(web).lastLoadedUrl
        // Calls the request overload of the client with a main-frame GET, the kind of request the
        // cookie rule applies to. navigate() is used once below for contrast.
        fun get(url: String) = shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, object : WebResourceRequest {
            override fun getUrl() = Uri.parse(url)
            override fun getMethod() = "GET"
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = false
            override fun getRequestHeaders() = emptyMap<String, String>()
        })

        // With no cookies, and again with the package cookie set, the GET passes through and
        // returns false.
        assertFalse(get("https://comics.example/comic/1"))
        CookieManager.getInstance().setCookie("comics.example", "package=com.toptooncomics.topviewer.tstore")
        assertFalse(get("https://comics.example/comic/1"))
        // After this, only an unrelated session cookie remains.
        CookieManager.getInstance().removeAllCookies(null)
        CookieManager.getInstance().setCookie("comics.example", "session=1")
        // navigate() still lets the page through, but a main-frame GET is now caught and returns
        // true.
        assertFalse(navigate(web, "https://comics.example/comic/1"))
        assertTrue(get("https://comics.example/comic/1?ep=2&page=3"))
        val loaded = shadowOf(web).lastLoadedUrl!!
        // The reload is the first page's URL plus a redirect parameter. getQueryParameter decodes
        // that parameter back to the full requested URL, query included, for example ?ep=2&page=3.
        assertTrue(loaded, loaded.startsWith("$firstPage&redirect="))
        assertEquals("https://comics.example/comic/1?ep=2&page=3", Uri.parse(loaded).getQueryParameter("redirect"))
    }
}
