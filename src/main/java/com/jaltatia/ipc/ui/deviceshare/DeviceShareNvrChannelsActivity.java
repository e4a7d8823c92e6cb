/*
 * Lists a recorder's channels by alias in a ListView added to the shared tab layout, whose tab bar
 * is hidden. Tapping a row opens the share detail for that channel of the same device. Both start
 * helpers open this screen for a result with the setting request code. A result code 1 from a
 * child screen is passed back to the caller, so a change made further down reaches the recorder's
 * settings.
 */
package com.jaltatia.ipc.ui.deviceshare;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.jaltatia.ipc.bean.ChannelBean;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.ui.share.ShareDeviceDetailActivity;
import com.jaltatia.vigi.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The channels of a recorder, to see or change whom each one is shared with.
 */
public class DeviceShareNvrChannelsActivity extends BaseActivity {
    private static final String EXTRA_DEVICE = "extra_device";
    private static final String EXTRA_WITH_TITLE = "extra_with_title";

    public static void start(BaseActivity activity, DeviceBean device) {
        Intent intent = new Intent(activity, DeviceShareNvrChannelsActivity.class);
        intent.putExtra(EXTRA_DEVICE, device);
        activity.startActivityForResult(intent, ShareDeviceDetailActivity.REQUEST_CODE_FROM_SETTING);
    }

    /** Same list, titled with the recorder's name. */
    public static void startWithTitle(BaseActivity activity, DeviceBean device) {
        Intent intent = new Intent(activity, DeviceShareNvrChannelsActivity.class);
        intent.putExtra(EXTRA_DEVICE, device);
        intent.putExtra(EXTRA_WITH_TITLE, true);
        activity.startActivityForResult(intent, ShareDeviceDetailActivity.REQUEST_CODE_FROM_SETTING);
    }

    /** A channel's shares changed: the recorder's settings that opened this list reload too. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only code 1 for this request code is forwarded; other results leave this screen's result
        // unchanged.
        if (requestCode == ShareDeviceDetailActivity.REQUEST_CODE_FROM_SETTING && resultCode == 1) {
            setResult(resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ui2_tabs);
        // The layout is shared with the tabbed share screen; only its container is used here.
        findViewById(R.id.ui2_tabs).setVisibility(View.GONE);
        DeviceBean device = getIntent().getParcelableExtra(EXTRA_DEVICE);
        TitleBar titleBar = findViewById(R.id.title_bar);
        // The recorder's alias becomes the title only when startWithTitle was used and the intent
        // carries a device; otherwise the generic share title is shown.
        titleBar.setCenterTitle(device != null && getIntent().getBooleanExtra(EXTRA_WITH_TITLE, false)
                ? device.getAlias() : getString(R.string.ui2_share_title));
        titleBar.setLeftBackThemed(v -> finish());
        List<String> names = new ArrayList<>();
        // Without a device the list stays empty, so no row can be clicked.
        if (device != null) {
            for (ChannelBean channel : device.getChildren()) {
                names.add(channel.getAlias());
            }
        }
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        // The row position indexes device.getChildren() directly. This holds because the names
        // were built from that list in the same order.
        listView.setOnItemClickListener((parent, view, position, id) -> DeviceShareDetailActivity.start(this, device, device.getChildren().get(position).getChannelID()));
        ((ViewGroup) findViewById(R.id.ui2_tab_container)).addView(listView);
    }
}
