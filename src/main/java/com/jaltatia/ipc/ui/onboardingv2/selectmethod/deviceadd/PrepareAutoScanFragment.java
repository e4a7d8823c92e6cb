/*
 * Shows a preparation screen with three numbered tips and one button that starts device
 * auto-discovery through the host DeviceAddEntranceActivity. Arguments are read in onCreate via
 * initData before onCreateView builds the tips, so wiredQrcode and the stored list type are set
 * before any click. Pressing the button checks Wi-Fi: when connected it hands off to discovery,
 * with the wired QR code if one was passed, and otherwise it shows a non-cancelable dialog that
 * tries to switch Wi-Fi on. The wifiDialogShown flag links that dialog to onMyResume, which
 * repeats the same hand-off once Wi-Fi is connected on return.
 */
package com.jaltatia.ipc.ui.onboardingv2.selectmethod.deviceadd;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.common.UniversalDialog;
import com.jaltatia.ipc.ui.onboardingv2.base.DeviceAddBaseFragment;
import com.jaltatia.ipc.ui.onboardingv2.wireless.utils.WifiPermissionUtils;
import com.jaltatia.vigi.R;

public class PrepareAutoScanFragment extends DeviceAddBaseFragment implements View.OnClickListener {

    public static final String TAG = PrepareAutoScanFragment.class.getSimpleName();
    private TitleBar titleBar;

    private UniversalDialog wifiDialog;

    /**
     * Parallel to tipTextIds: entry i names the included tip layout that receives string i, so
     * both arrays must stay the same length.
     */
    private static final int[] tipViewIds = new int[]{
            R.id.device_add_prepare_auto_discover_tip1,
            R.id.device_add_prepare_auto_discover_tip2,
            R.id.device_add_prepare_auto_discover_tip3
    };

    private static final int[] tipTextIds = new int[]{
            R.string.prepare_tip_1,
            R.string.prepare_tip_2,
            R.string.prepare_tip_3
    };

    /**
     * QR code from the "extra_onboarding_wired_for_qrcode" argument; it is null when the
     * no-argument newInstance was used, which selects plain auto-discovery instead of the IP-based
     * path.
     */
    private String wiredQrcode;
    /**
     * Set when the enable-Wi-Fi dialog is shown and cleared in onMyResume after discovery is
     * launched, so a later resume does not start discovery again.
     */
    private boolean wifiDialogShown = false;
    private DeviceAddEntranceActivity entranceActivity;

    /**
     * Borrows the host activity's title bar, caches it, and binds its back image to this
     * fragment's onClick; it returns without doing anything while the fragment is detached.
     */
    private void initTitleBar() {
        DeviceAddEntranceActivity act = (DeviceAddEntranceActivity) getActivity();
        if (act == null) {
            return;
        }
        if (titleBar == null) {
            titleBar = act.getTitleBar();
        }
        if (titleBar != null) {
            act.setupTitleBar(titleBar);
            titleBar.setLeftImage(R.drawable.selector_titlebar_back_light, this);
        }
    }

    /**
     * The tip layouts contain children with the same ids, so the text view is looked up inside the
     * given layout; searching the whole view would find the first tip each time.
     */
    private void setTipText(int tipText, int layoutId, String value, View view) {
        View tipLayout = view.findViewById(layoutId);
        TextView tipTv = tipLayout.findViewById(tipText);
        tipTv.setText(value);
    }

    private void setTipTextRes(int tipText, int layoutId, int valueRes, View view) {
        View tipLayout = view.findViewById(layoutId);
        TextView tipTv = tipLayout.findViewById(tipText);
        tipTv.setText(valueRes);
    }


