/*
 * Collects a device ID typed across four uppercase fields and submits it for onboarding. One
 * DigitInputWatcher per field spills extra characters into the next field and pulls characters
 * back after a deletion. It also refuses text that would make the ID longer than 17 characters and
 * sends focus back to the first field that is not yet full. Submitting, by the confirm button or
 * by Done on the fourth field, checks the length, stores the ID and parses it through the app
 * context. It then opens a local tip screen, asks the presenter for device status, or shows an
 * error. A connectivity receiver, registered in onStart and removed in onStop, shows or dismisses
 * a network-disconnected dialog.
 */
package com.jaltatia.ipc.ui.onboarding.querystatus;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.tracking.TrackerRegistry;

import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.foundation.dialog.TipsDialog;
import com.jaltatia.ipc.producer.BaseAddDeviceProducer;
import com.jaltatia.ipc.ui.onboarding.base.DeviceAddBaseFragment;
import com.jaltatia.ipc.ui.onboarding.base.SoftKeyboardWatcher;
import com.jaltatia.ipc.ui.onboarding.wired.DeviceAddNVRLocalTipActivity;
import com.jaltatia.vigi.R;

public class DeviceAddByIDInputFragment extends DeviceAddBaseFragment
        implements View.OnClickListener, DeviceAddContract.View {

    /**
     * Block sizes 5 + 4 + 4 + 4 add up to the 17 characters that the length checks require.
     */
    private static final int FIRST_BLOCK_LENGTH = 5;
    private static final int BLOCK_LENGTH = 4;
    //for device id input

    private EditText idInputFirst;
    private EditText idInputSecond;
    private EditText idInputThird;
    private EditText idInputFourth;
    private TextView hintView;

    private ImageView idImageView;

    private Button confirmButton;

    private DeviceAddContract.Presenter presenter;

    public static final String TAG = "DeviceAddByIDInputFragment";

    private TipsDialog networkDisconnectedDialog;
    private TipsDialog secondaryDialog;
    private BroadcastReceiver networkChangeReceiver;
    private String connectedSsid;

    /**
     * dismissAllowingStateLoss lets this run even after state is saved, as in onDestroy. Clearing
     * the field allows a later dialog to be created again.
     */
    private void dismissSecondaryDialog() {
        if(secondaryDialog != null) {
            secondaryDialog.dismissAllowingStateLoss();
            secondaryDialog = null;
        }
    }

    private void dismissNetworkDisconnectedDialog() {
        if(networkDisconnectedDialog != null) {
            networkDisconnectedDialog.dismissAllowingStateLoss();
            networkDisconnectedDialog = null;
        }
    }

    @NonNull
    private String getInputId() {
        // Reads the four fields in on-screen order, so this string is the ID exactly as shown.
        return new StringBuilder().append(idInputFirst.getText()).append(idInputSecond.getText()).append(idInputThird.getText()).append(idInputFourth.getText()).toString();
    }

    /**
     * The keyboard is hidden and the image shown before validation, so this happens even when the
     * ID is rejected.
     */
    private void submitDeviceId() {
        DeviceUtils.hideSoftKeyboard(getActivity());
        idImageView.setVisibility(View.VISIBLE);

        String deviceId = getInputId();
        // The watchers keep the total at 17 or less, so a short ID is the only length error left
        // to catch here.
        if (deviceId.length() < 17) {
            showToast(getResources().getString(R.string.device_add_id_length_error_tips));
            return;
        }
        // The ID is stored for the add flow before it is parsed, so it is kept even if
        // checkDeviceId rejects it.
        BaseAddDeviceProducer.getInstance().setDeviceBeanForAdd(deviceId, true, listType);
        checkDeviceId(deviceId);
    }

    /**
     * Returning true for Done consumes the action on the first three fields; only the fourth field
     * submits on Done.
     */
    private void setEnterActionListener(EditText editText) {
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    return true;
                }

                return false;
            }
        });
    }

    /**
     * One watcher object fills all three roles, so text, key and focus handling share the same
     * previous and next links.
     */
    private void attachWatcher(EditText editText, DigitInputWatcher digitInputWatcher) {
        editText.addTextChangedListener(digitInputWatcher);
        editText.setOnKeyListener(digitInputWatcher);
        editText.setOnFocusChangeListener(digitInputWatcher);
    }

    /**
     * The dialog is built only when none is showing, so repeated connectivity broadcasts don't
     * stack dialogs. Either button closes it, and button 2 also opens the system settings screen.
     */
    private void showNetworkDisconnectedDialog() {
        if (networkDisconnectedDialog == null) {
            networkDisconnectedDialog = TipsDialog.newInstance(getActivity().getResources().getString(R.string.device_pwd_title_disconnected), getActivity().getResources().getString(R.string.device_pwd_tip_disconnected_new), false, false)
                    .setButtonText(1, getString(R.string.common_cancel))
                    .setButtonText(2, getString(R.string.common_settings))
                    .setButtonClickListener(new TipsDialog.ButtonClickListener() {
                @Override
                public void onButtonClickListener(int id, TipsDialog dialog) {
                    if (id == 2) {
                        Intent wifiSettings = new Intent(Settings.ACTION_SETTINGS);
                        startActivity(wifiSettings);
                    }
                    dismissNetworkDisconnectedDialog();
                }
            });
            networkDisconnectedDialog.show(requireFragmentManager(), TAG);
        }
        // The secondary dialog is dismissed whether or not a new disconnected dialog was created.
        dismissSecondaryDialog();
    }

    /**
     * previousText holds the field's text as it was before the current edit. skipNextChange makes
     * the watcher skip the change event fired by its own setText on the current field.
     */
    private class DigitInputWatcher implements TextWatcher, View.OnKeyListener, View.OnFocusChangeListener {
        private int maxLength;
        private EditText previousEdit;
        private EditText nextEdit;
        private EditText currentEdit;
        private String previousText;
        private boolean skipNextChange;

        private void updateConfirmState() {
            String deviceId = getInputId();
            // The button is enabled only once all four fields together hold at least 17
            // characters.
            confirmButton.setEnabled(deviceId.length() >= 17);
        }

        public void afterTextChanged(Editable editable) {
            if (skipNextChange) {
                skipNextChange = false;
                return;
            }
            int currentSelection = currentEdit.getSelectionStart();
            int currentTextLength = editable.length();
            String deviceId = getInputId();
            updateConfirmState();
            // Undoes any edit that would push the total past 17 and moves the cursor back by the
            // number of characters inserted. Example: a field holding "ABCD" gets "XY" pasted at
            // index 2, giving "ABXYCD" with the cursor at 4. The text reverts to "ABCD" and the
            // cursor goes to 4 - (6 - 4) = 2.
            if (deviceId.length() > 17) {
                skipNextChange = true;
                currentTextLength = previousText.length();
                currentEdit.setText(previousText);
                currentEdit.setSelection(currentSelection - (editable.toString().length() - currentTextLength));
                return;
            }
            // Overflow handling: the field keeps its first maxLength characters and the rest go in
            // front of the next field's text. That setText fires the next field's own watcher, so
            // the overflow ripples onward. The fourth field has no next field, so its extra
            // characters are dropped.
            if (currentTextLength > maxLength) {
                skipNextChange = true;
                String tempStr = editable.toString().substring(maxLength);
                currentEdit.setText(editable.toString().substring(0, maxLength));
                // If typing went past the end, focus follows into the next field, with the cursor
                // after the moved characters and capped at 4. Example: "ABCD" plus "E" at index 5
                // gives "ABCD", the next field gets "E" in front, and its cursor goes to 1.
                // Otherwise the cursor stays here, clamped to maxLength.
                if (nextEdit != null && currentSelection > maxLength) {
                    String nextEditText = tempStr + nextEdit.getText().toString();
                    nextEdit.setText(nextEditText);
                    nextEdit.requestFocus();
                    nextEdit.setSelection(currentTextLength - maxLength < BLOCK_LENGTH ? currentTextLength - maxLength : BLOCK_LENGTH);
                } else {
                    if (nextEdit != null) {
                        String currentEditText = tempStr + nextEdit.getText().toString();
                        nextEdit.setText(currentEditText);
                    }
                    currentEdit.setSelection(Math.min(maxLength, currentSelection));
                }
            }

            String nextText = null;
            if (nextEdit != null) {
                nextText = nextEdit.getText().toString();
            }

            int previousLength = previousText.length();
            // After a deletion empties a slot in a field that was full, the first characters of
            // the next field are pulled in to close the gap. Example: "ABCD" with next "EFGH";
            // deleting B gives "ACD", step = min(4, 1) = 1, then "ACDE" and "FGH". The next
            // field's watcher repeats this further along. The nested change fired by this setText
            // stops there, because previousText is then shorter than maxLength.
            if (previousLength == maxLength && currentTextLength < maxLength && !TextUtils.isEmpty(nextText)) {
                int step = Math.min(nextText.length(), maxLength - editable.toString().length());
                currentEdit.setText(editable.toString() + nextEdit.getText().toString().substring(0, step));
                nextEdit.setText(nextText.substring(step));
                // Puts the cursor back where the deletion left it, since setText moved it.
                currentEdit.setSelection(currentSelection);
            }
        }

        public void beforeTextChanged(CharSequence beforeTest, int start, int count, int after) {
            // This snapshot serves both the over-17 revert and the test for whether the field was
            // full before the edit.
            previousText = beforeTest.toString();
        }

        public void onTextChanged(CharSequence text, int start, int before, int count) {
        }

        private DigitInputWatcher(EditText currentEdit, int maxLength, EditText previousEdit, EditText nextEdit) {
            this.maxLength = maxLength;
            this.currentEdit = currentEdit;
            this.previousEdit = previousEdit;
            this.nextEdit = nextEdit;
        }

        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                idImageView.setVisibility(View.GONE);
                int previousLength = previousEdit != null ? previousEdit.getText().toString().length() : 0;
                // A field can't be edited while an earlier field is still short (5 for the first
                // field, 4 for the others). Focus is sent back through post so the request runs
                // after the current focus change has finished.
                if (previousEdit != null && previousLength < (previousEdit == idInputFirst ? FIRST_BLOCK_LENGTH : BLOCK_LENGTH)) {
                    previousEdit.post(new Runnable() {
                        @Override
                        public void run() {
                            previousEdit.requestFocus();
                        }
                    });
                } else {
                    if (previousEdit != null) {
                        previousEdit.setBackgroundColor(getResources().getColor(R.color.device_add_gray_background));
                    }
                    // The cursor goes to the end and the keyboard is shown, so typing continues
                    // where the ID left off.
                    currentEdit.setSelection(currentEdit.getText().toString().length());
                    InputMethodManager keyboard = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    keyboard.showSoftInput(currentEdit, 0);

                    if (currentEdit == idInputFourth) {
                        confirmButton.setEnabled(true);
                    }
                }
                updateConfirmState();
            } else {
                currentEdit.setBackgroundColor(getResources().getColor(R.color.device_add_gray_background));
                if (currentEdit == idInputFourth) {
                    confirmButton.setEnabled(false);
                }
            }
        }

        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // When Delete is released with the cursor at the start of the field, focus moves to
            // the end of the previous field. Returning false still lets the key's default handling
            // run.
            if (previousEdit != null && keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_UP && currentEdit.getSelectionStart() == 0) {
                previousEdit.requestFocus();
                int length = previousEdit.getText().length();
                if (length > 0) {
                    previousEdit.setSelection(length);
                }
            }
            return false;
        }
    }

    private void checkDeviceId(String deviceId) {
        // A return value of zero from the QR code parse is treated as success. Type 1 with list
        // type 1 opens the local tip screen. Other types go on only if the add producer supports
        // them, and otherwise an error toast is shown.
        int retVal = appContext.onboardSetQRCode(deviceId, true);
        int deviceType = appContext.onboardGetDeviceTypeByQRCode();
        if (retVal == 0 && deviceType == 1 && listType == 1) {
            DeviceAddNVRLocalTipActivity.launch(getActivity());
        } else {
            if(retVal == 0 && BaseAddDeviceProducer.getInstance().supportDeviceType(deviceType)) {
                // The presenter is built with this fragment as its view, so loading, status
                // results and the next step come back through the View methods below.
                presenter.requestDeviceStatus();
            } else {
                showToastWrong(getResources().getString(R.string.device_add_id_error));
            }
        }
    }

    @Override
    public void onLoadingStart() {
        showLoading(getString(R.string.device_add_id_loading));
    }

    @Override
    public void onLoadingEnd() {
        dismissLoading();
    }

    @Override
    public void goToNextStep() {
        // To next step
        DeviceAddByIDInputActivity activity = (DeviceAddByIDInputActivity)getActivity();
        // The cast requires the host to be DeviceAddByIDInputActivity, the same assumption
        // initData makes.
        activity.startOnboarding();
    }

    @Override
    public void onDeviceStatusResult(int deviceStatus, int retCode) {
        // Return codes -2 and -20530 both show the generic invalid-ID message. Any other code
        // shows the app context's message for deviceStatus.
        if (retCode == -2) {
            showToast(getString(R.string.device_add_id_error));
        } else if(retCode == -20530) {
            showToast(getString(R.string.device_add_id_error));
        } else {
            showToastWrong(appContext.getErrorMessage(deviceStatus));
        }
    }

    @Override
    public void initData() {
        // Runs from onCreate, before onCreateView, so listType, appContext and the presenter exist
        // before any view wiring. The receiver is only created here; onStart registers it.
        listType = ((DeviceAddByIDInputActivity)getActivity()).getAddMethod();
        appContext = IPCApplication.instance.getAppContext();
        presenter = new DeviceAddPresenter(this, listType);

        networkChangeReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                if(!DeviceUtils.isNetworkConnected(getActivity())) {
                    showNetworkDisconnectedDialog();
                } else {
                    dismissNetworkDisconnectedDialog();
                }
            }
        };
    }

    @Override
    public void onResetPwdRequired() {
        //Do Nothing
    }

    @Override
    public void onResetPwdFailed(int retCode) {
        //Do Nothing
    }

    @Override
    public void initView(View rootView) {
        idImageView = rootView.findViewById(R.id.device_add_input_id_iv);
        idInputFirst = rootView.findViewById(R.id.device_add_id_input_1st_edt);
        idInputSecond = rootView.findViewById(R.id.device_add_id_input_2nd_edt);
        idInputThird = rootView.findViewById(R.id.device_add_id_input_3rd_edt);
        idInputFourth = rootView.findViewById(R.id.device_add_id_input_4th_edt);
        //hint view when id index 0 is empty, pay attention to change it when idInputFirst is not id index 0
        hintView = rootView.findViewById(R.id.device_add_input_id_hint);

        //make letter uppercase
        idInputFirst.setFilters(new InputFilter[] {new InputFilter.AllCaps()});
        idInputSecond.setFilters(new InputFilter[] {new InputFilter.AllCaps()});
        idInputThird.setFilters(new InputFilter[] {new InputFilter.AllCaps()});
        idInputFourth.setFilters(new InputFilter[] {new InputFilter.AllCaps()});
        // The fourth field gets its own listener below, because Done there submits the ID.
        setEnterActionListener(idInputFirst);
        setEnterActionListener(idInputSecond);
        setEnterActionListener(idInputThird);

        idInputFourth.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    submitDeviceId();
                    return true;
                }

                return false;
            }
        });

        //display hint or not
        idInputFirst.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The hint is shown only while the first field is empty.
                hintView.setVisibility(TextUtils.isEmpty(editable) ? View.VISIBLE : View.INVISIBLE);
            }
        });

        // The fields are chained in order: the first has no previous field and a limit of 5, and
        // the fourth has no next field.
        attachWatcher(idInputFirst, new DigitInputWatcher(idInputFirst, FIRST_BLOCK_LENGTH, null, idInputSecond));
        attachWatcher(idInputSecond, new DigitInputWatcher(idInputSecond, BLOCK_LENGTH, idInputFirst, idInputThird));
        attachWatcher(idInputThird, new DigitInputWatcher(idInputThird, BLOCK_LENGTH, idInputSecond, idInputFourth));
        attachWatcher(idInputFourth, new DigitInputWatcher(idInputFourth, BLOCK_LENGTH, idInputThird, null));

        confirmButton = (Button) rootView.findViewById(R.id.device_id_input_confirm_btn);
        confirmButton.setOnClickListener(this);

        // The ID image is visible only while the soft keyboard is hidden.
        SoftKeyboardWatcher softKeyboardWatcher = new SoftKeyboardWatcher(getActivity(), rootView);
        softKeyboardWatcher.addListener(new SoftKeyboardWatcher.KeyboardListener() {
            @Override
            public void onKeyboardHidden() {
                idImageView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onKeyboardShown() {
                idImageView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onClick(final View v) {
        int id = v.getId();

        switch(id) {
            case R.id.device_id_input_confirm_btn:
                submitDeviceId();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initData();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_device_add_id_input, container, false);

        initView(rootView);
        return rootView;
    }

    @Override
    public void onDestroy() {
        dismissNetworkDisconnectedDialog();
        dismissSecondaryDialog();
        super.onDestroy();
    }

    @Override
    protected void onMyResume() {
        super.onMyResume();

        // Records this screen as the current step for tracking reports.
        TrackerRegistry.stepName = "IDInput";
    }

    @Override
    public void onStart() {
        super.onStart();
        // The secondary dialog is dropped when Wi-Fi isn't ready or the current SSID differs from
        // connectedSsid.
        if (!DeviceUtils.isWifiReady(getActivity()) || !TextUtils.equals(DeviceUtils.getWifiSsid(getActivity()), connectedSsid)) {
            dismissSecondaryDialog();
        }
        IntentFilter changeFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered here and removed in onStop, so connectivity changes are handled only while
        // the fragment is started.
        getActivity().registerReceiver(networkChangeReceiver, changeFilter);
    }

    @Override
    public void onStop() {
        super.onStop();
        getActivity().unregisterReceiver(networkChangeReceiver);
    }
}
