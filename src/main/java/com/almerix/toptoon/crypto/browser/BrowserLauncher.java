/*
 * Opens a uri through the supplied customTabsIntent, pinned to the package that CustomTabsHelper
 * reports, or passes the uri to a FallbackCallback when no package is found.
 */
package com.almerix.toptoon.crypto.browser;

import a.b.b.j;

import android.app.Activity;
import android.net.Uri;

public class BrowserLauncher implements BrowserLaunchable {

  /**
   * Receives the activity and uri unchanged when no package is found; with a null callback nothing
   * happens at all.
   */
  public interface FallbackCallback {
    void onFallback(Activity activity, Uri uri);
  }

   public static void launchBrowser(
           Activity activity, j customTabsIntent, Uri uri, FallbackCallback callback) {

         String packageName = CustomTabsHelper.findCustomTabsPackage(activity);

         //If we cant find a package name, no installed browser supports
         //Custom Tabs, so we hand the uri to the fallback callback
         if (packageName == null) {
            if (callback != null) {
               callback.onFallback(activity, uri);
            }
         } else {
            customTabsIntent.a_5.setPackage(packageName);
            customTabsIntent.a(activity, uri);
         }
   }

}
