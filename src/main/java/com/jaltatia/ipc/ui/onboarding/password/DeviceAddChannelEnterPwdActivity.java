/*
 * Asks for the credentials of channels being added under the device identified by deviceId. The
 * screen is launched with either a single channel IP or a list of ChmAddingDeviceBean. Unlike the
 * base screen, the user name is editable and only the confirm button submits.
 * DevicePasswordPresenter handles the check: it calls onPasswordResult to open the adding screen,
 * or showSuccess once results exist. showSuccess reads the per-channel results back from the app
 * context, copies them into addingDeviceList by IP and picks the next screen from their error
 * codes.
 */
package com.jaltatia.ipc.ui.onboarding.password;

import com.jaltatia.ipc.app.IPCApplication;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.jaltatia.ipc.bean.ChmAddingDeviceBean;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.common.TPCommonEditText;
import com.jaltatia.ipc.common.UniversalDialog;
import com.jaltatia.ipc.ui.about.AboutWebActivity;
import com.jaltatia.ipc.ui.onboarding.NVRAddingDeviceActivity;
import com.jaltatia.ipc.ui.onboarding.success.DeviceAddChannelSuccessActivity;
import com.jaltatia.ipc.ui.onboarding.success.NVRAddDeviceResultActivity;
import com.jaltatia.ipc.util.IpcCommonUtils;
import com.jaltatia.vigi.R;

import java.util.ArrayList;

public class DeviceAddChannelEnterPwdActivity extends DeviceAddEnterPasswordActivity implements DevicePasswordPresenter.PasswordCallback {
    private final static String EXTRA_DEVICE_ADD_IP = "extra_device_add_ip";

    private long deviceId;
    private String deviceAddIp;
    private ArrayList<ChmAddingDeviceBean> addingDeviceList;

    /**
     * Used for a single channel. No list extra is written, so initArguments falls back to an empty
     * list.
     */
    public static void launchWithIp(Activity activity, long deviceId, int addMethod, String deviceIp, int httpsVersion) {
        Intent intent = new Intent(activity, DeviceAddChannelEnterPwdActivity.class);
        intent.putExtra("extra_device_id", deviceId);
        intent.putExtra("extra_list_type", addMethod);
        intent.putExtra("extra_https_version", httpsVersion);
        intent.putExtra(EXTRA_DEVICE_ADD_IP, deviceIp);
        activity.startActivity(intent);
    }

    /**
     * Used for several channels. No IP or HTTPS extras are written, so the base defaults apply:
     * version 0 and therefore port 80.
     */
    public static void launchWithList(Activity activity, long deviceId, int addMethod, ArrayList<ChmAddingDeviceBean> addingDeviceList) {
        Intent intent = new Intent(activity, DeviceAddChannelEnterPwdActivity.class);
        intent.putExtra("extra_device_id", deviceId);
        intent.putExtra("extra_list_type", addMethod);
        intent.putExtra("extra_device_add_list", addingDeviceList);
        activity.startActivity(intent);
    }

    @Override
    public int getDeviceType() {
        return addMethod;
    }

    @Override
    protected void initArguments() {
        super.initArguments();
        deviceId = getIntent().getLongExtra("extra_device_id", -1);
        deviceAddIp = getIntent().getStringExtra(EXTRA_DEVICE_ADD_IP);
        addMethod = getIntent().getIntExtra("extra_list_type", -1);
        addingDeviceList = getIntent().getParcelableArrayListExtra("extra_device_add_list");
        // An empty default keeps null out of the presenter, the result loops and the count passed
        // to the success screen.
        if (addingDeviceList == null) {
            addingDeviceList = new ArrayList<>();
        }

        // The activity itself fills three of the presenter's arguments, one of them the password
        // callback.
        presenter = new DevicePasswordPresenter(this, this, addMethod, deviceId, addingDeviceList, this);
    }

