/*
 * Immutable holder for one redirect_url with value equality: two instances are equal when
 * Intrinsics.areEqual finds their urls equal, and hashCode is the url's hash. The main constructor
 * and copy reject a null url through Intrinsics, so the no-argument constructor ends up with an
 * empty url rather than null.
 */
package com.almerix.toptoon.data.remote.model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ResTaskLookup {
    private final String redirect_url;

    public final String getRedirect_url() {
        return this.redirect_url;
    }

    public ResTaskLookup(String redirect_url) {
        Intrinsics.checkParameterIsNotNull(redirect_url, "redirect_url");
        this.redirect_url = redirect_url;
    }

    // Default-argument form: bit 1 of the mask selects an empty redirect_url
    public ResTaskLookup(String redirectUrl, int mask, DefaultConstructorMarker marker) {
        // Example: the no-argument constructor passes mask 1, so 1 & 1 = 1 and the url becomes
        // empty, replacing the null it was given; mask 0 keeps redirectUrl.
        this((mask & 1) != 0 ? "" : redirectUrl);
    }

    public ResTaskLookup() {
        this(null, 1, null);
    }

    public final String component1() {
        return this.redirect_url;
    }

    public final ResTaskLookup copy(String redirect_url) {
        Intrinsics.checkParameterIsNotNull(redirect_url, "redirect_url");
        return new ResTaskLookup(redirect_url);
    }

    @Override
    public String toString() {
        return "ResTaskLookup(redirect_url=" + this.redirect_url + ")";
    }

    @Override
    public int hashCode() {
        String url = this.redirect_url;
        return url != null ? url.hashCode() : 0;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof ResTaskLookup) {
                ResTaskLookup lookup = (ResTaskLookup)other;
                if (Intrinsics.areEqual(this.redirect_url, lookup.redirect_url)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }
}
