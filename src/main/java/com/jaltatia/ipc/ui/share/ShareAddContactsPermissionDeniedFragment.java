/*
 * Shows a fixed layout whose button opens the app's system settings page through
 * DeviceUtils.openAppSettings. It uses the host activity captured in onAttach, which must be a
 * ShareAddFromContactsActivity because onAttach casts to it. Nothing else is loaded or kept.
 */
package com.jaltatia.ipc.ui.share;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.ipc.common.BaseFragment;
import com.jaltatia.vigi.R;

public class ShareAddContactsPermissionDeniedFragment extends BaseFragment {
    private ShareAddFromContactsActivity activity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (ShareAddFromContactsActivity) activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_share_add_contacts_no_permission, container, false);
        contentView.findViewById(R.id.share_add_contacts_set_premission).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeviceUtils.openAppSettings(activity);
            }
        });
        return contentView;
    }
}
