/*
 * Lets the user type a network name and, for a secured network, a password by hand, then starts
 * the soft-AP device adding flow with that network. The security kind is pushed in from outside
 * through setSecurityType and is read only when the view is built, where initView hides or shows
 * the password field and picks the encryption code. Each field's validator stores its sanity
 * result in a field that goToAddDevice checks, while text listeners enable the shared title bar's
 * save text only when the needed fields are non-empty. Tapping the tips row saves the typed name
 * and opens the security picker, and onMyResume puts the name back afterwards.
 */
package com.jaltatia.ipc.ui.onboarding.wifi;

import android.os.Bundle;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.common.TPCommonEditText;
import com.jaltatia.ipc.common.TPCommonEditTextCombine;
import com.jaltatia.ipc.common.TPEditTextValidator;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.foundation.bean.TPWifiScanResult;
import com.jaltatia.ipc.producer.BaseAddDeviceProducer;
import com.jaltatia.ipc.ui.onboarding.OnBoardingActivity;
import com.jaltatia.ipc.ui.onboarding.base.DeviceAddBaseFragment;
import com.jaltatia.ipc.ui.onboarding.base.SoftApAddingActivity;
import com.jaltatia.vigi.R;

public class OnBoardingWifiSecurityChooseFragment extends DeviceAddBaseFragment implements View.OnClickListener {

    public static final String TAG = OnBoardingWifiSecurityChooseFragment.class.getSimpleName();

    public final static int SECURITY_NONE = 0;
    public final static int SECURITY_WPA = 1;

    private TitleBar titleBar;
    private RelativeLayout tipsLayout;
    private TextView tipsText;
    private TPCommonEditTextCombine ssidEdit;
    private TPCommonEditTextCombine passwordEdit;

    /**
     * SECURITY_NONE means an open network and any other value is treated as WPA; it is read only
     * in initView, so a change takes effect the next time the view is built.
     */
    private int securityType;
    /**
     * Encryption code chosen in initView: 0 for an open network, 4 for WPA.
     */
    private int encryptType;
    /**
     * Holds the typed name across a trip to the security picker; it is non-null only between the
     * tips-row click and the next onMyResume.
     */
    private String savedSsid;

    /**
     * Latest validator results; they are null until a validator has run, and a null result counts
     * as invalid, so initData resetting them forces fresh validation.
     */
    private TPEditTextValidator.SanityCheckResult ssidCheckResult;
    private TPEditTextValidator.SanityCheckResult passwordCheckResult;


    public OnBoardingWifiSecurityChooseFragment() {
    }

    private void setupPasswordEdit() {
        passwordEdit.setTitleStates(getString(R.string.device_add_wifi_security_choose_password), true, 0);
        passwordEdit.setPasswordMode(null, R.string.device_add_wifi_security_choose_password);
        passwordEdit.setShowRealTimeErrorMsg(false);
        passwordEdit.setValidator(new TPEditTextValidator() {
            @Override
            public SanityCheckResult validate(TPCommonEditText editText, String text) {
                // The validator keeps its result in a field as a side effect, so goToAddDevice can
                // test validity without validating again.
                passwordCheckResult = IPCApplication.instance.getAppContext().devSanityCheck(text, "key", "default_ap", "wlan");
                return passwordCheckResult;
            }
        });

        passwordEdit.setEditorActionListener(new TPCommonEditTextCombine.EditorActionCallback() {
            @Override
            public void onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard action submits only when save is already enabled; otherwise it just
                // closes the keyboard.
                if (titleBar.getRightText().isEnabled()) {
                    goToAddDevice();
                } else {
                    DeviceUtils.hideSoftKeyboard(getActivity());
                }
            }
        });

