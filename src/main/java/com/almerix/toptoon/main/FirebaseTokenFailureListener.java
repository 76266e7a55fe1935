/*
 * Handles a failed instance-ID token request by still calling fetchAdIdAndLoad, so the main page
 * load goes on with no push token registered.
 */
package com.almerix.toptoon.main;

import com.google.android.gms.tasks.OnFailureListener;
import com.almerix.toptoon.AppController;

final class FirebaseTokenFailureListener implements OnFailureListener {
    final MainActivity activity;
    final AppController controller;

    FirebaseTokenFailureListener(MainActivity activity, AppController controller) {
        this.activity = activity;
        this.controller = controller;
    }

    @Override
    public final void onFailure(Exception exception) {
        b.d.a.f_2.b("get token fail");
        this.activity.fetchAdIdAndLoad(this.controller);
    }
}
