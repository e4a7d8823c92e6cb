/*
 * Lets the user add a new receipt delivery address, or edit or delete an existing one, depending
 * on the delivery id in the launching intent. initData runs before the layout is built, so
 * originalDelivery is already known when initViews picks the title, fills the form and decides
 * whether to show the delete action. Each field's validator saves its latest result in a field,
 * and a shared text watcher enables Save once all three fields are non-empty; submit then also
 * requires those saved results to pass and a region to be picked. Each add, edit or delete request
 * returns an id, and appEventHandler matches incoming events against these ids to send each result
 * to its handler.
 */
package com.jaltatia.ipc.ui.cloudStorage.Order;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.ReceiptDeliveryBean;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.TPCommonEditText;
import com.jaltatia.ipc.common.TPCommonEditTextCombine;
import com.jaltatia.ipc.common.TPEditTextValidator;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.foundation.dialog.TipsDialog;
import com.jaltatia.ipc.ui.onboarding.base.SoftKeyboardWatcher;
import com.jaltatia.ipc.util.file.FileStorageUtils;
import com.jaltatia.vigi.R;

import java.io.File;

public class OrderAddAddressActivity extends BaseActivity implements AddressPickerDialog.AddressSelectListener {

    private static final String TAG = OrderAddAddressActivity.class.getName();

    /**
     * Intent extra key written by start and read in initData; if it is absent, the value is
     * DELIVERY_ID_NONE and the screen runs in add mode.
     */
    private static final String EXTRA_DELIVERY_ID = "delivery_id";

    private static final String ADDRESS_DIR_NAME = "address";
    private static final String ADDRESS_JSON_FILE_NAME = "address.json";

    private static final int FILE_URI_PREFIX_LENGTH = "file://".length();

    /**
     * A name longer than this many characters, e.g. 7, gets the too-long error from the name
     * validator.
     */
    private static final int USER_NAME_MAX_LENGTH = 6;
    /**
     * A detail text longer than this, e.g. 101 characters, gets the too-long error from the detail
     * validator.
     */
    private static final int ADDRESS_DETAIL_MAX_LENGTH = 100;

    /**
     * Sentinel for "no existing delivery". It skips loading originalDelivery and makes submit add
     * rather than edit.
     */
    public static final int DELIVERY_ID_NONE = -1;

