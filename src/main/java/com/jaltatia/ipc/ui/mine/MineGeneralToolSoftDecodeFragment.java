/*
 * Shows one switch that turns soft decoding on or off. initData takes the host activity's title
 * bar and reads the current decode mode, where 1 means on and any other value off. A tap asks the
 * app context to store the opposite mode; the local flag and the switch change only if that call
 * returns 0, otherwise the error message for the returned code is shown as a toast.
 */
package com.jaltatia.ipc.ui.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.common.AnimationSwitch;
import com.jaltatia.ipc.common.BaseFragment;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.core.IPCAppContext;
import com.jaltatia.vigi.R;

/**
 * Requires a MineGeneralToolActivity host, since initData casts getActivity to it to get the title
 * bar.
 */
public class MineGeneralToolSoftDecodeFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = "MineGeneralToolSoftDecodeFragment";
    private IPCAppContext appContext;
    private AnimationSwitch softDecodeSwitch;//软解码开关
    private TitleBar titleBar;//顶部菜单栏
    private boolean isSoftDecodeEnabled;//软解码开关状态

    /**
     * 软解码设置
     * 0：关闭，1：打开
     */
    private void toggleSoftDecode() {
        // Requests the opposite of the current state: enabled gives 0 and disabled gives 1.
        int decodeMode = isSoftDecodeEnabled ? 0 : 1;
        int resultCode = appContext.AppConfigUpdateDecodeMode(decodeMode);
        // 0 means success; on any other code the flag and switch stay as they were, so the switch
        // keeps showing the stored mode.
        if (resultCode == 0) {
            isSoftDecodeEnabled = !isSoftDecodeEnabled;
            softDecodeSwitch.animateToState(isSoftDecodeEnabled);
        } else {
            showToast(appContext.getErrorMessage(resultCode));
        }
    }

    private void initData() {
        MineGeneralToolActivity activity = (MineGeneralToolActivity) getActivity();
        titleBar = activity.getTitleBar();
        appContext = IPCApplication.instance.getAppContext();
        // Only mode 1 counts as on; every other value shows the switch off.
        isSoftDecodeEnabled = appContext.AppConfigGetDecodeMode() == 1;
    }

    private void initView(View rootView) {
        // Overwrites the host's default title and sets the title colour for this screen.
        titleBar.setCenterTitle(getString(R.string.mine_tool_soft_decode), getResources().getColor(R.color.black_80));
        titleBar.setLeftBackThemed(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        softDecodeSwitch = rootView.findViewById(R.id.mine_soft_decode_switch);
        // The switch starts in the stored state read by initData.
        softDecodeSwitch.setCheckedDelayed(isSoftDecodeEnabled);
        softDecodeSwitch.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mine_soft_decode_switch:
                toggleSoftDecode();
                break;
            default:
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_general_tool_soft_decode, container, false);
        // initData must come first, because initView uses the title bar and the decode state it
        // loads.
        initData();
        initView(rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
