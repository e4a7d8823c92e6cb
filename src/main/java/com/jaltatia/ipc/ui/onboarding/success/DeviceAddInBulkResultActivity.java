/*
 * Shows the final batch-add result. It reorders the incoming list so that devices whose isAdded()
 * is false come first, counts them in mAddSuccessDeviceNum, and counts the added ones whose list
 * type is 1. From the bound statuses of the not-added devices it derives the flags passed to the
 * adapter and needEnterPwd. The title, list visibility, cloud block and try-again button all
 * depend on that count and flag. The close button, back key and complete button lead home,
 * directly or through a confirm dialog.
 */
package com.jaltatia.ipc.ui.onboarding.success;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.ipc.bean.DeviceBeanFromOnvif;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.common.UniversalDialog;
import com.jaltatia.ipc.ui.main.MainActivity;
import com.jaltatia.ipc.ui.onboardingv2.selectmethod.deviceadd.DeviceAddEntranceActivity;
import com.jaltatia.vigi.R;

import java.util.ArrayList;

/**
 * <p>
 * 添加设备结果页面，列表界面
 */
public class DeviceAddInBulkResultActivity extends BaseActivity {


    /**
     * After initDeviceList it holds the same devices in a new order, so its size stays the total
     * count that the titles use.
     */
    private ArrayList<DeviceBeanFromOnvif> mDeviceList;
    private DeviceAddInBulkResultAdapter mAdapter;
    /**
     * Despite its name, it counts the entries whose isAdded() returns false.
     */
    private int mAddSuccessDeviceNum = 0;
    private int mLocalDeviceNum = 0;
    private boolean mHasBoundOtherState = false;
    private boolean mHasConnectedState = false;
    private boolean needEnterPwd = false;

    private TextView mFailTitleTv;
    private TextView mLocalTipTv;
    private TextView mFailTipTv;

    private TextView mTryAgainBtn;
    private TextView mCompleteBtn;
    private RecyclerView mResultRecyclerView;
    private LinearLayout mCloudServiceLayout;

    private ImageView cloudBackgroundIv;


