/*
 * Lists the VMS systems of the logged-in cloud account, applies the user's choice, then opens the
 * home screen. The list comes from appContext, and null is treated as empty. A row passes its
 * position and VMS id to choose, while the standalone button passes -1 and an empty id. In
 * change-org mode choose sends a request, and the event handler opens home once the matching event
 * reports success; otherwise the choice is stored and home opens directly. The handler is
 * registered in onCreate and removed in onDestroy.
 */
package com.jaltatia.ipc.ui.login;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.jaltatia.ipc.bean.AccountChangeEvent;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.VMSCloudInfoBean;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.core.rx.RxBus;
import com.jaltatia.ipc.ui.main.MainActivity;
import com.jaltatia.vigi.R;

import java.util.ArrayList;
import java.util.List;

/**
 * After a cloud login whose account has VMS systems: pick the VMS to work in, or go on without
 * one (index -1). With "extra_vms_change_org" the logged-in account switches to the chosen one
 * (reqChangeOrg, answered by an event); otherwise the choice is set for the session at once. Then
 * the home screen opens on "tab_index".
 */
public class VMSCloudLoginActivity extends BaseActivity {

    private static final String EXTRA_TAB_INDEX = "tab_index";
    private static final String EXTRA_CHANGE_ORG = "extra_vms_change_org";

    private List<VMSCloudInfoBean> vmsList;
    /**
     * Id of the pending change-org request, compared with incoming event ids; it stays
     * Integer.MIN_VALUE until a request is sent.
     */
    private int changeOrgReqId = Integer.MIN_VALUE;

    private final IPCAppEvent.AppEventHandler appEventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            if (event.id != changeOrgReqId) {
                return;
            }
            dismissLoadingDialog();
            if (event.param0 == 0) {
                openHome();
            } else {
                showWarningToast(appContext.getErrorMessage(event.param1));
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vms_cloud_login);
        appContext.registerEventListener(appEventHandler);
        // A null list becomes empty, so the adapter shows no rows and only the standalone choice
        // remains.
        vmsList = appContext.getVMSCloudList();
        if (vmsList == null) {
            vmsList = new ArrayList<>();
        }
        List<String> names = new ArrayList<>();
        for (VMSCloudInfoBean vms : vmsList) {
            names.add(vms.getVMSName());
        }
        ListView listView = findViewById(R.id.vms_cloud_login_list);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        // Row positions match vmsList because names was filled from it in the same order; for
        // example, tapping row 2 passes the id of vmsList.get(2).
        listView.setOnItemClickListener((parent, view, position, id) ->
                choose(position, vmsList.get(position).getVMSId()));
        findViewById(R.id.vms_cloud_login_standalone_btn).setOnClickListener(v -> choose(-1, ""));
    }

    @Override
    protected void onDestroy() {
        appContext.unregisterEventListener(appEventHandler);
        super.onDestroy();
    }

    private void choose(int index, String vmsId) {
        if (getIntent().getBooleanExtra(EXTRA_CHANGE_ORG, false)) {
            // A positive id means the request is in flight and its result arrives as an event;
            // zero or a negative value is an error code, shown at once.
            changeOrgReqId = appContext.reqChangeOrg(index, vmsId);
            if (changeOrgReqId > 0) {
                showLoadingDialog(null);
            } else {
                showWarningToast(appContext.getErrorMessage(changeOrgReqId));
            }
        } else {
            // Without the change-org extra the choice takes effect immediately, so no event is
            // awaited.
            appContext.setVMSCloudLoginInfo(index, vmsId);
            openHome();
        }
    }

    private void openHome() {
        // The account-change event is posted before the home screen starts, and this screen then
        // finishes so Back does not return to the picker.
        RxBus.get().post(new AccountChangeEvent(true));
        // The tab defaults to 0 when the extra is absent.
        MainActivity.startWithTab(this, getIntent().getIntExtra(EXTRA_TAB_INDEX, 0));
        finish();
    }
}
