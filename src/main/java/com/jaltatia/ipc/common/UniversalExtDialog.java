package com.jaltatia.ipc.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.jaltatia.vigi.R;

/**
 * Dialog fragment configured by a Builder that is held by reference, not copied. Its fields are
 * read only in onCreateView, so setter calls made on the Builder after build() but before the view
 * is created still take effect.
 */
public class UniversalExtDialog extends DialogFragment {

    @Nullable
    private Builder builder;

    /**
     * 暴露 Builder 供外部调用。
     * @return Builder
     */
    public static Builder newBuilder() {
        // Each call returns a fresh Builder. A Builder passed to build() twice is shared by both
        // dialogs.
        return new Builder();
    }

    /**
     * A null flag leaves the view's current all-caps setting unchanged. The Builder always passes
     * a non-null boolean here.
     */
    private void applyAllCaps(@Nullable TextView view, @Nullable Boolean isAllCaps) {
        if (view != null) {
            if (isAllCaps != null) view.setAllCaps(isAllCaps);
        }
    }

    /**
     * A null text leaves the view's text and visibility as the layout defines them. A non-null
     * text, even an empty one, forces the view visible.
     */
    private void applyText(@Nullable TextView view, @Nullable String text) {
        if (view != null) {
            if (text != null) {
                view.setText(text);
                view.setVisibility(View.VISIBLE);
            }
        }
    }

    private void applyTextColor(@Nullable TextView view, @Nullable Integer color) {
        if (view != null) {
            if (color != null) view.setTextColor(color);
        }
    }

    /**
     * The positive listener runs before dismiss, so it still sees a showing dialog. Unlike most
     * members, this assumes builder is non-null; that holds because the click handler is attached
     * only after the null check in onCreateView.
     */
    private void onPositiveClicked(View v) {
        if (builder.positiveListener != null) {
            builder.positiveListener.onClick(this);
        }
        this.dismiss();
    }

    /**
     * The order here is the reverse of the positive path: dismiss first, then notify. A negative
     * listener therefore runs against a dialog that is already dismissing.
     */
    private void onNegativeClicked(View v) {
        this.dismiss();
        if (builder.negativeListener != null) {
            builder.negativeListener.onClick(this);
        }
    }

    private void setBuilder(@Nullable Builder builder) {
        this.builder = builder;
    }

    /* Override */

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Falls back to the default layout when there is no Builder or no custom layout. A custom
        // layout must reuse the four ids looked up below, or those lookups yield null and the
        // matching setup is skipped.
        int popupLayoutRes = builder == null || builder.layoutRes == null ? R.layout.dialog_universal_ext : builder.layoutRes;
        View popupView = inflater.inflate(popupLayoutRes, container);
        if (getDialog() != null) {
            // A title bar must be removed before the dialog's content is set. Here that happens
            // during view creation.
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }

        TextView titleTextView = popupView.findViewById(R.id.dialog_title);
        TextView msgTextView = popupView.findViewById(R.id.dialog_message);
        TextView positiveButton = popupView.findViewById(R.id.dialog_positive_btn);
        TextView negativeButton = popupView.findViewById(R.id.dialog_negative_btn);

        // Without a Builder, for example when the fragment is re-created by the system through the
        // no-arg constructor, the bare layout is shown. No texts are attached; both buttons only dismiss.
        if (builder == null) {
            if (positiveButton != null) positiveButton.setOnClickListener(v -> dismiss());
            if (negativeButton != null) negativeButton.setOnClickListener(v -> dismiss());
            return popupView;
        }

        applyText(titleTextView, builder.title);
        applyText(msgTextView, builder.message);

        // All-caps is applied before the text, and the same flag governs both buttons.
        applyAllCaps(positiveButton, builder.allCaps);
        applyText(positiveButton, builder.positiveText);
        applyTextColor(positiveButton, builder.positiveTextColor);
        if (positiveButton != null) {
            positiveButton.setOnClickListener(this::onPositiveClicked);
        }

        applyAllCaps(negativeButton, builder.allCaps);
        applyText(negativeButton, builder.negativeText);
        applyTextColor(negativeButton, builder.negativeTextColor);
        if (negativeButton != null) {
            negativeButton.setOnClickListener(this::onNegativeClicked);
        }

        // This runs last, so the listener sees the view with every Builder setting already applied
        // and can override any of them.
        if (builder.viewCreatedListener != null)
            builder.viewCreatedListener.onViewCreated(this, popupView);

