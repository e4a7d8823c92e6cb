/*
 * Shows one of four agreement or introduction pages in a WebView, chosen by an int extra. The
 * service and paid-share pages are built from the shop base URL, and the two agreements have fixed
 * addresses. A main-frame load error swaps the WebView for a fail layout, whose refresh button
 * reloads the same address. "tel:" links go to the dialer instead of the WebView.
 */
package com.jaltatia.ipc.ui.cloudStorage.Order;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.vigi.R;


public class CloudServiceAgreementActivity extends BaseActivity {

    private static final String urlIndexExtra = "url_index";

    public static final int urlTypeStorage = 1;

    public static final int urlTypeService = 2;

    public static final int urlTypeShare = 3;

    public static final int urlTypePaidShare = 4;

    private WebView webView;

    private LinearLayout failLayout;

    /**
     * One of the urlType constants, read from the launch intent.
     */
    private int urlIndex;

    private String serviceIntroUrl;
    private String paidShareIntroUrl;

    /**
     * Any index outside the four types gives an empty address.
     */
    private String getCurrentUrl() {
        switch (urlIndex) {
            case urlTypeService:
                return serviceIntroUrl;
            case urlTypeShare:
                return "http://src.cloud.example/vedioshareagreement.html";
            case urlTypeStorage:
                return "http://src.cloud.example/storageagreement.html";
            case urlTypePaidShare:
                return paidShareIntroUrl;
            default:
        }
        return "";
    }

    private void initUrls() {
        // With no extra, the storage agreement is shown.
        urlIndex = getIntent().getIntExtra(urlIndexExtra, CloudServiceAgreementActivity.urlTypeStorage);
        // Both intro addresses append a fixed page path to the shop base URL.
        serviceIntroUrl = appContext.cloudStorageGetShopUrl() + "/pages/service-introduce.html";
        paidShareIntroUrl = appContext.cloudStorageGetShopUrl() + "/pages/paidshare-service-introduce.html";
    }


    private void initViews() {
        TitleBar titleBar = findViewById(R.id.service_agreement_titbar);
        titleBar.setLeftImage(R.drawable.selector_close_page, this)
                .setDividerVisibility(View.GONE);
        // Types 2 and 4 get the service-intro title; the other types get the agreement title.
        titleBar.setCenterTitle(getString(urlIndex == urlTypeService || urlIndex == urlTypePaidShare
                ? R.string.words_service_intro : R.string.cloud_service_agreement));

        webView = (WebView) findViewById(R.id.service_agreement_webview);
        webView.loadUrl(getCurrentUrl());
        webView.setWebViewClient(webViewClient);

        failLayout = (LinearLayout) findViewById(R.id.fail_layout);
        failLayout.setVisibility(View.GONE);
        findViewById(R.id.refresh_iv).setOnClickListener(this);
    }

    public static void launch(Activity activity, int type) {
        Intent intent = new Intent(activity, CloudServiceAgreementActivity.class);
        intent.putExtra(urlIndexExtra, type);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initUrls();
        setContentView(R.layout.activity_cloud_service_agreement);
        initViews();
    }

    private WebViewClient webViewClient = new WebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A "tel:" link opens the dialer and returns true, so the WebView does not try to load
            // it.
            if (url.startsWith("tel:")) {
                dialPhone(url);
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        // The older callback reports errors for the main page, so any error shows the fail layout.
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            showLoadFailure();
        }

        @TargetApi(android.os.Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // The newer callback also reports sub-resources, so only a main-frame failure hides
            // the page; a broken image or script leaves it visible.
            if (request.isForMainFrame()) {
                showLoadFailure();
            }
        }
    };

    private void showLoadFailure() {
        // A blank page is loaded first so the failed content does not show when the WebView comes
        // back.
        webView.loadUrl(getString(R.string.webview_blank));
        webView.setVisibility(View.GONE);
        failLayout.setVisibility(View.VISIBLE);
    }

    /** Shows the number of a "tel:" link in the dialer; nothing is called directly. */
    private void dialPhone(String telUri) {
        try {
            startActivity(new Intent(Intent.ACTION_DIAL, android.net.Uri.parse(telUri)));
        } catch (ActivityNotFoundException e) {
            // No dialer is available on this device; the link is ignored.
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_left_back_iv:
                onBackPressed();
                break;
            case R.id.refresh_iv:
                // Refresh reverses showLoadFailure and reloads the address for the same urlIndex.
                failLayout.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
                webView.loadUrl(getCurrentUrl());
                break;
            default:
                break;
        }
    }
}
