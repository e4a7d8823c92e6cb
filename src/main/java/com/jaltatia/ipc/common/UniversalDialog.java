/*
 * A DialogFragment whose title, message, two buttons, colors, callbacks and optional custom layout
 * all come from a Builder it holds by reference. Builder.build creates the fragment and hands it
 * the builder. onCreateView then inflates the layout, fills the views found by the standard ids,
 * wires both buttons to handlers that dismiss the dialog, and calls the view-created callback
 * last. The builder lives only in a field, so a fragment re-created by the system has none and
 * dismisses itself. onDestroyView reports to the dismiss listener.
 */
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
 * UniversalDialog
 * 公用 Dialog，可定制，但是可定制范围有限，请查看 {@link UniversalDialog.Builder}
 */
public class UniversalDialog extends DialogFragment {

    /**
     * Not stored in the fragment's arguments or saved state, so it is null after system
     * re-creation. build() is the only path that sets it.
     */
    @Nullable
    private Builder builder;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A custom layout must use the same four ids. Any id it lacks yields a null view, which
        // the apply helpers and the listener wiring skip.
        View view = inflater.inflate(builder != null && builder.layoutId != null ? builder.layoutId : R.layout.dialog_universal, container);
        if (getDialog() != null) {
            // Window features must be requested before the dialog's content is set, so the title
            // area is removed here.
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }

        TextView dialogTitle = view.findViewById(R.id.dialog_title);
        TextView dialogMessage = view.findViewById(R.id.dialog_message);
        TextView positiveButton = view.findViewById(R.id.dialog_positive_btn);
        TextView negativeButton = view.findViewById(R.id.dialog_negative_btn);

        if (builder != null) {
            applyText(dialogTitle, builder.title);
            applyText(dialogMessage, builder.message);

            // builder.allCaps is a primitive boolean boxed here, so it is never null. Caps are
            // therefore always set, and stay false unless setAllCaps(true) was called.
            applyAllCaps(positiveButton, builder.allCaps);
            // A null text leaves the button with the layout's own text and visibility. applyText
            // only ever makes views visible and never hides them.
            applyText(positiveButton, builder.positiveText);
            applyTextColor(positiveButton, builder.positiveColor);
            if (positiveButton != null) {
                // Listeners are attached only in this branch, where the builder is non-null, which
                // is why the click handlers read builder without a null check.
                positiveButton.setOnClickListener(this::onPositiveClick);
            }

            applyAllCaps(negativeButton, builder.allCaps);
            applyText(negativeButton, builder.negativeText);
            applyTextColor(negativeButton, builder.negativeColor);
            if (negativeButton != null) {
                negativeButton.setOnClickListener(this::onNegativeClick);
            }

            // Called after the built-in texts and listeners are applied, so the callback can
            // override any of them or bind extra views.
            if (builder.viewCreatedListener != null) {
                builder.viewCreatedListener.onViewCreated(this, view);
            }
        } else {
            // Re-created by the system (rotation, restore) without its builder: it has no texts or
            // callbacks to show, so it closes.
            dismiss();
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // This fires on every view teardown, not only after a button press, so it also runs when
        // the host destroys the fragment. A re-created dialog with no builder reports nothing.
        if (builder != null && builder.dismissListener != null) {
            builder.dismissListener.onDismiss(this);
        }
    }

    private void applyAllCaps(@Nullable TextView textView, @Nullable Boolean allCaps) {
        if (textView != null && allCaps != null) {
            textView.setAllCaps(allCaps);
        }
    }

