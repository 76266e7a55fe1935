/*
 * Hosts the main web view and drives its first load. `onCreate` sets window security, the optional
 * splash and debug flag, the timer and the bridge. It then obtains a push token, either stored or
 * via Firebase listeners, and an ad id, either stored or via `PostResultTask`. `loadInitialUrl`
 * builds the first URL from these values. The inner webview and OneStore payment screens open for
 * result, and an OK result from either shows the indicator and looks up `tid`. Push URLs from new
 * intents load only when their scheme and host match a known origin.
 */
package com.almerix.toptoon.main

import a.b.b.j.a_2
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.webkit.CookieSyncManager
import android.widget.RelativeLayout
import b.d.a.f_2
import com.dev.play.bravo.R
import com.google.firebase.iid.FirebaseInstanceId
import com.almerix.toptoon.AppController
import com.almerix.toptoon.ResourceIds
import com.almerix.toptoon.common.IntentRequestCode
import com.almerix.toptoon.common.PushConfig
import com.almerix.toptoon.crypto.browser.BrowserLauncher
import com.almerix.toptoon.network.ApiClient
import com.almerix.toptoon.payment.PaymentActivity
import com.almerix.toptoon.popup.InnerWebview
import com.almerix.toptoon.push.PushTokenRegistry
import com.almerix.toptoon.splash.SplashDialogManager

class MainActivity : android.support.v7.app.AppCompatActivity(), BrowserLauncher.FallbackCallback {

    /**
     * Set in `onCreate` before anything else reads it. It selects English strings and the push
     * init host, and it skips the splash and the timer.
     */
    private var googleBuild: Boolean = false
    internal val baseUrl = "https://webtoon.example"
    /**
     * The complete first-call URL. `loadRedirectUrl` appends to it, so `loadInitialUrl` must have
     * run first.
     */
    private var webUrl = ""
    /**
     * Empty until `loadInitialUrl` runs. An empty origin has no host, so `isAppOrigin` skips it.
     */
    private var initUrl: String = ""

    private val disposables = c.b.a.a_2()
    /**
     * Started in `onCreate` for non-Google builds only.
     */
    private val backPressTimer = SessionCountDownTimer(this, 1000, 2000L)

    /**
     * Read by `RedirectRunnable`, which hex-encodes it into the target URL.
     */
    internal var redirectUrl = ""

    /**
     * Set by `RedirectRunnable` to a hashed random UUID and sent to `fetchTaskLookup` after an OK
     * activity result.
     */
    var tid = ""

    /**
     * Loads directly when a non-empty gaid is stored. Otherwise it executes `PostResultTask` with
     * the activity, the controller and the application context.
     */
    fun fetchAdIdAndLoad(controller: AppController) {
        val gaid = PushConfig.requireInstance().getString(PushConfig.gaidKey)
        val postResultTask = PostResultTask(this, controller, applicationContext)
        if (gaid.isNullOrEmpty()) {
            postResultTask.execute()
        } else {
            loadInitialUrl(controller.appPackageName, controller.versionName, gaid)
        }
    }

    /**
     * Opens the given Uri in the inner webview.
     * @param activity the activity that requested the Uri.
     * @param uri the Uri to be opened.
     */
    override fun onFallback(activity: Activity, uri: Uri) {
        // Opening it for result means an OK return also triggers the `tid` lookup in
        // `onActivityResult`.
        openInnerWebview(uri.toString())
    }

    internal fun openCustomTab(url: String) {
        val builder = a_2()

        builder.b(this, R.anim.slide_in_right, R.anim.slide_out_left)
        builder.a(this, R.anim.slide_in_left, R.anim.slide_out_right)
        builder.a(true)
        builder.b()

        val customTabsIntent = builder.a()

        // This activity is passed as the `FallbackCallback`, so `onFallback` serves this launch.
        BrowserLauncher.launchBrowser(this, customTabsIntent, Uri.parse(url), this)
    }

