/*
 * On a successful instance-ID token request, registers the token with PushTokenRegistry for this
 * activity and then calls fetchAdIdAndLoad. The failure listener takes the same next step.
 */
package com.almerix.toptoon.main;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.InstanceIdResult;
import com.almerix.toptoon.AppController;
import com.almerix.toptoon.push.PushTokenRegistry;

final class FirebaseTokenSuccessListener implements OnSuccessListener<InstanceIdResult> {
    final MainActivity activity;
    final AppController controller;

    FirebaseTokenSuccessListener(MainActivity activity, AppController controller) {
        this.activity = activity;
        this.controller = controller;
    }

    @Override
    public final void onSuccess(InstanceIdResult instanceIdResult) {
        // A null result skips registration, but the load below still runs.
        if (instanceIdResult != null) {
            String token = instanceIdResult.getToken();
            b.d.a.f_2.a("token : " + token);
            PushTokenRegistry.Companion.register(this.activity, token);
        }
        this.activity.fetchAdIdAndLoad(this.controller);
    }
}
