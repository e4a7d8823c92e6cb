/*
 * Shows the result of adding channel devices. It reads the device id, list type and the list of
 * adding beans from the intent, counts the beans not added for a bold title, and lists every bean
 * through DeviceAddResultAdapter. Try again reopens password entry with the full list. Done opens
 * the overview as a new task, and back or the title bar's close asks for confirmation before
 * opening that same overview. start writes the same extra keys that readExtras reads.
 */
package com.jaltatia.ipc.ui.onboarding.success;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.ipc.bean.ChmAddingDeviceBean;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.common.UniversalDialog;
import com.jaltatia.ipc.ui.deviceSetting.unknown.NVROverviewActivity;
import com.jaltatia.ipc.ui.onboarding.password.DeviceAddChannelEnterPwdActivity;
import com.jaltatia.vigi.R;

import java.util.ArrayList;

public class NVRAddDeviceResultActivity extends BaseActivity {

    private ArrayList<ChmAddingDeviceBean> addingDevices;
    private DeviceAddResultAdapter resultAdapter;
    private TextView completeTv;
    private long deviceId;
    private int listType;
    private TextView tryAgainBtn;
    private TextView failTipTv;
    private TextView failTitleTv;
    /**
     * Number of beans whose isAdded is false, counted once in readExtras.
     */
    private int failedCount = 0;


    private void bindButtons() {
        tryAgainBtn = findViewById(R.id.try_again_btn);
        completeTv = findViewById(R.id.tv_complete);

        tryAgainBtn.setOnClickListener(this);
        completeTv.setOnClickListener(this);
    }

    private void readExtras() {
        addingDevices = new ArrayList<>();
        // Id and type fall back to -1 when their extras are missing.
        deviceId = getIntent().getLongExtra("extra_device_id", -1L);
        listType = getIntent().getIntExtra("extra_list_type", -1);
        addingDevices = getIntent().getParcelableArrayListExtra("extra_device_add_list");
        // Example: three beans with one not added give failedCount 1 for the title.
        for (ChmAddingDeviceBean deviceBean : addingDevices) {
            if (!deviceBean.isAdded()) {
                failedCount++;
            }
        }

        // Created here so that initRecycler, run later from onCreate, can attach it.
        this.resultAdapter = new DeviceAddResultAdapter(this, addingDevices);
    }

    private void initFailViews(){
        failTitleTv = (TextView) findViewById(R.id.nvr_add_camera_fail_title);
        // The title is formatted with the failure count.
        failTitleTv.setText(getString(R.string.nvr_add_camera_fail_title,failedCount));
        failTitleTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        failTipTv = (TextView) findViewById(R.id.nvr_add_camera_fail_tip);

    }

    private void initRecycler(){
        RecyclerView mRecyclerView = (RecyclerView) findViewById(R.id.nvr_add_camera_result_recyclerview);
        mRecyclerView.setAdapter(resultAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    private void initTitleBar() {
        TitleBar mTitleBar = (TitleBar) findViewById(R.id.title_bar);
        mTitleBar.setDividerVisibility(View.GONE);
        // The activity listens to the close icon; onClick handles the title bar's back id by
        // asking to exit.
        mTitleBar.setLeftImage(R.drawable.close,this);
        mTitleBar.setCenterTitle(getString(R.string.words_batch_result));
    }

    private void initViews() {
        initTitleBar();
        initFailViews();
        initRecycler();
        bindButtons();
    }

    private void openOverview(UniversalDialog dialog) {

        // Confirming exit opens the same overview as the done button.
        NVROverviewActivity.startAsNewTask(this, deviceId, listType, true);
    }

    public static void start(Activity context, long deviceId, int listType, ArrayList<ChmAddingDeviceBean> deviceBeans) {
        Intent intent = new Intent(context, NVRAddDeviceResultActivity.class);
        intent.putExtra("extra_device_id", deviceId);
        intent.putExtra("extra_list_type", listType);
        // The bean list goes in as a parcelable list extra under the key that readExtras reads.
        intent.putExtra("extra_device_add_list", deviceBeans);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Back is intercepted and only asks for confirmation.
        showExitDialog();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_left_back_iv:{
                showExitDialog();
                break;
            }
            case R.id.try_again_btn:
                // Retry passes the whole list, including beans that were already added.
                DeviceAddChannelEnterPwdActivity.launchWithList(this, deviceId, listType,addingDevices);
                break;
            case R.id.tv_complete:
                NVROverviewActivity.startAsNewTask(this, deviceId, listType,true);
                break;
            default:
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nvr_add_device_result);
        // readExtras must run before initViews, because the fail title needs the count and the
        // recycler needs the adapter.
        readExtras();
        initViews();
    }

    public void showExitDialog(){
        // A confirmation dialog with exit and cancel actions; only the exit action has a listener
        // here.
        new UniversalDialog.Builder()
                .setMessage(getString(R.string.nvr_add_device_dialog_exit_hint))
                .setPositiveText(getString(R.string.common_exit))
                .setNegativeText(getString(R.string.common_cancel))
                .setPositiveListener(dialog -> openOverview(dialog))
                .build()
                .show(getSupportFragmentManager(), "");
    }
}
