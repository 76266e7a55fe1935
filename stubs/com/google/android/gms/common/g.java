// Stand-in for the "Google Play services not available" exception under its short name.
package com.google.android.gms.common;

/**
 * Carries no errorCode, unlike Play services' exception.
 */
public final class g extends Exception {
}
