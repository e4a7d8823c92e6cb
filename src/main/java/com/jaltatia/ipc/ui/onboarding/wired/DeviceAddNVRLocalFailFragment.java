/*
 * Shows a fixed failure screen for an NVR that cannot be added locally, with an image, a bold
 * title, a message and two buttons. The message, the confirm label and the confirm action depend
 * on whether the app is logged in. Confirm goes to the home screen when logged in and to login
 * otherwise, and cancel finishes the host activity.
 */
package com.jaltatia.ipc.ui.onboarding.wired;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.core.IPCAppContext;
import com.jaltatia.ipc.ui.login.LoginActivity;
import com.jaltatia.ipc.ui.main.MainActivity;
import com.jaltatia.ipc.ui.onboarding.base.DeviceAddBaseFragment;
import com.jaltatia.vigi.R;

public class DeviceAddNVRLocalFailFragment extends DeviceAddBaseFragment implements View.OnClickListener{
    private static final String TAG = DeviceAddNVRLocalFailFragment.class.getName();

    private IPCAppContext appContext;
    private int titleRes;
    private int contentRes;
    private int imageRes;

    /**
     * Runs from onCreate, so the content text reflects the login state at creation.
     */
    @Override
    public void initData() {
        appContext = IPCApplication.INSTANCE.getAppContext();
        titleRes = R.string.device_add_local_can_not_add_nvr_title;
        // The message resource is chosen once, when the fragment is created.
        contentRes = appContext.appIsLogin()?R.string.device_add_local_can_not_add_nvr_content_online:R.string.device_add_local_can_not_add_nvr_content_offline;
        imageRes = R.drawable.device_add_nvr_by_qrcode;
    }

    @Override
    public void initView(final View rootView) {
        TextView titleTv = (TextView)rootView.findViewById(R.id.add_fail_title_tv);
        TextView contentTv = (TextView)rootView.findViewById(R.id.add_fail_content_tv);
        ImageView imageIv = (ImageView) rootView.findViewById(R.id.add_fail_iv);
        TextView confirmBtn = (TextView) rootView.findViewById(R.id.add_fail_confirm_btn);
        TextView cancelBtn = (TextView)rootView.findViewById(R.id.add_fail_cancel_btn);

        imageIv.setImageResource(imageRes);
        titleTv.setText(titleRes);
        titleTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        contentTv.setText(contentRes);
        // Login state is read again here and in onClick, so the confirm label and the confirm
        // action follow the current state. The message may still reflect the state at creation.
        confirmBtn.setText(appContext.appIsLogin()?R.string.device_add_local_can_not_add_nvr_confirm_online:R.string.device_add_local_can_not_add_nvr_confirm_offline);
        cancelBtn.setText(R.string.device_add_local_can_not_add_nvr_cancel);
        confirmBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.add_fail_confirm_btn:
                if(appContext.appIsLogin()){
                    MainActivity.startHome(getActivity());
                }else{
                    // Not logged in: opens login with request code 1011, leaving this screen on
                    // the back stack.
                    LoginActivity.launch(getActivity(),1011);
                }
                break;
            case R.id.add_fail_cancel_btn:
                // Cancel closes the whole host activity, not just this fragment.
                getActivity().finish();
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
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_device_add_nvr_fail,container,false);
        initView(root);
        return root;
    }
}
