package com.jaltatia.ipc.ui.share;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.vigi.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The devices of the account that can be shared, to pick from.
 */
public class ShareSelectDeviceActivity extends BaseActivity {

    /** Page name of this screen for the analytics records. */
    public String getPageName2() {
        return getString(R.string.ui2_share_select_device);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ui2_tabs);
        findViewById(R.id.ui2_tabs).setVisibility(View.GONE);
        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setCenterTitle(getPageName2());
        titleBar.setLeftBackThemed(v -> finish());
        List<String> names = new ArrayList<>();
        for (DeviceBean device : appContext.shareGetDeviceListForShareSelect()) {
            names.add(device.getAlias());
        }
        ListView listView = new ListView(this);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        ((ViewGroup) findViewById(R.id.ui2_tab_container)).addView(listView);
    }
}
