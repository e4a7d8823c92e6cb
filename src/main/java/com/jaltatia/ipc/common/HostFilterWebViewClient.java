/*
 * Filters WebView resource requests by host. Each requested URL is parsed, and a URL that cannot
 * be parsed, or whose host is null or rejected by IpcCommonUtils.isHostNotLegal, gets an empty
 * WebResourceResponse instead of real content. Every other request falls through to the default
 * handling. Navigations are loaded back into the same view.
 */
package com.jaltatia.ipc.common;

import android.content.Context;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jaltatia.ipc.util.IpcCommonUtils;

import java.net.MalformedURLException;
import java.net.URL;

public class HostFilterWebViewClient extends WebViewClient {
    private String initialUrl;
    private Context context;

    public HostFilterWebViewClient(Context context, String initialUrl) {
        this.context = context;
        this.initialUrl = initialUrl;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        URL newUrl = null;
        try {
            newUrl = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        // A malformed URL leaves newUrl null, so it is blocked the same way as an illegal host.
        if (newUrl == null)
            return new WebResourceResponse(null, null, null);
        String host = newUrl.getHost();
        if (host == null || IpcCommonUtils.isHostNotLegal(context, host)) {
            //The host name is illegal.
            // Return new empty web response to block loading
            return new WebResourceResponse(null, null, null);
        }
        return super.shouldInterceptRequest(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Loading the URL here and returning true keeps every link navigation inside this WebView,
        // where its resources pass through the host filter above.
        view.loadUrl(url);
        return true;
    }
}