    private ConstraintLayout districtLayout;
    private TextView districtTv;
    private TPCommonEditTextCombine userNameInput;
    private TPCommonEditTextCombine phoneNumberInput;
    private TPCommonEditTextCombine addressDetailInput;
    private TextView deleteTv;
    /**
     * Latest validator outcome per field. For name and detail, null means valid; for the phone, a
     * non-null result with errorCode >= 0 counts as valid (see isAllInputValid).
     */
    private TPEditTextValidator.SanityCheckResult userNameResult = null,
            phoneNumberResult = null,
            addressDetailResult = null;
    private TextView saveButton;
    private int deliveryId;
    private LinearLayout districtErrorLayout;
    /**
     * Ids returned by the request calls. appEventHandler compares each event id with these to tell
     * which operation finished.
     */
    private int addRequestId;
    private int deleteRequestId;
    private int editRequestId;
    /**
     * originalDelivery is the stored delivery being edited and stays null in add mode;
     * pendingDelivery is the bean that submit builds from the form.
     */
    private ReceiptDeliveryBean originalDelivery = null, pendingDelivery = null;
    /**
     * Last parts reported by the picker, passed back as its initial selection; all null until the
     * user picks once.
     */
    private String province = null, city = null, district = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initViews, because initViews and initTitleBar branch on
        // originalDelivery.
        initData();
        setContentView(R.layout.activity_order_add_address);
        initViews();
    }

    private void initViews() {
        initTitleBar();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        userNameInput = findViewById(R.id.add_address_name_tv);
        phoneNumberInput = findViewById(R.id.add_address_phone_number_tv);
        addressDetailInput = findViewById(R.id.add_address_tv);
        initUserNameInput();
        initPhoneInput();
        initDetailInput();
        districtTv = findViewById(R.id.add_address_district_tv);
        districtErrorLayout = findViewById(R.id.add_address_tip_layout);
        deleteTv = findViewById(R.id.delete_address_tv);
        deleteTv.setOnClickListener(this);
        districtLayout = findViewById(R.id.add_address_district_layout);
        districtLayout.setOnClickListener(this);
        // Edit mode: fill the form from the stored delivery and show the delete action; the
        // keyboard watcher below toggles it as the keyboard opens and closes.
        if (originalDelivery != null) {
            userNameInput.getClearEditText().setText(originalDelivery.getName());
            phoneNumberInput.getClearEditText().setText(originalDelivery.getPhone());
            districtTv.setText(originalDelivery.getRegion());
            districtTv.setTextColor(getResources().getColor(R.color.black_80));
            addressDetailInput.setText(originalDelivery.getAddress());
            // Hide the delete button while the soft keyboard is shown.
            deleteTv.setVisibility(View.VISIBLE);
            new SoftKeyboardWatcher(this, getWindow().getDecorView().findViewById(R.id.order_add_address_layout))
                    .addListener(new SoftKeyboardWatcher.KeyboardListener() {
                        @Override
                        public void onKeyboardShown() {
                            deleteTv.setVisibility(View.GONE);
                        }

                        @Override
                        public void onKeyboardHidden() {
                            deleteTv.setVisibility(View.VISIBLE);
                        }
                    });
            // Moves focus off the prefilled fields onto deleteTv and hides the keyboard, so the
            // screen opens with no active editor.
            DeviceUtils.requestFocusAndHideKeyboard(deleteTv, this);
        } else {
            // Add mode: name and detail start in an error state, so isAllInputValid stays false
            // until their validators have run on real input. In edit mode these stay null, so the
            // prefilled values count as valid.
            addressDetailResult = new TPEditTextValidator.SanityCheckResult(-1, getString(R.string.address_detail_tip));
            userNameResult = new TPEditTextValidator.SanityCheckResult(-1, getString(R.string.address_userName_tip));
        }
        findViewById(R.id.add_address_iv).setOnClickListener(this);
    }

    private void initTitleBar() {
        TitleBar titleBar = findViewById(R.id.add_address_titlebar);
        titleBar.setLeftImage(0, this);
        titleBar.setCenterTitle(getString(originalDelivery != null ? R.string.address_edit : R.string.address_new));
        titleBar.setRightText(getString(R.string.device_add_save), this);
        titleBar.setLeftText(getString(R.string.common_cancel), this);
        saveButton = (TextView) titleBar.getRightText();
        saveButton.setTextColor(getResources().getColorStateList(R.color.selector_common_titlebar_text_color));
        // Save starts disabled; the text watchers enable it once name, phone and detail are all
        // non-empty.
        saveButton.setEnabled(false);
    }

    private void initUserNameInput() {
        userNameInput.setTextAndHint(null, R.string.address_userName);
        userNameInput.setUnderHintWithStates(true, null, 0);
        userNameInput.getUnderHintTv().setBackgroundColor(getResources().getColor(R.color.white));
        userNameInput.setValidator(new TPEditTextValidator() {
            @Override
            public SanityCheckResult validate(TPCommonEditText src, String dest) {
                // Empty gives the missing-name error, over USER_NAME_MAX_LENGTH gives the too-long
                // error, anything else gives null (valid). The result is both returned and kept
                // for submit.
                if (dest.equals("")) {
                    userNameResult = new SanityCheckResult(-1, getString(R.string.address_userName_tip));
                } else if (dest.length() > USER_NAME_MAX_LENGTH) {
                    userNameResult = new SanityCheckResult(-1, getString(R.string.address_userName_too_long_tip));
                } else {
                    userNameResult = null;
                }
                return userNameResult;
            }
        });
        addTextChangeWatcher(userNameInput);
        // Keyboard Next moves focus from the name field to the phone field.
        userNameInput.getClearEditText().setImeOptions(EditorInfo.IME_ACTION_NEXT);
        userNameInput.getClearEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    phoneNumberInput.getClearEditText().requestFocus();
                    return true;
                }
                return false;
            }
        });
    }

    private void initPhoneInput() {
        phoneNumberInput.setTextAndHint(null, R.string.address_phone_number);
        phoneNumberInput.setUnderHintWithStates(true, null, 0);
        phoneNumberInput.getUnderHintTv().setBackgroundColor(getResources().getColor(R.color.white));
        addTextChangeWatcher(phoneNumberInput);
        phoneNumberInput.getClearEditText().setImeOptions(EditorInfo.IME_ACTION_NEXT);
        // Keyboard Next moves focus from the phone field to the detail field.
        phoneNumberInput.getClearEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    addressDetailInput.getClearEditText().requestFocus();
                    return true;
                }
                return false;
            }
        });
        phoneNumberInput.setValidator(new TPEditTextValidator() {
            @Override
            public SanityCheckResult validate(TPCommonEditText src, String dest) {
                // Phone validity comes entirely from appContext.sanityCheckAllPhoneNumber, and its
                // result is kept for isAllInputValid.
                phoneNumberResult = appContext.sanityCheckAllPhoneNumber(dest);
                return phoneNumberResult;
            }
        });
    }

    private void initDetailInput() {
        addressDetailInput.setTextAndHint(null, R.string.address_detail);
        addressDetailInput.setUnderHintWithStates(true, null, 0);
        addressDetailInput.getUnderHintTv().setBackgroundColor(getResources().getColor(R.color.white));
        addressDetailInput.setValidator(new TPEditTextValidator() {
            @Override
            public SanityCheckResult validate(TPCommonEditText src, String dest) {
                // Same rules as the name field, but with a limit of ADDRESS_DETAIL_MAX_LENGTH.
                if (dest.equals("")) {
                    addressDetailResult = new SanityCheckResult(-1, getString(R.string.address_detail_tip));
                } else if (dest.length() > ADDRESS_DETAIL_MAX_LENGTH) {
                    addressDetailResult = new SanityCheckResult(-1, getString(R.string.address_detail_too_long_tip));
                } else {
                    addressDetailResult = null;
                }
                return addressDetailResult;
            }
        });
        addTextChangeWatcher(addressDetailInput);
        addressDetailInput.getClearEditText().setImeOptions(EditorInfo.IME_ACTION_DONE);
        addressDetailInput.setEditorActionListener(new TPCommonEditTextCombine.EditorActionCallback() {
            @Override
            public void onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Keyboard Done: if Save is still disabled because a field is empty, it only moves
                // focus to the save button and hides the keyboard. Otherwise it submits, just like
                // tapping Save.
                if (!saveButton.isEnabled()) {
                    DeviceUtils.requestFocusAndHideKeyboard(saveButton, OrderAddAddressActivity.this);
                } else {
                    submit();
                }
            }
        });
    }

    /**
     * Checks only that no field is empty. This drives Save's enabled state, not the final
     * validation.
     */
    private boolean isInputValid() {
        return !userNameInput.getText().equals("") &&
                !phoneNumberInput.getText().equals("") &&
                !addressDetailInput.getText().equals("");
    }

    /**
     * Final gate used by submit. phoneNumberResult must be non-null, so the phone validator must
     * have run at least once, even in edit mode.
     */
    private boolean isAllInputValid() {
        return phoneNumberResult != null && phoneNumberResult.errorCode >= 0 &&
                addressDetailResult == null &&
                userNameResult == null;
    }

    /**
     * All three fields share this watcher, so any edit recomputes Save's state from all of them.
     */
    private void addTextChangeWatcher(TPCommonEditTextCombine input) {
        input.setTextChanger(new TPCommonEditText.TextChangeListener() {
            @Override
            public void afterTextChanged(Editable s) {
                saveButton.setEnabled(isInputValid());
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData.
        appContext.unregisterEventListener(appEventHandler);
    }

    private void initData() {
        deliveryId = getIntent().getIntExtra(EXTRA_DELIVERY_ID, DELIVERY_ID_NONE);
        if (deliveryId != DELIVERY_ID_NONE) {
            // Loads the stored delivery that initViews uses to fill the form.
            originalDelivery = appContext.cloudStorageGetDelivery(deliveryId);
        }
        appContext.registerEventListener(appEventHandler);
    }

    private void submit() {
        // Hides the keyboard first, so it closes even when validation stops the submit.
        DeviceUtils.requestFocusAndHideKeyboard(saveButton, this);
        if (!isAllInputValid()) {
            return;
        }
        String validRegion = districtTv.getText().toString();
        // If districtTv still shows the placeholder text, no region has been picked; show the
        // region error row and stop.
        if (validRegion.equals(getString(R.string.address_district))) {
            districtErrorLayout.setVisibility(View.VISIBLE);
            return;
        }
        // The region comes from the displayed text, which is either the prefilled region or the
        // picker's last onAddressText value.
        pendingDelivery = new ReceiptDeliveryBean(
                userNameInput.getText(),
                districtTv.getText().toString(),
                addressDetailInput.getText(),
                phoneNumberInput.getText()
        );
        // The id sentinel chooses add or edit; an edit carries the existing id in the bean.
        if (deliveryId == DELIVERY_ID_NONE) {
            addDelivery();
        } else {
            pendingDelivery.setDeliveryId(deliveryId);
            editDelivery();
        }
    }

    private void addDelivery() {
        addRequestId = appContext.cloudStorageReqAddDelivery(pendingDelivery);
        // A negative id means the request was not sent, so show its error message. Otherwise show
        // a loading dialog until appEventHandler routes the result to handleAddResult.
        if (addRequestId < 0) {
            showWarningToast(appContext.getErrorMessage(addRequestId));
        } else {
            showLoadingDialog(null);
        }
    }

    private void deleteDelivery() {
        deleteRequestId = appContext.cloudStorageReqDeleteDelivery(deliveryId);
        if (deleteRequestId < 0) {
            showWarningToast(appContext.getErrorMessage(deleteRequestId));
        } else {
            showLoadingDialog(null);
        }
    }

    private void editDelivery() {
        editRequestId = appContext.cloudStorageReqEditDelivery(pendingDelivery);
        if (editRequestId < 0) {
            showWarningToast(appContext.getErrorMessage(editRequestId));
        } else {
            showLoadingDialog(null);
        }
    }

    /**
     * param0 of 0 means success: param1 is then passed to OrderReceiptActivity.startWithDelivery.
     * On failure, param1 is turned into an error message instead.
     */
    private void handleAddResult(IPCAppEvent.AppEvent event) {
        dismissLoadingDialog();
        if (event.param0 == 0) {
            OrderReceiptActivity.startWithDelivery(this, event.param1);
        } else {
            showWarningToast(appContext.getErrorMessage(event.param1));
        }
    }

    private void handleDeleteResult(IPCAppEvent.AppEvent event) {
        dismissLoadingDialog();
        if (event.param0 == 0) {
            // Returns result code 1 to the activity that launched this screen through start, then
            // closes.
            setResult(1);
            finish();
        } else {
            showWarningToast(appContext.getErrorMessage(event.param1));
        }
    }

    private void handleEditResult(IPCAppEvent.AppEvent event) {
        dismissLoadingDialog();
        if (event.param0 == 0) {
            OrderReceiptActivity.startWithDelivery(this, event.param1);
        } else {
            showWarningToast(appContext.getErrorMessage(event.param1));
        }
    }

    private void showDistrictPicker() {
        AddressPickerDialog dialog = new AddressPickerDialog();
        dialog.setProvinceList(appContext.cloudStorageReceiptGetAddress(
                getAddressJsonUri().substring(FILE_URI_PREFIX_LENGTH))
        );
        dialog.setListener(this);
        // Reopens the picker at the last picked parts, which are null on first open.
        dialog.setInitialAddress(province, city, district);
        dialog.setDimAmount(0.3f).setShowBottom(true).showDialog(getSupportFragmentManager());
    }

    private void showDeleteDialog() {
        TipsDialog.newInstance(getString(R.string.receipt_address_delete), null,
                false, false)
                .setButtonText(1, getString(R.string.common_cancel))
                .setButtonTextColor(2, getString(R.string.common_confirm), R.color.red)
                .setButtonClickListener(new TipsDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClickListener(int id, TipsDialog dialog) {
                        dialog.dismiss();
                        // Only button 2, the red confirm button, deletes; button 1 just closes the
                        // dialog.
                        if (id == 2) {
                            deleteDelivery();
                        }
                    }
                })
                .show(getSupportFragmentManager(), TAG);
    }

    /**
     * Opens this screen for a result with request code 1605 and the bottom slide animation; pass
     * DELIVERY_ID_NONE to add a new address.
     */
    public static void start(Activity activity, int deliveryId) {
        Intent intent = new Intent(activity, OrderAddAddressActivity.class);
        intent.putExtra(EXTRA_DELIVERY_ID, deliveryId);
        activity.startActivityForResult(intent, 1605);
        activity.overridePendingTransition(R.anim.view_bottom_in, R.anim.view_bottom_out);
    }

    @Override
    public void onAddressParts(String province, String city, String district) {
        // The parts are stored only to reopen the picker; the text shown and submitted comes from
        // onAddressText.
        this.province = province;
        this.city = city;
        this.district = district;
    }

    @Override
    public void onAddressText(String address) {
        // Shows the picked address, switches it from placeholder colour to normal text and clears
        // the missing-region error.
        districtTv.setText(address);
        districtTv.setTextColor(getResources().getColor(R.color.black_80));
        districtErrorLayout.setVisibility(View.GONE);
    }

    @Override
    public void finish() {
        super.finish();
        // Applies the same bottom animation on every exit, including back and delete success.
        overridePendingTransition(R.anim.view_bottom_in, R.anim.view_bottom_out);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_right_tv:
                submit();
                break;
            case R.id.title_bar_left_tv:
                onBackPressed();
                break;
            case R.id.add_address_iv:
            case R.id.add_address_district_layout:
                showDistrictPicker();
                break;
            case R.id.delete_address_tv:
                showDeleteDialog();
                break;
        }
    }

    private IPCAppEvent.AppEventHandler appEventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            // Events whose id matches none of the three request ids fall through and are ignored.
            if (event.id == addRequestId) {
                handleAddResult(event);
            } else if (event.id == deleteRequestId) {
                handleDeleteResult(event);
            } else if (event.id == editRequestId) {
                handleEditResult(event);
            }
        }
    };

    /**
     * Copies the address JSON file into place if it does not exist yet, and returns its file Uri.
     * @return file Uri of the address JSON file.
     */
    @NonNull
    private String getAddressJsonUri() {
        // Target path is <cache dir>/address/address.json; when it is missing, the asset of the
        // same name is copied into the address folder under the cache dir.
        File file = new File(FileStorageUtils.getCacheDir() + File.separator + ADDRESS_DIR_NAME + File.separator + ADDRESS_JSON_FILE_NAME);
        if (!file.exists()) {
            DeviceUtils.copyAsset(this, ADDRESS_JSON_FILE_NAME, ADDRESS_JSON_FILE_NAME, ADDRESS_DIR_NAME, FileStorageUtils.getCacheDir());
        }
        return Uri.fromFile(file).toString();
    }
}
