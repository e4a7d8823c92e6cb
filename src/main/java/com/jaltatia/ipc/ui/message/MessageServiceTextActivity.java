/*
 * Shows one service message that arrives as a Serializable intent extra: an action type of
 * "webPage" loads the message URL in a WebView, and any other action shows its title and content
 * as text. start packs the bean into the intent; onCreate sets the layout first and then calls
 * showMessage, which looks up the views and reads the bean back, so that order must be kept.
 */
package com.jaltatia.ipc.ui.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.jaltatia.ipc.bean.ServiceMsgBean;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.vigi.R;

public class MessageServiceTextActivity extends BaseActivity {

    public static final String EXTRA_SERVICE_MSG_BEAN = "extra_service_msg_bean";

    private WebView contentWebView;

    private View contentLayout;

    private TextView titleText;
    private TextView contentText;

    private void showMessage() {
        // The activity itself handles clicks; its onClick finishes the page when the close icon is
        // pressed.
        findViewById(R.id.close_page_iv).setOnClickListener(this);
        contentLayout = findViewById(R.id.content_layout);
        contentWebView = (WebView) findViewById(R.id.content_webview);
        titleText = (TextView) findViewById(R.id.title_text_tv);
        contentText = (TextView) findViewById(R.id.content_text_tv);

        Intent intent = getIntent();
        // If the extra is missing, no view is filled in and the layout stays as inflated.
        ServiceMsgBean viewingMessage = (ServiceMsgBean) intent.getSerializableExtra(EXTRA_SERVICE_MSG_BEAN);

        if (viewingMessage != null) {
            // Both sides are lowercased, so "WEBPAGE" or "webpage" also select the WebView.
            if (viewingMessage.actionType.toLowerCase().equals("webPage".toLowerCase())) {
                contentWebView.setVisibility(View.VISIBLE);
                contentLayout.setVisibility(View.GONE);
                // An empty URL leaves the WebView shown but with nothing loaded.
                if (!TextUtils.isEmpty(viewingMessage.webPageUrl)) {
                    contentWebView.loadUrl(viewingMessage.webPageUrl);
                }

            } else {
                contentWebView.setVisibility(View.GONE);
                contentLayout.setVisibility(View.VISIBLE);
                titleText.setText(viewingMessage.title);
                contentText.setText(viewingMessage.content);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_page_iv:
                finish();
                break;
            default:
                break;

        }
    }

    public static void start(Activity activity, ServiceMsgBean message) {
        Intent intent = new Intent(activity, MessageServiceTextActivity.class);
        // The bean is stored under EXTRA_SERVICE_MSG_BEAN, the same key showMessage reads.
        intent.putExtra(EXTRA_SERVICE_MSG_BEAN, message);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_service_text);
        showMessage();
    }
}
