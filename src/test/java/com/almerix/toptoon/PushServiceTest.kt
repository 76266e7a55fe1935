/*
 * Tests CustomFirebaseMessaginService by calling onMessageReceived and onNewToken directly. Each
 * message's data map decides the debug flag stored in PushConfig and the single notification that
 * gets posted. The tests read the notification back from the shadow NotificationManager, including
 * the intent a tap would send. onNewToken writes straight to the push token key.
 */
package com.almerix.toptoon

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import com.almerix.toptoon.common.PushConfig
import com.almerix.toptoon.main.MainActivity
import com.almerix.toptoon.push.CustomFirebaseMessaginService
import com.dev.play.bravo.R
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The push service. */
@RunWith(RobolectricTestRunner::class)
class PushServiceTest : AppTest() {
    /**
     * The service is built lazily once per test instance, after the test's own setup has run.
     */
    private val service by lazy { Robolectric.buildService(CustomFirebaseMessaginService::class.java).create().get() }

    private fun notifications(): List<Notification> =
        shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications

    @Test
    fun aMessageStoresTheDebugFlagAndShowsANotificationThatOpensTheUrl() {
        // An isDebug of "TRUE" in capitals still sets the flag when badgeCount parses as a number.
        service.onMessageReceived(RemoteMessage(mapOf(
            "url" to "https://webtoon.example/comic/3", "title" to "New episode", "body" to "Episode 12",
            "badgeCount" to "5", "isDebug" to "TRUE")))

        assertTrue(PushConfig.requireInstance().getBoolean(PushConfig.isDebugSnakeKey))
        val notification = notifications().single()
        assertEquals("New episode", notification.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Episode 12", notification.extras.getString(Notification.EXTRA_TEXT))
        assertEquals("push_default", notification.channelId)
        assertEquals(R.drawable.ic_push_small, notification.smallIcon.resId)
        assertEquals(0xFF43A047.toInt(), notification.getLargeIcon().bitmap.getPixel(0, 0))
        // A tap opens MainActivity with the push url as its url extra.
        val tap = shadowOf(notification.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, tap.component!!.className)
        assertEquals("https://webtoon.example/comic/3", tap.getStringExtra(PushConfig.urlKey))
    }

    @Test
    fun aBadBadgeCountSkipsTheDebugFlagAndAMissingUrlStillNotifies() {
        // A badgeCount that is not a number leaves the debug flag unset, yet the notification is
        // still posted.
        service.onMessageReceived(RemoteMessage(mapOf(
            "url" to "https://webtoon.example/", "title" to "Hello", "badgeCount" to "many", "isDebug" to "true")))
        assertFalse(PushConfig.requireInstance().getBoolean(PushConfig.isDebugSnakeKey))
        assertEquals(1, notifications().size)

        // With no url in the message, the tap intent carries an empty string rather than null.
        service.onMessageReceived(RemoteMessage(mapOf("title" to "No url")))
        assertEquals("No url", notifications()[1].extras.getString(Notification.EXTRA_TITLE))
        assertEquals("", shadowOf(notifications()[1].contentIntent).savedIntent.getStringExtra(PushConfig.urlKey))
    }

    @Test
    fun aNewTokenIsStored() {
        // An empty token is stored as given, then replaced by the next token.
        service.onNewToken("")
        assertEquals("", PushConfig.requireInstance().getString(PushConfig.getPushTokenKey()))
        service.onNewToken("token-2")
        assertEquals("token-2", PushConfig.requireInstance().getString(PushConfig.getPushTokenKey()))
    }
}