    @Override
    protected void initNameInput() {
        super.initNameInput();
        nameEdit.setFocusChanger(new TPCommonEditText.FocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Leaving the name empty turns its underline to the alert colour. The base class
                // presets "admin" and disables this field, and the two lines after this listener
                // make it editable again.
                if (!hasFocus && nameEdit.getText().equals("")) {
                    nameEdit.setUnderLineColor(R.color.underline_edittext_underline_alert);
                }
            }
        });
        nameEdit.setEnabled(true);
        nameEdit.getClearEditText().setFocusable(true);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The confirm view becomes the only submit control once the title bar's done text is
        // hidden below.
        confirmView.setVisibility(View.VISIBLE);

        // 隐藏TitleBar右侧"完成"，添加子通道以"确认"替代
        TextView rightText = findViewById(R.id.title_bar_right_tv);
        rightText.setVisibility(View.GONE);

        titleBar.setLeftBackThemed(this);

        TextView forgetPasswordTv = this.findViewById(R.id.device_add_password_forget_tv);
        // Routes the forgot-password link to onClick here. This replaces the listener the base
        // class sets when attempts remain.
        forgetPasswordTv.setOnClickListener(this);

        TextView title = findViewById(R.id.device_enter_password_title);
        title.setText(R.string.nvr_channel_auth_dialog_title);
    }

    @Override
    public void onPasswordResult(String password, int httpsPort) {
        // Hands the typed name, the password and the channel list to the adding screen; the
        // httpsPort argument is not used.
        NVRAddingDeviceActivity.start(this, deviceId, addMethod, addingDeviceList, nameEdit.getText(), password);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.title_bar_left_back_iv) {
            onBackPressed();
        } else if (id == R.id.device_add_password_forget_tv) {
            // Confirming opens the help page in a web screen titled with the forgot-password text.
            showDialogWithCallbacks(R.string.device_pwd_tip_forgot_pwd,
                    R.string.common_learn_more, R.string.common_cancel,
                    new UniversalDialog.PositiveClickListener() {
                        @Override
                        public void onClick(UniversalDialog dialog) {
                            String url = "https://www.tp-link.com/support/faq/2870/?app=vigi";
                            AboutWebActivity.start(DeviceAddChannelEnterPwdActivity.this, getString(R.string.common_forgot_password), url);
                        }
                    }, null);
        }
    }

    @Override
    public void showSuccess(IPCAppEvent.AppEvent event) {
        // 更新子通道信息

        // 获取输入密码后的结果
        ArrayList<ChmAddingDeviceBean> beanResults = IPCApplication.instance.getAppContext().devGetChmAddingDevices(deviceId, addMethod);
        // A channel counts as added exactly when its error code is 0.
        for (ChmAddingDeviceBean bean : beanResults) {
            bean.setAdded(bean.getErrorCode() == 0);
        }

        // 将结果更新子列表中
        for (ChmAddingDeviceBean addingDeviceBean : beanResults) {
            // Results are matched to list entries by IP string. An entry with no matching result
            // keeps its old state, and entries that share an IP all take the same result.
            for (ChmAddingDeviceBean channelBean : addingDeviceList) {
                if (channelBean.getDevIP().equals(addingDeviceBean.getDevIP())) {
                    channelBean.setErrorCode(addingDeviceBean.getErrorCode());
                    channelBean.setErrorMessage(addingDeviceBean.getErrorMessage());
                    channelBean.setAdded(addingDeviceBean.isAdded());
                }
            }
        }

        if (IpcCommonUtils.allSucceeded(beanResults)) { // 所有通道添加成功，跳转到成功页面
            // The count passed is the size of addingDeviceList, not the number of results.
            DeviceAddChannelSuccessActivity.startForChannelWithCount(this, deviceId, addMethod, -1, addingDeviceList.size());
        } else if (IpcCommonUtils.containsErrorCode71554(beanResults)) {
            // 存在错误码-71554的通道时进入结果页面
            NVRAddDeviceResultActivity.start(this, deviceId, addMethod, beanResults);
        } else {
            // 输入密码后返回其他结果, 提示结果对应提示语
            for (ChmAddingDeviceBean bean : beanResults) {
                // Only the first channel whose code is neither 0 nor -71554 is reported before
                // returning. For codes [0, -5, -7], only the message of the -5 channel is shown.
                if (bean.getErrorCode() != 0 && bean.getErrorCode() != -71554) {
                    showWarningToast(IPCApplication.instance.getAppContext().replaceErrorMsg(bean.getErrorMessage()));
                    return;
                }
            }
        }
    }
}
