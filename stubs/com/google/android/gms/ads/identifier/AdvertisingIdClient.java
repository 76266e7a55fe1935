// Stand-in for the ad id client (an ad service: not rebuilt). This machine has no Google Play
// services, so it answers as such a device does: it throws g.
package com.google.android.gms.ads.identifier;

import android.content.Context;

import com.google.android.gms.common.g;
import com.google.android.gms.common.h;

import java.io.IOException;

public final class AdvertisingIdClient {

    public static Info getAdvertisingIdInfo(Context context) throws IOException, g, h {
        throw new g();
    }

    /**
     * Holds only the id, without the real isLimitAdTrackingEnabled.
     */
    public static final class Info {
        private final String id;

        Info(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }
}