        passwordEdit.setTextChanger(new TPCommonEditText.TextChangeListener() {
            @Override
            public void afterTextChanged(Editable s) {
                // Only updates the save state while the name is non-empty, so with an empty name
                // the button stays as the name listener left it. Example: name "home" and an empty
                // password gives disabled, and typing "a" enables it.
                if (!ssidEdit.getText().isEmpty()) {
                    titleBar.getRightText().setEnabled(!(s.toString().equals("")));
                }

            }
        });
    }

    private void setupSsidEdit() {
        ssidEdit.setTitleStates(getString(R.string.device_add_wifi_security_choose_ssid), true, 0);
        ssidEdit.setTextAndHint(null, R.string.device_add_wifi_security_choose_ssid);
        ssidEdit.setEditorActionListener(new TPCommonEditTextCombine.EditorActionCallback() {
            @Override
            public void onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (titleBar.getRightText().isEnabled()) {
                    goToAddDevice();
                } else {
                    DeviceUtils.hideSoftKeyboard(getActivity());
                }
            }
        });

        ssidEdit.setTextChanger(new TPCommonEditText.TextChangeListener() {
            @Override
            public void afterTextChanged(Editable s) {
                // When the password field is hidden (open network), the name alone decides;
                // otherwise the state is only updated while a password is present.
                if (passwordEdit.getVisibility() == View.GONE
                        || !passwordEdit.getText().isEmpty()) {
                    titleBar.getRightText().setEnabled(!(s.toString().equals("")));
                }
            }
        });

        ssidEdit.setValidator(new TPEditTextValidator() {
            @Override
            public SanityCheckResult validate(TPCommonEditText editText, String text) {
                ssidCheckResult = IPCApplication.instance.getAppContext().devSanityCheck(text, "ssid", "connect", "onboarding");
                return ssidCheckResult;
            }
        });
    }

    /**
     * The arguments bundle stays empty; the security kind is not passed here, so callers set it
     * with setSecurityType.
     */
    public static OnBoardingWifiSecurityChooseFragment newInstance() {
        OnBoardingWifiSecurityChooseFragment fragment = new OnBoardingWifiSecurityChooseFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    private void goToAddDevice() {
        // Moving focus to the title bar takes it off the edit fields before the keyboard is
        // hidden.
        titleBar.setFocusable(true);
        titleBar.requestFocusFromTouch();
        DeviceUtils.hideSoftKeyboard(getActivity());
        // The password is checked only when its field is visible, so an open network needs just a
        // valid name.
        if (isSsidValid() && (passwordEdit.getVisibility() == View.GONE || isPasswordValid())) {
            // Maps the encryption code to the target security: WPA (4) gives 3, and open (0) gives
            // 0.
            int targetSecurity = encryptType != 0 ? 3 : 0;
            TPWifiScanResult mTPWifiScanResult = new TPWifiScanResult(ssidEdit.getText(),
                    getString(R.string.onboarding_wifi_bssid), 0, encryptType, targetSecurity);
            // The password field's text is passed as it is, even when the field is hidden.
            mTPWifiScanResult.setPassword(passwordEdit.getText());
            mTPWifiScanResult.setHidden(true);
            BaseAddDeviceProducer.getInstance().setDeviceType(0);
            BaseAddDeviceProducer.getInstance().setDeviceBeanForAdd("", false, listType);
            // Hands over both the typed network and the scan result the host activity holds; the
            // cast requires the host to be OnBoardingActivity.
            SoftApAddingActivity.launchWithWifi(getActivity(), listType, mTPWifiScanResult, ((OnBoardingActivity) getActivity()).getWifiScanResult());
        }
    }

    private boolean isPasswordValid() {
        // An errorCode of zero or more counts as a pass.
        return passwordCheckResult != null && passwordCheckResult.errorCode >= 0;
    }

    private boolean isSsidValid() {
        return ssidCheckResult != null && ssidCheckResult.errorCode >= 0;
    }

    public int getSecurityType() {
        return securityType;
    }

    public void setSecurityType(int securityType) {
        this.securityType = securityType;
    }

    @Override
    public void initData() {
        ssidCheckResult = null;
        passwordCheckResult = null;
        // Sets the inherited listType from the activity's add method; goToAddDevice later passes
        // it to the producer and the launched activity.
        listType = ((OnBoardingActivity)getActivity()).getAddMethod();
    }

    @Override
    public void initView(View v) {
        // The title bar belongs to the host activity and is shared, so each build of this view
        // sets it up again and registers this fragment as its click listener.
        titleBar = ((OnBoardingActivity) getActivity()).getTitleBar();
        ((OnBoardingActivity) getActivity()).setupTitleBar(titleBar);
        titleBar.setLeftImage(R.drawable.selector_titlebar_back_light, this);
        titleBar.setRightText(getString(R.string.device_add_save), this);

        TextView rightText = (TextView) titleBar.getRightText();
        rightText.setTextColor(getResources().getColorStateList(R.color.selector_common_titlebar_text_color));
        // Save starts disabled until the text listeners enable it.
        titleBar.getRightText().setEnabled(false);

        tipsText = (TextView) v.findViewById(R.id.security_choose_tips_tv);
        tipsLayout = (RelativeLayout) v.findViewById(R.id.security_choose_tips_layout);
        tipsLayout.setOnClickListener(this);
        ssidEdit = (TPCommonEditTextCombine) v.findViewById(R.id.security_choose_ssid_edt);
        passwordEdit = (TPCommonEditTextCombine) v.findViewById(R.id.security_choose_pwd_edt);

        // Listeners are attached before the password field's visibility is set; the name listener
        // reads that visibility again on each change.
        setupSsidEdit();
        setupPasswordEdit();

        if (securityType == SECURITY_NONE) {
            passwordEdit.setVisibility(View.GONE);
            tipsText.setText(getString(R.string.device_add_wifi_security_choose_security_none));
            encryptType = 0;
        } else {
            passwordEdit.setVisibility(View.VISIBLE);
            tipsText.setText(getString(R.string.device_add_wifi_security_choose_security_WPA));
            encryptType = 4;
            // With WPA, the keyboard action on the name field becomes Next, so it leads on to the
            // password.
            ssidEdit.getClearEditText().setImeOptions(EditorInfo.IME_ACTION_NEXT);
        }

        // Puts focus on the name field and opens the keyboard so the user can type at once.
        ssidEdit.getClearEditText().setFocusable(true);
        ssidEdit.getClearEditText().requestFocusFromTouch();
        DeviceUtils.toggleSoftKeyboardIfAvailable(getActivity());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.security_choose_tips_layout:
                // Keeps the typed name so onMyResume can restore it after the picker returns.
                savedSsid = ssidEdit.getText();
                ((OnBoardingActivity) getActivity()).showWifiSecurityFragment();
                break;
            case R.id.title_bar_left_back_iv:
                DeviceUtils.hideSoftKeyboard(getActivity());
                getActivity().getSupportFragmentManager().popBackStack();
                break;
            case R.id.title_bar_right_tv:
                // Taking focus onto the save text first pulls it out of the edit fields before
                // submitting.
                titleBar.getRightText().setFocusable(true);
                titleBar.getRightText().requestFocusFromTouch();
                goToAddDevice();
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wifi_security_choose, container, false);
        // Each view creation resets the validation results and applies whatever security kind was
        // last set.
        initData();
        initView(view);
        return view;
    }


    @Override
    protected void onMyResume() {
        super.onMyResume();
        // Restores the saved name with the cursor at its end, then clears it so later resumes
        // don't overwrite newer edits.
        if (savedSsid != null) {
            ssidEdit.setText(savedSsid);
            ssidEdit.getClearEditText().setSelection(savedSsid.length());
            ssidEdit.getClearEditText().setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
            savedSsid = null;
        }
    }
}
