/*
 * Acts as a thin view over ShareListViewModel: adapter actions and the bar buttons call the view
 * model, and its LiveData observers push messages, the empty state, the selection and the edit
 * mode back into the views. loadMessages takes a new native snapshot and posts it into the view
 * model in onResume, after a doUpdate signal, and on leaving edit mode. Progress, errors and
 * finishing come back through the ShareListVMInterface methods.
 */
package com.jaltatia.ipc.ui.message;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.ipc.bean.DeviceShareMessageBean;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.ui.message.viewmodel.ShareListViewModel;
import com.jaltatia.vigi.R;

import java.util.List;

/**
 * The device sharing messages (shared with you, changed, removed), newest first, as the native
 * side holds them. A tap marks the message read and opens the invitations; a long press starts
 * selecting, and the selection (or, with none, every message) is marked read or deleted.
 */
public class MessageShareListActivity extends BaseActivity implements ShareListViewModel.ShareListVMInterface {

    private ShareListViewModel viewModel;
    private MessageShareListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the event list layout and only changes its title.
        setContentView(R.layout.activity_event_list_messages);
        ((TextView) findViewById(R.id.messages_event_title_tv)).setText(R.string.messages_share_title);
        RecyclerView listView = findViewById(R.id.messages_event_list_lv);
        View emptyView = findViewById(R.id.messages_event_empty_tv);
        View selectBar = findViewById(R.id.messages_event_select_bar);
        TextView selectedTv = findViewById(R.id.messages_event_selected_tv);
        listView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MessageShareListAdapter();
        listView.setAdapter(adapter);

        // ViewModelProvider returns the same view model after a configuration change, so the
        // interface is set again here and cleared in onDestroy, and the view model never calls a
        // destroyed activity.
        viewModel = new ViewModelProvider(this).get(ShareListViewModel.class);
        viewModel.setVMInterface(this);
        adapter.setOnItemActionListener(new MessageShareListAdapter.OnItemActionListener() {
            @Override
            public void onItemClick(DeviceShareMessageBean message, int position) {
                viewModel.onItemClicked(message, position);
            }

            @Override
            public void onItemLongClick(DeviceShareMessageBean message, int position, View v, int rawX, int rawY) {
                // A long press only enters edit mode; once in edit mode it does nothing. A null
                // value counts as not modified.
                if (!Boolean.TRUE.equals(viewModel.isModified().getValue())) {
                    viewModel.toggleEditMode();
                }
            }
        });
        findViewById(R.id.messages_event_mark_btn).setOnClickListener(v -> viewModel.markAllOrSelected());
        findViewById(R.id.messages_event_delete_btn).setOnClickListener(v -> viewModel.deleteSelected());

        viewModel.getMessages().observe(this, adapter::setMessages);
        viewModel.getNoMessage().observe(this, noMessage -> {
            emptyView.setVisibility(noMessage ? View.VISIBLE : View.GONE);
            listView.setVisibility(noMessage ? View.GONE : View.VISIBLE);
        });
        viewModel.getSelectedMsg().observe(this, selected -> {
            adapter.setSelectedPositions(selected);
            selectedTv.setText(getString(R.string.message_event_list_selected, selected.size()));
        });
        viewModel.isModified().observe(this, modified -> {
            // isModified doubles as the edit-mode flag for both the adapter and the select bar.
            adapter.setSelectionMode(modified);
            selectBar.setVisibility(modified ? View.VISIBLE : View.GONE);
            if (!modified) {
                // Leaving selection (after a mark or delete reply, or back) shows what the library holds now.
                loadMessages();
            }
        });
        viewModel.getDoUpdate().observe(this, doUpdate -> {
            // A false value is ignored; on true the view model is updated before the snapshot is
            // read again.
            if (doUpdate) {
                viewModel.doUpdateMessage();
                loadMessages();
            }
        });
    }

    /** The snapshot the view model's positions index into, and its messages. */
    private void loadMessages() {
        appContext.shareMsgSnapShot();
        List<DeviceShareMessageBean> messages = appContext.msgGetShareList();
        // postValue delivers on the main thread later, and if several posts come before delivery,
        // observers see only the last list.
        viewModel.getMessages().postValue(messages);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The view model is told about the resume before the list is reloaded.
        viewModel.onResume();
        loadMessages();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        viewModel.setVMInterface(null);
        viewModel.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // super is not called; the view model decides whether to leave edit mode or to finish
        // through onFinish.
        viewModel.onBackPressed();
    }

    @Override
    public void showProgress(int resId, boolean isClose) {
        // When closing, resId is ignored.
        if (isClose) {
            dismissLoadingDialog();
        } else {
            showLoading(getString(resId));
        }
    }

    @Override
    public void showError(@NonNull String message) {
        showToast(message);
    }

    @NonNull
    @Override
    public BaseActivity getActivity() {
        return this;
    }

    @Override
    public void onFinish() {
        finish();
    }
}
