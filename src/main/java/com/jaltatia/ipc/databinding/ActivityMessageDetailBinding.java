/*
 * Exposes the views of the activity_message_detail layout and one bindable ObservableBoolean, the
 * selection state, through a single object. The protected constructor takes twenty-five views and
 * assigns each to the final field of the same name. Ten of those fields are marked @Nullable, and
 * callers must check them for null before use. A concrete subclass implements setSelectionState
 * and supplies the views. Static inflate and bind overloads pass the activity_message_detail
 * layout ID on to ViewDataBinding, and those without a component argument use
 * DataBindingUtil.getDefaultComponent().
 */
package com.jaltatia.ipc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.jaltatia.ipc.common.TPSettingCheckBox;
import com.jaltatia.ipc.ui.album.ScaledFrameLayout;
import com.jaltatia.vigi.R;

public abstract class ActivityMessageDetailBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imageView;
    /**
     * Held as the app's ScaledFrameLayout type, so callers need no cast to use its own methods.
     */
    @NonNull
    public final ScaledFrameLayout scaledFrameLayout;
    @NonNull
    public final ImageView secondImageView;
    @Nullable
    public final TextView firstTextView;
    @Nullable
    public final FrameLayout frameLayout;
    @Nullable
    public final TextView secondTextView;
    /**
     * Typed as a plain View, so only View methods are available without a cast.
     */
    @NonNull
    public final View divider;
    @Nullable
    public final TextView thirdTextView;
    @Nullable
    public final TextView fourthTextView;
    @Nullable
    public final TextView fifthTextView;
    @Nullable
    public final LinearLayout firstLinearLayout;
    @Nullable
    public final ImageView thirdImageView;
    @Nullable
    public final TextView sixthTextView;
    @NonNull
    public final RelativeLayout firstRelativeLayout;
    @NonNull
    public final ImageView fourthImageView;
    @NonNull
    public final RelativeLayout secondRelativeLayout;
    @NonNull
    public final TextView seventhTextView;
    @NonNull
    public final LinearLayout secondLinearLayout;
    @NonNull
    public final TextView eighthTextView;
    @NonNull
    public final LinearLayout thirdLinearLayout;
    @NonNull
    public final TextView ninthTextView;
    @Nullable
    public final ImageView fifthImageView;
    /**
     * Held as the app's TPSettingCheckBox type rather than a generic check box.
     */
    @NonNull
    public final TPSettingCheckBox settingCheckBox;
    /**
     * A standard SeekBar; nothing in this class attaches a listener to it.
     */
    @NonNull
    public final SeekBar seekBar;
    @NonNull
    public final TextView tenthTextView;

    /**
     * Written by the subclass's setSelectionState and returned by getSelectionState; null until
     * set. As an ObservableBoolean, its value can change while the reference stays the same.
     */
    @Bindable
    protected ObservableBoolean mSelectionState;

    /**
     * Each parameter goes to the field of the same name in this order. Many share a type, so views
     * passed out of order would compile yet end up in the wrong fields.
     */
    protected ActivityMessageDetailBinding(Object _bindingComponent, View _root,
            int _localFieldCount, ImageView imageView, ScaledFrameLayout scaledFrameLayout,
            ImageView secondImageView, TextView firstTextView, FrameLayout frameLayout,
            TextView secondTextView, View divider, TextView thirdTextView, TextView fourthTextView,
            TextView fifthTextView, LinearLayout firstLinearLayout, ImageView thirdImageView,
            TextView sixthTextView, RelativeLayout firstRelativeLayout, ImageView fourthImageView,
            RelativeLayout secondRelativeLayout, TextView seventhTextView,
            LinearLayout secondLinearLayout, TextView eighthTextView,
            LinearLayout thirdLinearLayout, TextView ninthTextView, ImageView fifthImageView,
            TPSettingCheckBox settingCheckBox, SeekBar seekBar, TextView tenthTextView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
        this.scaledFrameLayout = scaledFrameLayout;
        this.secondImageView = secondImageView;
        this.firstTextView = firstTextView;
        this.frameLayout = frameLayout;
        this.secondTextView = secondTextView;
        this.divider = divider;
        this.thirdTextView = thirdTextView;
        this.fourthTextView = fourthTextView;
        this.fifthTextView = fifthTextView;
        this.firstLinearLayout = firstLinearLayout;
        this.thirdImageView = thirdImageView;
        this.sixthTextView = sixthTextView;
        this.firstRelativeLayout = firstRelativeLayout;
        this.fourthImageView = fourthImageView;
        this.secondRelativeLayout = secondRelativeLayout;
        this.seventhTextView = seventhTextView;
        this.secondLinearLayout = secondLinearLayout;
        this.eighthTextView = eighthTextView;
        this.thirdLinearLayout = thirdLinearLayout;
        this.ninthTextView = ninthTextView;
        this.fifthImageView = fifthImageView;
        this.settingCheckBox = settingCheckBox;
        this.seekBar = seekBar;
        this.tenthTextView = tenthTextView;
    }

    /**
     * The subclass decides whether setting the state also marks the binding dirty.
     */
    public abstract void setSelectionState(@Nullable ObservableBoolean SelectionState);

    /**
     * Returns the ObservableBoolean instance last set, or null if none was set.
     */
    @Nullable
    public ObservableBoolean getSelectionState() {
        return mSelectionState;
    }

    @NonNull
    public static ActivityMessageDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes root and attachToRoot through; with attachToRoot false, root only supplies layout
        // parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMessageDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflating with a null parent and without attaching.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityMessageDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Every inflate path ends here or in the sibling overload, and both name
        // activity_message_detail.
        return ViewDataBinding.<ActivityMessageDetailBinding>inflateInternal(inflater, R.layout.activity_message_detail, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static ActivityMessageDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<ActivityMessageDetailBinding>inflateInternal(inflater, R.layout.activity_message_detail, null, false, component);
    }

    public static ActivityMessageDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * view should be the root of a tree inflated from activity_message_detail; the result is cast
     * to this type.
     */
    @Deprecated
    public static ActivityMessageDetailBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityMessageDetailBinding)bind(component, view, R.layout.activity_message_detail);
    }
}
