package com.almerix.toptoon.popup;

import android.view.View;

final class InnerWebviewCloseListener implements View.OnClickListener {
   final InnerWebview activity;

   InnerWebviewCloseListener(InnerWebview activity) {
      this.activity = activity;
   }

   public final void onClick(View v) {
      this.activity.setResult(-1);
      this.activity.finish();
   }
}