    /**
     * Google builds always use the push host. Other builds pick the dev or production path from
     * the stored `isDebugSnakeKey` flag, which `onCreate` may have just set. For example, package
     * P, version V and gaid G give "…/app/initialize?package=P&ver=V&gaid=G&timestamp=T". Query
     * values are appended without URL encoding.
     */
    fun loadInitialUrl(packageName: String, version: String, gaid: String) {
        initUrl = if (googleBuild) {
            "https://push.webtoon-net.example"
        } else {
            if (PushConfig.requireInstance().getBoolean(PushConfig.isDebugSnakeKey))
                "$baseUrl/app/initialize_dev"
            else
                "$baseUrl/app/initialize"
        }
        // Whole seconds, not milliseconds.
        val timestampSeconds: Long = System.currentTimeMillis() / 1000
        val pushToken = PushTokenRegistry.getToken(this)
        webUrl =
            initUrl + "?package=$packageName&ver=$version&gaid=$gaid&timestamp=$timestampSeconds"
        // The `fcmToken` parameter is added only for a non-empty stored token.
        if (!pushToken.isNullOrEmpty()) {
            webUrl += "&fcmToken=$pushToken"
        }
        f_2.a("first call url : $webUrl")
        // The package type is copied to the web view before its init URL is set and loaded.
        findViewById<CustomWebView>(ResourceIds.web_main).packageType =
            (application as AppController).packageType
        findViewById<CustomWebView>(ResourceIds.web_main).setInitUrl(webUrl)
        findViewById<CustomWebView>(ResourceIds.web_main).loadUrl(webUrl)
    }

    internal fun openInnerWebview(url: String) {
        val intent = Intent(this, InnerWebview::class.java)
        intent.putExtra("url", url)
        // Both request codes are the only ones `onActivityResult` acts on.
        startActivityForResult(intent, IntentRequestCode.INTENT_INNER_WEBVIEW.code)
    }

    internal fun openOnestorePayment(url: String) {
        val intent = Intent(this, PaymentActivity::class.java)
        intent.putExtra("url", url)
        startActivityForResult(intent, IntentRequestCode.INTENT_ONESTORE_PAYMENT.code)
    }

    fun loadRedirectUrl(redirectUrl: String) {
        f_2.a("first call url : $webUrl")
        findViewById<CustomWebView>(ResourceIds.web_main).loadUrl("$webUrl&redirect=${Uri.encode(redirectUrl)}")
    }

    /**
     * The indicator stays visible until `onResume` or a back navigation hides it.
     */
    private fun showIndicatorAndRequest() {
        findViewById<RelativeLayout>(ResourceIds.layout_indicator).visibility = View.VISIBLE
        ApiClient.service()
            .fetchTaskLookup(tid).enqueue(RedirectLookupCallback(this))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other request codes return early, and a non-OK result does nothing, so no lookup runs.
        if (requestCode != IntentRequestCode.INTENT_INNER_WEBVIEW.code &&
            requestCode != IntentRequestCode.INTENT_ONESTORE_PAYMENT.code
        ) {
            return
        }
        if (RESULT_OK == resultCode) {
            showIndicatorAndRequest()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before any content exists, so the window is never shown without `FLAG_SECURE`.
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        val controller = application as AppController
        googleBuild = controller.isGoogleBuild()
        if (!googleBuild) SplashDialogManager.INSTANCE.showSplash(this, false)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // The stored flag becomes true only for the exact string "true", and any other value
        // stores false. The extra is removed so the same intent does not apply it again.
        if (intent != null && intent.extras != null) {
            val isDebug = intent.getStringExtra(PushConfig.isDebugKey)
            if (isDebug != null) {
                intent.removeExtra(PushConfig.isDebugKey)
                PushConfig.requireInstance().putBoolean(
                    PushConfig.isDebugSnakeKey,
                    isDebug == "true"
                )
            }
        }
        if (!googleBuild) backPressTimer.start()
        // The bridge is attached before `initPushToken` can lead to the first load.
        setupWebView()
        initPushToken()
    }

    /**
     * Copies `versionName` into the web view's `reserveKey`. A stored token goes straight to
     * `fetchAdIdAndLoad`. Otherwise success and failure listeners, each given the activity and
     * controller, are attached to a Firebase task.
     */
    private fun initPushToken() {
        val controller = application as AppController
        val pushToken = PushTokenRegistry.getToken(this)
        findViewById<CustomWebView>(ResourceIds.web_main).reserveKey = controller.versionName
        if (pushToken.isNullOrEmpty()) {
            val task = FirebaseInstanceId.getInstance().c()
            task.a(FirebaseTokenSuccessListener(this, controller))
            task.a(FirebaseTokenFailureListener(this, controller))
        } else {
            fetchAdIdAndLoad(controller)
        }
    }

    private fun setupWebView() {
        // Below Lollipop, `createInstance` must precede the `getInstance` calls in `onResume` and
        // `onPause`.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.createInstance(this)
        }
        findViewById<CustomWebView>(ResourceIds.web_main).setBridgeListener(MainWebInterface(this))
    }

