/*
 * Shared Robolectric helpers for the app's tests. They include runners that load another package's
 * resource file, a base class that clears process-wide state after each test, and functions that
 * start MainActivity and drive its web view, dialogs and back key. startMain waits through
 * idleUntil until the first page has loaded. navigate and callBridge go through the client and
 * JavaScript bridge set on that web view, so they need an activity started first.
 */
package com.almerix.toptoon

import android.app.Activity
import android.app.AlertDialog
import android.os.Looper
import android.view.KeyEvent
import android.webkit.WebView
import b.e.a.b_2
import com.almerix.toptoon.common.PushConfig
import com.almerix.toptoon.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.util.Properties

/**
 * Runs a test class on the app built under another package name (the build makes a resource
 * package for each), so that AppController resolves that package type.
 */
open class PackageRunner(testClass: Class<*>, private val packageName: String) :
    RobolectricTestRunner(testClass) {
    /**
     * Copies the build's own properties and replaces only android_resource_apk; OnestoreRunner,
     * for example, reads target/android/com.toptooncomics.topviewer.tstore.ap_.
     */
    override fun getBuildSystemApiProperties(): Properties = Properties().apply {
        putAll(super.getBuildSystemApiProperties())
        setProperty("android_resource_apk", "target/android/$packageName.ap_")
    }
}

/**
 * JUnit builds a runner from the test class alone, so each package gets its own subclass with the
 * name fixed.
 */
class OriginRunner(testClass: Class<*>) : PackageRunner(testClass, "com.almerix.toptoon.origin")

class OnestoreRunner(testClass: Class<*>) : PackageRunner(testClass, "com.toptooncomics.topviewer.tstore")

/**
 * Each test is a new process to the app: process-wide state set by one test is cleared after it.
 */
abstract class AppTest {
    val app: AppController get() = RuntimeEnvironment.getApplication() as AppController

    @After
    fun endProcess() {
        // Static state outlives a test in the same JVM. Without these lines, a PushConfig or an
        // answerPaid(true) set by one test would carry into the next.
        PushConfig.setInstance(null)
        b_2.answerPaid(false)
    }
}

/** Runs the main looper until the condition holds, while background work goes on. */
fun idleUntil(condition: () -> Boolean) {
    // After ten seconds a condition that never holds fails with IllegalStateException "timed out"
    // instead of hanging.
    val deadline = System.currentTimeMillis() + 10_000
    while (!condition()) {
        check(System.currentTimeMillis() < deadline) { "timed out" }
        shadowOf(Looper.getMainLooper()).idle()
        // Gives background threads time to finish work and post more to the main looper before the
        // next check.
        Thread.sleep(5)
    }
}

/**
 * Starts MainActivity from the launcher intent, with the given extras, and runs the main looper
 * until the first page is loaded.
 */
fun startMain(vararg extras: Pair<String, String>): ActivityController<MainActivity> {
    val app = RuntimeEnvironment.getApplication()
    val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
    for ((key, value) in extras) launch.putExtra(key, value)
    val controller = Robolectric.buildActivity(MainActivity::class.java, launch).setup()
    // setup() brings the activity only to resumed; this also waits for a first load that comes
    // from queued or background work.
    idleUntil { shadowOf(mainWeb(controller.get())).lastLoadedUrl != null }
    return controller
}

fun mainWeb(activity: Activity): WebView = activity.findViewById(ResourceIds.web_main)

/** Calls a method of the web view's JavaScript bridge, as the page last loaded would once started. */
fun callBridge(web: WebView, method: String, vararg args: Any): Any? {
    // Tells the client that the last page has started, as a real load would before its scripts
    // could reach the bridge.
    shadowOf(web).webViewClient.onPageStarted(web, shadowOf(web).lastLoadedUrl, null)
    val bridge = shadowOf(web).getJavascriptInterface("android")
    // Looks only at methods that the bridge's own class declares and takes the first with that
    // name. Overloads are not told apart, and an inherited method is not found, in which case
    // first throws NoSuchElementException.
    val target = bridge.javaClass.declaredMethods.first { it.name == method }
    target.isAccessible = true
    return target.invoke(bridge, *args)
}

/** Hands a URL the page navigates to to the web view's client; true when the app took it. */
fun navigate(web: WebView, url: String): Boolean =
    shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, url)

/** Clicks a dialog button and runs what the click posts. */
fun click(dialog: AlertDialog, which: Int) {
    dialog.getButton(which).performClick()
    shadowOf(Looper.getMainLooper()).idle()
}

/** With no app to take them, these links are left alone: the web view takes them and nothing starts. */
fun assertLinksWithNoAppLeftAlone(activity: Activity, web: WebView, vararg more: String) {
    // From here on, a startActivity call that no installed activity resolves throws
    // ActivityNotFoundException. A true answer therefore shows that the app kept the link without
    // an app to start.
    shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
    for (url in listOf("tel:0101234", "mailto:help@webtoon.example", "market://details?id=org.example.reader",
            "intent://open#Intent;scheme=reader;package=org.example.reader;end") + more) {
        assertTrue(url, navigate(web, url))
    }
    assertNull(shadowOf(activity).nextStartedActivity)
}

/** The activity closes with RESULT_OK, as the inner web view and payment screens do. */
fun assertFinishedOk(activity: Activity) {
    assertTrue(activity.isFinishing)
    assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
}

/** The back key pressed and let go, as the activity gets it; true when the activity took it. */
fun pressBack(activity: Activity): Boolean =
    activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        .also { activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)) }
