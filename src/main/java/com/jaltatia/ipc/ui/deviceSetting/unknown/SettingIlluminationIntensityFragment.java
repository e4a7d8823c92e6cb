/*
 * Shows and changes the white-lamp brightness of one device channel, either as one of three modes
 * or as a manual level from 1 to 5. onCreate registers the event handler and loads the cached lamp
 * state, and onCreateView then builds the mode list and level slider and draws them from that
 * state. Each user pick sends a set request and keeps its id. The matching reply re-reads the lamp
 * state and redraws the screen, so the controls always follow the last state read from the app
 * context rather than the user's click.
 */
package com.jaltatia.ipc.ui.deviceSetting.unknown;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.LampBean;
import com.jaltatia.ipc.common.CustomSeekBar;
import com.jaltatia.ipc.feature.devicesetting.adapter.TPTowLineLongRadioAdapter;
import com.jaltatia.ipc.ui.deviceSetting.base.BaseModifyDeviceSettingInfoFragment;
import com.jaltatia.ipc.util.DataRecordUtils;
import com.jaltatia.vigi.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.jaltatia.ipc.feature.devicesetting.adapter.CommonItemModels.NightVisionModeItem;

public class SettingIlluminationIntensityFragment extends BaseModifyDeviceSettingInfoFragment {

    public static final String TAG = "SettingIlluminationIntensityFragment";
    private RecyclerView modeRecyclerView;
    private TextView hintView;
    private CustomSeekBar levelSeekBar;

    /**
     * Local copy of the lamp state, replaced on every matching reply so the screen is redrawn from
     * what the app context holds.
     */
    private LampBean lampBean;
    /**
     * Id of the last set request; only a reply with this id is handled, and a value of zero or
     * below means the request was not sent.
     */
    private int requestId;
    private IPCAppEvent.AppEventHandler appEventHandler;
    /**
     * Slider labels "1" to "5"; a slider position is the level minus one, so level 3 sits at index
     * 2.
     */
    private static ArrayList<String> levelOptions;
    private TPTowLineLongRadioAdapter modeAdapter;
    /**
     * These values serve both as device mode numbers and as list positions, which match because
     * initModeItems adds the items in the order 0, 1, 2.
     */
    private final static int MODE_STANDARD = 0;
    private final static int MODE_SOFT = 1;
    private final static int MODE_MANUAL = 2;
    private List<NightVisionModeItem> modeItems = new ArrayList<>();
    private int selectedLevel;

    private void selectCurrentLevel() {
        // The numeric level is turned into a string to look up its slider index, so a level
        // outside 1 to 5 gives an index of -1.
        levelSeekBar.setChecked(levelOptions.indexOf(lampBean.getWhiteLampLevel() + ""));
    }

    private void refreshLampMode() {
        // Without smart-lamp support there are no modes: the mode list is hidden and only the hint
        // and the level slider are shown.
        if (!lampBean.isSupportSmartWhiteLamp()) {
            modeRecyclerView.setVisibility(View.GONE);
            hintView.setVisibility(View.VISIBLE);
            levelSeekBar.setVisibility(View.VISIBLE);
            selectCurrentLevel();
        } else {
            modeRecyclerView.setVisibility(View.VISIBLE);
            hintView.setVisibility(View.GONE);
            // Any mode value other than 0, 1 or 2 is drawn as standard mode.
            switch (lampBean.getWhiteLampMode()) {
                case 0:
                    setStandardMode();
                    break;
                case 1:
                    setSoftMode();
                    break;
                case 2:
                    setManualMode();
                    selectCurrentLevel();
                    break;
                default:
                    setStandardMode();
                    break;
            }
        }
    }


    private void initData() {
        // Reads the cached lamp state for this device, list type and channel; no request is sent
        // here.
        lampBean = appContext.devGetLampBean(deviceBean.getDeviceID(), deviceBean.getListType(), deviceBean.getChannelID());
        levelOptions = new ArrayList<>();
        levelOptions.add("1");
        levelOptions.add("2");
        levelOptions.add("3");
        levelOptions.add("4");
        levelOptions.add("5");
    }

