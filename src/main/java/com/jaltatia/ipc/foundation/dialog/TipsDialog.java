/*
 * Builds a fragment dialog with a title, a message and up to three buttons. The button labels,
 * colors and maximum widths are kept in the fragment arguments. The factory methods create those
 * arguments, the setButton methods add to them, and createContentView reads them back when the
 * view is inflated, so button setters must run after a factory call and before the view is built.
 * Scroll mode and the three listeners are plain fields, not arguments, so they apply only to the
 * instance they were set on. A click on a button view is mapped to a button type and passed to the
 * click listener, or dismisses the dialog when no listener is set.
 */
package com.jaltatia.ipc.foundation.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.IntDef;
import androidx.annotation.Nullable;

import com.jaltatia.foundation.Logger;
import com.jaltatia.vigi.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/***
 * 提示对话框样式
 * <br>标题、内容及最多三个按钮，三键分别对应点击按钮事件
 * <br><br>
 * 参考下边的newInstance方法创建实例，需要动态修改属性请参照下边的修改方法
 */
public class TipsDialog extends BaseDialog implements View.OnClickListener {
    public static final String TAG = TipsDialog.class.getSimpleName();
    private static final String KEY_TITLE = "bundle_key_title";
    private static final String KEY_CONTENT = "bundle_key_content";
    private static final String KEY_FIRST_TEXT = "bundle_key_first_text";
    private static final String KEY_FIRST_TEXT_COLOR = "bundle_key_first_text_color";
    private static final String KEY_SECOND_TEXT = "bundle_key_second_text";
    private static final String KEY_SECOND_TEXT_COLOR = "bundle_key_second_text_color";
    private static final String KEY_THIRD_TEXT = "bundle_key_third_text";
    private static final String KEY_THIRD_TEXT_COLOR = "bundle_key_third_text_color";
    private static final String KEY_CANCELABLE = "bundle_key_cancelable";
    private static final String KEY_CANCELABLE_ON_TOUCH_OUTSIDE = "bundle_key_cancelable_on_touch_outside";
    private static final String KEY_LONG_BTN_TEXT = "bundle_key_long_btn_text";

    /**
     * These indexes are the ButtonType values: FIRST maps to the neutral view, SECOND to cancel
     * and THIRD to confirm.
     */
    public static final int FIRST_BUTTON = 0;
    public static final int SECOND_BUTTON = 1;
    public static final int THIRD_BUTTON = 2;



    private TextView neutralTv;
    private TextView cancelTv;
    private TextView confirmTv;

    private ButtonClickListener buttonClickListener;
    private DismissListener dismissListener;
    private InflateListener inflateListener;
    private boolean scrollable;
    private TextView contentTv;
    private boolean longBtnText;
    private View buttonLayout;
    /**
     * Only the cancel and confirm buttons have a max-width key; the neutral button has none.
     */
    private static final String KEY_CONFIRM_TEXT_MAX_WIDTH = "bundle_key_confirm_text_max_width";
    private static final String KEY_CANCEL_TEXT_MAX_WIDTH = "bundle_key_cancel_text_max_width";

    @IntDef({FIRST_BUTTON, SECOND_BUTTON, THIRD_BUTTON})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ButtonType {
    }


