/*
 * Builds a one-column list of four tool names on the reused tabs layout and maps each tapped row
 * to a page. Three rows open web calculators through AboutWebActivity, and the fourth opens the
 * Wi-Fi direct device list. Row positions and the labels array share one order, and the click
 * switch depends on it. Two starters cover launching from an activity or from a fragment.
 */
package com.jaltatia.ipc.ui.mine.tool;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.ui.about.AboutWebActivity;
import com.jaltatia.ipc.ui.mine.MineFragment;
import com.jaltatia.ipc.ui.wifidirect.WiFiDirectDeviceListActivity;
import com.jaltatia.vigi.R;

/**
 * The tools of the Mine tab: devices reachable over Wi-Fi direct and the planning calculators
 * (camera focal length, bandwidth, recording capacity) shown as web pages.
 */
public class MineToolListActivity extends BaseActivity {
    /**
     * Filled into each MineFragment tool URL pattern through String.format.
     */
    private static final String TOOL_REGION = "en";

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, MineToolListActivity.class));
    }

    public static void start(Fragment fragment) {
        fragment.startActivity(new Intent(fragment.requireContext(), MineToolListActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ui2_tabs);
        // The tabs layout is reused without its tabs; the list is added to its tab container at
        // the end of onCreate.
        findViewById(R.id.ui2_tabs).setVisibility(View.GONE);
        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setCenterTitle(getString(R.string.ui2_tools_title));
        titleBar.setLeftBackThemed(v -> finish());
        String[] tools = {
                getString(R.string.account_mine_camera_focal_length),
                getString(R.string.account_mine_bandwidth),
                getString(R.string.account_mine_video_capacity_calculator),
                getString(R.string.mine_menu_wifi_direct)
        };
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, tools));
        // The position indexes into tools: 0 is focal length, 1 is bandwidth and 2 is video
        // capacity, and the row label also becomes the web page title. Reordering the array needs
        // the same change in the cases.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            switch (position) {
                case 0:
                    AboutWebActivity.start(this, tools[0], String.format(MineFragment.FOCAL_LENGTH_URL, TOOL_REGION));
                    break;
                case 1:
                    AboutWebActivity.start(this, tools[1], String.format(MineFragment.BANDWIDTH_URL, TOOL_REGION));
                    break;
                case 2:
                    AboutWebActivity.start(this, tools[2], String.format(MineFragment.VIDEO_CAPACITY_CALCULATOR_URL, TOOL_REGION));
                    break;
                // Position 3, the Wi-Fi direct row, lands here, as would any row appended without
                // a case of its own.
                default:
                    WiFiDirectDeviceListActivity.start(this);
                    break;
            }
        });
        ((ViewGroup) findViewById(R.id.ui2_tab_container)).addView(listView);
    }
}
