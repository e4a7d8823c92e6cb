/*
 * loadShares reads the share list synchronously from the app context and redraws it through the
 * inline adapter. Every change goes through onSharesChanged, which sets the result for the opener
 * and reloads the list. A change comes either from the invite fragment's callback or from a
 * permission or removal request whose event matches changeRequestId. The static open helpers pick
 * the request code from the entry string, and onCreate reads the same entry to decide whether to
 * open the invite step at once.
 */
package com.jaltatia.ipc.ui.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.ShareDeviceBean;
import com.jaltatia.ipc.bean.ShareInfoBean;
import com.jaltatia.ipc.bean.ShareInfoDeviceBean;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.foundation.dialog.TipsDialog;
import com.jaltatia.ipc.ui.deviceshare.DeviceShareInputUserFragment;
import com.jaltatia.vigi.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Who a device (or recorder channel) is shared with: one row per share with the account and its
 * rights. The title bar's Add invites another account (the entry "add" opens it at once); a row
 * changes that share's rights or removes it. Any change sets RESULT_OK for the screen that opened
 * it (for the device settings, result 1 with "setting_need_refresh"). Opened after a share was
 * added, changed or removed, or from the shared devices list.
 */
public class ShareDeviceDetailActivity extends BaseActivity {
    public static final int REQUEST_CODE_SHARE_DEVICE_DETAIL = 601;
    /** Opened from the device settings, which reload the device on result 1 with "setting_need_refresh". */
    public static final int REQUEST_CODE_FROM_SETTING = 508;
    protected static final String ENTRY_SETTING = "setting";
    private static final String EXTRA_SHARE_DEVICE = "extra_share_device";
    private static final String EXTRA_ENTRY = "extra_share_entry";
    private static final String TAG_SHARE_ACTION = "share_action";

    /**
     * The list rows, in the order the app context returns them. Every entry must be a
     * ShareInfoDeviceBean, because binding and showAddShare cast to that type.
     */
    private final List<ShareInfoBean> shares = new ArrayList<>();
    private ShareDeviceBean device;
    private RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;
    /**
     * Id of the pending permission or removal request. A new action overwrites it, so only the
     * latest reply is handled.
     */
    private int changeRequestId;

