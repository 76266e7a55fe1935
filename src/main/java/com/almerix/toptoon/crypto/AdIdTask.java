/*
 * Resolves a device identifier on a background thread by asking AdvertisingIdClient for the
 * advertising id. When the lookup throws one of the caught exceptions, or yields null or an empty
 * string, it generates a random UUID instead. That UUID is stored in the PushConfig singleton
 * under the gaid key. Either value becomes the task's result.
 */
package com.almerix.toptoon.crypto;

import android.content.Context;
import android.os.AsyncTask;

import b.d.a.f_2;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.g;
import com.google.android.gms.common.h;
import com.almerix.toptoon.common.PushConfig;

import java.io.IOException;
import java.util.UUID;

public class AdIdTask extends AsyncTask<Void, Void, String> {
   private final Context context;

   public AdIdTask(Context context) {
      this.context = context;
   }

   @Override
   protected String doInBackground(Void... params) {
      // Stays null when the lookup throws, which sends control into the fallback below.
      String adId = null;
      try {
         AdvertisingIdClient.Info advertisingIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(this.context);
         adId = advertisingIdInfo.getId();
         try {
            f_2.a("adid : " + adId);
         } catch (IllegalStateException e) {
            e.printStackTrace();
         }

      } catch (g ge) {
         ge.printStackTrace();
      } catch (h he) {
         he.printStackTrace();
      } catch (IOException ioe) {
         ioe.printStackTrace();
      } catch (IllegalStateException is) {
         is.printStackTrace();
      }


      // Fall back to a random id when no advertising id is available, and store it
      if (adId == null || adId.length() == 0) {
         adId = UUID.randomUUID().toString();
         PushConfig config = PushConfig.Companion.getInstance();
         String gaidKey = PushConfig.Companion.getGaidKey();
         config.putString(gaidKey, adId);
      }

      return adId;
   }
}
