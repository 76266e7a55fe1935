/*
 * Runs one Robolectric start of the app and prints what it left behind: the package, type, version
 * and pinned shortcuts. It also prints the main web view's loaded URL and every dialog shown
 * during the next two seconds of main-looper time.
 */
package com.almerix.toptoon

import android.app.AlertDialog
import android.content.pm.ShortcutManager
import android.os.Looper
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * The start, not a test: Robolectric creates AppController from the manifest and starts
 * MainActivity from its launcher intent, with the `url` and `isDebug` extras from the app.url and
 * app.isDebug system properties when given; the main looper runs, and this prints what the app
 * did. README.md gives the command.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication() as AppController
        println("app: ${app.packageName}, type ${app.packageType}, version ${app.versionName}")
        for (shortcut in app.getSystemService(ShortcutManager::class.java).pinnedShortcuts) {
            println("shortcut pinned: ${shortcut.shortLabel}")
        }
        // listOfNotNull drops properties that are not set, so with neither given, MainActivity
        // starts with no extras.
        val extras = listOfNotNull(
            System.getProperty("app.url")?.let { "url" to it },
            System.getProperty("app.isDebug")?.let { "isDebug" to it })
        val activity = startMain(*extras.toTypedArray()).get()
        println("main web view loaded: ${shadowOf(mainWeb(activity)).lastLoadedUrl}")
        // idleFor advances the paused main looper's clock, running tasks posted with delays of up
        // to two seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // getShownDialogs also lists dialogs already dismissed, hence the state printed with each.
        for (dialog in ShadowDialog.getShownDialogs()) {
            val state = if (dialog.isShowing) "showing" else "dismissed"
            // Any dialog that is not an AlertDialog is labelled splash.
            val kind = if (dialog is AlertDialog) "alert" else "splash"
            println("dialog shown: $kind, now $state")
        }
    }
}
