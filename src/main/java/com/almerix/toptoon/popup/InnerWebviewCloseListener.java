/*
 * Click listener for the close button that sets RESULT_OK on its InnerWebview and finishes it, the
 * same result as a back press with no history.
 */
package com.almerix.toptoon.popup;

import android.app.Activity;
import android.view.View;

final class InnerWebviewCloseListener implements View.OnClickListener {
   final InnerWebview activity;

   InnerWebviewCloseListener(InnerWebview activity) {
      this.activity = activity;
   }

   public final void onClick(View v) {
      this.activity.setResult(Activity.RESULT_OK);
      this.activity.finish();
   }
}
