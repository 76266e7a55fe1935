/*
 * A WebView set up for the app's own pages. It enables JavaScript and DOM storage, removes the
 * WebView marker from the user agent, and exposes a script bridge named "android" whose calls
 * answer only when the last started page passes AppOrigin.isAppPage. Page callbacks record that
 * page, report the home page to the bridge listener, persist cookies and replace failed loads with
 * a local error page. shouldOverrideUrlLoading keeps http and https pages inside the view but
 * hands phone, mail, store, intent and other app schemes to outside activities, falling back to
 * store pages when the target app is missing.
 */
package com.almerix.toptoon.popup;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.data.session.SessionState;
import b.d.a.f_2;

import com.almerix.toptoon.common.AppOrigin;
import com.almerix.toptoon.common.PushListener;

import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.util.List;

public class PopupWebView extends WebView {
    /**
     * The constructor context. The chrome client casts it to Activity and intent-scheme links cast
     * it to AppCompatActivity, so it must be an activity for those paths.
     */
    Context context;
    private SessionState suspended = new SessionState();
    private PushListener bridgeListener;
    /**
     * While true, every link navigation is swallowed; InnerWebview sets it back to false on each
     * new intent.
     */
    public boolean navigationBlocked = false;
    // The page that started last: the bridge answers only the app's own pages.
    private volatile String pageUrl = "";

    public PopupWebView(Context context) {
        super(context);
        // Stored before initialize, because the clients created there read this field.
        this.context = context;
        this.initialize();
    }

