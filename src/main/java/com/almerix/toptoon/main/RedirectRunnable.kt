/*
 * Builds a one-time URL from `redirectBase`, a freshly hashed `tid` and the activity's
 * `redirectUrl`. It opens the URL in one of `MainActivity`'s for-result screens, chosen by package
 * type. An OK result there then looks up this same `tid`.
 */
package com.almerix.toptoon.main

import android.view.View
import android.widget.RelativeLayout
import com.almerix.toptoon.AppController
import com.almerix.toptoon.ResourceIds
import com.almerix.toptoon.common.PackageType
import com.almerix.toptoon.crypto.CryptoUtils
import java.util.UUID

/**
 * 인디케이터를 띄우고 새 tid 를 만든 뒤, 결제 화면 또는 내부 웹뷰를 연다.
 */
internal class RedirectRunnable(
    private val outer: MainWebInterface,
    private val redirectBase: String
) : Runnable {

    override fun run() {
        outer.activity.findViewById<RelativeLayout>(ResourceIds.layout_indicator).visibility = View.VISIBLE

        // The SHA-256 of a random UUID gives a new 64-character hex `tid` on every run. It is
        // stored on the activity before launch so `onActivityResult` sends the matching value.
        val uuid = UUID.randomUUID().toString()
        outer.activity.tid = CryptoUtils.sha256Hex(uuid)

        val stringUrl = outer.activity.redirectUrl
        // Hex output is URL-safe without escaping, so "/a" becomes "2f61". `redirectBase` must
        // already carry a query, because both parameters start with "&".
        val redirect = CryptoUtils.toLowerHex(stringUrl)
        val targetUrl = redirectBase + "&tid=" + outer.activity.tid + "&redirect=" + redirect

        val controller = outer.activity.application as AppController
        if (controller.packageType == PackageType.PACKAGE_TYPE_ONESTORE) {
            outer.activity.openOnestorePayment(targetUrl)
        } else {
            outer.activity.openInnerWebview(targetUrl)
        }
    }
}