    private void initView(View view) {
        // The recycler and slider must be set up before refreshLampMode at the end, which uses the
        // adapter, the hint and the slider.
        initRecycler(view);
        hintView = view.findViewById(R.id.setting_illumination_intensity_hint_tv);
        levelSeekBar = view.findViewById(R.id.setting_illumination_intensity_seekbar);
        levelSeekBar.setItems(levelOptions);
        levelSeekBar.setResponseOnTouch(new CustomSeekBar.OnItemCheckedListener() {
            @Override
            public void onItemChecked(int position, String value) {
                // The click is tracked only for a logged-in user; the level request is sent either
                // way.
                if (appContext.appIsLogin())
                    DataRecordUtils.trackViewEvent(getString(R.string.operands_strength),
                            getString(R.string.action_click), appContext.getUsername(), SettingIlluminationIntensityFragment.this.getActivity(), new HashMap<>());
                int level = Integer.parseInt(value);
                // Picking the level already held sends nothing, and a level change keeps the
                // current mode.
                if (level != lampBean.getWhiteLampLevel()) {
                    requestSetWhiteLamp(lampBean.getWhiteLampMode(), level);
                }
            }
        });
        refreshLampMode();
    }

    private void requestSetWhiteLamp(int mode, int level) {
        requestId = appContext.devReqSetWhiteLampLevel(deviceBean.getDeviceID(), mode, level, deviceBean.getListType(), deviceBean.getChannelID());
        // A non-positive id shows the error text for that code and starts no loading dialog.
        if (requestId <= 0) {
            showToast(appContext.getErrorMessage(requestId));
        } else {
            showLoading("");
        }
    }

    private void handleLampEvent(IPCAppEvent.AppEvent event) {
        // Replies to other requests are ignored.
        if (event.id == requestId) {
            dismissLoading();
            // The state is re-read and redrawn on success and failure alike; a non-zero param0
            // marks failure, and param1 carries the error code shown.
            lampBean = appContext.devGetLampBean(deviceBean.getDeviceID(), deviceBean.getListType(), deviceBean.getChannelID());
            refreshLampMode();
            if (event.param0 != 0) {
                showToast(appContext.getErrorMessage(event.param1));
            }
        }
    }

    private void initModeAdapter() {
        modeAdapter = new TPTowLineLongRadioAdapter();
        modeAdapter.lockSelection();
        modeAdapter.setItems(modeItems, new TPTowLineLongRadioAdapter.OnRadioSelectListener() {
            @Override
            public void onItemSelected(int position) {
                // Any position outside 0 to 2 is treated as standard mode.
                if (position != MODE_STANDARD && position != MODE_SOFT && position != MODE_MANUAL) {
                    position = MODE_STANDARD;
                }
                // A mode change keeps the current level, e.g. going from standard to manual with
                // level 4 sends mode 2 and level 4.
                if (position != lampBean.getWhiteLampMode()) {
                    requestSetWhiteLamp(position, lampBean.getWhiteLampLevel());
                }
            }
        });
    }

    private void initModeItems() {
        modeItems.clear();
        // The first argument is the value that selectByValue later matches against the mode
        // constants.
        modeItems.add(new NightVisionModeItem(0, getString(R.string.setting_light_brightness_standard), getString(R.string.setting_light_brightness_standard_description), null));

        modeItems.add(new NightVisionModeItem(1, getString(R.string.setting_light_brightness_soft), getString(R.string.setting_light_brightness_soft_description), null));

        modeItems.add(new NightVisionModeItem(2, getString(R.string.setting_light_brightness_manually), getString(R.string.setting_light_brightness_manually_description), null));
    }

    private void initRecycler(View view) {
        initModeItems();
        initModeAdapter();
        modeRecyclerView = view.findViewById(R.id.smart_white_light_rv);
        modeRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        modeRecyclerView.setAdapter(modeAdapter);
    }

    /**
     * Manual is the only smart-lamp mode that shows the level slider.
     */
    private void setManualMode() {
        levelSeekBar.setVisibility(View.VISIBLE);
        modeAdapter.selectByValue(MODE_MANUAL);
        selectCurrentLevel();
    }

    private void setSoftMode() {
        levelSeekBar.setVisibility(View.GONE);
        modeAdapter.selectByValue(MODE_SOFT);
    }

    private void setStandardMode() {
        levelSeekBar.setVisibility(View.GONE);
        modeAdapter.selectByValue(MODE_STANDARD);
    }

    @Override
    protected void onViewInit() {
        setupToolbar(getString(R.string.setting_light_brightness));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The handler is created and registered in onCreate and removed in onDestroy, so it spans
        // the whole fragment lifetime, not just the view's.
        appEventHandler = new IPCAppEvent.AppEventHandler() {
            @Override
            public void onEventMainThread(IPCAppEvent.AppEvent event) {
                handleLampEvent(event);
            }
        };
        appContext.registerEventListener(appEventHandler);
        // initData runs in onCreate, before onCreateView, so the lamp state and slider labels are
        // ready when initView uses them.
        initData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_illumination_intensity_select, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        appContext.unregisterEventListener(appEventHandler);
    }
}
