/*
 * Button listener for the alert dialog that confirms the pending JsResult when OK is tapped,
 * letting the page's script continue past its alert call.
 */
package com.almerix.toptoon.payment;

import android.content.DialogInterface;
import android.webkit.JsResult;

class PaymentJsConfirmListener implements DialogInterface.OnClickListener {
   final JsResult result;
   final PaymentChromeClient owner;


   PaymentJsConfirmListener(PaymentChromeClient owner, JsResult result) {
      this.owner = owner;
      this.result = result;
   }

   public void onClick(DialogInterface dialog, int which) {
      this.result.confirm();
   }
}
