/*
 * Bottom sheet that lists a recorder's channels as check boxes and passes the checked channel IDs
 * on to the rights sheet. The device and the share user come from the arguments set by
 * newInstance. When the rights sheet reports back, the outcome goes to the selection listener if
 * one is set, and this sheet closes whether the share worked or not. The listener is a plain
 * field, so it is not kept if the fragment is recreated.
 */
package com.jaltatia.ipc.ui.deviceshare;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.jaltatia.ipc.bean.ChannelBean;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.common.TPBottomSheetDialogFragment;
import com.jaltatia.vigi.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Sharing a recorder: the channels to share with the account, one check box each; Next goes on to
 * the rights and the share itself. The listener hears when the share went through.
 */
public class DeviceShareNvrChannelsSelectFragment extends TPBottomSheetDialogFragment {
    private static final String KEY_DEVICE = "share_common_device_bean";
    private static final String KEY_USER = "share_user_id";

    private ChannelSelectionListener selectionListener;

    /**
     * The boolean carries the rights sheet's success flag.
     */
    public interface ChannelSelectionListener {
        void onSelectionConfirmed(boolean shareStorage);
    }

    public static DeviceShareNvrChannelsSelectFragment newInstance(DeviceBean deviceBean, String shareUserId) {
        Bundle args = new Bundle();
        args.putParcelable(KEY_DEVICE, deviceBean);
        args.putString(KEY_USER, shareUserId);
        DeviceShareNvrChannelsSelectFragment fragment = new DeviceShareNvrChannelsSelectFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setSelectionListener(ChannelSelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        DeviceBean device = requireArguments().getParcelable(KEY_DEVICE);
        String user = requireArguments().getString(KEY_USER);
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        List<CheckBox> boxes = new ArrayList<>();
        // A missing device yields no boxes. Only Next is shown then, and it does nothing because
        // nothing can be checked.
        List<ChannelBean> channels = device == null ? new ArrayList<>() : device.getChildren();
        for (ChannelBean channel : channels) {
            CheckBox box = new CheckBox(requireContext());
            box.setText(channel.getAlias());
            root.addView(box);
            boxes.add(box);
        }
        Button next = new Button(requireContext());
        next.setText(R.string.common_next_step);
        next.setOnClickListener(v -> {
            List<Integer> picked = new ArrayList<>();
            // Boxes and channels share indexes, because each box was added in the channel loop.
            // Checked boxes map to channel IDs in list order. Example: with three channels and the
            // first and third checked, the IDs of channels 0 and 2 are picked.
            for (int i = 0; i < boxes.size(); i++) {
                if (boxes.get(i).isChecked()) {
                    picked.add(channels.get(i).getChannelID());
                }
            }
            // Next with nothing checked is ignored, so the rights sheet always gets at least one
            // channel.
            if (picked.isEmpty()) {
                return;
            }
            // Copied into a primitive array for newInstanceWithChannels.
            int[] ids = new int[picked.size()];
            for (int i = 0; i < ids.length; i++) {
                ids[i] = picked.get(i);
            }
            DeviceShareInviteWithRightsManagementFragment rights =
                    DeviceShareInviteWithRightsManagementFragment.newInstanceWithChannels(device, user, ids);
            rights.setCallback(isSucceed -> {
                if (selectionListener != null) {
                    selectionListener.onSelectionConfirmed(isSucceed);
                }
                // Dismissed after the callback whatever the outcome, so this sheet closes together
                // with the finished share.
                dismiss();
            });
            // Shown on the parent fragment manager, so the rights sheet is a sibling of this sheet
            // rather than its child.
            rights.show(getParentFragmentManager(), DeviceShareInviteWithRightsManagementFragment.class.getName());
        });
        root.addView(next);
        return root;
    }
}
