/*
 * Retrofit callback for a task lookup. Both outcomes hide the loading indicator and reset the
 * activity's tid to an empty string. A response whose body has a non-empty redirect_url also loads
 * that URL through loadRedirectUrl.
 */
package com.almerix.toptoon.main;

import android.view.View;
import android.widget.RelativeLayout;

import com.almerix.toptoon.ResourceIds;
import com.almerix.toptoon.data.remote.model.ResTaskLookup;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class RedirectLookupCallback implements Callback<ResTaskLookup> {
    final MainActivity activity;

    RedirectLookupCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ResTaskLookup> call, Response<ResTaskLookup> response) {
        // tid is reset on every response, including error status codes, whose body() is null.
        activity.setTid("");
        RelativeLayout layoutIndicator = activity.findViewById(ResourceIds.layout_indicator);
        layoutIndicator.setVisibility(View.GONE);
        ResTaskLookup resTaskLookup = response.body();
        if (resTaskLookup != null) {
            String redirectUrl = resTaskLookup.getRedirect_url();
            // A null or empty redirect_url does nothing further, because the indicator is already
            // hidden.
            if (!(redirectUrl == null || redirectUrl.length() == 0)) {
                activity.loadRedirectUrl(redirectUrl);
            }
        }
    }

    @Override
    public void onFailure(Call<ResTaskLookup> call, Throwable t) {
        RelativeLayout layoutIndicator = activity.findViewById(ResourceIds.layout_indicator);
        layoutIndicator.setVisibility(View.GONE);
        b.d.a.f_2.a("response data is null");
        activity.setTid("");
    }
}
