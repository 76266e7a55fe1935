/*
 * OK-button listener for the JavaScript alert dialog. Confirming the JsResult lets the page's
 * blocked alert() call return.
 */
package com.almerix.toptoon.main;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsConfirmClickListener implements DialogInterface.OnClickListener {
    final WebChromeAlertClient chromeClient;
    final JsResult jsResult;

    JsConfirmClickListener(WebChromeAlertClient chromeClient, JsResult jsResult) {
        this.chromeClient = chromeClient;
        this.jsResult = jsResult;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        jsResult.confirm();
    }
}