    private final IPCAppEvent.AppEventHandler changeHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            // Replies to other requests are ignored. On success, the list is reloaded from the app
            // context and the opener's result is set.
            if (event.id != changeRequestId) {
                return;
            }
            dismissLoadingDialog();
            if (event.param0 == 0) {
                onSharesChanged();
            } else {
                showToast(appContext.getErrorMessage(event.param1));
            }
        }
    };

    private static void open(Activity activity, ShareDeviceBean device, String entry) {
        open(activity, ShareDeviceDetailActivity.class, device, entry);
    }

    /**
     * Protected so a subclass can open itself with the same extras and request codes.
     */
    protected static void open(Activity activity, Class<? extends ShareDeviceDetailActivity> target, ShareDeviceBean device, String entry) {
        Intent intent = new Intent(activity, target);
        intent.putExtra(EXTRA_SHARE_DEVICE, device);
        intent.putExtra(EXTRA_ENTRY, entry);
        // With CLEAR_TOP and SINGLE_TOP, an instance already in the task is brought back and the
        // screens above it are closed, instead of a second copy being stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The setting entry gets 508 and every other entry gets 601. onSharesChanged reads the
        // same entry to choose the result it sets.
        activity.startActivityForResult(intent, ENTRY_SETTING.equals(entry) ? REQUEST_CODE_FROM_SETTING : REQUEST_CODE_SHARE_DEVICE_DETAIL);
    }

    public static void startForAdd(Activity activity, ShareDeviceBean device) {
        open(activity, device, "add");
    }

    public static void startForModify(Activity activity, ShareDeviceBean device) {
        open(activity, device, "modify");
    }

    public static void startForRemove(Activity activity, ShareDeviceBean device) {
        open(activity, device, "remove");
    }

    public static void startForResult(BaseActivity activity, ShareDeviceBean device) {
        open(activity, device, "detail");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ui2_tabs);
        findViewById(R.id.ui2_tabs).setVisibility(View.GONE);
        // The device may be absent. The title is then empty, no Add button is shown, and
        // loadShares leaves the list empty.
        device = getIntent().getParcelableExtra(EXTRA_SHARE_DEVICE);
        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setCenterTitle(device == null ? "" : device.getDeviceNameString());
        titleBar.setLeftBackThemed(v -> finish());
        if (device != null) {
            titleBar.setRightText(getString(R.string.common_add), v -> showAddShare());
        }
        // Registered before any row tap can send a change request.
        appContext.registerEventListener(changeHandler);
        RecyclerView listView = new RecyclerView(this);
        listView.setLayoutManager(new LinearLayoutManager(this));
        ((ViewGroup) findViewById(R.id.ui2_tab_container)).addView(listView);
        adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(android.R.layout.simple_list_item_2, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                // The second line shows the rights label for a share with rights, and the share's
                // creation time otherwise.
                ShareInfoDeviceBean share = (ShareInfoDeviceBean) shares.get(position);
                ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(share.getSharer().getTPLinkID());
                ((TextView) holder.itemView.findViewById(android.R.id.text2)).setText(hasRights(share)
                        ? getString(R.string.device_share_rights_management_item_title) : share.getCreateTimeString());
                holder.itemView.setOnClickListener(v -> showShareActions(share));
            }

            @Override
            public int getItemCount() {
                return shares.size();
            }
        };
        listView.setAdapter(adapter);
        loadShares();
        // Only on a fresh start, so recreating the activity does not open the invite step a second
        // time.
        if (savedInstanceState == null && "add".equals(getIntent().getStringExtra(EXTRA_ENTRY))) {
            showAddShare();
        }
    }

    @Override
    protected void onDestroy() {
        appContext.unregisterEventListener(changeHandler);
        super.onDestroy();
    }

    /**
     * Clears the list first, so a missing device or a null result shows an empty list rather than
     * old rows.
     */
    private void loadShares() {
        shares.clear();
        if (device != null) {
            // The stored channel id is passed for cameras too, together with a trailing true as
            // given.
            ArrayList<ShareInfoBean> list = appContext.shareGetShareInfoByDeviceID(device.getDeviceID(), device.getChannelID(), true);
            if (list != null) {
                shares.addAll(list);
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void onSharesChanged() {
        // Example: when opened with the setting entry, the result becomes code 1 with
        // setting_need_refresh set to true. Any other entry gets RESULT_OK. The result is set
        // before the reload, so it stands even if the user leaves at once.
        if (ENTRY_SETTING.equals(getIntent().getStringExtra(EXTRA_ENTRY))) {
            setResult(1, new Intent().putExtra("setting_need_refresh", true));
        } else {
            setResult(RESULT_OK);
        }
        loadShares();
    }

    /** Full rights: the sharer may also change the device's settings (all permission bits). */
    private static boolean hasRights(ShareInfoDeviceBean share) {
        // Example: permissions 3 gives true, while 1 or 0 gives false.
        return share.getPermissions() > 1;
    }

    /** Invites another account: its address, then its rights, as the device settings do. */
    private void showAddShare() {
        // A camera is looked up with channel -1 and a recorder channel by its channel id. When the
        // lookup finds nothing, Add does nothing.
        DeviceBean deviceBean = appContext.devGetDeviceBeanById(device.getDeviceID(), 0, device.isIPC() ? -1 : device.getChannelID());
        if (deviceBean == null) {
            return;
        }
        // The accounts already sharing are passed to the fragment along with the device.
        ArrayList<String> sharers = new ArrayList<>();
        for (ShareInfoBean share : shares) {
            sharers.add(((ShareInfoDeviceBean) share).getSharer().getTPLinkID());
        }
        DeviceShareInputUserFragment fragment = DeviceShareInputUserFragment.newShareInstance(deviceBean,
                DeviceShareInputUserFragment.TYPE_SHARE, sharers);
        fragment.setResultCallback(new DeviceShareInputUserFragment.ResultCallback() {
            @Override
            public void onResult(boolean createdTask) {
                // Only a created share task counts as a change. Cancelling, or a result without a
                // task, leaves the result and the list as they are.
                if (createdTask) {
                    onSharesChanged();
                }
            }

            @Override
            public void onCancel() {
            }
        });
        fragment.show(getSupportFragmentManager(), DeviceShareInputUserFragment.class.getName());
    }

    /** Button 1 turns the share's rights on or off, button 2 removes the share. */
    private void showShareActions(ShareInfoDeviceBean share) {
        // The account both titles the dialog and identifies the share in either request.
        String account = share.getSharer().getTPLinkID();
        TipsDialog.newInstance(account, getString(R.string.device_share_rights_management_item_title), true, true)
                .setButtonText(1, getString(hasRights(share) ? R.string.share_detail_rights_off : R.string.share_detail_rights_on))
                .setButtonTextColor(2, getString(R.string.share_detail_info_cancel), R.color.share_delete_btn_enable)
                .setButtonClickListener((which, dialog) -> {
                    dialog.dismiss();
                    // Button 1 flips the rights: a share with rights is sent 0, and one without is
                    // sent 1. The other branch removes the share.
                    if (which == 1) {
                        changeRequestId = appContext.shareReqSetPermission(device.getDeviceID(), device.isIPC() ? -1 : device.getChannelID(),
                                0, account, hasRights(share) ? 0 : 1);
                    } else {
                        changeRequestId = appContext.shareReqRemoveIPCDeviceUser(device.getDeviceID(), device.getChannelID(), account);
                    }
                    // A positive id waits for the change handler. Otherwise the id is the error
                    // code, and the toast is the only feedback.
                    if (changeRequestId > 0) {
                        showLoading(null);
                    } else {
                        showToast(appContext.getErrorMessage(changeRequestId));
                    }
                })
                .show(getSupportFragmentManager(), TAG_SHARE_ACTION);
    }
}