    public static void startResultPage(Activity act, @NonNull ArrayList<DeviceBeanFromOnvif> list) {
        Intent intent = new Intent(act, DeviceAddInBulkResultActivity.class);
        intent.putExtra("extra_device_add_list", list);
        act.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_device_in_bulk_result);
        initDeviceList();
        initViews();

    }

    private void initDeviceList() {
        ArrayList<DeviceBeanFromOnvif> list1 = new ArrayList<>();
        ArrayList<DeviceBeanFromOnvif> list2 = new ArrayList<>();
        mDeviceList = new ArrayList<>();
        // The empty list above is replaced by the intent's list. The extra must be present, or the
        // loop fails on null.
        mDeviceList = getIntent().getParcelableArrayListExtra("extra_device_add_list");
        for (int i = 0; i < mDeviceList.size(); i++) {
            // Only not-added entries go to list1 and feed the status flags. Added entries go to
            // list2, and those with list type 1 also raise mLocalDeviceNum.
            if (!mDeviceList.get(i).isAdded()) {
                list1.add(mDeviceList.get(i));
                mAddSuccessDeviceNum++;

                int boundStatus = mDeviceList.get(i).getBoundStatus();
                if (!mHasBoundOtherState && boundStatus == 3) {
                    mHasBoundOtherState = true;
                }
                if (!mHasConnectedState && boundStatus == 2) {
                    mHasConnectedState = true;
                }
                // It becomes true as soon as one not-added device has a status other than 3 or 2.
                if (!needEnterPwd) {
                    if (boundStatus != 3 && boundStatus != 2) {
                        needEnterPwd = true;
                    }
                }
            } else {
                list2.add(mDeviceList.get(i));
                if (mDeviceList.get(i).getListType() == 1) {
                    mLocalDeviceNum++;
                }
            }
        }
        // Seeing both status 3 and status 2 clears the flag again. For statuses [3, 2, 5] it is
        // cleared, while [3, 5] keeps it true.
        if (mHasBoundOtherState && mHasConnectedState) {
            needEnterPwd = false;
        }
        // The list is refilled in place, not-added first, so the adapter and titles see the same
        // object.
        mDeviceList.clear();
        mDeviceList.addAll(list1);
        mDeviceList.addAll(list2);
        mAdapter = new DeviceAddInBulkResultAdapter(this, mDeviceList, mAddSuccessDeviceNum, mLocalDeviceNum, mHasBoundOtherState, mHasConnectedState, needEnterPwd);
    }

    /**
     * initRecyclerView must run before initBottomButtons, which reads mResultRecyclerView's parent
     * and id.
     */
    private void initViews() {
        initTitleBar();
        initTipViews();
        initRecyclerView();
        initBottomButtons();
        initCloudLayout();
    }

    private void initTitleBar() {
        TitleBar mTitleBar = findViewById(R.id.title_bar);
        mTitleBar.setDividerVisibility(View.GONE);
        mTitleBar.setLeftImage(R.drawable.close, this);
        mTitleBar.setCenterTitle(getString(R.string.words_batch_result));
    }


    /**
     * A count of 0 uses the all-added text with the total, plus the local-device tip when any
     * exist. A count below the total uses the partial text, such as 2 of 5, and a count equal to
     * the total uses the full text.
     */
    private void initTipViews() {
        mFailTitleTv = findViewById(R.id.nvr_add_camera_fail_title);
        mLocalTipTv = findViewById(R.id.add_device_local_tip);
        mFailTipTv = findViewById(R.id.nvr_add_camera_fail_tip);
        mFailTipTv.setVisibility(View.GONE);
        if (mAddSuccessDeviceNum == 0) {
            mFailTitleTv.setText(getString(R.string.add_device_all_added_title, mDeviceList.size()));
            if (mLocalDeviceNum > 0) {
                mLocalTipTv.setText(getString(R.string.add_device_local_tip, mLocalDeviceNum));
                mLocalTipTv.setVisibility(View.VISIBLE);
            }
        } else if (mAddSuccessDeviceNum < mDeviceList.size()) {
            mFailTitleTv.setText(getString(R.string.add_device_fail_some_title, mAddSuccessDeviceNum, mDeviceList.size()));

        } else {
            mFailTitleTv.setText(getString(R.string.add_device_fail_all_title, mAddSuccessDeviceNum));
        }
        mFailTitleTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

    }

    /**
     * The cloud service block and its background are shown only when no device was counted.
     */
    private void initCloudLayout() {
        cloudBackgroundIv = findViewById(R.id.cloud_service_backgroud_iv);
        mCloudServiceLayout = findViewById(R.id.device_add_cloud_service_success_layout);
        if (mAddSuccessDeviceNum == 0) {
            mCloudServiceLayout.setVisibility(View.VISIBLE);
            cloudBackgroundIv.setVisibility(View.VISIBLE);
        }

    }

    /**
     * The list is bound only when at least one device was counted. Otherwise it is hidden and
     * keeps no adapter.
     */
    private void initRecyclerView() {
        mResultRecyclerView = findViewById(R.id.nvr_add_camera_result_recyclerview);
        if (mAddSuccessDeviceNum > 0) {
            mResultRecyclerView.setAdapter(mAdapter);
            mResultRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        } else {
            mResultRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * This always asks for confirmation, even when nothing was counted, whereas the close button
     * then goes home directly.
     */
    @Override
    public void onBackPressed() {
        showExitDialog();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_left_back_iv:
                if (mAddSuccessDeviceNum > 0) {
                    showExitDialog();
                } else {
                    MainActivity.startHome(this);
                }
                break;
            case R.id.try_again_btn:
                // This writes a flag on the static DeviceAddEntranceActivity.instance before
                // starting that screen, so the instance must already exist.
                DeviceAddEntranceActivity.instance.pendingAutoDiscover = true;
                DeviceAddEntranceActivity.start(this);
                break;
            case R.id.tv_complete:
                goToMain();
                break;

        }
    }

    private void initBottomButtons() {
        mTryAgainBtn = findViewById(R.id.try_again_btn);
        mCompleteBtn = findViewById(R.id.tv_complete);
        // With a count above 0 and needEnterPwd set, try-again becomes the main button and
        // complete is restyled as a transparent secondary. The list's bottom is then pinned to the
        // top of try-again. The cast requires the list's parent to be a ConstraintLayout.
        if (mAddSuccessDeviceNum > 0 && needEnterPwd) {
            mTryAgainBtn.setVisibility(View.VISIBLE);
            mTryAgainBtn.setOnClickListener(this);
            mCompleteBtn.setTextColor(getResources().getColor(R.color.common_long_btn_normal_normal));
            mCompleteBtn.setBackground(getResources().getDrawable(R.drawable.selector_common_long_btn_transparent));
            ConstraintLayout layout = (ConstraintLayout) mResultRecyclerView.getParent();
            ConstraintSet set = new ConstraintSet();
            set.clone(layout);
            set.connect(mResultRecyclerView.getId(), ConstraintSet.BOTTOM, mTryAgainBtn.getId(), ConstraintSet.TOP);
            set.applyTo(layout);
        }
        mCompleteBtn.setOnClickListener(this);
    }

    private void goToMain() {
        MainActivity.startHome(this);
    }

    /**
     * The dialog argument is ignored. This behaves like goToMain.
     */
    private void goToMainFromDialog(UniversalDialog dialog) {
        MainActivity.startHome(this);
    }


    private void showExitDialog() {
        new UniversalDialog.Builder()
                .setMessage(getString(R.string.onboarding_dialog_exit_hint))
                .setPositiveText(getString(R.string.common_exit))
                .setNegativeText(getString(R.string.common_cancel))
                .setPositiveListener(mDialog -> goToMainFromDialog(mDialog))
                .build()
                .show(getSupportFragmentManager(), "");
    }
}
