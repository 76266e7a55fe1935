/*
 * Extends AdIdTask. When its background work ends, it passes the resulting string, the app's
 * package name and the version name to MainActivity.loadInitialUrl.
 */
package com.almerix.toptoon.main;

import android.content.Context;

import com.almerix.toptoon.AppController;
import com.almerix.toptoon.crypto.AdIdTask;

public final class PostResultTask extends AdIdTask {
    final MainActivity activity;
    final AppController controller;

    PostResultTask(MainActivity mainActivity, AppController appController, Context context) {
        super(context);
        this.activity = mainActivity;
        this.controller = appController;
    }

    @Override
    protected void onPostExecute(String result) {
        // The base class's completion step runs before the initial URL is loaded.
        super.onPostExecute(result);
        b.d.a.f_2.a(result);
        // Package and version name are read from the controller at completion time, not at
        // construction.
        String packageName = this.controller.getAppPackageName();
        String versionName = this.controller.getVersionName();
        this.activity.loadInitialUrl(packageName, versionName, result);
    }
}