    /**
     * Both flags are stored so isDialogCancelable and isCancelableOnTouchOutside can read them
     * back. No button text is set here, so every button stays hidden until a setButton method adds
     * one.
     */
    public static TipsDialog newInstance(String title, String content, boolean cancelable, boolean cancelableTouchOutSize) {
        Bundle args = new Bundle();
        args.putString(KEY_TITLE, title);
        args.putString(KEY_CONTENT, content);
        args.putBoolean(KEY_CANCELABLE, cancelable);
        args.putBoolean(KEY_CANCELABLE_ON_TOUCH_OUTSIDE, cancelableTouchOutSize);
        TipsDialog fragment = new TipsDialog();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Works like newInstance but also stores whether to use the alternate button row meant for
     * long labels.
     */
    public static TipsDialog newInstanceWithLongButton(String title, String content, boolean cancelable, boolean cancelableOnTouchOutside, boolean longBtnText) {
        Bundle args = new Bundle();
        args.putString(KEY_TITLE, title);
        args.putString(KEY_CONTENT, content);
        args.putBoolean(KEY_CANCELABLE, cancelable);
        args.putBoolean(KEY_CANCELABLE_ON_TOUCH_OUTSIDE, cancelableOnTouchOutside);
        args.putBoolean(KEY_LONG_BTN_TEXT, longBtnText);

        TipsDialog fragment = new TipsDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, @Nullable ViewGroup container) {
        View view = inflater.inflate(R.layout.dialog_tips, container, false);
        Bundle args = getArguments();
        TextView titleTv = view.findViewById(R.id.dialog_tips_title_tv);
        // A missing or empty title leaves its view invisible, so it still takes up space.
        setTextOrHide(titleTv, args.getString(KEY_TITLE, null));

        contentTv = view.findViewById(R.id.dialog_tips_content_tv);
        // The field is read as it stands at inflation time, so setScrollable must be called before
        // the view is created.
        if (scrollable) {
            contentTv.setMovementMethod(ScrollingMovementMethod.getInstance());
        }

        // Picks one of two button rows and makes it visible. The cancel and confirm views below
        // are looked up inside that row, so they come from whichever layout was chosen.
        longBtnText = args.getBoolean(KEY_LONG_BTN_TEXT, false);
        if (longBtnText) {
            buttonLayout = view.findViewById(R.id.dialog_select_long_btn_text_layout);
            buttonLayout.setVisibility(View.VISIBLE);
        } else {
            buttonLayout = view.findViewById(R.id.dialog_select_layout);
            buttonLayout.setVisibility(View.VISIBLE);
        }

        cancelTv = buttonLayout.findViewById(R.id.dialog_select_cancel_tv);
        confirmTv = buttonLayout.findViewById(R.id.dialog_select_confirm_tv);

        setTextOrHide(contentTv, args.getString(KEY_CONTENT, null));

        // This runs after the title and message are set but before the buttons are configured, so
        // the listener sees the content text but not the button setup.
        if (inflateListener != null) {
            inflateListener.onInflated();
        }

        // The neutral view is searched for in the whole layout, not in the chosen row.
        neutralTv = view.findViewById(R.id.dialog_select_neutral_tv);
        // A missing text hides the button, and a missing color (0) falls back to the default
        // black.
        setupButton(neutralTv, args.getString(KEY_FIRST_TEXT, null), args.getInt(KEY_FIRST_TEXT_COLOR, 0));
        setupButton(cancelTv, args.getString(KEY_SECOND_TEXT, null), args.getInt(KEY_SECOND_TEXT_COLOR, 0));
        setupButton(confirmTv, args.getString(KEY_THIRD_TEXT, null), args.getInt(KEY_THIRD_TEXT_COLOR, 0));

        //support max width setting
        setMaxWidthIfPositive(cancelTv, args.getInt(KEY_CANCEL_TEXT_MAX_WIDTH, -1));
        // Missing widths default to -1, which setMaxWidthIfPositive ignores, so the layout's own
        // width stays in effect.
        setMaxWidthIfPositive(confirmTv, args.getInt(KEY_CONFIRM_TEXT_MAX_WIDTH, -1));

        return view;
    }

    @Override
    protected boolean isDialogCancelable() {
        return getArguments().getBoolean(KEY_CANCELABLE, false);
    }

    @Override
    protected boolean isCancelableOnTouchOutside() {
        return getArguments().getBoolean(KEY_CANCELABLE_ON_TOUCH_OUTSIDE, false);
    }

    public TipsDialog setButtonText(@ButtonType int type, String text) {
        // Only the confirm button gets blue by default. The other buttons pass 0, which
        // setupButton turns into black.
        return setButtonTextColor(type, text, type == THIRD_BUTTON ? R.color.dialog_tips_button_blue : 0);
    }

    public TipsDialog setButtonTextColor(@ButtonType int type, String text, @ColorRes int textColorResId) {
        // A max width of -1 means no limit, because only positive widths are applied.
        return setButtonTextColorAndWidth(type, text, textColorResId, -1);
    }

    /**
     * Set button style
     *
     * @param type        button
     * @param text        text
     * @param textColorId text color
     * @param textMaxWidth max width
     *
     * @return dialog
     */
    public TipsDialog setButtonTextColorAndWidth(@ButtonType int type, String text, @ColorRes int textColorId, int textMaxWidth) {
        // textMaxWidthKey stays null for the first button, so its width argument is dropped.
        String textKey, textColorKey, textMaxWidthKey = null;
        // Writes into the existing arguments bundle. A factory method must have set it first;
        // otherwise b is null and the put calls below throw.
        Bundle b = getArguments();
        switch (type) {
            case FIRST_BUTTON:
                textKey = KEY_FIRST_TEXT;
                textColorKey = KEY_FIRST_TEXT_COLOR;
                break;
            case SECOND_BUTTON:
                textKey = KEY_SECOND_TEXT;
                textColorKey = KEY_SECOND_TEXT_COLOR;
                textMaxWidthKey = KEY_CANCEL_TEXT_MAX_WIDTH;
                break;
            case THIRD_BUTTON:
                textKey = KEY_THIRD_TEXT;
                textColorKey = KEY_THIRD_TEXT_COLOR;
                textMaxWidthKey = KEY_CONFIRM_TEXT_MAX_WIDTH;
                break;
            default:
                // An unknown type leaves the arguments unchanged and returns the dialog for
                // chaining.
                return this;
        }


        b.putInt(textColorKey, textColorId);
        b.putString(textKey, text);
        // For example, setButtonTextColorAndWidth(SECOND_BUTTON, "No", 0, 200) stores the text,
        // color 0 and a cancel max width of 200. createContentView later applies the width to the
        // cancel view and shows the text in black.
        if (!TextUtils.isEmpty(textMaxWidthKey)) {
            b.putInt(textMaxWidthKey, textMaxWidth);
        }
        setArguments(b);
        return this;
    }

    public TipsDialog setDismissListener(DismissListener l) {
        this.dismissListener = l;
        return this;
    }

    public TipsDialog setScrollable() {
        scrollable = true;
        return this;
    }

    public TipsDialog setButtonClickListener(ButtonClickListener listener) {
        this.buttonClickListener = listener;
        return this;
    }

    public TipsDialog setInflateListener(InflateListener inflateListener) {
        this.inflateListener = inflateListener;
        return this;
    }

    /**
     * When a click listener is set, it decides whether to close the dialog. Without one, any
     * button click simply dismisses it.
     */
    private void performButtonClick(@ButtonType int type, TipsDialog dialog) {
        if (buttonClickListener != null) {
            buttonClickListener.onButtonClickListener(type, dialog);
        } else {
            dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.dialog_select_neutral_tv) {
            performButtonClick(FIRST_BUTTON, this);
        } else if (v.getId() == R.id.dialog_select_cancel_tv) {
            performButtonClick(SECOND_BUTTON, this);
        } else if (v.getId() == R.id.dialog_select_confirm_tv) {
            performButtonClick(THIRD_BUTTON, this);
        } else {
            // Any other view id is only logged, and no button type is reported.
            Logger.log(TAG, "uncaught onclick event from View : " + v.getId());
        }
    }

    /**
     * A hidden button gets no click listener, so only labeled buttons can trigger onClick.
     * textColorId is a color resource id, with 0 meaning the default black.
     */
    private void setupButton(TextView textView, @Nullable String text, int textColorId) {
        if (TextUtils.isEmpty(text)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setTextColor(textColorId == 0 ? getResources().getColor(R.color.dialog_tips_button_black) : getResources().getColor(textColorId));
            textView.setText(text);
            textView.setOnClickListener(this);
        }
    }

    private void setMaxWidthIfPositive(TextView tv, int maxWidth) {
        if (tv != null && maxWidth > 0) {
            tv.setMaxWidth(maxWidth);
        }
    }

    /**
     * Uses INVISIBLE rather than GONE (unlike setupButton), so an empty title or message keeps its
     * space in the layout.
     */
    private void setTextOrHide(TextView textView, @Nullable String s) {
        if (TextUtils.isEmpty(s)) {
            textView.setVisibility(View.INVISIBLE);
        } else {
            textView.setText(s);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This fires from view teardown rather than from a dialog callback, so it runs however the
        // view is destroyed.
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    public interface ButtonClickListener {
        void onButtonClickListener(@ButtonType int type, TipsDialog dialog);
    }

    public interface DismissListener {
        void onDismiss();
    }

    public interface InflateListener {
        void onInflated();
    }
}
