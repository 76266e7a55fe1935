/*
 * Looks up the main CustomWebView by view id and calls requestClearHistory, then loadUrl with the
 * given path. View calls like these must run on the UI thread.
 */
package com.almerix.toptoon.main;

import com.almerix.toptoon.ResourceIds;

final class LoadUrlRunnable implements Runnable {
    final MainWebInterface webInterface;
    final String path;

    LoadUrlRunnable(MainWebInterface webInterface, String path) {
        this.webInterface = webInterface;
        this.path = path;
    }

    @Override
    public final void run() {
        ((CustomWebView) webInterface.activity.findViewById(ResourceIds.web_main)).requestClearHistory();
        ((CustomWebView) webInterface.activity.findViewById(ResourceIds.web_main)).loadUrl(path);
    }
}
