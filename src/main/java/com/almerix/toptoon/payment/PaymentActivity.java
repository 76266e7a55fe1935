package com.almerix.toptoon.payment;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieSyncManager;
import android.widget.ImageButton;

import b.d.a.f_2;

import com.dev.play.bravo.R;
import com.almerix.toptoon.ResourceIds;

import java.util.HashMap;

public final class PaymentActivity extends AppCompatActivity {
    /**
     * Fixed value that other classes reach only through the static getResultUrl accessor.
     */
    private final String resultUrl = "https://comics.example/payment/onestore/result";
    /**
     * Empty until loadUrlFromIntent runs; afterwards it holds the "url" extra, which is null when
     * the intent carries none.
     */
    private String url = "";
    private BillingManager paymentHelper;
    private HashMap<Integer, View> viewCache;

    public static final String getResultUrl(PaymentActivity activity) {
        return activity.resultUrl;
    }

    public static final BillingManager getPaymentHelper(PaymentActivity activity) {
        return activity.paymentHelper;
    }

    private final void loadUrlFromIntent() {
        Intent intent = this.getIntent();
        this.url = intent.getStringExtra("url");
    }

    private final void setupViews() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // The CookieSyncManager instance must exist before onResume and onPause call
            // getInstance on these older releases.
            CookieSyncManager.createInstance(this);
        }
        ((OnestorePaymentWebView)this.findCachedView(ResourceIds.web_onestore)).setBridgeListener(new PaymentBridgeHandler(this));
        ((ImageButton)this.findCachedView(ResourceIds.close_onestore)).setOnClickListener(new PaymentFinishClickListener(this));
    }

    private final void loadPaymentPage() {
        ((OnestorePaymentWebView)this.findCachedView(ResourceIds.web_onestore)).loadUrl(this.url);
    }

    /**
     * Each id is looked up once with findViewById and then served from the map. A null result is
     * stored too, but because get then returns null it is looked up again next time. Calls made
     * before setContentView find nothing.
     */
    public View findCachedView(int viewId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }

        View view;
        if ((view = this.viewCache.get(viewId)) == null) {
            view = this.findViewById(viewId);
            this.viewCache.put(viewId, view);
        }

        return view;
    }

    protected void onCreate(Bundle savedInstanceState) {
        // Keeps the payment screen out of screenshots and non-secure displays; added before the
        // window content is created.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_payment);
        // Created before the page loads, so getPaymentHelper returns a live helper for as long as
        // the page can call in.
        this.paymentHelper = new BillingManager(this);
        // Views are wired before the URL is read and loaded, so the first page callbacks already
        // reach the bridge listener.
        this.setupViews();
        this.loadUrlFromIntent();
        this.loadPaymentPage();
    }

    protected void onDestroy() {
        super.onDestroy();
        // Releases the helper created in onCreate.
        this.paymentHelper.dispose();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is first spent on web history, so a user inside a multi-page flow steps back one
        // page at a time.
        if (keyCode == KeyEvent.KEYCODE_BACK && ((OnestorePaymentWebView)this.findCachedView(ResourceIds.web_onestore)).canGoBack()) {
            ((OnestorePaymentWebView)this.findCachedView(ResourceIds.web_onestore)).goBack();
            return true;
        } else {
            // With no history left, back reports RESULT_OK and finishes; other keys only reach the
            // default handling.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                this.setResult(RESULT_OK);
                this.finish();
            }

            return super.onKeyDown(keyCode, event);
        }
    }

    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Cleared on every new intent, so a blocked web view accepts navigation again after the
        // app is re-entered.
        if (this.findCachedView(ResourceIds.web_onestore) != null) {
            ((OnestorePaymentWebView)this.findCachedView(ResourceIds.web_onestore)).blocked = false;
        }

        if (intent != null) {
            if (intent.getData() == null) {
                return;
            }

            Uri uri = intent.getData();
            String url = uri.toString();
            f_2.a(uri);
            // Only this exact string closes the screen; any other data URI leaves the activity
            // open.
            if (url.equals("toptoononestore://close")) {
                this.setResult(RESULT_OK);
                this.finish();
            }
        }

    }

    protected void onPause() {
        super.onPause();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.getInstance().stopSync();
        }

    }

    protected void onResume() {
        super.onResume();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.getInstance().startSync();
        }

    }
}
