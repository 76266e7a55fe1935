/*
 * Shows JavaScript alert() messages from CustomWebView as native dialogs with a single OK button.
 * Every path returns true, so WebView never shows its own alert. The JsResult is confirmed by the
 * button, or cancelled at once when no dialog can be shown.
 */
package com.almerix.toptoon.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WebChromeAlertClient extends WebChromeClient {
    final CustomWebView webView;

    WebChromeAlertClient(CustomWebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        if (webView.context != null) {
            // The cast assumes the view was built with an activity context.
            boolean isFinished = ((Activity) webView.context).isFinishing();
            if (!isFinished) {
                new AlertDialog.Builder(webView.context)
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok, new JsConfirmClickListener(this, result))
                        .setCancelable(false)
                        .create()
                        .show();
                return true;
            }
        }

        result.cancel();
        return true;
    }
}
