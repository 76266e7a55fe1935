/*
 * A WebView for the payment screen that turns navigation and JavaScript calls into app actions.
 * PaymentWebViewClient records each started page in pageUrl, sends every non-blank navigation
 * through handleUrl and replaces load errors with a bundled error page. PaymentJsBridge, exposed
 * to scripts as "android", forwards payment and error-modal requests to the PushListener from
 * setBridgeListener. It does so only while pageUrl passes AppOrigin.isAppPage.
 */
package com.almerix.toptoon.payment;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.almerix.toptoon.common.AppOrigin;
import com.almerix.toptoon.common.PushListener;

import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.List;

/**
 * Advanced of WebView
 */
public class OnestorePaymentWebView extends WebView {
    /**
     * While true, shouldOverrideUrlLoading returns true for every link, so navigation started by
     * the page stops. loadUrl calls made from code do not pass through that check.
     */
    public boolean blocked;
    /**
     * This is the constructor's context. handleUrl casts it to AppCompatActivity for resolvable
     * auth intent links, so it must be an activity context there.
     */
    Context context;
    /**
     * Must be set through setBridgeListener before page scripts call callOneStorePaymentWindow, or
     * that call throws on null.
     */
    private PushListener bridgeListener;
    // 마지막으로 시작한 페이지: 브리지는 앱의 페이지에만 응답한다.
    private volatile String pageUrl = "";


    /**
     * All three constructors reset blocked and run init(), so every way of creating the view gets
     * the same settings, client and bridge.
     */
    public OnestorePaymentWebView(final Context context) {
        super(context);
        this.blocked = false;
        this.context = context;
        this.init();
    }

