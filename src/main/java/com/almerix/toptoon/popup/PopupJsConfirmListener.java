/*
 * Alert dialog button listener that confirms the stored JsResult, letting the page's script
 * continue past its alert call.
 */
package com.almerix.toptoon.popup;

import android.content.DialogInterface;
import android.webkit.JsResult;

class PopupJsConfirmListener implements DialogInterface.OnClickListener {
   final JsResult result;
   final PopupChromeClient owner;


   PopupJsConfirmListener(PopupChromeClient owner, JsResult result) {
      this.owner = owner;
      this.result = result;
   }

   public void onClick(DialogInterface dialog, int which) {
      this.result.confirm();
   }
}
