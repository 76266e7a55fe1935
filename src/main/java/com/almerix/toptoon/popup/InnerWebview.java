package com.almerix.toptoon.popup;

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

public final class InnerWebview extends AppCompatActivity {
    private HashMap<Integer, View> viewCache;

    /**
     * An empty URL loads nothing and leaves the bridge listener unset; url must not be null, since
     * length() is called on it.
     */
    public final void openUrl(String url) {
        if (url.length() != 0) {
            ((PopupWebView)this.findCachedView(ResourceIds.web)).setBridgeListener(new PopupWebInterface(this));
            ((PopupWebView)this.findCachedView(ResourceIds.web)).loadUrl(url);
        }

    }

    /**
     * Looks each id up once and caches the result. A null is stored but looked up again on the
     * next call, so it only works after setContentView.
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
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_inner_webview);
        Intent intent = this.getIntent();
        String url = intent.getStringExtra("url");
        ((ImageButton)this.findCachedView(ResourceIds.close)).setOnClickListener(new InnerWebviewCloseListener(this));
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // Must run before onResume and onPause call CookieSyncManager.getInstance on these
            // releases.
            CookieSyncManager.createInstance(this);
        }

        // Called last, so the close button and cookie syncing are ready before the first page
        // arrives.
        this.openUrl(url);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && ((PopupWebView)this.findCachedView(ResourceIds.web)).canGoBack()) {
            ((PopupWebView)this.findCachedView(ResourceIds.web)).goBack();
            return true;
        } else {
            // With no web history left, back reports RESULT_OK and finishes, and the key still
            // reaches the default handling.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                this.setResult(RESULT_OK);
                this.finish();
            }

            return super.onKeyDown(keyCode, event);
        }
    }

    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Re-entering through a new intent re-enables link handling, which stays off while
        // navigationBlocked is true.
        if (this.findCachedView(ResourceIds.web) != null) {
            ((PopupWebView)this.findCachedView(ResourceIds.web)).navigationBlocked = false;
        }

        if (intent != null) {
            if (intent.getData() == null) {
                return;
            }

            Uri uri = intent.getData();
            String url = uri.toString();
            f_2.a(uri);
            // Either close scheme ends the screen; any other data URI leaves it open.
            if (url.equals("toptoon://close") || url.equals("toptoongoogle://close")) {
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
