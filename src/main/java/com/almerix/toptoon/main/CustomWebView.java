/*
 * Hosts web content with fixed settings, a chrome client, a navigation client and a JavaScript
 * bridge, all installed by init from every constructor, and forwards page events to a PushListener
 * set by the owner. Navigations pass through WebClient.handleUrl, which notifies the listener,
 * starts an external activity, reloads through initUrl, or lets the view load the url. Bridge
 * methods and several url branches call bridgeListener without a null check, so setBridgeListener
 * must run before content loads. pageUrl is written by onPageStarted and read by bridge calls on
 * the bridge thread, hence volatile.
 */
package com.almerix.toptoon.main;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import b.d.a.f_2;

import com.almerix.toptoon.common.AppOrigin;
import com.almerix.toptoon.common.PackageType;
import com.almerix.toptoon.common.PushListener;

import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.List;

public class CustomWebView extends WebView {
    private c.b.a.a_2 disposables = new c.b.a.a_2();
    private PushListener bridgeListener;
    public PackageType packageType;
    /**
     * While true, handleUrl returns true for every url, so all navigation in this view is blocked
     * until something outside this class sets it back to false.
     */
    public boolean popupOpened = false;
    /**
     * Consumed by the next onPageFinished, so history is cleared once the newly loaded page is in
     * place instead of at request time.
     */
    private boolean clearHistoryPending = false;
    /**
     * Prefix that onPageStarted compares against and base that the PACKAGE_TYPE_ONESTORE redirect
     * appends to; empty until setInitUrl is called.
     */
    private String initUrl = "";
    // The page that started last: the bridge answers only the app's own pages.
    private volatile String pageUrl = "";

    /**
     * Strips the 'wv)' marker from the current user agent and appends the extension, e.g. 'Android
     * 10; wv)' becomes 'Android 10; )'. Because it starts from the current string, each call
     * appends again: two calls with 'X' leave 'XX' at the end.
     */
    public void setUserAgentString(String userAgentExtension) {

        WebSettings localSettings = this.getSettings();

        String originUserAgent = localSettings.getUserAgentString();
        String replaced = originUserAgent.replaceAll("wv\\)", "\\)");


        f_2.a("UserAgent : " + replaced);
        localSettings.setUserAgentString(replaced + userAgentExtension);
    }

    public void setBridgeListener(PushListener bridgeListener) {
        this.bridgeListener = bridgeListener;
    }

    /**
     * handleUrl looks for 'reserve_k=' plus this value; while it is null the concatenation
     * searches for 'reserve_k=null'.
     */
    public String reserveKey;

    /**
     * Registered as the global 'android' object for page scripts. Each method first checks pageUrl
     * with AppOrigin.isAppPage and, for other pages, returns without reaching bridgeListener (null
     * for getDeviceId).
     */
    private class JsBridge {
        @JavascriptInterface
        public String getDeviceId() {
            if (!AppOrigin.isAppPage(pageUrl)) return null;
            return bridgeListener.getDeviceId();
        }

        @JavascriptInterface
        public void refresh(String url) {
            if (!AppOrigin.isAppPage(pageUrl)) return;
            f_2.a(url);
            bridgeListener.onRefreshRequested(url);
        }

        @JavascriptInterface
        public void setBadgeCount(int count) {
            if (!AppOrigin.isAppPage(pageUrl)) return;
            f_2.a(count);
            bridgeListener.onBadgeCountChanged(count);
        }

        @JavascriptInterface
        public void openErrorModal(String url){
            if (!AppOrigin.isAppPage(pageUrl)) return;
            f_2.a("errorCode" + url);
            try {
                Uri uri = Uri.parse(url);
                String errorCode = uri.getQueryParameter("errorCode");
                String description = uri.getQueryParameter("description");
                String failingUrl = URLDecoder.decode(uri.getQueryParameter("failingUrl"), "UTF-8");
                bridgeListener.onErrorModalRequested(Integer.parseInt(errorCode), description, failingUrl);
            } catch (Exception e) {
                f_2.b(e.getLocalizedMessage());
            }
        }
    }

    public CustomWebView(Context context) {
        super(context);

        this.context = context;
        init();
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        init();
    }

