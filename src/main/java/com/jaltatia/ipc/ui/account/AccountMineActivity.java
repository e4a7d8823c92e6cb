/*
 * Shows the logged-in account's nickname, id and region, and sends two cloud requests: log-out and
 * region change. Each request returns an id, kept in logoutReqId or regionReqId. The shared
 * app-event handler matches a reply to its request by that id, hides the loading dialog, and then
 * either acts on success (param0 of 0) or shows the error for param1. A new region comes back from
 * CloudRegionChooseActivity and waits in pendingRegion until the reply confirms it; only then is
 * it saved and shown. The handler is registered in onCreate and unregistered in onDestroy.
 */
package com.jaltatia.ipc.ui.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.jaltatia.design.list.TPTwoLineItemView;
import com.jaltatia.ipc.bean.AccountBean;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.producer.BaseAccountMineProducer;
import com.jaltatia.ipc.ui.mine.MineAccountSafetyActivity;
import com.jaltatia.vigi.R;

import app.region.LocaleUtil;

/**
 * The logged-in account (BaseAccountMineProducer's page): its nickname and id, account security,
 * my QR code, its region (picked on CloudRegionChooseActivity, then saved to the account) and log
 * out (cloud2ReqLogout, then handleLogout opens the log-in screen over the guest home).
 */
public class AccountMineActivity extends BaseActivity {
    private static final String EXTRA_ACCOUNT_ID = "extra_account_id";
    private static final String EXTRA_NICKNAME = "extra_nickname";
    private static final int REQUEST_REGION = CloudRegionChooseActivity.REQUEST_CODE_REGION;

    private String accountId;
    private String regionCode;
    private String pendingRegion;
    /**
     * Holds Integer.MIN_VALUE until a request is made. A failed request stores its negative error
     * code here as well.
     */
    private int logoutReqId = Integer.MIN_VALUE;
    private int regionReqId = Integer.MIN_VALUE;

    private final IPCAppEvent.AppEventHandler appEventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            if (event.id == logoutReqId) {
                dismissLoadingDialog();
                if (event.param0 == 0) {
                    new BaseAccountMineProducer().handleLogout(AccountMineActivity.this);
                } else {
                    showWarningToast(appContext.getErrorMessage(event.param1));
                }
            } else if (event.id == regionReqId) {
                dismissLoadingDialog();
                if (event.param0 == 0) {
                    // The region is saved and shown only after the cloud reports success, so a
                    // failure leaves regionCode and the display unchanged.
                    appContext.appConfigUpdateSavedCountryCode(pendingRegion);
                    regionCode = pendingRegion;
                    showRegion();
                } else {
                    showWarningToast(appContext.getErrorMessage(event.param1));
                }
            }
        }
    };

    public static void start(Fragment fragment, String accountId, String nickname) {
        Intent intent = new Intent(fragment.requireContext(), AccountMineActivity.class);
        intent.putExtra(EXTRA_ACCOUNT_ID, accountId);
        intent.putExtra(EXTRA_NICKNAME, nickname);
        fragment.startActivityForResult(intent, 1001);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_mine);
        initTitleBarWithResId(R.string.ui2_account_title);
        appContext.registerEventListener(appEventHandler);
        accountId = getIntent().getStringExtra(EXTRA_ACCOUNT_ID);
        this.<TPTwoLineItemView>findViewById(R.id.account_mine_nickname_item).setContentText(getIntent().getStringExtra(EXTRA_NICKNAME));
        this.<TPTwoLineItemView>findViewById(R.id.account_mine_id_item).setContentText(accountId);
        AccountBean latest = appContext.AppConfigGetLatestLoginAccount();
        // With no saved account the code is empty, and showRegion then shows a blank region.
        regionCode = latest == null ? "" : latest.getCountryCode();
        showRegion();
        findViewById(R.id.account_mine_security_item).setOnClickListener(v -> MineAccountSafetyActivity.start(this));
        findViewById(R.id.account_mine_qrcode_item).setOnClickListener(v -> AccountQrcodeActivity.start(this));
        findViewById(R.id.account_mine_region_item).setOnClickListener(v -> {
            Intent intent = new Intent(this, CloudRegionChooseActivity.class);
            intent.putExtra("extra_region_code", regionCode);
            intent.putExtra("account_id", accountId);
            startActivityForResult(intent, REQUEST_REGION);
        });
        findViewById(R.id.account_mine_logout_btn).setOnClickListener(v -> logout());
    }

    @Override
    protected void onDestroy() {
        appContext.unregisterEventListener(appEventHandler);
        super.onDestroy();
    }

    private void showRegion() {
        // An empty code shows an empty name, without asking LocaleUtil.
        String name = TextUtils.isEmpty(regionCode) ? "" : LocaleUtil.getRegionName(this, regionCode);
        this.<TPTwoLineItemView>findViewById(R.id.account_mine_region_item).setContentText(name);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_REGION && resultCode == Activity.RESULT_OK && data != null) {
            pendingRegion = data.getStringExtra("extra_region_code");
            // An empty code, or the region already shown, sends no request.
            if (TextUtils.isEmpty(pendingRegion) || pendingRegion.equals(regionCode)) {
                return;
            }
            // The name sent is the part of the id before the first '@', so "a@b" gives "a". When
            // '@' is missing or comes first, as in "@b", the name is empty.
            String name = accountId != null && accountId.indexOf('@') > 0 ? accountId.substring(0, accountId.indexOf('@')) : "";
            regionReqId = appContext.cloud2ReqUpdateAccountInfo(accountId, name, pendingRegion);
            // A negative return is an error code rather than a request id, so no reply will come
            // and no loading dialog is shown.
            if (regionReqId < 0) {
                showWarningToast(appContext.getErrorMessage(regionReqId));
            } else {
                showLoadingDialog(null);
            }
        }
    }

    private void logout() {
        // Same pattern as the region request: a negative id is an error code and is shown at once;
        // otherwise the dialog stays until the handler sees the reply.
        logoutReqId = appContext.cloud2ReqLogout();
        if (logoutReqId < 0) {
            showWarningToast(appContext.getErrorMessage(logoutReqId));
        } else {
            showLoadingDialog(null);
        }
    }
}
