/*
 * Shows JavaScript alerts from the payment web view as native dialogs that can't be cancelled,
 * whose OK button confirms the alert through PaymentJsConfirmListener. When the web view has no
 * context or its activity is finishing, the alert is cancelled instead, so the page never waits on
 * a dialog that can't appear.
 */
package com.almerix.toptoon.payment;

import android.app.Activity;
import android.app.AlertDialog;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class PaymentChromeClient extends WebChromeClient {
   final OnestorePaymentWebView webView;

   PaymentChromeClient(OnestorePaymentWebView webView) {
      this.webView = webView;
   }

   public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
      if (this.webView.context != null) {
         boolean finishing = ((Activity)this.webView.context).isFinishing();
         if (!finishing) {
            (new AlertDialog.Builder(this.webView.context))
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok, new PaymentJsConfirmListener(this, result))
                    .setCancelable(false).create().show();
            return true;
         }
      }

      result.cancel();
      return true;
   }
}
