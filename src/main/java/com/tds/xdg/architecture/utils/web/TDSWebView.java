/*
 * A WebView that configures itself when constructed: it enables JavaScript, database and DOM
 * storage, adds tags to the user agent, and installs its own chrome and view clients. Those
 * clients turn WebView events into calls on two delegates that the host sets. Page completion,
 * title, error and navigation events go to the client delegate, and file-chooser requests go to
 * the chrome delegate. The client delegate is called without a null check, so it must be set
 * before a page loads; the chrome delegate is optional.
 */
package com.tds.xdg.architecture.utils.web;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class TDSWebView extends WebView {

    private static final String TAG = "TDSWebView";

    public void setWebViewClientDelegate(TDSWebViewClientDelegate viewClientDelegate) {
        this.webViewClientDelegate = viewClientDelegate;
    }
    public void setWebChromeClientDelegate(TDSWebChromeClientDelegate chromeClientDelegate) {
        this.webChromeClientDelegate = chromeClientDelegate;
    }

    TDSWebViewClientDelegate webViewClientDelegate;
    TDSWebChromeClientDelegate webChromeClientDelegate;

    public TDSWebView(Context context) {
        this(context, null);
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    public TDSWebView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Progress runs from 0 to 100, and only the final value is reported as completion.
                if (newProgress == 100) {
                    webViewClientDelegate.onPageLoadingCompleted();
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Titles that appear inside the current URL are dropped, for example a title equal
                // to the page's host name, so the delegate only gets titles that are not part of
                // the address.
                if (!getUrl().contains(title)) {
                    webViewClientDelegate.onReceivedTitle(title);
                }
            }

            // This does not override the public WebChromeClient API. It is reached only if the
            // platform looks it up by name, and it does nothing without a chrome delegate.
            @SuppressWarnings("unused")
            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                if (webChromeClientDelegate != null) {
                    webChromeClientDelegate.openFileChooser(valueCallback, acceptType, capture);
                }
            }

            @SuppressLint("NewApi")
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {
                // The delegate's return value tells WebView whether it will answer
                // filePathCallback. Without a delegate, the base class decides.
                if (webChromeClientDelegate != null) {
                    return webChromeClientDelegate.onShowFileChooser(webView, filePathCallback, fileChooserParams);
                }
                return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
            }
        });

        setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // On M and later, the request-based overload below calls this one through super,
                // so returning here stops one error from being handled twice.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    return;
                }
                // Loading about:blank replaces the failed page, so the delegate's error view is
                // shown instead of the browser's own error page.
                view.loadUrl("about:blank");
                webViewClientDelegate.showErrorView();
            }

            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Failures of subresources such as images or scripts are ignored. Only a failing
                // main document brings up the error view.
                if (!request.isForMainFrame()) {
                    return;
                }
                view.loadUrl("about:blank");
                webViewClientDelegate.showErrorView();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops WebView from loading the URL itself and leaves it to the
                // delegate.
                return webViewClientDelegate.shouldOverrideUrlLoading(url);
            }
        });

        final WebSettings settings = getSettings();
        String userAgent = settings.getUserAgentString();
        // The tags are appended to the default agent instead of replacing it. If the default is
        // null, the agent is left unchanged.
        if (userAgent != null) {
            userAgent += " TapSDK 2.x " + " XD-Intl.SDK 5.x";
            settings.setUserAgentString(userAgent);
        }

        settings.setJavaScriptEnabled(true);
        settings.setDatabaseEnabled(true);
        // getDir creates the app-private cache directory if it does not exist, so the path is
        // there before WebView uses it.
        settings.setDatabasePath(getContext().getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath());

        settings.setDomStorageEnabled(true);
    }

    public interface TDSWebViewClientDelegate {
        /**
         * 网页加载完成之后
         */
        void onPageLoadingCompleted();

        /**
         * 展示错误处理界面
         */
        void showErrorView();

        /**
         * 接受标题
         * @param title
         */
        void onReceivedTitle(String title);

        /**
         * @param url
         * @return return true表示当前由本身处理url了。
         */
        boolean shouldOverrideUrlLoading(String url);
    }

    public interface TDSWebChromeClientDelegate {
        void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture);
        boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                  WebChromeClient.FileChooserParams fileChooserParams);
    }
}