    /**
     * The url extra is removed before validation, so each delivered URL is handled once. Empty or
     * foreign URLs are dropped. Accepted ones reset the badge to 0 and then load.
     */
    internal fun handleIntentExtras() {
        if (intent.extras == null) return
        val url = intent.getStringExtra(PushConfig.urlKey)
        intent.removeExtra(PushConfig.urlKey)
        if (url.isNullOrEmpty()) return
        if (!isAppOrigin(url)) return
        val controller = application as AppController
        controller.updateBadgeCount(0)
        findViewById<CustomWebView>(ResourceIds.web_main).loadUrl(url)
    }

    private fun isAppOrigin(url: String): Boolean {
        val uri = Uri.parse(url)
        val host = uri.host ?: return false
        return listOf(baseUrl, initUrl, "https://push.webtoon-net.example").any { origin ->
            val base = Uri.parse(origin)
            base.host != null &&
                base.scheme.equals(uri.scheme, ignoreCase = true) &&
                base.host.equals(host, ignoreCase = true)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.a()
    }

    /**
     * Back with history hides the indicator and steps back. Back without history, while not
     * finishing, asks for confirmation with the positive button finishing the activity. Both cases
     * consume the key, and every other key goes to `super`.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && findViewById<CustomWebView>(ResourceIds.web_main).canGoBack()) {
            findViewById<RelativeLayout>(ResourceIds.layout_indicator).visibility = View.GONE
            findViewById<CustomWebView>(ResourceIds.web_main).goBack()
            return true
        } else if (keyCode == KeyEvent.KEYCODE_BACK && !isFinishing) {
            val builder = AlertDialog.Builder(this)
            builder.setCancelable(true)
            val title: String
            val msg: String
            val yes: String
            val no: String
            if (googleBuild) {
                title = getString(R.string.app_name_en)
                msg = getString(R.string.msg_exit_en)
                yes = getString(R.string.yes_en)
                no = getString(R.string.no_en)
            } else {
                title = getString(R.string.app_name)
                msg = getString(R.string.msg_exit)
                yes = getString(R.string.yes)
                no = getString(R.string.no)
            }
            builder.setTitle(title)
            builder.setMessage(msg)
            builder.setPositiveButton(yes, FinishActivityClickListener(this))
            builder.setNegativeButton(no, EmptyClickListener())
            builder.show()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // The intent is replaced first, because `handleIntentExtras` reads `intent`.
        setIntent(intent)
        handleIntentExtras()
    }

    override fun onResume() {
        super.onResume()
        // Clears the indicator left by `showIndicatorAndRequest` and resets `popupOpened` each
        // time the activity returns.
        if (findViewById<RelativeLayout>(ResourceIds.layout_indicator) != null) {
            findViewById<RelativeLayout>(ResourceIds.layout_indicator).setVisibility(View.GONE)
        }
        if (findViewById<CustomWebView>(ResourceIds.web_main) != null) {
            findViewById<CustomWebView>(ResourceIds.web_main).popupOpened = false
        }
        // Pre-Lollipop cookie syncing runs only while resumed and is paired with `stopSync` in
        // `onPause`.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.getInstance().startSync()
        }
    }

    override fun onPause() {
        super.onPause()
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.getInstance().stopSync()
        }
    }

}
