/*
 * Opens a web page in a WebView under a title bar; both the page and the title come through the
 * launch intent. The three launchers build the same intent. onCreate hands the page's URL to
 * HostFilterWebViewClient and loads it. Both the title bar's back button and the system back step
 * through the page history before leaving.
 */
package com.jaltatia.ipc.ui.about;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.HostFilterWebViewClient;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.vigi.R;

/**
 * Shows a help or tool web page (extra_web_url) under a title (extra_toolbar_title); sub-resources
 * of hosts the app does not accept are blocked. Back goes back in the page history first.
 */
public class AboutWebActivity extends BaseActivity {
    public static final String EXTRA_TITLE = "extra_toolbar_title";
    public static final String EXTRA_URL = "extra_web_url";

    private WebView webView;

    private static Intent buildIntent(Context context, String title, String url) {
        Intent intent = new Intent(context, AboutWebActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_URL, url);
        return intent;
    }

    public static void start(Activity activity, String title, String url) {
        activity.startActivity(buildIntent(activity, title, url));
    }

    public static void launch(Activity activity, String title, String url) {
        start(activity, title, url);
    }

    /**
     * requireContext throws when the fragment is not attached, so this must be called from an
     * attached fragment.
     */
    public static void startFromFragment(Fragment fragment, String title, String url) {
        fragment.startActivity(buildIntent(fragment.requireContext(), title, url));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ui2_web);
        String url = getIntent().getStringExtra(EXTRA_URL);
        TitleBar titleBar = findViewById(R.id.title_bar);
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        // A missing title shows as an empty title.
        titleBar.setCenterTitle(title == null ? "" : title);
        titleBar.setLeftBackThemed(v -> onBackPressed());
        webView = findViewById(R.id.ui2_web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new HostFilterWebViewClient(this, url));
        // Without a URL nothing is loaded, and the page stays blank.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // The WebView is released before the activity is torn down. The null check covers an
            // onCreate that ended before the view was found.
            webView.destroy();
        }
        super.onDestroy();
    }
}
