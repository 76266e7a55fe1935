/*
 * Shows JavaScript alerts from a PopupWebView as native dialogs that can't be cancelled, confirmed
 * through PopupJsConfirmListener when OK is tapped. If the web view has no context or its activity
 * is finishing, the alert is cancelled at once so the page's script does not wait forever.
 */
package com.almerix.toptoon.popup;

import android.app.Activity;
import android.app.AlertDialog;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class PopupChromeClient extends WebChromeClient {
   final PopupWebView webView;

   PopupChromeClient(PopupWebView webView) {
      this.webView = webView;
   }

   public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
      if (this.webView.context != null) {
         boolean finishing = ((Activity)this.webView.context).isFinishing();
         if (!finishing) {
            (new AlertDialog.Builder(this.webView.context))
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok, new PopupJsConfirmListener(this, result))
                    .setCancelable(false).create().show();
            return true;
         }
      }

      result.cancel();
      return true;
   }
}
