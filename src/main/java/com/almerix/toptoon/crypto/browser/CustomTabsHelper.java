/*
 * Picks a browser for custom tabs. It asks the package manager which apps open web links, then
 * which of those also expose the custom-tabs connection service.
 */
package com.almerix.toptoon.crypto.browser;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

public final class CustomTabsHelper {
    private static final String ACTION_CUSTOM_TABS_CONNECTION =
            "android.support.customtabs.action.CustomTabsService";

    private CustomTabsHelper() {
    }

    /**
     * Returns the package of an installed browser that offers the custom-tabs service, or null when
     * none does.
     */
    public static String findCustomTabsPackage(Activity activity) {
        PackageManager pm = activity.getPackageManager();
        // Any ordinary web URL serves here; it only makes queryIntentActivities list the apps that
        // open links.
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.com"));
        for (ResolveInfo info : pm.queryIntentActivities(browserIntent, 0)) {
            Intent serviceIntent = new Intent(ACTION_CUSTOM_TABS_CONNECTION);
            serviceIntent.setPackage(info.activityInfo.packageName);
            // The first package whose service intent resolves wins, in the order
            // queryIntentActivities returns them.
            if (pm.resolveService(serviceIntent, 0) != null) {
                return info.activityInfo.packageName;
            }
        }
        return null;
    }
}
