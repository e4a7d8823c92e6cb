/*
 * Hosts a single settings screen chosen by an int extra in the launching Intent: general tools,
 * data-flow limit size, device unbinding or soft decoding. The static start methods put the type
 * in the extra and also use it as the request code, so the caller's onActivityResult can tell
 * which screen returned. onCreate inflates the layout, sets up the shared title bar and then calls
 * showContentFragment, which adds the matching fragment under a fixed tag. The hosted fragments
 * fetch the title bar through getTitleBar and replace its title and back action with their own.
 */
package com.jaltatia.ipc.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.BaseFragment;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.vigi.R;

public class MineGeneralToolActivity extends BaseActivity {

    /**
     * These values are both the extra's value and the request code; a missing extra reads as -1,
     * which matches none of them.
     */
    public static final int TYPE_GENERAL = 0;
    public static final int TYPE_DATA_FLOW_LIMIT = 1;
    public static final int TYPE_UNBIND_DEVICE = 2;
    public static final int TYPE_SOFT_DECODE = 3;

    private TitleBar titleBar;
    private int settingType;
    /**
     * Every content fragment is added under this one tag, so each activity instance holds at most
     * one content fragment.
     */
    private final String fragmentTag = getClass().getSimpleName();

    @Nullable
    private BaseFragment findCurrentFragment() {
        // Returns null until a fragment has been added with the tag, as on first creation; after
        // recreation the restored fragment is found here.
        return (BaseFragment) getSupportFragmentManager().findFragmentByTag(fragmentTag);
    }

    private void initPreConfig() {

    }

    private void initViews() {
        // The title set here is only a default: every hosted fragment overwrites it and the back
        // listener through getTitleBar.
        titleBar = findViewById(R.id.app_general_tool_title_bar);
        titleBar.setCenterTitle(getString(R.string.general_setting));
        titleBar.findViewById(R.id.title_bar_left_back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Must run after setContentView, because the fragment container lives in that layout.
        showContentFragment();
    }

    /**
     * Starts this activity for result; the setting type is also the request code.
     */
    public static void start(Activity activity, int type) {
        Intent intent = new Intent(activity, MineGeneralToolActivity.class);
        intent.putExtra("mine_general_tool_setting", type);
        // Because the request code equals the type, a launch with TYPE_DATA_FLOW_LIMIT comes back
        // to the caller with request code 1.
        activity.startActivityForResult(intent, type);
    }

    /**
     * Starts this activity for result from a fragment; the setting type is also the request code.
     */
    public static void startFromFragment(Activity activity, Fragment fragment, int type) {
        Intent intent = new Intent(activity, MineGeneralToolActivity.class);
        intent.putExtra("mine_general_tool_setting", type);
        // Starting through the fragment routes the result to that fragment's onActivityResult
        // instead of only the activity's.
        fragment.startActivityForResult(intent, type);
    }

    /**
     * Fragments call this while building their views; it is null before initViews has run.
     */
    public TitleBar getTitleBar() {
        return titleBar;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_general_tool);
        initPreConfig();
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void showContentFragment() {
        FragmentManager manager = getSupportFragmentManager();
        BaseFragment currentFragment = findCurrentFragment();
        // After recreation the restored fragment is already attached, so returning here avoids
        // replacing it with a fresh instance and losing its state.
        if (currentFragment != null) {
            return;
        }

        settingType = getIntent().getIntExtra("mine_general_tool_setting", -1);
        currentFragment = findCurrentFragment();
        switch (settingType) {
            case TYPE_GENERAL:
                currentFragment = new MineGeneralToolFragment();
                break;
            case TYPE_DATA_FLOW_LIMIT:
                currentFragment = new MineChooseDataFlowLimitationSizeFragment();
                break;
            case TYPE_UNBIND_DEVICE:
                currentFragment = new MineGeneralToolUnbindDeviceFragment();
                break;
            case TYPE_SOFT_DECODE:
                currentFragment = new MineGeneralToolSoftDecodeFragment();
                break;
            default:
                break;

        }
        if (currentFragment != null) {
            // Adding under fragmentTag is what lets findCurrentFragment find it later; the
            // transaction is committed asynchronously.
            manager.beginTransaction().replace(R.id.mine_general_tool_container, currentFragment, fragmentTag).commit();
        }
    }
}
