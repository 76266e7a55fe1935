/*
 * Decides from the URL alone whether a page may use the app's JavaScript bridges.
 */
package com.almerix.toptoon.common;

import android.net.Uri;

import java.util.Arrays;
import java.util.List;

/**
 * The pages that the web views' JavaScript bridges answer: https pages on the app's own hosts, and
 * the error page in the app's assets.
 */
public final class AppOrigin {
    private static final List<String> HOSTS =
            Arrays.asList("webtoon.example", "push.webtoon-net.example", "comics.example");

    private AppOrigin() {
    }

    public static boolean isAppPage(String url) {
        // Asset pages are matched by prefix, before any parsing.
        if (url.startsWith("file:///android_asset/")) {
            return true;
        }
        Uri uri = Uri.parse(url);
        // Scheme and host must both match exactly, so plain http on a listed host, or a subdomain
        // of one, is refused.
        return "https".equals(uri.getScheme()) && HOSTS.contains(uri.getHost());
    }
}
