/*
 * Lists the terminals that have signed in to the account and lets the user act on one. onCreate
 * registers the event handler and requests page 0 of "Login_Activity". The response reaches
 * bindTerminalList, which sorts the entries newest first, moves this device's entry to the top and
 * attaches a new adapter. Tapping any row except the first opens one of three tip dialogs, chosen
 * from the terminal's bound flag and the cached MFA status. Confirming the untrust dialog removes
 * the selected terminal, and a successful removal requests the list again, which rebinds it.
 */
package com.jaltatia.ipc.ui.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.MFAInfoBean;
import com.jaltatia.ipc.bean.TerminalLoginActivityBean;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.foundation.dialog.TipsDialog;
import com.jaltatia.vigi.R;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MineAccountSafetyLoginActActivity extends BaseActivity {
    /**
     * Registered in onCreate and unregistered in onDestroy; it forwards main-thread events to
     * onAppEvent.
     */
    private final IPCAppEvent.AppEventHandler appEventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            onAppEvent(event);
        }
    };

    private RecyclerView recyclerView;
    private TerminalLoginAdapter adapter;

    /**
     * Taken from cloud2GetTerminalInfoList and reordered in place by bindTerminalList before the
     * adapter gets it.
     */
    private List<TerminalLoginActivityBean> terminalList;
    /**
     * Reassigned after a successful removal, so the reloaded list comes back through the same
     * branch of onAppEvent.
     */
    private int loginActivityRequestId;
    private int removeTerminalRequestId;
    /**
     * Set when a row is tapped; showUntrustConfirmDialog and removeTrustedTerminal read it, so
     * they depend on a tap having happened first.
     */
    private TerminalLoginActivityBean selectedTerminal;

    @Override
    @ColorRes
    protected int getStatusBarColor() {
        return R.color.common_menu_bg;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_account_safety_login_act);
        appContext.registerEventListener(appEventHandler);

        // requestLoginActivities never touches recyclerView; the list is only bound in
        // setupAdapter once the response event is handled.
        requestLoginActivities();
        initViews();
    }

    @Override
    protected void onDestroy() {
        if (appEventHandler != null) {
            appContext.unregisterEventListener(appEventHandler);
        }
        super.onDestroy();
    }

    private void onAppEvent(IPCAppEvent.AppEvent event) {
        // A list response binds the rows on success. A removal response re-requests the list on
        // success, this time without a loading dialog.
        if (loginActivityRequestId == event.id){
            dismissLoadingDialog();
            if (event.param0 == 0){
                bindTerminalList();
            }else {
                showToast(appContext.getErrorMessage(event.param1));
            }
        }else if (removeTerminalRequestId == event.id){
            dismissLoadingDialog();
            if (event.param0 == 0){
                loginActivityRequestId = appContext.cloud2ReqGetTerminalInfoListByPage(0, "Login_Activity");
            }else {
                showToast(appContext.getErrorMessage(event.param1));
            }
        }
    }

    private void bindTerminalList() {
        terminalList = appContext.cloud2GetTerminalInfoList();
        Collections.sort(terminalList, new Comparator<TerminalLoginActivityBean>() {
            @Override
            public int compare(TerminalLoginActivityBean a, TerminalLoginActivityBean b) {
                // Arguments are swapped to sort descending by last login: timestamps 100, 300 and
                // 200 become 300, 200 and 100.
                return Long.compare(b.getLlLastLoginTimeStamp(), a.getLlLastLoginTimeStamp());
            }
        });
        // Move the current device's entry to the top
        for (int i = 0; i < terminalList.size(); i++) {
            // When an entry's UUID matches this device, it is removed and reinserted at index 0,
            // and the earlier entries shift down by one. For example, [A, B, Self, C] becomes
            // [Self, A, B, C], and the loop carries on at index 3 without meeting Self again.
            TerminalLoginActivityBean terminalLoginActivityBean = terminalList.get(i);
            if (terminalLoginActivityBean.getTerminalUUID().equals(DeviceUtils.getDeviceUuid(this))){
                terminalList.remove(i);
                terminalList.add(0, terminalLoginActivityBean);
            }
        }
        setupAdapter();
    }

    private void setupAdapter() {
        // A fresh adapter is attached on each bind, replacing the one created in
        // requestLoginActivities or by an earlier bind.
        adapter = new TerminalLoginAdapter(this, terminalList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new TerminalLoginAdapter.OnTerminalLoginClickListener() {
            @Override
            public void onItemClick(View view, int position) {
            }

            @Override
            public void onTerminalItemClick(View view, int position, TerminalLoginActivityBean terminalLoginActivityBean) {
                // The top row is ignored; after bindTerminalList it is this device's entry
                // whenever that device appears in the list.
                if (position == 0) {
                    return;
                }
                Bundle bundle = new Bundle();
                MFAInfoBean mfa = appContext.cloud2GetMFAStatus();
                selectedTerminal = terminalLoginActivityBean;
                // A bound terminal with MFA on gets the untrust dialog. MFA on without a binding
                // gets the change-password dialog, and MFA off gets the turn-on-MFA dialog. Each
                // dialog receives name_key, which falls back to the unknown-device string when the
                // name is empty, and time_key as the last login timestamp.
                if (terminalLoginActivityBean.isTerminalBound() && mfa.isEnable()) {
                    TipsUntrustDeviceDialogFragment dialogFragment = new TipsUntrustDeviceDialogFragment();
                    bundle.putString("name_key", TextUtils.isEmpty(terminalLoginActivityBean.getTerminalName()) ? getString(R.string.account_login_device_unknown_deivce_hint) : terminalLoginActivityBean.getTerminalName());
                    bundle.putLong("time_key", terminalLoginActivityBean.getLlLastLoginTimeStamp());
                    dialogFragment.setArguments(bundle);
                    dialogFragment.show(getSupportFragmentManager(), TipsUntrustDeviceDialogFragment.class.getName());
                } else if (mfa.isEnable()) {
                    TipsChangePwdDialogFragment dialogFragment = new TipsChangePwdDialogFragment();
                    bundle.putString("name_key", TextUtils.isEmpty(terminalLoginActivityBean.getTerminalName()) ? getString(R.string.account_login_device_unknown_deivce_hint) : terminalLoginActivityBean.getTerminalName());
                    bundle.putLong("time_key", terminalLoginActivityBean.getLlLastLoginTimeStamp());
                    dialogFragment.setArguments(bundle);
                    dialogFragment.show(getSupportFragmentManager(), TipsChangePwdDialogFragment.class.getName());
                } else {
                    TipsTurnOnMFADialogFragment dialogFragment = new TipsTurnOnMFADialogFragment();
                    bundle.putString("name_key", TextUtils.isEmpty(terminalLoginActivityBean.getTerminalName()) ? getString(R.string.account_login_device_unknown_deivce_hint) : terminalLoginActivityBean.getTerminalName());
                    bundle.putLong("time_key", terminalLoginActivityBean.getLlLastLoginTimeStamp());
                    dialogFragment.setArguments(bundle);
                    dialogFragment.show(getSupportFragmentManager(), TipsTurnOnMFADialogFragment.class.getName());
                }
            }
        });
    }

    private void requestLoginActivities() {
        // A negative id gets a toast and skips the loading dialog. The adapter made here has no
        // list and is not attached; setupAdapter replaces it.
        loginActivityRequestId = appContext.cloud2ReqGetTerminalInfoListByPage(0, "Login_Activity");
        if (loginActivityRequestId < 0) {
            showToast(appContext.getErrorMessage(loginActivityRequestId));
            return;
        }
        showLoading(null);
        adapter = new TerminalLoginAdapter(this, null);
    }

    private void initViews() {
        TitleBar toolbar = (TitleBar) findViewById(R.id.mine_account_login_act_device_toolbar);
        toolbar.setCenterTitle(getString(R.string.account_login_device_act_title))
                .setBarBackgroundColor(getResources().getColor(R.color.common_menu_bg))
                .setDividerVisibility(View.GONE)
                .setLeftBackThemed(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });

        recyclerView = (RecyclerView) findViewById(R.id.login_device_act_rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
    }

    protected void showTwoStepHint() {
        new TwoStepHintFragment().show(getSupportFragmentManager(), TwoStepHintFragment.class.getName());
    }

    protected void showUntrustConfirmDialog() {
        // The title is formatted with the selected terminal's name; button 1 cancels and button 2
        // confirms the untrust.
        TipsDialog.newInstance(getString(R.string.untrust_device_confirm_title, selectedTerminal.getTerminalName()),
                getString(R.string.untrust_device_confirm_content), true, true)
                .setButtonText(1, getResources().getString(R.string.common_cancel))
                .setButtonText(2, getResources().getString(R.string.untrust_device_confirm_btn))
                .setButtonClickListener(new TipsDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClickListener(int which, TipsDialog dialog) {
                        onUntrustConfirm(which, dialog);
                    }})
                .show(getSupportFragmentManager(), "TAG");
    }

    private void onUntrustConfirm(int which, TipsDialog dialog) {
        // 1 is the cancel button
        if (which == 1) {
            dialog.dismiss();
        } else {
            // Unread counts are cleared and the removal is sent before the dialog closes.
            appContext.clearAllNewUnreadCount();
            removeTrustedTerminal();
            dialog.dismiss();
        }
    }

    private void removeTrustedTerminal(){
        // Sends a single-element UUID array. A negative id gets a toast; otherwise onAppEvent
        // handles the response and reloads the list on success.
        String[] UUIDStrs = new String[]{selectedTerminal.getTerminalUUID()};
        removeTerminalRequestId = appContext.cloud2removeTrustedTerminalList(UUIDStrs);
        if (removeTerminalRequestId < 0) {
            showToast(appContext.getErrorMessage(removeTerminalRequestId));
        }else {
            showLoading(null);
        }
    }
}