    public CustomWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.context = context;
        init();
    }

    /**
     * JavaScript is enabled because the bridge added in init is reachable only from scripts; mixed
     * content is refused on API 21 and up, where the mode exists. The empty extension passed to
     * setUserAgentString still strips the 'wv)' marker.
     */
    private void applyWebSettings() {

        WebSettings localSettings = this.getSettings();

        localSettings.setBuiltInZoomControls(false);
        localSettings.setJavaScriptEnabled(true);
        localSettings.setDomStorageEnabled(true);
        localSettings.setLoadWithOverviewMode(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            localSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        localSettings.setAllowFileAccess(true);
        localSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        this.setUserAgentString("");

        this.setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }

    Context context;

    private void init() {

        applyWebSettings();

        WebChromeAlertClient chromeAlertClient = new WebChromeAlertClient(this);
        setWebChromeClient(chromeAlertClient);

        setWebViewClient(new WebClient());

        this.addJavascriptInterface(new JsBridge(), "android");
    }

    /**
     * Call before loading the page that should become the first history entry; the clear happens
     * when that load finishes.
     */
    public void requestClearHistory() {
        clearHistoryPending = true;
    }

    /**
     * Both shouldOverrideUrlLoading overloads end in handleUrl. The older one passes an empty
     * method, so the GET-only rewrite never applies on that path.
     */
    private class WebClient extends WebViewClient {

        /**
         * Returns true when the navigation is consumed here and false to let the view load the
         * url. Branches are tested in order and the first match wins, so a url containing
         * 'reserve_k=iwb' goes to onCustomTabRequested even when it is also http.
         */
        public boolean handleUrl(WebView view, String url, String method) {
            boolean handled = false;

            if (popupOpened) {
                return true;
            }

            // Left to the default WebViewClient result, which is false, so the view loads it.
            if (url.equalsIgnoreCase("about:blank")) {
                return super.shouldOverrideUrlLoading(view, url);
            }

            if (url.contains("reserve_k=iwb")) {
                handled = true;
                bridgeListener.onCustomTabRequested(url);
            } else if (url.contains("reserve_k=iwv")) {
                handled = true;
                bridgeListener.onInnerWebviewRequested(url);
            } else if (url.contains("reserve_k=" + reserveKey) || url.contains("reserve_k=all")) {
                bridgeListener.onSessionRestoreRequested(url);
            } else if (url.contains("/popup?jobid")) {
                popupOpened = true;

                bridgeListener.onPopupRequested(url);
            } else if (url.contains("tauthlink") || url.contains("tauthlink://") ||
                    url.contains("ktauthexternalcall") || url.contains("ktauthexternalcall://") ||
                    url.contains("upluscorporation") || url.contains("upluscorporation://")) {
                // For these auth links, an 'intent' url opens its target app, or the store page
                // for its package when no activity resolves it; with no package the view gets the
                // url. Any other url in this branch opens as a plain VIEW intent, and a malformed
                // url is left to the view.
                Intent authIntent;
                try {
                    authIntent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                } catch (URISyntaxException e) {
                    return false;
                }

                try {
                    if (url.startsWith("intent")) {
                        if (context.getPackageManager().resolveActivity(authIntent, 0) == null) {
                            // Target app is not installed: open its store page instead
                            String packageName = authIntent.getPackage();
                            if (packageName != null) {
                                authIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
                            } else
                                return false;
                        } else {
                            // Adding BROWSABLE and clearing component and selector limit the
                            // launch to activities that accept browsable links, not an explicit
                            // target written into the url.
                            authIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                            authIntent.setComponent(null);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                                authIntent.setSelector(null);
                            }
                            // The cast requires an AppCompatActivity context.
                            // startActivityIfNeeded returns false when this activity itself would
                            // handle the intent, which then goes to the view.
                            return ((android.support.v7.app.AppCompatActivity) context).startActivityIfNeeded(authIntent, -1);
                        }
                    } else {
                        authIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    }

                    context.startActivity(authIntent);
                    return true;
                } catch (ActivityNotFoundException e) {
                    return false;
                }
            } else if (url.startsWith("tel:")) {
                // tel, mailto and market links are reported handled even when no app accepts them;
                // that failure is only logged.
                handled = true;
                if (context != null) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    try {
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Log.d("WEB", "unable to start activity: " + url);
                    }
                }
            } else if (url.startsWith("mailto:")) {
                handled = true;
                if (context != null) {
                    Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
                    try {
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Log.d("WEB", "unable to start activity: " + url);
                    }
                }
            } else if (url.startsWith("http:") || url.startsWith("https:")) {
                if (packageType == PackageType.PACKAGE_TYPE_ONESTORE && "GET".equals(method)) {
                    CookieManager cookieManager = CookieManager.getInstance();
                    String cookie = cookieManager.getCookie("comics.example");
                    if (cookie != null && !cookie.contains("package")) {
                        url = initUrl + "&redirect=" + Uri.encode(url);
                        CustomWebView.this.loadUrl(url);
                        handled = true;
                    }
                }

                if (!handled)
                    return super.shouldOverrideUrlLoading(view, url);
            } else if (url.startsWith("market:")) {
                handled = true;
                if (context != null) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    try {
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Log.d("WEB", "unable to start activity: " + url);
                    }
                }
            } else if (url.startsWith("intent:")) {
                if (context != null) {
                    try {
                        Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                            intent.setSelector(null);
                        }
                        context.startActivity(intent);
                        handled = true;
                    } catch (ActivityNotFoundException e) {
                        // The target app is not installed.
                        // Get the package name from the Intent and open the Marketplace
                        String[] segment = url.split(";");
                        for (String pair : segment) {
                            String[] param = pair.split("=");
                            if (param[0].equalsIgnoreCase("package")) {
                                String name = "market://details?id=" + param[1];
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(name));
                                try {
                                    context.startActivity(intent);
                                } catch (ActivityNotFoundException notFound) {
                                    Log.d("WEB", "unable to start activity: " + name);
                                }
                                handled = true;
                                break;
                            }
                        }
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // Any other scheme opens externally only if some activity resolves it; otherwise
                // false lets the view try it.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                boolean result = canResolveIntent(context, intent);
                if (result) {
                    handled = true;
                    if (context != null) {
                        context.startActivity(intent);
                    }
                } else {
                    Log.d("WEB", "unable to start activity: " + url);
                }
            }

            return handled;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return handleUrl(view, url, "");
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return handleUrl(view, request.getUrl().toString(), request.getMethod());
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            f_2.a("onPageStarted : " + url);
            // Updated first so that bridge calls from the new page are checked against its url.
            pageUrl = url;

            if ((url.startsWith(initUrl))) {
                super.onPageStarted(view, url, favicon);
            }else if(packageType == PackageType.PACKAGE_TYPE_ONESTORE) {
                CookieManager cookieManager = CookieManager.getInstance();
                String cookie = cookieManager.getCookie("comics.example");
                if (cookie != null && !cookie.contains("package")) {
                    url = initUrl + "&redirect=" + url;
                }
            }

            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            f_2.a("onPageFinished : " + url);

            // Cleared after the load, so the finished page remains as the only entry.
            if (clearHistoryPending) {
                clearHistoryPending = false;
                view.clearHistory();
            }

            // Exact string match: a query string or a missing trailing slash does not count as the
            // home page.
            if (url.equals("https://comics.example/")) {
                bridgeListener.onHomePageLoaded();
            }

            // Cookies are persisted after every page: CookieSyncManager before API 21,
            // CookieManager.flush from 21 on.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                CookieSyncManager.getInstance().sync();
            } else {
                CookieManager.getInstance().flush();
            }
            super.onPageFinished(view, url);
        }

        /**
         * Replaces the failed page with the bundled error page and passes failingUrl, errorCode
         * and description as encoded query parameters for openErrorModal to parse back; for code
         * -2 the query holds 'errorCode=-2'. If encoding throws, for instance on a null
         * description, params stays empty and the page loads without a query.
         */
        @Override
        public void onReceivedError(final WebView webView, final int errorCode, String description, final String failingUrl) {
            super.onReceivedError(webView, errorCode, description, failingUrl);

            f_2.b(description);

            String params = "";
            try {
                params = String.format("?failingUrl=%s&errorCode=%d&description=%s",
                        URLEncoder.encode(failingUrl, "UTF-8"),
                        errorCode,
                        URLEncoder.encode(description, "UTF-8"));
            } catch (Exception e) {
                f_2.b(e.getLocalizedMessage());
            }

            webView.loadUrl("file:///android_asset/www/page_not_found.html" + params);
        }

        @Override
        public void onReceivedSslError(final WebView webView, SslErrorHandler handler, SslError error) {
            if (error != null) {
                error.getPrimaryError();
            }
            super.onReceivedSslError(webView, handler, error);
        }
    }

    /**
     * Returns false for a null context without querying, so handleUrl logs instead of starting;
     * otherwise true when at least one activity matches.
     */
    private static boolean canResolveIntent(Context context, Intent intent) {
        if (context == null) {
            return false;
        }
        List<ResolveInfo> resolveInfo = context.getPackageManager().queryIntentActivities(intent, 0);
        if (resolveInfo.size() > 0) {
            return true;
        }
        return false;
    }

    public void setInitUrl(String initUrl) {
        this.initUrl = initUrl;
    }
}
