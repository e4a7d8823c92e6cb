/*
 * Turns focus changes of the inner edit text, plus an optional text check, into three display
 * states (normal, focused, error) and reports each one to a StatusChangeListener. Gaining focus
 * reports STATE_FOCUSED. Losing focus runs the SanityChecker, if one is set, and reports
 * STATE_ERROR with the check's message when its errorCode is negative; otherwise it reports
 * STATE_NORMAL2. validate runs the same check on demand, and attaching a visible view resets it to
 * STATE_NORMAL2. The two nested listeners draw a state by recolouring the underline and showing or
 * hiding the under-hint text; IconStatusHint also swaps the left icon.
 */
package com.jaltatia.ipc.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.IntDef;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class TPCommonEditTextCombineEx extends TPCommonEditTextCombine {
    private static final String TAG = "TPCommonEditTextCombineEx";

    /**
     * StatusDef limits the status ints to these three constants at compile time only. With SOURCE
     * retention nothing of it is kept at runtime, so listeners still receive plain ints and must
     * handle other values themselves.
     */
    @IntDef({STATE_NORMAL2, STATE_FOCUSED, STATE_ERROR})
    @Retention(RetentionPolicy.SOURCE)
    public @interface StatusDef {
    }
    public static final int STATE_NORMAL2 = 0;
    public static final int STATE_FOCUSED = 1;
    public static final int STATE_ERROR = 2;

    /**
     * Receives every state change. While it is null, focus changes and attaching do nothing
     * visible.
     */
    private StatusChangeListener statusListener;

    /**
     * Optional. Without it, losing focus always reports STATE_NORMAL2 and validate returns false.
     */
    private SanityChecker sanityChecker;

    public TPCommonEditTextCombineEx(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initFocusListener();
    }

    public TPCommonEditTextCombineEx(Context context) {
        super(context);
        initFocusListener();
    }

    /**
     * Both constructors call this after super, so the inner edit text has the handler from
     * creation on. Android keeps one focus listener per view, so this replaces any earlier one on
     * that inner view.
     */
    private void initFocusListener(){
        getClearEditText().setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Returning here also skips the sanity check, so no validation runs until a
                // listener is set.
                if(statusListener==null){
                    return;
                }
                if(b){
                    statusListener.onStatusChange(TPCommonEditTextCombineEx.this,STATE_FOCUSED,null);
                }else{
                    // A null result or errorCode >= 0 counts as valid. For example, errorCode -1
                    // reports STATE_ERROR with errorMsg, and the return skips the normal report,
                    // so the error stays shown until focus comes back.
                    if(sanityChecker!=null){
                        TPEditTextValidator.SanityCheckResult result = sanityChecker.checkSanity(getClearEditText().getText().toString());
                        if(result!=null && result.errorCode < 0){
                            setErrorString(result.errorMsg);
                            return;
                        }
                    }
                        statusListener.onStatusChange(TPCommonEditTextCombineEx.this,STATE_NORMAL2,null);

                }
            }
        });
    }

    /**
     * Returns true when the text fails the check, and false when it passes or no checker is set.
     * Focus is requested before the error is reported, so if that focus change reports
     * STATE_FOCUSED, the error report still comes last and stays shown.
     */
    public boolean validate(){
        if(sanityChecker == null){
            return false;
        }
        TPEditTextValidator.SanityCheckResult result = sanityChecker.checkSanity(getClearEditText().getText().toString());
        boolean hasError =result!=null && result.errorCode < 0;
        if(hasError){
            requestFocus();
            setErrorString(result.errorMsg);
        }else{
            // Unlike the focus path, this call does not check statusListener for null, so a
            // listener must be set before validate runs with a checker.
            statusListener.onStatusChange(this,STATE_NORMAL2,"");
        }
        return hasError;
    }



    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Only a visible view is reset, and only when a listener is already set; the listener
        // applies the normal look on attach.
        if(getVisibility()==VISIBLE){
            if(statusListener!=null)
                statusListener.onStatusChange(this,STATE_NORMAL2,null);

        }

    }

    /**
     * Reports STATE_ERROR with the given text, which both nested listeners show in the under-hint
     * view.
     */
    public void setErrorString(String errorString){
        statusListener.onStatusChange(TPCommonEditTextCombineEx.this,STATE_ERROR,errorString);
    }

    public void setSanityChecker(SanityChecker sanityChecker){
        this.sanityChecker = sanityChecker;
    }

    public void setStatusChangeListener(StatusChangeListener statusListener) {
        this.statusListener = statusListener;
    }

    /**
     * Returning null counts as passing. A negative errorCode marks a failure, and errorMsg becomes
     * the error hint.
     */
    public interface SanityChecker{
        @Nullable
        public TPEditTextValidator.SanityCheckResult checkSanity(String text);
    }

    /**
     * hintString carries the error text for STATE_ERROR. It is null or "" for the other states,
     * and both nested listeners ignore it there.
     */
    public interface StatusChangeListener{
        public void onStatusChange(TPCommonEditTextCombineEx editText, @StatusDef int status, String hintString);
    }


    /**
     * The three fields are colour resource ids. ContextCompat.getColor resolves them against the
     * edit text's context on each change.
     */
    public static class LineColorStatusHint implements StatusChangeListener {
        private int normalLineColor;
        private int focusLineColor;
        private int errorColor;

        public LineColorStatusHint(int normalLineColor, int focusLineColor,int errorColor){
            this.normalLineColor = normalLineColor;
            this.focusLineColor = focusLineColor;
            this.errorColor = errorColor;
        }


        @Override
        public void onStatusChange(TPCommonEditTextCombineEx editText, int status, String hintString) {
            // Status values outside the three constants match no case and change nothing. Only
            // STATE_ERROR shows the hint, in the error colour.
            switch (status){
                case TPCommonEditTextCombineEx.STATE_NORMAL2:
                    editText.getUnderLine().setBackgroundColor(ContextCompat.getColor(editText.getContext(),this.normalLineColor));
                    editText.getUnderHintTv().setVisibility(GONE);
                    break;
                case TPCommonEditTextCombineEx.STATE_FOCUSED:
                    editText.getUnderLine().setBackgroundColor(ContextCompat.getColor(editText.getContext(),this.focusLineColor));
                    editText.getUnderHintTv().setVisibility(GONE);
                    break;
                case TPCommonEditTextCombineEx.STATE_ERROR:
                    editText.getUnderHintTv().setVisibility(VISIBLE);
                    editText.getUnderLine().setBackgroundColor(ContextCompat.getColor(editText.getContext(),this.errorColor));
                    editText.getUnderHintTv().setTextColor(ContextCompat.getColor(editText.getContext(),this.errorColor));
                    editText.getUnderHintTv().setText(hintString);
                    break;
            }
        }
    }


    /**
     * Works like LineColorStatusHint, and also sets a drawable resource on the left hint image for
     * each state.
     */
    public static class IconStatusHint implements StatusChangeListener{
        private int normalIcon;
        private int normalLineColor;
        private int focusIcon;
        private int focusLineColor;
        private int errorIcon;
        private int errorColor;


        public IconStatusHint(int normalIcon, int normalLineColor, int focusIcon,
                              int focusLineColor, int errorIcon,int errorColor){
            this.normalIcon = normalIcon;
            this.normalLineColor = normalLineColor;
            this.focusIcon = focusIcon;
            this.focusLineColor = focusLineColor;
            this.errorIcon = errorIcon;
            this.errorColor = errorColor;
        }


        @Override
        public void onStatusChange(TPCommonEditTextCombineEx editText, int status, String hintString) {
            switch (status){
                case TPCommonEditTextCombineEx.STATE_NORMAL2:
                    editText.getLeftHintIv().setImageResource(this.normalIcon);
                    editText.getUnderLine().setBackgroundColor(ContextCompat.getColor(editText.getContext(),this.normalLineColor));
                    editText.getUnderHintTv().setVisibility(GONE);
                    break;
                case TPCommonEditTextCombineEx.STATE_FOCUSED:
                    editText.getUnderLine().setBackgroundColor(ContextCompat.getColor(editText.getContext(),this.focusLineColor));
                    editText.getLeftHintIv().setImageResource(this.focusIcon);
                    editText.getUnderHintTv().setVisibility(GONE);
                    break;
                case TPCommonEditTextCombineEx.STATE_ERROR:
                    editText.getUnderHintTv().setVisibility(VISIBLE);
                    editText.getLeftHintIv().setImageResource(this.errorIcon);
                    editText.getUnderLine().setBackgroundColor(ContextCompat.getColor(editText.getContext(),this.errorColor));
                    editText.getUnderHintTv().setTextColor(ContextCompat.getColor(editText.getContext(),this.errorColor));
                    editText.getUnderHintTv().setText(hintString);
                    break;

            }
        }
    }

}
