/*
 * Runs once at process start to set up shared push configuration, record the version string and
 * classify the install by its exact package name into one of three package types. `onCreate` fills
 * `versionName`, `packageType` and `appPackageName` before calling `addHomeShortcut`, which reads
 * `packageType` and the stored `quickShowKey` flag. `MainActivity` reads all three values later.
 * The class also offers a badge-count broadcast whose target class comes from
 * `getLauncherClassName`.
 */
package com.almerix.toptoon

import a.b.d.a.a.d_2
import android.app.Application
import android.app.PendingIntent
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Icon
import android.os.Build
import b.d.a.a_2
import b.d.a.f_2
import b.d.a.i
import com.dev.play.bravo.R
import com.almerix.toptoon.common.PackageType
import com.almerix.toptoon.common.PushConfig
import com.almerix.toptoon.main.MainActivity

class AppController : Application() {

    /**
     * Holds `PACKAGE_TYPE_ORIGIN` until `resolvePackageType` runs in `onCreate`. Only this class
     * can change it.
     */
    var packageType = PackageType.PACKAGE_TYPE_ORIGIN
        private set

    var versionName: String = ""
        private set

    var appPackageName: String = ""
        private set

    override fun onCreate() {
        super.onCreate()
        // The `PushConfig` instance is created before anything here or in `MainActivity` calls
        // `requireInstance`.
        PushConfig.getInstance(applicationContext, applicationContext.packageName)
        try {
            val packageInfo = packageManager.getPackageInfo(packageName, 0)
            versionName = "${packageInfo.versionName}.${packageInfo.versionCode}"
        } catch (e: PackageManager.NameNotFoundException) {
            // The failure is only printed, so `versionName` stays "" and startup continues.
            e.printStackTrace()
        }

        // Must run before `addHomeShortcut`, which branches on `packageType`.
        resolvePackageType()

        val logConfig = i.a()
            .a(false)
            .a(1)
            .a("APP_LOG")
            .a()
        f_2.a(a_2(logConfig))

        addHomeShortcut()
    }

    /**
     * Only the two exact package names give `ORIGIN` or `ONESTORE`. Any other name becomes
     * `GOOGLE`, and `appPackageName` is replaced by the fixed Google id. For example,
     * "com.example.x" gives `GOOGLE` with `appPackageName` "com.almerix.toptoon.google".
     */
    private fun resolvePackageType() {
        appPackageName = packageName
        packageType = if (packageName == "com.almerix.toptoon.origin") {
            PackageType.PACKAGE_TYPE_ORIGIN
        } else if (packageName == "com.toptooncomics.topviewer.tstore") {
            PackageType.PACKAGE_TYPE_ONESTORE
        } else {
            appPackageName = "com.almerix.toptoon.google"
            PackageType.PACKAGE_TYPE_GOOGLE
        }
    }