    public PopupWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.initialize();
    }

    public PopupWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        this.initialize();
    }

    private void configureSettings() {
        WebSettings webSettings = this.getSettings();
        webSettings.setBuiltInZoomControls(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // A secure page will not load plain http subresources.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            CookieManager.getInstance();
        }

        webSettings.setAllowFileAccess(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // An empty extension leaves only the stripped default agent.
        this.setUserAgentString("");
        this.setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }

    private void initialize() {
        this.configureSettings();
        // Both clients and the bridge are attached at construction, before any page can load.
        this.setWebChromeClient(new PopupChromeClient(this));
        this.setWebViewClient(new PopupWebViewClient());
        // Page scripts see the bridge as window.android and can call only its @JavascriptInterface
        // methods.
        this.addJavascriptInterface(new PopupWebView.JsBridge(), "android");
    }

    /**
     * Returns false for a null context, otherwise true when at least one installed activity
     * matches the intent.
     */
    private static boolean canHandleIntent(Context context, Intent intent) {
        if (context == null) {
            return false;
        } else {
            PackageManager manager = context.getPackageManager();
            List list = manager.queryIntentActivities(intent, 0);
            return list.size() > 0;
        }
    }

    public void setUserAgentString(String userAgentExtension) {
        WebSettings webSettings = this.getSettings();
        // Drop the WebView marker from the default user agent
        String agent = webSettings.getUserAgentString().replaceAll("wv\\)", "\\)");
        f_2.a("UserAgent : " + agent);
        // The extension is appended directly, with no separating space.
        webSettings.setUserAgentString(agent + userAgentExtension);
    }

    /**
     * Must be set before a page loads, because the bridge methods and onPageFinished call it
     * without a null check.
     */
    public void setBridgeListener(PushListener bridgeListener) {
        this.bridgeListener = bridgeListener;
    }

    /**
     * Bridge calls arrive on a WebView background thread, which is why pageUrl is volatile.
     */
    private class JsBridge {
        public JsBridge() {
        }

        @JavascriptInterface
        public String getDeviceId() {
            // Scripts on other pages receive null instead of the device id.
            if (!AppOrigin.isAppPage(PopupWebView.this.pageUrl)) return null;
            return PopupWebView.this.bridgeListener.getDeviceId();
        }

        @JavascriptInterface
        public void setBadgeCount(int count) {
            if (!AppOrigin.isAppPage(PopupWebView.this.pageUrl)) return;
            f_2.a(count);
            PopupWebView.this.bridgeListener.onBadgeCountChanged(count);
        }
    }

    private class PopupWebViewClient extends WebViewClient {

        private PopupWebViewClient() {
        }

        public void onPageFinished(WebView view, String url) {
            f_2.a("onPageFinished : " + url);

            if (url.equals("https://comics.example/")) {
                // Exact match only: the same address with a query or without its trailing slash
                // does not count as the home page.
                PopupWebView.this.bridgeListener.onHomePageLoaded();
            }

            // Cookies are persisted after every finished page, using the API that each release
            // supports.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                CookieSyncManager.getInstance().sync();
            } else {
                CookieManager.getInstance().flush();
            }

            super.onPageFinished(view, url);
        }

        public void onPageStarted(WebView view, String url, Bitmap icon) {
            f_2.a("onPageStarted : " + url);
            // Recorded at start, so bridge calls made while a page is still loading are checked
            // against that page.
            PopupWebView.this.pageUrl = url;
            super.onPageStarted(view, url, icon);
        }

        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            f_2.b(description);

            String errorMsg = "";

            try {
                errorMsg = String.format("?failingUrl=%s&errorCode=%d&description=%s", URLEncoder.encode(failingUrl, "UTF-8"), errorCode, URLEncoder.encode(description, "UTF-8"));
            } catch (Exception e) {
                f_2.b(e.getLocalizedMessage());
                errorMsg = "";
            }

            view.loadUrl("file:///android_asset/www/page_not_found.html" + errorMsg);
        }

        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            if (error != null) {
                error.getPrimaryError();
            }

            // The default WebViewClient handling cancels the load on an SSL error.
            super.onReceivedSslError(view, handler, error);
        }

        /**
         * Returning true keeps the WebView from loading the URL; false lets it load. The checks
         * run in order, with the carrier app branch tested before any scheme.
         */
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (PopupWebView.this.navigationBlocked) {
                return true;
            } else if (url.equalsIgnoreCase("about:blank")) {
                // The default returns false, so the blank page loads normally.
                return super.shouldOverrideUrlLoading(view, url);
            } else {
                Intent intent;
                // Carrier identity verification apps
                if (url.contains("tauthlink") || url.contains("tauthlink://") || url.contains("ktauthexternalcall") || url.contains("ktauthexternalcall://")
                        || url.contains("upluscorporation") || url.contains("upluscorporation://")) {

                    try {
                        intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    } catch (URISyntaxException e) {
                        // An unparsable URL is left for the WebView to load.
                        return false;
                    }

                    if (url.startsWith("intent")) {
                        if (PopupWebView.this.context.getPackageManager().resolveActivity(intent, 0) != null) {
                            // Limits the launch to browsable activities that match the intent's
                            // data, rather than the component it names.
                            intent.addCategory(Intent.CATEGORY_BROWSABLE);
                            intent.setComponent(null);
                            intent.setSelector(null);
                        } else {
                            // App not installed: open its store page instead
                            String packageName = intent.getPackage();
                            if (packageName != null) {
                                Uri uri = Uri.parse("market://details?id=" + packageName);
                                Intent marketIntent = new Intent(Intent.ACTION_VIEW, uri);
                                try {
                                    PopupWebView.this.context.startActivity(marketIntent);
                                    return true;
                                } catch (ActivityNotFoundException e) {
                                    return false;
                                }
                            }

                            // Without a package name there is no store page to open, so the
                            // WebView loads the URL itself.
                            return false;
                        }

                        try {
                            // A request code of -1 asks for no result; a false return or a failed
                            // launch leaves the URL to the WebView.
                            if (((AppCompatActivity) PopupWebView.this.context).startActivityIfNeeded(intent, -1)) {
                                return true;
                            }
                        } catch (ActivityNotFoundException e) {
                            // nothing could be started
                        }

                        return false;
                    }

                    // Non-intent carrier URLs go straight to whichever app handles their scheme.
                    Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    try {
                        PopupWebView.this.context.startActivity(viewIntent);
                        return true;
                    } catch (ActivityNotFoundException e) {
                        return false;
                    }
                } else {
                    boolean isOverride = url.contains("supertoss://");
                    if (isOverride) {
                        if (PopupWebView.this.context.getPackageManager().getLaunchIntentForPackage("viva.republica.toss") != null) {
                            intent = PopupWebView.this.context.getPackageManager().getLaunchIntentForPackage("viva.republica.toss");
                            // The package's launcher intent carries the original URL as data, so
                            // the app receives the request.
                            intent.setData(Uri.parse(url));

                            PopupWebView.this.context.startActivity(intent);
                            return isOverride;
                        }

                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=viva.republica.toss"));
                        try {
                            PopupWebView.this.context.startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            Log.d("WEB", "unable to start activity: " + url);
                        }
                        // The URL is consumed whether the app or its store page was opened.
                        return isOverride;
                    }

                    if (url.startsWith("tel:")) {
                        if (PopupWebView.this.context != null) {
                            // ACTION_DIAL fills in the number in the dialer without placing a
                            // call; the URL is consumed even when no context is set.
                            intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                            try {
                                PopupWebView.this.context.startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                Log.d("WEB", "unable to start activity: " + url);
                            }
                        }

                        return true;
                    } else if (url.startsWith("mailto:")) {
                        if (PopupWebView.this.context != null) {
                            // ACTION_SENDTO opens a mail composer addressed from the mailto URL.
                            intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
                            try {
                                PopupWebView.this.context.startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                Log.d("WEB", "unable to start activity: " + url);
                            }
                        }

                        return true;
                    } else if (!url.startsWith("http:") && !url.startsWith("https:")) {
                        // Any scheme other than http and https is meant for an outside app, never
                        // for this view.
                        if (url.startsWith("market:")) {

                            if (PopupWebView.this.context != null) {
                                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                try {
                                    PopupWebView.this.context.startActivity(intent);
                                } catch (ActivityNotFoundException e) {
                                    Log.d("WEB", "unable to start activity: " + url);
                                }
                            }

                            return true;
                        } else if (url.startsWith("intent:")) {

                            if (PopupWebView.this.context != null) {
                                try {
                                    intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                                    // Only allow what a browser may open
                                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                                    intent.setComponent(null);
                                    intent.setSelector(null);
                                    PopupWebView.this.context.startActivity(intent);
                                    return true;
                                } catch (ActivityNotFoundException e) {
                                    // Fall back to the store page of the package named in the URL
                                    String[] params = url.split(";");
                                    int length = params.length;
                                    for (int i = 0; i < length; ++i) {
                                        String part = params[i];
                                        String[] keyValue = part.split("=");
                                        if (keyValue[0].equalsIgnoreCase("package")) {
                                            String marketUrl = "market://details?id=" + keyValue[1];
                                            Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(marketUrl));
                                            try {
                                                PopupWebView.this.context.startActivity(marketIntent);
                                            } catch (ActivityNotFoundException notFound) {
                                                Log.d("WEB", "unable to start activity: " + marketUrl);
                                            }
                                            return true;
                                        }
                                    }
                                } catch (URISyntaxException e) {
                                    e.printStackTrace();
                                }
                            }

                            // The default returns false, so a URL that fails to parse or has no
                            // package reaches the WebView.
                            return super.shouldOverrideUrlLoading(view, url);
                        } else {
                            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            // Unknown schemes are handed to an app only when one is installed;
                            // otherwise the WebView receives them.
                            if (canHandleIntent(PopupWebView.this.context, intent)) {

                                if (PopupWebView.this.context != null) {
                                    PopupWebView.this.context.startActivity(intent);
                                }

                                return true;
                            } else {
                                Log.d("WEB", "unable to start activity: " + url);
                                return false;
                            }
                        }
                    } else {
                        // Ordinary web links stay inside this view.
                        return super.shouldOverrideUrlLoading(view, url);
                    }
                }
            }
        }
    }
}
