/*
 * Lets the user pick the fisheye camera's installation style (ceiling, wall or desktop) and stores
 * the choice per device in app config. The style index 0 to 2 selects a pair in two parallel
 * lists: one of drawables (active, normal) and one of views (icon, selected marker). A click sets
 * the index, redraws the pairs and saves the choice at once, without a separate save step.
 * initData must run before initView, because the redraw reads the loaded style and the drawable
 * list.
 */
package com.jaltatia.ipc.ui.deviceSetting.unknown;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.jaltatia.ipc.foundation.ViewUtils;
import com.jaltatia.ipc.ui.deviceSetting.base.BaseModifyDeviceSettingInfoFragment;
import com.jaltatia.ipc.ui.deviceSetting.base.DeviceSettingModifyActivity;
import com.jaltatia.vigi.R;

import java.util.ArrayList;

public class SettingFishEyeInstallationStyleFragment extends BaseModifyDeviceSettingInfoFragment implements View.OnClickListener {
    public static final String TAG = "SettingFishEyeInstallationStyleFragment";

    /**
     * Pairs of drawables per style in the order ceiling, wall, desktop: the active icon is at 2*i
     * and the normal icon at 2*i+1. The list is static and rebuilt on every initData.
     */
    private static ArrayList<Integer> iconResIds;

    /**
     * 0 is ceiling, 1 is wall and 2 is desktop, matching the cases in onClick.
     */
    private int installStyle;
    private RelativeLayout ceilingStyleLayout;
    private RelativeLayout wallStyleLayout;
    private RelativeLayout desktopStyleLayout;

    /**
     * Pairs of views for each style in the same order: the icon at 2*i and the selected marker at
     * 2*i+1.
     */
    private ArrayList<ImageView> styleImageViews = new ArrayList<>();

    private void initData() {
        activity = (DeviceSettingModifyActivity) getActivity();
        deviceBean = activity.getDeviceBean();
        listType = activity.getListType();

        iconResIds = new ArrayList<>(6);
        iconResIds.add(R.drawable.ceiling_style_active);
        iconResIds.add(R.drawable.ceiling_style_normal);
        iconResIds.add(R.drawable.wall_style_active);
        iconResIds.add(R.drawable.wall_style_normal);
        iconResIds.add(R.drawable.desktop_style_active);
        iconResIds.add(R.drawable.desktop_style_normal);

        // The starting selection comes from locally stored config, not from a device request.
        installStyle = appContext.AppConfigGetFishEyeIPCInstallStyle(deviceBean.getDeviceID());
    }

    private void initView(View root) {
        ceilingStyleLayout = root.findViewById(R.id.ceiling_style_layout);
        ceilingStyleLayout.setVisibility(deviceBean.isFishEyeSupportTopMode() ? View.VISIBLE : View.GONE);

        wallStyleLayout = root.findViewById(R.id.wall_style_layout);
        wallStyleLayout.setVisibility(deviceBean.isFishEyeSupportWallMode() ? View.VISIBLE : View.GONE);

        desktopStyleLayout = root.findViewById(R.id.desktop_style_layout);
        desktopStyleLayout.setVisibility(deviceBean.isFishEyeSupportWallMode() ? View.VISIBLE : View.GONE);
        ViewUtils.setOnClickListeners(this, ceilingStyleLayout, wallStyleLayout, desktopStyleLayout);

        // Cleared so that a rebuilt view does not append a second set of views. The order added
        // here must match iconResIds.
        styleImageViews.clear();
        styleImageViews.add((ImageView) root.findViewById(R.id.ceiling_style_iv));
        styleImageViews.add((ImageView) root.findViewById(R.id.ceiling_style_selected_iv));
        styleImageViews.add((ImageView) root.findViewById(R.id.wall_style_iv));
        styleImageViews.add((ImageView) root.findViewById(R.id.wall_style_selected_iv));
        styleImageViews.add((ImageView) root.findViewById(R.id.desktops_style_iv));
        styleImageViews.add((ImageView) root.findViewById(R.id.desktop_style_selected_iv));

        updateStyleSelection();

    }

    /**
     * For example, with installStyle 1, view 2 gets drawable 2 (wall active) and view 3 is shown,
     * while views 0 and 4 get the normal icons and their markers are hidden. A value outside 0 to
     * 2 shows every style as normal.
     */
    private void updateStyleSelection() {
        for (int i = 0; i < 3; i++) {
            if (i == installStyle) {
                styleImageViews.get(i * 2).setImageResource(iconResIds.get(i * 2));
                styleImageViews.get(i * 2 + 1).setVisibility(View.VISIBLE);
            } else {
                styleImageViews.get(i * 2).setImageResource(iconResIds.get(i * 2 + 1));
                styleImageViews.get(i * 2 + 1).setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onViewInit() {
        titleBar.setCenterTitle(getString(R.string.setting_fish_eye_ipc_install_style));
        titleBar.setLeftImage(R.drawable.titlebar_back_light, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.finish();
            }
        });
    }

    @Override
    public void onClick(View view) {
        // An unmatched id keeps the current style, so the same value is redrawn and saved again.
        switch (view.getId()) {
            case R.id.ceiling_style_layout:
                installStyle = 0;
                break;
            case R.id.wall_style_layout:
                installStyle = 1;
                break;
            case R.id.desktop_style_layout:
                installStyle = 2;
                break;
        }
        updateStyleSelection();
        appContext.AppConfigUpdateFishEyeIPCInstallStyle(installStyle, deviceBean.getDeviceID());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_fish_eye_ipc_install_style, container, false);
        initData();
        initView(root);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