    public OnestorePaymentWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.blocked = false;
        this.context = context;
        this.init();
    }

    public OnestorePaymentWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.blocked = false;
        this.context = context;
        this.init();
    }

    /**
     * 기본 설정
     */
    private void configureWebSettings() {
        WebSettings settings = getSettings();
        settings.setBuiltInZoomControls(false);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setLoadWithOverviewMode(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)//https 페이지 안의 http 리소스(mixed contents)는 막는다
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        settings.setAllowFileAccess(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // Besides editing the user agent, this call installs PaymentWebViewClient. Without it, the
        // view would have no PaymentWebViewClient at all.
        setUserAgentString("");
        //강제적인 랜더링 하드웨어 가속을 하기위한 처리.
        setLayerType(WebView.LAYER_TYPE_HARDWARE, null);
    }

    /**
     * Reports whether any installed activity can handle the intent. A null context counts as no
     * handler.
     */
    private static boolean canResolveIntent(Context context, Intent intent) {
        if (context == null) {
            return false;
        }
        List<ResolveInfo> resolves = context.getPackageManager()
                .queryIntentActivities(intent, 0);
        return resolves.size() > 0;
    }


    /**
     * Returns true when the URL was handled here (loaded in this view, passed to another app, or
     * swallowed) and false to let WebView load it. Branches are tested in order, and the auth
     * check matches anywhere in the URL, so an https URL containing one of those words takes the
     * auth branch.
     */
    private boolean handleUrl(WebView view, String url) {
        //공동인증관련 처리(tauthlink 안심결제, 현대카드 ktauthexternalcall, 우리카드(신한 앱북 통합) upluscorporation
        if (isAuthLink(url)) {
            Intent intent = null;
            try {
                // A malformed URI returns false and leaves the URL to WebView.
                intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            } catch (URISyntaxException ex) {
                return false;
            }
            try {
                if (url.startsWith("intent")) {
                    // When no app handles the intent, it falls back to the market page for the
                    // intent's package, or gives up if the intent names none.
                    if (context.getPackageManager().resolveActivity(intent, 0) == null) {
                        String packageName = intent.getPackage();
                        if (packageName != null) {
                            Uri uri = Uri.parse("market://details?id=" + packageName);
                            intent = new Intent(Intent.ACTION_VIEW, uri);
                        } else {
                            return false;
                        }
                    } else {
                        // Requiring BROWSABLE and clearing component and selector means only apps
                        // that accept browser links can receive it, not a component named by the
                        // page.
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        intent.setSelector(null);
                        try {
                            // A negative request code asks for no result. startActivityIfNeeded
                            // returns false when the current activity would handle the intent
                            // itself.
                            return ((AppCompatActivity) context).startActivityIfNeeded(intent, -1);
                        } catch (ActivityNotFoundException ex) {
                            return false;
                        }
                    }
                } else {
                    Uri uri = Uri.parse(url);
                    intent = new Intent(Intent.ACTION_VIEW, uri);
                }
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
                return false;
            }
            try {
                // Both the market fallback and the plain view intent for non-intent auth URLs
                // reach this point. A missing handler returns false.
                context.startActivity(intent);
            } catch (ActivityNotFoundException we) {
                return false;
            }
            return true;
        } else if (url.startsWith("tel:")) {
            if (context != null) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    b.d.a.f_2.a("unable to start activity: " + url);
                }
            }
            return true;
        }
        //mail 어플리케이션을 실행한다.
        else if (url.startsWith("mailto:")) {
            if (context != null) {
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    b.d.a.f_2.a("unable to start activity: " + url);
                }
            }
            return true;
        }
        //내부 처리
        else if (url.startsWith("http:") || url.startsWith("https:")) {
            // Loading through the view and returning true keeps http and https pages in this
            // WebView. onPageStarted still updates pageUrl for the new page.
            view.loadUrl(url);
            return true;
        } else if (url.startsWith("market:")) {
            if (context != null) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    b.d.a.f_2.a("unable to start activity: " + url);
                }
            }
            return true;
        } else if (url.startsWith("intent:")) {
            if (context != null) {
                try {
                    // This applies the same restriction as the auth branch: BROWSABLE is required
                    // and any explicit component and selector are removed.
                    Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    context.startActivity(intent);
                    return true;
                } catch (ActivityNotFoundException e) {

                    // fall back to the market page of the "package" parameter
                    String[] params = url.split(";");
                    for (String item : params) {
                        String[] keyValue = item.split("=");
                        if (keyValue[0].equalsIgnoreCase("package")) {
                            String packageName = "market://details?id=";
                            packageName += keyValue[1];
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(packageName));
                            try {
                                context.startActivity(intent);
                            } catch (ActivityNotFoundException notFound) {
                                b.d.a.f_2.a("unable to start activity: " + packageName);
                            }
                            return true;
                        }

                    }

                } catch (URISyntaxException e) {
                    e.printStackTrace();
                    return false;
                }
            }
            return false;
        } else {
            // Any other scheme opens in an external app when one resolves it. Otherwise false lets
            // WebView attempt the load.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            boolean can = canResolveIntent(context, intent);
            if (can) {
                if (context != null) {
                    context.startActivity(intent);
                }
                return true;
            }
            b.d.a.f_2.a("unable to start activity: " + url);
            return false;
        }
    }

    private boolean isAuthLink(String url) {
        return url.contains("tauthlink") || url.contains("tauthlink://")
                || url.contains("ktauthexternalcall") || url.contains("ktauthexternalcall://")
                || url.contains("upluscorporation") || url.contains("upluscorporation://");
    }

    /**
     * Its methods run on a WebView background thread rather than the UI thread, which is why
     * pageUrl is volatile.
     */
    private class PaymentJsBridge {

        public PaymentJsBridge() {
        }

        @JavascriptInterface
        public void callOneStorePaymentWindow(String productCode, String orderId) {
            // The call is ignored unless the last started page passes AppOrigin.isAppPage, so
            // other pages loaded in this view cannot request a payment.
            if (!AppOrigin.isAppPage(pageUrl)) return;
            bridgeListener.onPaymentRequested(productCode, orderId);
        }

        /**
         * The error page hands its own URL here, as it does to the main web view's bridge.
         */
        @JavascriptInterface
        public void openErrorModal(String url) {
            if (!AppOrigin.isAppPage(pageUrl)) return;
            // A missing failingUrl or errorCode, or a non-numeric code, throws into the catch
            // below, so no modal is requested.
            try {
                Uri uri = Uri.parse(url);
                String failingUrl = URLDecoder.decode(uri.getQueryParameter("failingUrl"), "UTF-8");
                bridgeListener.onErrorModalRequested(Integer.parseInt(uri.getQueryParameter("errorCode")),
                        uri.getQueryParameter("description"), failingUrl);
            } catch (Exception e) {
                b.d.a.f_2.b(e.getLocalizedMessage());
            }
        }
    }

    /**
     * WebViewClient 커스터 마이징
     */
    private class PaymentWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            b.d.a.f_2.a("onPageStarted : " + url);
            // Every started page, including redirects and the bundled error page, replaces
            // pageUrl.
            pageUrl = url;
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            b.d.a.f_2.a("onPageFinished : " + url);
            // Cookies are written to storage each time a page finishes. CookieSyncManager is used
            // before Lollipop and CookieManager.flush after.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                CookieSyncManager.getInstance().sync();
            } else {
                CookieManager.getInstance().flush();
            }


            super.onPageFinished(view, url);
        }

        /**
         * This overload runs on API 24 and later, and the string overload below serves older
         * versions under the same rules. blocked takes precedence, and about:blank goes to the
         * default, which returns false so WebView loads it.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            String url = request.getUrl().toString();
            if (blocked) {
                return blocked;
            }
            if (url.equalsIgnoreCase("about:blank")) {
                return super.shouldOverrideUrlLoading(view, request);
            } else {
                return handleUrl(view, url);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (blocked) {
                return blocked;
            }
            if (url.equalsIgnoreCase("about:blank")) {
                return super.shouldOverrideUrlLoading(view, url);
            } else {
                return handleUrl(view, url);
            }
        }

        /**
         * 인증서 에러가 발생할 경우 처리
         */
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            if (error != null) {
                error.getPrimaryError();
            }

            // The super call keeps WebView's default of cancelling the load on any certificate
            // error.
            super.onReceivedSslError(view, handler, error);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            b.d.a.f_2.b(description);
            // If encoding fails, params stays empty and the error page loads without query values.
            String params = "";
            try {

                // For errorCode -2, description "host down" and failingUrl "a b", this gives
                // ?failingUrl=a+b&errorCode=-2&description=host+down, the names openErrorModal
                // reads back.
                params = String.format("?failingUrl=%s&errorCode=%d&description=%s", URLEncoder.encode(failingUrl, "UTF-8"), errorCode, URLEncoder.encode(description, "UTF-8"));
            } catch (Exception e) {
                b.d.a.f_2.b(e.getLocalizedMessage());
            }
            view.loadUrl("file:///android_asset/www/page_not_found.html" + params);
        }


    }


    @SuppressLint({"AddJavascriptInterface", "SetJavaScriptEnabled"})
    private void init() {
        // configureWebSettings also installs PaymentWebViewClient through setUserAgentString. The
        // bridge is then reachable from scripts as window.android.
        configureWebSettings();
        // chrome client setting
        final PaymentChromeClient chromeClient = new PaymentChromeClient(this);
        setWebChromeClient(chromeClient);
        addJavascriptInterface(new PaymentJsBridge(), "android");

    }

    /**
     * Drops the "wv" marker before a closing parenthesis and appends postfix, so "...; wv)
     * AppleWebKit" becomes "...; ) AppleWebKit". Each call starts from the already changed agent,
     * so postfixes add up, and each call also installs a fresh PaymentWebViewClient.
     */
    public void setUserAgentString(final String postfix) {
        WebSettings webSet = getSettings();

        String userAgent = webSet.getUserAgentString();
        userAgent = userAgent.replaceAll("wv\\)", "\\)");
        b.d.a.f_2.a("UserAgent : " + userAgent);
        webSet.setUserAgentString(userAgent + postfix);

        setWebViewClient(new PaymentWebViewClient());
    }

    public void setBridgeListener(PushListener bridgeListener){
        this.bridgeListener = bridgeListener;
    }
}
