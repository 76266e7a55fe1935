// Stand-in for the "Google Play services needs repair" exception under its short name.
package com.google.android.gms.common;

/**
 * Carries no status code or repair intent.
 */
public final class h extends Exception {
}