    /**
     * Passes an empty bundle so initData can call getArguments without a null check; the list type
     * then reads as 0 and the QR code as null.
     */
    public static PrepareAutoScanFragment newInstance() {
        Bundle bundle = new Bundle();
        PrepareAutoScanFragment fragment = new PrepareAutoScanFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public static PrepareAutoScanFragment newInstance(String qrcode, int listType) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_onboarding_wired_for_qrcode", qrcode);
        bundle.putInt("list_type", listType);
        PrepareAutoScanFragment fragment = new PrepareAutoScanFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected boolean needsFullScreenBar() {
        return true;
    }

    void showEnableWifiDialog() {
        // Returning early keeps a second dialog from stacking on a visible one when the button is
        // pressed repeatedly.
        if (wifiDialog != null && wifiDialog.isVisible()) {
            return;
        }

        wifiDialog = UniversalDialog.newBuilder()
                .setLayoutId(R.layout.dialog_onboarding_enable_wifi)
                .setMessage(getString(R.string.prepare_auto_scan_open_wifi_tip))
                .setPositiveListener(dialog -> {
                    openWifiSettings(dialog);
                }).build();
        // With cancel disabled the dialog stays until onMyResume dismisses it after Wi-Fi
        // connects.
        wifiDialog.setCancelable(false);
        wifiDialog.show(getChildFragmentManager(), "");
        wifiDialogShown = true;
    }

    /**
     * Only asks the platform to turn Wi-Fi on; the dialog is left open here.
     */
    private void openWifiSettings(UniversalDialog dialog) {
        WifiPermissionUtils.enableWifiIfOff(getActivity());
    }

    @Override
    public void initData() {
        this.entranceActivity = (DeviceAddEntranceActivity) getActivity();
        // The list type is stored in deviceId and later passed as the first argument of
        // showAutoDiscoverWithIp.
        deviceId = getArguments().getInt("list_type", 0);
        wiredQrcode = getArguments().getString("extra_onboarding_wired_for_qrcode");
    }

    @Override
    public void initView(View view) {
        initTitleBar();

        // Example: for i = 0 the first tip layout gets prepare_tip_1 and the index label "1".
        for (int i = 0; i < tipViewIds.length; i++) {
            setTipTextRes(R.id.device_add_offline_help_tv, tipViewIds[i], tipTextIds[i], view);
            setTipText(R.id.number_index_tv, tipViewIds[i], String.valueOf(i + 1), view);
        }

        view.findViewById(R.id.prepareBtn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.prepareBtn:
                if (DeviceUtils.isWifiConnected(entranceActivity)) {
                    if (wiredQrcode != null) {
                        entranceActivity.showAutoDiscoverWithIp(deviceId, true, wiredQrcode);
                    } else {
                        // A retry count above zero is passed as true, so any earlier attempt marks
                        // this discovery as a retry.
                        entranceActivity.showAutoDiscover(entranceActivity.getAddMethod(),
                                entranceActivity.retryCount > 0);
                    }
                } else {
                    showEnableWifiDialog();
                }
                break;

            // This id belongs to the back image that initTitleBar registers with this fragment as
            // its listener.
            case R.id.title_bar_left_back_iv:
                getActivity().onBackPressed();
                break;

            default:
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_auto_discover_prepare, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Re-applying the title bar when the fragment is shown again restores this fragment's
        // setup and back listener on the host's bar.
        super.onHiddenChanged(hidden);
        if (!hidden) {
            initTitleBar();
        }
    }

    @Override
    protected void onMyResume() {
        super.onMyResume();
        ((DeviceAddEntranceActivity) getActivity()).setFragmentState(3);

        // Acts only after the dialog was raised here; for example, the user goes to settings,
        // enables Wi-Fi, returns, and discovery starts without another tap.
        if (wifiDialogShown && DeviceUtils.isWifiConnected(entranceActivity)) {
            if (wifiDialog != null && wifiDialog.isVisible()) {
                wifiDialog.dismiss();
            }

            if (wiredQrcode != null) {
                // Like onClick, this path passes the stored list type.
                entranceActivity.showAutoDiscoverWithIp(deviceId, true, wiredQrcode);
            } else {
                entranceActivity.showAutoDiscover(entranceActivity.getAddMethod(), entranceActivity.retryCount > 0);
            }
            wifiDialogShown = false;
        }
    }
}
