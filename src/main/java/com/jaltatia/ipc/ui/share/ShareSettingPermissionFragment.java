/*
 * Shows a fixed, non-scrolling checklist of five share permissions and turns the user's ticks into
 * a permission bitmask and back. The constructor builds an ordered label-to-bit map, and the list
 * position of each label is its index in that order. newInstance stores the starting mask and the
 * mask of locked entries in the arguments. onCreateView turns both masks into list selections for
 * the adapter. getPermissionValue later turns the adapter's selection back into permission bits.
 */
package com.jaltatia.ipc.ui.share;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.common.BaseFragment;
import com.jaltatia.vigi.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class ShareSettingPermissionFragment extends BaseFragment {

    private TextCheckRecyclerViewAdapter<String> adapter;
    /**
     * Insertion order sets each label's list position, so a position and its bit differ: position
     * 2 is voice talk with bit 8, and position 3 is alarm with bit 4.
     */
    private LinkedHashMap<String, Integer> permissionBits = new LinkedHashMap<>(5);
    private ArrayList<String> permissionNames;

    public static final String KEY_PERMISSION_VALUE = "setting_permission_value";
    public static final String KEY_PERMISSION_DISABLE_VALUE = "setting_permission_disable_value";

    public ShareSettingPermissionFragment() {
        // Labels come from the application-wide context, so IPCApplication.INSTANCE must be set
        // before this fragment is constructed.
        Context context = IPCApplication.INSTANCE;
        permissionBits.put(context.getString(R.string.share_setting_permission_vidio_pre),
                1);
        permissionBits.put(context.getString(R.string.share_setting_permission_video_record),
                2);
        permissionBits.put(context.getString(R.string.share_setting_permission_voice_talk),
                8);
        permissionBits.put(context.getString(R.string.share_setting_permission_msg_alarm),
                4);
        permissionBits.put(context.getString(R.string.share_setting_permission_holder_controll),
                16);

        // Keeps the labels in map order so that list position i and key i of permissionBits refer
        // to the same permission.
        permissionNames = new ArrayList<>(permissionBits.size());
        for (String s:
                permissionBits.keySet()) {
            permissionNames.add(s.toString());
        }
    }

    // Converts a selection mask (bit per list position) into the permission bit value
    private int selectionToValue(int select) {
        int value = 0;
        for (int i = 0; i < permissionNames.size(); i++) {
            // Tests bit i of the selection; for example, select 0b00110 (positions 1 and 2) gives
            // 2 | 8 = 10.
            if (((select >> i) % 2) != 0) {
                value |= permissionBits.get((permissionNames.get(i)));
            }
        }
        return value;
    }

    // Converts a permission bit value into a selection mask (bit per list position)
    private int valueToSelection(int value) {
        int selection = 0;
        for (Map.Entry<String, Integer> entry : permissionBits.entrySet()) {
            // A value of 5 (bits 1 and 4) sets positions 0 and 3, which gives the selection
            // 0b01001 = 9.
            int index = permissionNames.indexOf(entry.getKey());
            if(index < 0) {
                continue;
            }
            if ((entry.getValue() & value) != 0) {
                selection |= (1 << index);
            }
        }
        return selection;
    }

    public int getPermissionValue() {
        // Before onCreateView has built the adapter this returns 1, the preview-only value that
        // onCreateView also uses as its default.
        return adapter == null ? 1
                : selectionToValue(adapter.getSelectMask());
    }

    public static ShareSettingPermissionFragment newInstance(int permissionValue, int permissionDisable) {
        ShareSettingPermissionFragment settingFragment = new ShareSettingPermissionFragment();
        Bundle info = new Bundle();
        info.putInt(KEY_PERMISSION_VALUE, permissionValue);
        info.putInt(KEY_PERMISSION_DISABLE_VALUE, permissionDisable);
        settingFragment.setArguments(info);
        return settingFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The arguments are expected to come from newInstance; keys that are absent fall back to
        // preview only and nothing locked.
        int permission = getArguments().getInt(KEY_PERMISSION_VALUE, 1);
        int disableValue = getArguments().getInt(KEY_PERMISSION_DISABLE_VALUE, 0);
        View view = inflater.inflate(R.layout.fragment_share_setting_permission, container, false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                // Turns off vertical scrolling in the layout manager, so the list itself never
                // scrolls.
                return false;
            }
        };
        RecyclerView recyclerView = (RecyclerView)view.findViewById(R.id.fragment_share_setting_permission_recyclerview);
        recyclerView.setLayoutManager(layoutManager);
        // Both masks are converted to list positions before they reach the adapter, which only
        // knows rows and not permission bits.
        this.adapter = new TextCheckRecyclerViewAdapter<String>(permissionNames, inflater,
                valueToSelection(permission), 1,
                valueToSelection(disableValue));
        recyclerView.setAdapter(this.adapter);
        return view;
    }
}
