/*
 * Full-screen popup that lists device groups so the user can pick a target group, with hint text
 * chosen by deleteMode. The group list is copied from the app context and shown through
 * OtherGroupsAdapter, which also receives the current group id. Tapping a group stores its name
 * and dismisses the popup. Every way of closing (group tap, backdrop, cancel) ends in onDismiss,
 * which reports selectedGroupName to the listener; the name is null when the popup closes without
 * a pick.
 */
package com.jaltatia.ipc.ui.devicegroup;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.GroupBean;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.core.IPCAppContext;
import com.jaltatia.vigi.R;

import java.util.ArrayList;
import java.util.List;

public class MoveCameraPopup extends PopupWindow implements View.OnClickListener, PopupWindow.OnDismissListener {
    private BaseActivity activity;
    private GroupSelectListener listener;
    private IPCAppContext appContext;

    private String currentGroupId;
    private List<GroupBean> groups;
    private String selectedGroupName;
    private boolean deleteMode;

    private RecyclerView groupRecyclerView;
    private TextView hintView;

    public MoveCameraPopup(BaseActivity activity, boolean deleteMode, String currentGroupId, GroupSelectListener listener) {
        super(LayoutInflater.from(activity).inflate(R.layout.device_group_move_camera_pop_up_window, null), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.activity = activity;
        this.deleteMode = deleteMode;
        this.currentGroupId = currentGroupId;
        this.listener = listener;
        loadGroups();
        initViews();
    }

    private void loadGroups() {
        appContext = IPCApplication.instance.getAppContext();
        // A fresh list filled with addAll, so clearing it in onDismiss leaves the list returned by
        // devGetGroupList untouched.
        groups = new ArrayList<>();
        groups.addAll(appContext.devGetGroupList());
    }

    private void initViews() {
        setOnDismissListener(this);
        View contentView = getContentView();
        contentView.findViewById(R.id.root).setOnClickListener(this);
        contentView.findViewById(R.id.device_group_move_camera_cancel).setOnClickListener(this);
        hintView = contentView.findViewById(R.id.device_group_move_camera_hint);
        hintView.setText(deleteMode ? R.string.devicegroup_delete_group_remove_title : R.string.devicegroup_remove_camera_item_hint);

        groupRecyclerView = contentView.findViewById(R.id.device_group_move_other_group_rv);
        OtherGroupsAdapter otherGroupsAdapter = new OtherGroupsAdapter(groups, currentGroupId);
        otherGroupsAdapter.setOnGroupClickListener(new OtherGroupsAdapter.OnGroupClickListener() {
            @Override
            public void onGroupClick(String groupName) {
                // The listener receives the group's name, not its id.
                selectedGroupName = groupName;
                dismiss();
            }
        });
        groupRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        groupRecyclerView.setAdapter(otherGroupsAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.root:
            // The backdrop and cancel both close the popup without a selection.
            case R.id.device_group_move_camera_cancel:
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDismiss() {
        // Runs on every close; selectedGroupName stays null unless a group row was tapped before
        // the close.
        groups.clear();
        if (listener != null) {
            listener.onGroupSelected(selectedGroupName);
        }
    }

    interface GroupSelectListener {
        void onGroupSelected(String groupName);
    }
}
