/*
 * Checks what application start leaves behind for the Google build. That is the version name, the
 * package type, one pinned shortcut to MainActivity, and a stored flag recording the pin. It also
 * checks that the shortcut is never pinned twice and is not forgotten when the launcher refuses.
 */
package com.almerix.toptoon

import android.content.pm.ShortcutManager
import com.almerix.toptoon.common.PackageType
import com.almerix.toptoon.common.PushConfig
import com.almerix.toptoon.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The app start for the Google type (the build's own package name); the other types have their tests. */
@RunWith(RobolectricTestRunner::class)
class AppControllerTest : AppTest() {

    @Test
    fun startSetsUpVersionTypeAndPinsTheEnglishShortcutOnce() {
        assertEquals("1.0.1", app.versionName)
        assertEquals(PackageType.PACKAGE_TYPE_GOOGLE, app.packageType)
        assertTrue(app.isGoogleBuild())
        val shortcuts = app.getSystemService(ShortcutManager::class.java)
        val pinned = shortcuts.pinnedShortcuts.single()
        assertEquals("Webtoon", pinned.shortLabel)
        assertEquals(MainActivity::class.java.name, pinned.intent!!.component!!.className)
        // quickShowKey is true once the pin has been requested.
        assertTrue(PushConfig.requireInstance().getBoolean(PushConfig.quickShowKey))

        app.addHomeShortcut()
        // assertSame shows that the second call pinned nothing new.
        assertSame(pinned, shortcuts.pinnedShortcuts.single())
    }

    @Test
    fun aPinTheLauncherRefusesIsAskedForAgain() {
        val shortcuts = shadowOf(app.getSystemService(ShortcutManager::class.java))
        val config = PushConfig.requireInstance()
        config.putBoolean(PushConfig.quickShowKey, false)
        // With pinning unsupported, the call leaves the flag false. The next call therefore tries
        // again and sets the flag once pinning works.
        shortcuts.setIsRequestPinShortcutSupported(false)
        app.addHomeShortcut()
        assertFalse(config.getBoolean(PushConfig.quickShowKey))

        shortcuts.setIsRequestPinShortcutSupported(true)
        app.addHomeShortcut()
        assertTrue(config.getBoolean(PushConfig.quickShowKey))
    }
}
