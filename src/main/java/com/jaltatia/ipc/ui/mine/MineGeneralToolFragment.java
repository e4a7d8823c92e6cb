/*
 * Shows the cellular data usage reminder: an on/off switch and, while it is on, a row showing the
 * limit in MB. onCreateView inflates the layout, reads the stored setting through initData and
 * then builds the views in initView, which needs the host activity and the state that initData
 * loaded. Tapping the switch flips the state, shows or hides the limit row and divider, and saves
 * the new state with the current size. Tapping the row opens the host activity again on the
 * limit-size screen; when it returns, the size is read back from the stored config and shown.
 */
package com.jaltatia.ipc.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.ParamBean;
import com.jaltatia.ipc.common.AnimationSwitch;
import com.jaltatia.ipc.common.BaseFragment;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.core.IPCAppContext;
import com.jaltatia.vigi.R;

public class MineGeneralToolFragment extends BaseFragment
        implements View.OnClickListener {

    private AnimationSwitch limitSwitch;//流量限制Switch
    private View dataFlowDivider;//数据流量限制分割线
    private RelativeLayout dataFlowLimitLayout;//数据流量限制布局
    private TextView limitationSizeText;//数据流量限制大小
    private View rootView;//根视图
    private TitleBar titleBar;//顶部菜单栏
    /**
     * Set in initData by casting the host, so this fragment must be hosted by
     * MineGeneralToolActivity or the cast throws.
     */
    private MineGeneralToolActivity activity;

    private IPCAppContext appContext;
    private boolean isLimitEnabled;//数据流量限制开关状态
    private int limitSize; //数据流量限制大小(MB)
    private static final int DEFAULT_FLOW_LIMIT = 5;

    private void initTitleBar() {
        // Reuses the host's title bar, overwriting its default title and back listener while this
        // fragment is shown.
        titleBar = activity.getTitleBar();
        titleBar.setCenterTitle(getString(R.string.mine_tool_flow_remind));
        titleBar.findViewById(R.id.title_bar_left_back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.finish();
            }
        });
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    //刷新流量限制布局
    private void refreshLimitViews() {
        // The limit row and its divider are hidden together whenever the reminder is off.
        dataFlowLimitLayout.setVisibility(isLimitEnabled ? View.VISIBLE : View.GONE);
        dataFlowDivider.setVisibility(isLimitEnabled ? View.VISIBLE : View.GONE);
    }

    private void initData() {
        activity = (MineGeneralToolActivity) getActivity();
        appContext = IPCApplication.instance.getAppContext();

        // iParam0 equal to 1 means enabled and any other value means disabled; iParam1 holds the
        // limit in MB.
        ParamBean paramBean = appContext.AppConfigGetCellularUsageRemind();
        isLimitEnabled = paramBean.getIParam0() == 1;
        limitSize = paramBean.getIParam1();

    }

    private void initView() {
        initTitleBar();
        limitSwitch = rootView.findViewById(R.id.mine_data_flow_limit_switch);
        limitSwitch.setOnClickListener(this);
        // The switch starts in the stored state rather than defaulting to off.
        limitSwitch.setCheckedDelayed(isLimitEnabled);
        dataFlowDivider = rootView.findViewById(R.id.data_flow_divider_view);
        dataFlowLimitLayout = (RelativeLayout) rootView.findViewById(R.id.data_flow_limit_relativeLayout);
        dataFlowLimitLayout.setOnClickListener(this);
        limitationSizeText = rootView.findViewById(R.id.limitation_size_tv);
        refreshLimitViews();
        // For example, a stored size of 5 is shown as "5MB".
        limitationSizeText.setText(String.valueOf(limitSize).concat("MB"));
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The stored config is re-read instead of the returned Intent, so every result, for any
        // request or result code, refreshes the label from whatever the chooser screen saved.
        limitSize = appContext.AppConfigGetCellularUsageRemind().getIParam1();
        limitationSizeText.setText(String.valueOf(limitSize).concat("MB"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.data_flow_limit_relativeLayout:
                // Request code 1; the result arrives in this fragment's onActivityResult because
                // it was started through the fragment.
                MineGeneralToolActivity.startFromFragment(activity, this, MineGeneralToolActivity.TYPE_DATA_FLOW_LIMIT);
                break;

            case R.id.mine_data_flow_limit_switch://流量开关
                if (!isLimitEnabled) {
                    // Refreshes the label just before the row becomes visible, so it shows the
                    // current size.
                    limitationSizeText.setText(String.valueOf(limitSize).concat("MB"));//打开流量开关时设置限制大小
                }
                // The flag is flipped first so the animation, the visibility and the saved value
                // all use the new state; turning it off and back on keeps limitSize.
                isLimitEnabled = !isLimitEnabled;
                limitSwitch.animateToState(isLimitEnabled);
                refreshLimitViews();
                // Saves the new flag together with the unchanged size, for example (true, 5) after
                // turning the reminder on.
                appContext.AppConfigUpdateCellularUsageRemind(isLimitEnabled, limitSize);
                break;
            default:
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView looks views up on rootView, so the layout must be inflated before it runs.
        rootView = inflater.inflate(R.layout.fragment_mine_general_tool, container, false);
        initData();
        initView();
        return rootView;
    }
}
