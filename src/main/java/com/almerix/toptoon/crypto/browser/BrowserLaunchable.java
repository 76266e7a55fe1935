/*
 * Interface with no members, implemented by BrowserLauncher.
 */
package com.almerix.toptoon.crypto.browser;

public interface BrowserLaunchable {
}
