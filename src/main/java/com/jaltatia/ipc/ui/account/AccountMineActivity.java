package com.jaltatia.ipc.ui.account;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.vigi.R;

/**
 * The logged-in account: its id and nickname.
 */
public class AccountMineActivity extends BaseActivity {
    private static final String EXTRA_ACCOUNT_ID = "extra_account_id";
    private static final String EXTRA_NICKNAME = "extra_nickname";

    public static void start(Fragment fragment, String accountId, String nickname) {
        Intent intent = new Intent(fragment.requireContext(), AccountMineActivity.class);
        intent.putExtra(EXTRA_ACCOUNT_ID, accountId);
        intent.putExtra(EXTRA_NICKNAME, nickname);
        fragment.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ui2_text_page);
        initTitleBarWithResId(R.string.ui2_account_title);
        String id = getIntent().getStringExtra(EXTRA_ACCOUNT_ID);
        String nickname = getIntent().getStringExtra(EXTRA_NICKNAME);
        ((TextView) findViewById(R.id.ui2_text_page_content_tv)).setText(
                (nickname == null ? "" : nickname) + "\n" + (id == null ? "" : id));
    }
}
