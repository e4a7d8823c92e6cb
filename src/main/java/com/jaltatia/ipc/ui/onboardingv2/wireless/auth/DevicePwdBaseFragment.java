/*
 * Shared base for onboarding screens that ask for a username or email, a password and an optional
 * repeated password; it binds whichever of these fields the layout contains. Each text change
 * copies the field into email, pwd or confirmPwd, recomputes the alert hints and enables the
 * confirm view only when all checks pass. Tapping the confirm view calls the subclass's submit.
 * The app event handler spans onCreate to onDestroy, while the scroll helper and its layout
 * listener are rebuilt for each view. Subclasses hook in through initData, which runs before
 * initView, and through onAppEvent and the setup and validation methods.
 */
package com.jaltatia.ipc.ui.onboardingv2.wireless.auth;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.ViewDataBinding;

import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.common.FocusScrollHelper;
import com.jaltatia.ipc.common.TPCommonEditText;
import com.jaltatia.ipc.common.TPCommonEditTextCombine;
import com.jaltatia.ipc.core.IPCAppContext;
import com.jaltatia.ipc.ui.onboardingv2.wireless.OnBoardingFragment;
import com.jaltatia.ipc.ui.onboardingv2.wireless.OnBoardingFragmentViewModel;
import com.jaltatia.ipc.util.InputValidator;
import com.jaltatia.vigi.R;

abstract class DevicePwdBaseFragment<VDB extends ViewDataBinding, V extends OnBoardingFragmentViewModel> extends OnBoardingFragment<VDB, V> {
    protected TPCommonEditTextCombine emailEt;
    protected TPCommonEditTextCombine pwdEt;
    protected TPCommonEditTextCombine confirmPwdEt;
    protected TextView confirmTv;

    /**
     * Latest text of each field, written by the text listeners and read by the checks; null until
     * the first change, and kept across view recreation.
     */
    protected String email;
    protected String pwd;
    protected String confirmPwd;

    private FocusScrollHelper focusScrollHelper;