    /**
     * Runs only while the stored `quickShowKey` flag is false and the build is not `ONESTORE`.
     * Setting the flag afterwards makes later launches skip this method. On O and above the flag
     * is set only if `requestPinShortcut` returns true. If pinning is unsupported or throws, the
     * flag stays false and the next start retries.
     */
    fun addHomeShortcut() {
        val pushConfig = PushConfig.requireInstance()
        val quickBtnShow = pushConfig.getBoolean(PushConfig.quickShowKey)
        val intent: Intent
        val icon: Icon
        val REQUEST_CODE = 0
        if (!quickBtnShow && packageType != PackageType.PACKAGE_TYPE_ONESTORE) {

            // 버전별 코드 분기
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent = Intent(this, MainActivity::class.java).apply {
                    action = Intent.ACTION_MAIN
                }
                val appName: String

                // `ONESTORE` never reaches here, so `else` covers only `ORIGIN`. `GOOGLE` gets the
                // English label and the `ic_google` icon.
                icon = when (packageType) {
                    PackageType.PACKAGE_TYPE_GOOGLE -> {
                        appName = getString(R.string.app_name_en)
                        // The unchecked cast requires the mipmap to resolve to a `BitmapDrawable`.
                        Icon.createWithBitmap((d_2.a(resources, R.mipmap.ic_google,null) as BitmapDrawable).bitmap)
                    }
                    else -> {
                        appName = getString(R.string.app_name)
                        Icon.createWithBitmap((d_2.a(resources, R.mipmap.ic_launcher, null) as BitmapDrawable).bitmap)
                    }
                }

                val shortcutManager = getSystemService(ShortcutManager::class.java)

                // The app name is also the shortcut id, so each label maps to one shortcut id.
                val pinShortcutInfo = ShortcutInfo.Builder(this, appName)
                    .setShortLabel(appName)
                    .setLongLabel(appName)
                    .setIcon(icon)
                    .setIntent(intent)
                    .build()

                // isRequestPinShortcutSupported 바로가기를 지원하는 런처일 경우
                if(shortcutManager.isRequestPinShortcutSupported){
                    try {
                        // The broadcast wraps `ShortcutManager`'s result intent, and its
                        // `IntentSender` is what the system fires once the pin completes.
                        val pendingIntent = PendingIntent.getBroadcast(this, REQUEST_CODE,
                            shortcutManager.createShortcutResultIntent(pinShortcutInfo), REQUEST_CODE)
                        val successCallback = pendingIntent.intentSender
                        // A true result means the request was handed to the launcher, not that the
                        // user accepted it.
                        val success = shortcutManager.requestPinShortcut(pinShortcutInfo, successCallback)
                        if(success) {
                            pushConfig.putBoolean(PushConfig.quickShowKey, true)
                        }
                    }
                    catch(e: Exception) {
                        e.printStackTrace()
                    }
                }
            } else {
                // Builds the legacy path below O. `NEW_TASK` is required because the launcher
                // starts this intent outside any task of ours.
                intent = Intent(this, MainActivity::class.java).apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)
                    action = Intent.ACTION_MAIN
                }
                val shortcutIntent = Intent().apply {
                    // 앱 실행 시 인텐트
                    putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent)

                    when (packageType) {
                        PackageType.PACKAGE_TYPE_GOOGLE -> {
                            putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.app_name_en))
                            putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(this@AppController, R.mipmap.ic_google))
                        }
                        else -> {
                            putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.app_name))
                            putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(this@AppController, R.mipmap.ic_launcher))
                        }
                    }

                    // Legacy launcher broadcast with no reply, so the flag below is set regardless
                    // of outcome.
                    action = "com.android.launcher.action.INSTALL_SHORTCUT"
                }
                sendBroadcast(shortcutIntent)
                pushConfig.putBoolean(PushConfig.quickShowKey, true)
            }
        }
    }

    /**
     * Sends the package, the launcher activity class and the count. `MainActivity` passes 0 when
     * it opens a pushed URL.
     */
    fun updateBadgeCount(count: Int) {
        val intent = Intent("android.intent.action.BADGE_COUNT_UPDATE")
        intent.putExtra("badge_count_package_name", packageName)
        intent.putExtra("badge_count_class_name", getLauncherClassName())
        intent.putExtra("badge_count", count)
        sendBroadcast(intent)
    }

    /**
     * Returns the first `ACTION_MAIN`/`CATEGORY_LAUNCHER` activity in this package, or "" when
     * none resolves.
     */
    fun getLauncherClassName(): String {
        val intent = Intent(Intent.ACTION_MAIN)
        intent.addCategory(Intent.CATEGORY_LAUNCHER)
        intent.setPackage(packageName)
        var className = ""
        val resolveInfoList = packageManager.queryIntentActivities(intent, 0)
        if (resolveInfoList != null && resolveInfoList.size > 0) {
            className = resolveInfoList[0].activityInfo.name
        }
        return className
    }

    /**
     * False before `onCreate` because `appPackageName` starts as "". After `resolvePackageType` it
     * is true for every package except the origin and tstore names.
     */
    fun isGoogleBuild(): Boolean = appPackageName == "com.almerix.toptoon.google"
}
