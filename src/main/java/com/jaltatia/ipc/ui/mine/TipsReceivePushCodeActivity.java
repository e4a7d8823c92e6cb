/*
 * Reads a serialized PushMsgBean from the launching intent and prints its title and message on the
 * shared plain-text page.
 */
package com.jaltatia.ipc.ui.mine;

import android.os.Bundle;
import android.widget.TextView;

import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.service.PushMsgBean;
import com.jaltatia.vigi.R;

/**
 * Shows the login verification code that arrived as a push (extra account_mfa_code_receive), for
 * the user to type on the device that is logging in.
 */
public class TipsReceivePushCodeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ui2_text_page);
        initTitleBarWithResId(R.string.ui2_push_code_title);
        PushMsgBean push = (PushMsgBean) getIntent().getSerializableExtra("account_mfa_code_receive");
        TextView content = findViewById(R.id.ui2_text_page_content_tv);
        if (push != null) {
            // A null part is dropped along with its line break. Title "T" with message null gives
            // "T\n", and title null with message "M" gives "M". With no push, the text keeps its
            // layout default.
            content.setText((push.mPushTitle == null ? "" : push.mPushTitle + "\n") + (push.mPushMsg == null ? "" : push.mPushMsg));
        }
    }
}