    private void applyText(@Nullable TextView textView, @Nullable String string){
        if (textView != null && string != null) {
            textView.setText(string);
            textView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A null color leaves the layout's color. Colors are stored as Integer so that "unset" differs
     * from every real color, including 0.
     */
    private void applyTextColor(@Nullable TextView textView, @Nullable Integer color){
        if (textView != null && color != null) {
            textView.setTextColor(color);
        }
    }

    /**
     * The positive callback runs first and dismiss follows. onNegativeClick does the reverse,
     * dismissing before its callback.
     */
    private void onPositiveClick(View v) {
        if (builder.positiveListener != null) {
            builder.positiveListener.onClick(this);
        }

        dismiss();
    }

    private void onNegativeClick(View v) {
        dismiss();

        if (builder.negativeListener != null) {
            builder.negativeListener.onClick(this);
        }
    }

    private void setBuilder(@Nullable Builder builder) {
        this.builder = builder;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     *           Setter                  Description        Mandatory
     *         setTitle                     标题              no
     *        setMessage                    内容              no
     *    setPositiveListener           积极回调               no
     *     setPositiveText               积极文本              no
     *     setPositiveColor              积极颜色              no
     *    setNegativeListener            消极回调              no
     *     setNegativeText               消极文本              no
     *     setNegativeColor              消极颜色              no
     *     setDismissListener             退出回调             no
     *       setAllCaps                  英文大写              no
     *
     *      setLayoutId                  自定义布局            no
     *  setViewCreatedListener        自定义布局初始化回调       no
     */
    public static class Builder {

        private boolean allCaps = false;
        @Nullable
        private String title;
        @Nullable
        private String message;
        @Nullable
        private String positiveText;
        @Nullable
        private Integer positiveColor;
        @Nullable
        private PositiveClickListener positiveListener;
        @Nullable
        private String negativeText;
        @Nullable
        private Integer negativeColor;
        @Nullable
        private NegativeClickListener negativeListener;

        @Nullable
        private DismissListener dismissListener;
        @Nullable
        private Integer layoutId; //自定义 Dialog 布局文件，请确保相关 TextView id 与默认相同，加载之后对其进行赋值
        @Nullable
        private ViewCreatedCallback viewCreatedListener;

        public Builder() {
        }

        /**
         * Each call creates a new dialog that shares this same builder object. Setters called
         * after build still change what those dialogs read in onCreateView and which listeners
         * fire on click.
         */
        public UniversalDialog build() {
            UniversalDialog dialog = new UniversalDialog();
            dialog.setBuilder(this);
            return dialog;
        }

        public Builder setAllCaps(boolean allCaps) {
            this.allCaps = allCaps;
            return this;
        }

        /**
         * Passing null restores the default dialog_universal layout.
         */
        public Builder setLayoutId(@Nullable @LayoutRes Integer layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        /**
         * 若要自定义布局文件，请按下规则创建文件:
         * R.id.dialog_title: 标题
         * R.id.dialog_message：内容
         * R.id.dialog_positive_btn： 积极按钮
         * R.id.dialog_negative_btn：消极按钮
         * 文件创建完毕之后，再使用ViewCreatedCallback在onViewCreated方法中对其进行赋值即可
         *
         * 若使用默认布局文件，进行赋值即可，无需进行ViewCreatedCallback定义
         */
        public Builder setViewCreatedListener(@Nullable ViewCreatedCallback viewCreatedListener) {
            this.viewCreatedListener = viewCreatedListener;
            return this;
        }

        public Builder setDismissListener(@Nullable DismissListener dismissListener) {
            this.dismissListener = dismissListener;
            return this;
        }

        public Builder setMessage(@Nullable String message) {
            this.message = message;
            return this;
        }

        public Builder setNegativeListener(@Nullable NegativeClickListener listener) {
            this.negativeListener = listener;
            return this;
        }

        public Builder setNegativeText(@Nullable String text) {
            this.negativeText = text;
            return this;
        }

        /**
         * The primitive int is boxed on storage, and no setter sets a color back to null once it
         * has been set.
         */
        public Builder setNegativeColor(@ColorInt int color) {
            this.negativeColor = color;
            return this;
        }

        public Builder setPositiveListener(@Nullable PositiveClickListener listener) {
            this.positiveListener = listener;
            return this;
        }

        public Builder setPositiveText(@Nullable String text) {
            this.positiveText = text;
            return this;
        }

        public Builder setPositiveColor(@ColorInt int color) {
            this.positiveColor = color;
            return this;
        }

        public Builder setTitle(@Nullable String title) {
            this.title = title;
            return this;
        }
    }

    /**
     * onViewCreated is the only member called in this code. It runs at the end of onCreateView,
     * after the built-in bindings.
     */
    public abstract static class ViewCreatedCallback {
        @Deprecated
        protected void onStateChanged(int newState) {
            //no ops
        }

        public abstract void onViewCreated(UniversalDialog dialog, View view);
    }

    public interface DismissListener {
        void onDismiss(UniversalDialog dialog);
    }


    public interface NegativeClickListener {
        void onClick(UniversalDialog dialog);
    }

    public interface PositiveClickListener {
        void onClick(UniversalDialog dialog);
    }

}
