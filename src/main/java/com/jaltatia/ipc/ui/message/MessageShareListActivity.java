package com.jaltatia.ipc.ui.message;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.vigi.R;

/**
 * The device sharing messages (shared with you, changed, removed), newest first, as the native
 * side holds them.
 */
public class MessageShareListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RecyclerView listView = new RecyclerView(this);
        listView.setLayoutManager(new LinearLayoutManager(this));
        MessageShareListAdapter adapter = new MessageShareListAdapter();
        listView.setAdapter(adapter);
        setContentView(listView);
        setTitle(R.string.message_title);
        adapter.setMessages(appContext.msgGetShareList());
    }
}
