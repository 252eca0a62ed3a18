/*
 * Checks TDSWebView's settings and how its web and chrome clients pass events to the delegates:
 * completion at full progress, a title that is not the page address, errors only for the main
 * frame (which then loads a blank page), URL overriding, and the file chooser.
 */
package com.tds.xdg.architecture.utils.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class TDSWebViewTest {
    /**
     * Records delegate calls in order, so the test can check which events were passed on and in
     * what sequence.
     */
    private final List<String> calls = new ArrayList<>();

    @Test
    public void clientsCallTheDelegates() {
        TDSWebView webView = new TDSWebView(Robolectric.buildActivity(Activity.class).setup().get());
        webView.setWebViewClientDelegate(new TDSWebView.TDSWebViewClientDelegate() {
            public void onPageLoadingCompleted() {
                calls.add("completed");
            }

            public void showErrorView() {
                calls.add("error");
            }

            public void onReceivedTitle(String title) {
                calls.add("title " + title);
            }

            // Only "sdk:" URLs are claimed, which the checks of shouldOverrideUrlLoading rely on.
            public boolean shouldOverrideUrlLoading(String url) {
                return url.startsWith("sdk:");
            }
        });
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertTrue(webView.getSettings().getDomStorageEnabled());
        // The user agent ends with the two SDK tags appended after the WebView's own string.
        assertTrue(webView.getSettings().getUserAgentString().endsWith(" TapSDK 2.x  XD-Intl.SDK 5.x"));

        // The clients are taken from the view and driven by hand, since no page really loads under
        // Robolectric.
        WebChromeClient chrome = webView.getWebChromeClient();
        WebViewClient client = webView.getWebViewClient();
        webView.loadUrl("https://game.example/notice");
        // Progress 50 produces no call; only 100 yields "completed".
        chrome.onProgressChanged(webView, 50);
        chrome.onProgressChanged(webView, 100);
        // The address "game.example/notice" is not passed on as a title, but "Notice" is.
        chrome.onReceivedTitle(webView, "game.example/notice");
        chrome.onReceivedTitle(webView, "Notice");
        // A sub-frame error adds no call and leaves the loaded URL as it was.
        client.onReceivedError(webView, request(false), error());
        assertEquals("https://game.example/notice", shadowOf(webView).getLastLoadedUrl());
        // A main-frame error reports "error" and loads about:blank over the page.
        client.onReceivedError(webView, request(true), error());
        assertEquals("about:blank", shadowOf(webView).getLastLoadedUrl());
        // The exact list shows that progress 50, the address-like title and the sub-frame error
        // added nothing.
        assertEquals(List.of("completed", "title Notice", "error"), calls);
        assertTrue(client.shouldOverrideUrlLoading(webView, "sdk:close"));
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://game.example/next"));

        // The chrome client was fetched before this delegate was set, yet still reaches it, so the
        // delegate is looked up when each event arrives.
        webView.setWebChromeClientDelegate(new TDSWebView.TDSWebChromeClientDelegate() {
            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
            }

            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback,
                                             WebChromeClient.FileChooserParams params) {
                calls.add("chooser");
                return true;
            }
        });
        // The delegate's true is returned as is, and null callback and params are accepted.
        assertTrue(chrome.onShowFileChooser(webView, null, null));
        assertEquals("chooser", calls.get(calls.size() - 1));
    }

    /**
     * A request stub where only the main-frame flag varies; every other field is fixed.
     */
    private static WebResourceRequest request(final boolean mainFrame) {
        return new WebResourceRequest() {
            public Uri getUrl() {
                return Uri.parse("https://game.example/notice");
            }

            public boolean isForMainFrame() {
                return mainFrame;
            }

            public boolean isRedirect() {
                return false;
            }

            public boolean hasGesture() {
                return false;
            }

            public String getMethod() {
                return "GET";
            }

            public Map<String, String> getRequestHeaders() {
                return Map.of();
            }
        };
    }

    /**
     * An error stub reporting a failed host lookup.
     */
    private static WebResourceError error() {
        return new WebResourceError() {
            public int getErrorCode() {
                return WebViewClient.ERROR_HOST_LOOKUP;
            }

            public CharSequence getDescription() {
                return "host lookup";
            }
        };
    }
}
