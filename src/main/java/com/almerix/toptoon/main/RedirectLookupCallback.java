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
        activity.setTid("");
        RelativeLayout layout_indicator = (RelativeLayout) activity.findViewById(ResourceIds.layout_indicator);
        layout_indicator.setVisibility(View.GONE);
        ResTaskLookup resTaskLookup = response.body();
        if (resTaskLookup != null) {
            CharSequence redirect_url = resTaskLookup.getRedirect_url();
            if (!(redirect_url == null || redirect_url.length() == 0)) {
                activity.loadRedirectUrl(resTaskLookup.getRedirect_url());
            }
        }
    }

    @Override
    public void onFailure(Call<ResTaskLookup> call, Throwable t) {
        RelativeLayout layout_indicator = (RelativeLayout) activity.findViewById(ResourceIds.layout_indicator);
        layout_indicator.setVisibility(View.GONE);
        b.d.a.f_2.a("response data is null", new Object[0]);
        activity.setTid("");
    }
}