    /**
     * Taken from the application singleton when the fragment is constructed and shared with
     * subclasses for device calls.
     */
    protected IPCAppContext appContext = IPCApplication.instance.getAppContext();
    /**
     * Forwards each app event to onAppEvent, which does nothing unless overridden.
     */
    private IPCAppEvent.AppEventHandler eventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            onAppEvent(event);
        }
    };

    /**
     * The view the global layout listener was added to; non-null tells onDestroyView the listener
     * must be removed.
     */
    private View curView;
    private ViewTreeObserver.OnGlobalLayoutListener currentLayoutListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and removed in onDestroy, so events keep arriving between onDestroyView
        // and the next view's creation.
        appContext.registerEventListener(eventHandler);
    }

    @Override
    public void onDestroyView() {
        if (curView != null) {
            // The view has already left the window here; the listener was merged into the
            // window's observer when the view was attached, so it is removed from there.
            requireActivity().getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(currentLayoutListener);
            // Clearing both lets initScrollHelper build a fresh helper and listener for the next
            // view, since it only acts when focusScrollHelper is null.
            curView = null;
            focusScrollHelper = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        appContext.unregisterEventListener(eventHandler);
    }

    protected void onAppEvent(IPCAppEvent.AppEvent event) {
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Data hooks run before the views are looked up and set up.
        initData();
        initView();
    }

    protected void initView() {
        curView = getView();
        // Must come before the setup methods, which call focusScrollHelper.bindCombine.
        initScrollHelper(curView);

        emailEt = findViewOf(R.id.device_pwd_common_email_et);
        pwdEt = findViewOf(R.id.device_pwd_common_pwd_et);
        confirmPwdEt = findViewOf(R.id.device_pwd_common_confirm_pwd_et);
        confirmTv = findViewOf(R.id.device_pwd_common_confirm_tv);

        // Each field is optional: if the layout lacks it, its setup is skipped.
        if (emailEt != null) {
            setupEmailInput();
        }
        if (pwdEt != null) {
            setupPwdInput();
        }
        if (confirmPwdEt != null) {
            setupConfirmPwdInput();
        }
        if (confirmTv != null) {
            setupConfirmBtn();
        }
    }

    protected void setupConfirmBtn() {
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submit();
            }
        });
    }

    /**
     * All three checks must pass. With no confirm field, isPwdMatch is true, so a valid pwd and a
     * valid email are enough to enable the view.
     */
    protected void updateConfirmEnabled() {
        confirmTv.setEnabled(isPwdValid(pwd) && isEmailValid(email) && isPwdMatch(pwd, confirmPwd));
    }

    /**
     * Paints the mismatch alert only when confirmPwd is non-empty and differs from pwd; otherwise
     * the hint is left as it is.
     */
    protected void showConfirmPwdMismatch() {
        if (confirmPwdEt == null) {
            return;
        }

        if (!TextUtils.isEmpty(confirmPwd) && !isPwdMatch(pwd, confirmPwd)) {
            confirmPwdEt.getUnderHintTv().setVisibility(View.VISIBLE);
            confirmPwdEt.getUnderHintTv().setText(R.string.register_hint_password_not_match);
            confirmPwdEt.getUnderHintTv().setTextColor(getResources().getColor(R.color.edittext_under_hint_tv_alert));
            confirmPwdEt.getUnderLine().setBackgroundColor(ContextCompat.getColor(getContext(), R.color.underline_edittext_underline_alert));
        }
    }

    protected void setupConfirmPwdInput() {
        if (confirmPwdEt == null) return;
        // This call only sets the hint; the second setPasswordMode near the end puts back the
        // current confirmPwd text with getPwdHintRes.
        confirmPwdEt.setPasswordMode(null, R.string.register_hint_confirm_password);
        confirmPwdEt.setUnderHintWithStates(true, null, R.drawable.device_add_password_show_off);
        confirmPwdEt.setFocusChanger(new TPCommonEditText.FocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // updateConfirmPwdState returns early while the field is focused with a mismatch,
                // so the block below is what shows the alert on gaining focus.
                updateConfirmPwdState();
                if (confirmPwdEt.isEnabled() && hasFocus && !TextUtils.isEmpty(confirmPwd)) {
                    if (!isPwdMatch(pwd, confirmPwd)) {
                        confirmPwdEt.getUnderHintTv().setVisibility(View.VISIBLE);
                        confirmPwdEt.getUnderHintTv().setText(R.string.register_hint_password_not_match);
                        confirmPwdEt.getUnderHintTv().setTextColor(getResources().getColor(R.color.edittext_under_hint_tv_alert));
                        confirmPwdEt.getUnderLine().setBackgroundColor(ContextCompat.getColor(getContext(), R.color.edittext_under_hint_tv_alert));
                    }
                }
                if (hasFocus) {
                    // The newly focused field becomes the one bound to the scroll helper.
                    focusScrollHelper.bindCombine(confirmPwdEt);
                }
            }
        });
        confirmPwdEt.setTextChanger(new TPCommonEditText.TextChangeListener() {
            @Override
            public void afterTextChanged(Editable s) {
                // confirmPwd must be updated first, because the state and button checks read it.
                confirmPwd = confirmPwdEt.getText();
                updateConfirmPwdState();
                updateConfirmEnabled();
            }
        });
        // drops typed spaces
        InputFilter whitespace = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Only an insertion that is exactly one space is removed; returning null keeps the
                // input, so pasted text such as "a b" passes through.
                if (TextUtils.equals(source, " ")) {
                    return "";
                }
                return null;
            }
        };
        // Caps the field at 32 characters.
        InputFilter.LengthFilter lengthFilter = new InputFilter.LengthFilter(32);
        // setFilters replaces any filters the edit text already had.
        confirmPwdEt.getClearEditText().setFilters(new InputFilter[]{lengthFilter, whitespace});
        confirmPwdEt.getUnderHintTv().setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
        confirmPwdEt.setDefaultInterceptRules();
        confirmPwdEt.setPasswordMode(confirmPwd, getPwdHintRes());
        // initView sets up the password field first, so this field is the last one bound until a
        // focus change rebinds.
        focusScrollHelper.bindCombine(confirmPwdEt);
    }

    protected void setupPwdInput() {
        pwdEt.setPasswordMode(null, R.string.account_hint_password);
        pwdEt.setUnderHintWithStates(true, null, R.drawable.device_add_password_show_off);
        pwdEt.setFocusChanger(new TPCommonEditText.FocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                updatePwdState();
                if (pwdEt.isEnabled() && hasFocus && !TextUtils.isEmpty(pwd)) {
                    // Shows the length hint on gaining focus, which updatePwdState skips while the
                    // field is focused and invalid.
                    if (!isPwdValid(pwd)) {
                        pwdEt.getUnderHintTv().setVisibility(View.VISIBLE);
                        pwdEt.getUnderHintTv().setText(R.string.register_hint_password_length);
                        pwdEt.getUnderHintTv().setTextColor(getResources().getColor(R.color.edittext_under_hint_tv_alert));
                        pwdEt.getUnderLine().setBackgroundColor(ContextCompat.getColor(getContext(), R.color.edittext_under_hint_tv_alert));
                    }
                }
                if (hasFocus) {
                    focusScrollHelper.bindCombine(pwdEt);
                }
            }
        });
        pwdEt.setTextChanger(new TPCommonEditText.TextChangeListener() {
            @Override
            public void afterTextChanged(Editable s) {
                // A pwd change also affects the match check, so the confirm field state is
                // refreshed too.
                pwd = pwdEt.getText();
                updatePwdState();
                updateConfirmPwdState();
                updateConfirmEnabled();
            }
        });
        // drops typed spaces
        InputFilter whitespace = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (TextUtils.equals(source, " ")) {
                    return "";
                }
                return null;
            }
        };
        InputFilter.LengthFilter lengthFilter = new InputFilter.LengthFilter(32);
        pwdEt.getClearEditText().setFilters(new InputFilter[]{lengthFilter, whitespace});
        pwdEt.getUnderHintTv().setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
        pwdEt.setDefaultInterceptRules();
        // Puts back any pwd already held, such as text kept from an earlier view, with
        // getPwdHintRes.
        pwdEt.setPasswordMode(pwd, getPwdHintRes());
        focusScrollHelper.bindCombine(pwdEt);
    }

    protected void setupEmailInput() {
        emailEt.setTitleStates(null, true, 0);
        emailEt.setTextChanger(new TPCommonEditText.TextChangeListener() {
            @Override
            public void afterTextChanged(Editable s) {
                email = emailEt.getText();
                updateEmailState();
                updateConfirmEnabled();
            }
        });
        emailEt.setFocusChanger(new TPCommonEditText.FocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                updateEmailState();
                if (emailEt.isEnabled() && hasFocus && !TextUtils.isEmpty(email)) {
                    if (!isEmailValid(email)) {
                        emailEt.getUnderHintTv().setVisibility(View.VISIBLE);
                        emailEt.getUnderHintTv().setText(R.string.account_hint_invalid_email);
                        emailEt.getUnderHintTv().setTextColor(getResources().getColor(R.color.edittext_under_hint_tv_alert));
                        emailEt.getUnderLine().setBackgroundColor(ContextCompat.getColor(getContext(), R.color.edittext_under_hint_tv_alert));
                    }
                }
            }
        });
        emailEt.getUnderHintTv().setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
        // Puts back the held email, which is null on first setup.
        emailEt.setText(email);
        // A zero id from getEmailHintRes means the layout's hint is kept.
        if (getEmailHintRes() != 0) {
            emailEt.setHintText(getEmailHintRes());
        }
    }

    /**
     * Subclasses override this to supply a hint; 0 is passed to setPasswordMode as is.
     */
    protected int getPwdHintRes() {
        return 0;
    }

    protected int getEmailHintRes() {
        return 0;
    }

    /**
     * Hook for subclasses, run from onViewCreated before initView.
     */
    protected void initData() {
    }

    protected boolean isPwdMatch(String pwd, String confirmPwd) {
        // With no confirm field there is nothing to match, so the check always passes.
        return confirmPwdEt == null ? true : TextUtils.equals(pwd, confirmPwd);
    }

    protected boolean isEmailValid(String email) {
        return InputValidator.isValidEmail(email);
    }

    protected boolean isPwdValid(@Nullable String pwd) {
        return InputValidator.isValidPassword(pwd);
    }

    /**
     * Creates the helper and its listener at most once per view. The listener refreshes the helper
     * after every layout pass and is removed in onDestroyView.
     */
    public void initScrollHelper(View rv){
        if(null == focusScrollHelper){
            focusScrollHelper = new FocusScrollHelper(getActivity());
            currentLayoutListener=  new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    focusScrollHelper.refresh();
                }
            };
            rv.getViewTreeObserver().addOnGlobalLayoutListener(currentLayoutListener);
        }
    }

    /**
     * Called by the confirm view's click listener.
     */
    protected abstract void submit();

    /**
     * Derives the hint state from focus and validity: a disabled field gives 0, a focused one
     * gives 1, and an unfocused non-empty pwd that isPwdValid rejects gives -1. Only -1 shows the
     * length hint; 0 and 1 hide a visible one.
     */
    protected void updatePwdState() {
        int state = 0;//-1 失败 0 没有修改 1 成功
        if (pwdEt.isEnabled()) {
            // For example, leaving the field with a rejected value yields -1 and the alert.
            // Returning to it sets state 1, but the early return below keeps that alert up while
            // typing.
            if (pwdEt.getClearEditText().isFocused()) {
                state = 1;
                if (!TextUtils.isEmpty(pwd) && !isPwdValid(pwd)) {
                    return;
                }
            } else {
                if (!TextUtils.isEmpty(pwd) && !isPwdValid(pwd)) {
                    state = -1;
                }
            }
        }
        if (state == -1) {
            pwdEt.getUnderHintTv().setVisibility(View.VISIBLE);
            pwdEt.getUnderHintTv().setText(R.string.register_hint_password_length);
            pwdEt.getUnderHintTv().setTextColor(getResources().getColor(R.color.edittext_under_hint_tv_alert));
        } else {
            if (pwdEt.getUnderHintTv().getVisibility() == View.VISIBLE) {
                pwdEt.hideUnderHint();
            }
        }
    }

    /**
     * Follows the same state rules as updatePwdState, and also sets the left icon and underline
     * colour by state: normal, focus or alert. The early return while focused and invalid skips
     * those too.
     */
    protected void updateEmailState() {
        int state = 0;//-1 失败 0 没有修改 1 成功
        if (emailEt.isEnabled()) {
            if (emailEt.getClearEditText().isFocused()) {
                state = 1;
                if (!TextUtils.isEmpty(email) && !isEmailValid(email)) {
                    return;
                }
            } else {
                if (!TextUtils.isEmpty(email) && !isEmailValid(email)) {
                    state = -1;
                }
            }
        }
        if (state == -1) {
            emailEt.getUnderHintTv().setVisibility(View.VISIBLE);
            emailEt.getUnderHintTv().setTextColor(getResources().getColor(R.color.edittext_under_hint_tv_alert));
            emailEt.getUnderHintTv().setText(R.string.account_hint_invalid_email);
        } else {
            if (emailEt.getUnderHintTv().getVisibility() == View.VISIBLE) {
                emailEt.hideUnderHint();
            }
        }
        int left;
        if (state == 0) {
            left = R.drawable.common_msg_nor;
        } else if (state == 1) {
            left = R.drawable.common_msg_act;
        } else {
            left = R.drawable.common_msg_err;
        }
        emailEt.setLeftHintIv(left);
        int colorId;
        if (state == 0) {
            colorId = R.color.underline_edittext_underline_normal;
        } else if (state == 1) {
            colorId = R.color.underline_edittext_underline_focus;
        } else {
            colorId = R.color.underline_edittext_underline_alert;
        }
        emailEt.getUnderLine().setBackgroundColor(ContextCompat.getColor(getContext(), colorId));
    }

    /**
     * Applies the same rules as updatePwdState using isPwdMatch, and does nothing when the layout
     * has no confirm field. An empty confirmPwd never counts as a mismatch.
     */
    protected void updateConfirmPwdState() {
        if (confirmPwdEt == null) {
            return;
        }
        int state = 0;//-1 失败 0 没有修改 1 成功
        if (confirmPwdEt.isEnabled()) {
            if (confirmPwdEt.getClearEditText().isFocused()) {
                state = 1;
                if (!TextUtils.isEmpty(confirmPwd) && !isPwdMatch(pwd, confirmPwd)) {
                    return;
                }
            } else {
                if (!TextUtils.isEmpty(confirmPwd) && !isPwdMatch(pwd, confirmPwd)) {
                    state = -1;
                }
            }
        }

        if (state == -1) {
            confirmPwdEt.getUnderHintTv().setVisibility(View.VISIBLE);
            confirmPwdEt.getUnderHintTv().setText(R.string.register_hint_password_not_match);
            confirmPwdEt.getUnderHintTv().setTextColor(getResources().getColor(R.color.edittext_under_hint_tv_alert));
        } else {
            if (confirmPwdEt.getUnderHintTv().getVisibility() == View.VISIBLE) {
                confirmPwdEt.hideUnderHint();
            }
        }
    }
}
