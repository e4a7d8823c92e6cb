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

import com.jaltatia.ipc.bean.ShareDeviceBean;
import com.jaltatia.ipc.bean.ShareInfoBean;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.vigi.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Who a device (or recorder channel) is shared with: one row per share with its name and when it
 * was made. Opened after a share was added, changed or removed, or from the shared devices list.
 */
public class ShareDeviceDetailActivity extends BaseActivity {
    public static final int REQUEST_CODE_SHARE_DEVICE_DETAIL = 601;
    private static final String EXTRA_SHARE_DEVICE = "extra_share_device";
    private static final String EXTRA_ENTRY = "extra_share_entry";

    private final List<ShareInfoBean> shares = new ArrayList<>();

    private static void open(Activity activity, ShareDeviceBean device, String entry) {
        open(activity, ShareDeviceDetailActivity.class, device, entry);
    }

    protected static void open(Activity activity, Class<? extends ShareDeviceDetailActivity> target, ShareDeviceBean device, String entry) {
        Intent intent = new Intent(activity, target);
        intent.putExtra(EXTRA_SHARE_DEVICE, device);
        intent.putExtra(EXTRA_ENTRY, entry);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivityForResult(intent, REQUEST_CODE_SHARE_DEVICE_DETAIL);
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
        ShareDeviceBean device = getIntent().getParcelableExtra(EXTRA_SHARE_DEVICE);
        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setCenterTitle(device == null ? "" : device.getDeviceNameString());
        titleBar.setLeftBackThemed(v -> finish());
        RecyclerView listView = new RecyclerView(this);
        listView.setLayoutManager(new LinearLayoutManager(this));
        ((ViewGroup) findViewById(R.id.ui2_tab_container)).addView(listView);
        if (device != null) {
            shares.addAll(appContext.shareGetShareInfoByDeviceID(device.getDeviceID(), device.getChannelID(), true));
        }
        listView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(android.R.layout.simple_list_item_2, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                ShareInfoBean share = shares.get(position);
                ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(share.getShareInfoName());
                ((TextView) holder.itemView.findViewById(android.R.id.text2)).setText(share.getCreateTimeString());
            }

            @Override
            public int getItemCount() {
                return shares.size();
            }
        });
    }
}
