// Stand-in for the push instance id (the push server can't be had here): the token is made on this
// device, random and kept for the process, and c() hands it to the task's success listeners.
package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;

import java.util.UUID;

public final class FirebaseInstanceId {
    private static FirebaseInstanceId instance;
    /**
     * Lost with the process, whereas Firebase's token outlives restarts.
     */
    private final String token = UUID.randomUUID().toString();

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    public Task<InstanceIdResult> c() {
        return Task.succeeded(() -> token);
    }
}
