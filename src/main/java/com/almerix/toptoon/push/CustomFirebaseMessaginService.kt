/*
 * Receives FCM data messages and turns each one into a system notification that opens MainActivity
 * with the message URL. onMessageReceived reads badgeCount and isDebug from the data map, stores
 * isDebug in PushConfig, then calls showNotification. onNewToken hands non-empty tokens to
 * PushTokenRegistry.save. showNotification sets up a channel on Android O and later or updates the
 * app badge on older versions, and picks a large icon by package type.
 */
package com.almerix.toptoon.push

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.RingtoneManager
import android.os.Build
import android.support.v4.app.NotificationCompat
import android.util.Log

import b.d.a.f_2

import com.dev.play.bravo.R
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.almerix.toptoon.AppController
import com.almerix.toptoon.common.PackageType
import com.almerix.toptoon.common.PushConfig
import com.almerix.toptoon.main.MainActivity

/**
 * The service class for the FCM service
 */

class CustomFirebaseMessaginService : FirebaseMessagingService() {

    private var notificationManager: NotificationManager? = null
    /**
     * Grows by one per shown notification and is never reset while this service instance lives;
     * with baseNotificationId 1 the ids go 1, 2, 3, so notifications stack instead of replacing
     * each other.
     */
    private var notificationCount = 0
    private var logTag = "MyFirebaseMsgService"

    private fun showNotification(badgeCount: Int, url: String, title: String, body: String?) {
        val builder: NotificationCompat.Builder
        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val intent = Intent(applicationContext, MainActivity::class.java)
        val imageBitmap: Bitmap
        val channelId = resources.getString(R.string.default_notification_channel_id)


        if (notificationManager == null)
            notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Android before O has no notification channels, so on those versions the badge goes
        // through AppController; on O and later the channel has badges turned off.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(channelId, "Channel human readable title", NotificationManager.IMPORTANCE_HIGH)

            channel.setShowBadge(false)
            channel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC

            notificationManager?.createNotificationChannel(channel)
        } else {
            (application as AppController).updateBadgeCount(badgeCount)
        }


        intent.addCategory(Intent.CATEGORY_LAUNCHER)
        // NEW_TASK is needed because the activity is started from a service context, and CLEAR_TOP
        // reuses a running MainActivity by removing the activities above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or
                Intent.FLAG_ACTIVITY_CLEAR_TOP)

        //파라미터를 태워 보냄
        intent.putExtra(PushConfig.getUrlKey(), url)

        when ((application as AppController).packageType) {
            PackageType.PACKAGE_TYPE_GOOGLE -> imageBitmap = BitmapFactory.decodeResource(resources, R.mipmap.ic_google)
            PackageType.PACKAGE_TYPE_ONESTORE -> imageBitmap = BitmapFactory.decodeResource(resources, R.mipmap.ic_tstore)
            else -> imageBitmap = BitmapFactory.decodeResource(resources, R.mipmap.ic_launcher)
        }


        // A time-based request code gives each PendingIntent its own identity, so
        // FLAG_UPDATE_CURRENT does not overwrite the url extra of an earlier notification's
        // intent.
        val contentIntent = PendingIntent.getActivity(this, System.currentTimeMillis().toInt(), intent, PendingIntent.FLAG_UPDATE_CURRENT)

        builder = NotificationCompat.Builder(this, channelId)
        builder.d(R.drawable.ic_push_small)
        builder.c(title)
        builder.b(body)
        builder.a(a.b.d.a.a_2.a(applicationContext,R.color.push_title_color))
        builder.setLargeIcon(imageBitmap)
        builder.b(2)
        builder.a(true)
        builder.setSound(defaultSoundUri)
        builder.a(contentIntent)
        builder.c(2)

        notificationManager?.notify(baseNotificationId + notificationCount++, builder.a())
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage?) {
        f_2.a(remoteMessage)
        PushTokenRegistry.register(applicationContext)

        val data = remoteMessage!!.data
        if (data == null) {
            Log.d("test", "message is null")
            return
        }

        var badgeCount = 0
        // If badgeCount is not a number, for example "abc", parseInt throws and the catch prints
        // it. badgeCount then stays 0, and the isDebug step is skipped for that message.
        try {
            data["badgeCount"]?.let {
                badgeCount = Integer.parseInt(it)
            }

            data["isDebug"]?.let {
                // toBoolean gives true only for "true" in any letter case; any other text stores
                // false.
                PushConfig.getInstance().putBoolean(PushConfig.getIsDebugSnakeKey(), it.toBoolean())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // A missing url or title is taken as empty; body may be absent.
        showNotification(badgeCount, data["url"].orEmpty(), data["title"].orEmpty(), data["body"])

    }

    override fun onNewToken(token: String?) {
        super.onNewToken(token)
        if (!token!!.isEmpty()) {
            f_2.a(token)
            PushTokenRegistry.save(applicationContext, token)
        }
    }

    companion object {
        private val baseNotificationId = 1
    }
}