        return popupView;
    }

    /* Exported Types */

    public static class Builder {
        private String title;
        private String message;
        private PositiveClickListener positiveListener;
        private NegativeClickListener negativeListener;
        private OnViewCreatedListener viewCreatedListener;
        /**
         * Null means the default dialog layout is used.
         */
        private Integer layoutRes;

        // nullable
        private String positiveText;
        private String negativeText;

        // nullable
        private Integer positiveTextColor;
        private Integer negativeTextColor;

        // 默认不变大写
        private boolean allCaps = false;

        /**
         * 使用 Builder 构造 UniversalExtDialog
         * 这个方法会将 Builder 自身传递给 UniversalExtDialog.setBuilder，获得一个延迟应用参数构造过程
         *
         * Example:
         * <code>
         * UniversalExtDialog magic = UniversalExtDialog.newBuilder()
         * ...
         * .build();
         * </code>
         *
         * Translated:
         * <code>
         * UniversalExtDialog magic = new UniversalExtDialog();
         * magic.setBuilder(UniversalExtDialog.newBuilder()
         * ...);
         * </code>
         * @return UniversalExtDialog
         */
        public UniversalExtDialog build() {
            UniversalExtDialog dialog = new UniversalExtDialog();
            dialog.setBuilder(this);
            return dialog;
        }

        /**
         * 按钮字母是否变为大写 Alphabets on Buttons: All caps or not.
         * @param allCaps  是否使用大写字母 whether to use all caps
         * @return Builder
         */
        public Builder setAllCaps(boolean allCaps) {
            this.allCaps = allCaps;
            return this;
        }

        /**
         * 自定义 Dialog 的布局，默认为 R.layout.dialog_universal_ext。
         * 替换布局时，需要提供包含有 R.id.dialog_title,
         * R.id.dialog_message, R.id.dialog_positive_btn,
         * R.id.dialog_negative_btn 四个元素的布局文件。
         * Custom Dialog's Layout, R.layout.dialog_universal_ext by default
         * if this value is changed, a new layout should contain
         * following element as well: R.id.dialog_title,
         * R.id.dialog_message, R.id.dialog_positive_btn,
         * R.id.dialog_negative_btn.
         *
         * @param layoutRes Custom Layout
         * @return Builder
         */
        public Builder setLayoutRes(@LayoutRes Integer layoutRes) {
            this.layoutRes = layoutRes;
            return this;
        }

        /**
         * 设置对话框消息
         * Dialog message
         *
         * @param message 对话框内容 Message Content
         * @return Builder
         */
        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * 设置消极按钮点击事件
         * Listener on negative button clicked
         *
         * @param negativeListener {@link NegativeClickListener}
         * @return Builder
         */
        public Builder setNegativeListener(NegativeClickListener negativeListener) {
            this.negativeListener = negativeListener;
            return this;
        }

        /**
         * 设置消极按钮文本
         * Negative button text
         *
         * @param negativeText 消极按钮文本 Text to display
         * @return Builder
         */
        public Builder setNegativeText(String negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        /**
         * 设置消极按钮文本颜色
         *
         * @param color 颜色 {@link ColorInt}
         * @return Builder
         */
        public Builder setNegativeTextColor(@ColorInt int color) {
            this.negativeTextColor = color;
            return this;
        }

        /**
         * 设置积极按钮的点击事件
         * Listener on Positive Button clicked
         *
         * @param positiveListener {@link PositiveClickListener}
         * @return Builder
         */
        public Builder setPositiveListener(PositiveClickListener positiveListener) {
            this.positiveListener = positiveListener;
            return this;
        }

        /**
         * 设置积极按钮文本
         * Positive Button Text
         *
         * @param positiveText 积极按钮文本 Text to display
         * @return Builder
         */
        public Builder setPositiveText(String positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        /**
         * 设置积极按钮文本颜色
         *
         * @param color 颜色 {@link ColorInt}
         * @return Builder
         */
        public Builder setPositiveTextColor(@ColorInt int color) {
            this.positiveTextColor = color;
            return this;
        }

        /**
         * 设置对话框标题
         * Dialog Title
         *
         * @param title 对话框标题 Dialog Title
         * @return Builder
         */
        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setViewCreatedListener(OnViewCreatedListener viewCreatedListener) {
            this.viewCreatedListener = viewCreatedListener;
            return this;
        }
    }

    /**
     * Only onViewCreated must be implemented. onLegacyCallback is never called in this file.
     */
    public static abstract class OnViewCreatedListener {
        @Deprecated
        protected void onLegacyCallback(int dialogFragmentId) {
        }

        public abstract void onViewCreated(UniversalExtDialog callingDialog, View view);
    }

    public interface PositiveClickListener {
        void onClick(UniversalExtDialog dialog);
    }

    public interface NegativeClickListener {
        void onClick(UniversalExtDialog dialog);
    }
}
