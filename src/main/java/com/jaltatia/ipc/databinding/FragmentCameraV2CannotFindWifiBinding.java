/*
 * Holds typed references to six views of the fragment_camera_v2_cannot_find_wifi layout, three
 * images and three texts, with no bindable variables. The inflate and bind helpers supply
 * DataBindingUtil.getDefaultComponent() when no component is given. They end in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind and cast the result to this type.
 */
package com.jaltatia.ipc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jaltatia.vigi.R;

public abstract class FragmentCameraV2CannotFindWifiBinding extends ViewDataBinding {

    @NonNull
    public final ImageView notFoundIcon;
    @NonNull
    public final TextView notFoundTitle;
    @NonNull
    public final ImageView hintOneIcon;
    @NonNull
    public final TextView hintOneText;
    @NonNull
    public final ImageView hintTwoIcon;
    @NonNull
    public final TextView hintTwoText;

    /**
     * The fields are final and set once from these arguments; the subclass passes 0 for
     * _localFieldCount since nothing is observed.
     */
    protected FragmentCameraV2CannotFindWifiBinding(Object _bindingComponent, View _root,
                                                    int _localFieldCount, ImageView notFoundIcon,
                                                    TextView notFoundTitle, ImageView hintOneIcon,
                                                    TextView hintOneText, ImageView hintTwoIcon,
                                                    TextView hintTwoText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.notFoundIcon = notFoundIcon;
        this.notFoundTitle = notFoundTitle;
        this.hintOneIcon = hintOneIcon;
        this.hintOneText = hintOneText;
        this.hintTwoIcon = hintTwoIcon;
        this.hintTwoText = hintTwoText;
    }

    /**
     * With attachToRoot true the view is added to root; otherwise root only supplies layout
     * parameters.
     */
    @NonNull
    public static FragmentCameraV2CannotFindWifiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Creates a detached view through the component-taking overload.
     */
    @NonNull
    public static FragmentCameraV2CannotFindWifiBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentCameraV2CannotFindWifiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast throws ClassCastException if the layout maps to another binding class.
        return (FragmentCameraV2CannotFindWifiBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_camera_v2_cannot_find_wifi, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static FragmentCameraV2CannotFindWifiBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (FragmentCameraV2CannotFindWifiBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_camera_v2_cannot_find_wifi, null, false, component);
    }

    /**
     * Wraps a root already inflated from this layout without creating new views.
     */
    public static FragmentCameraV2CannotFindWifiBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentCameraV2CannotFindWifiBinding bind(@NonNull View view, @Nullable Object component) {
        // The component comes first in ViewDataBinding.bind's argument order.
        return (FragmentCameraV2CannotFindWifiBinding) ViewDataBinding.bind(component, view, R.layout.fragment_camera_v2_cannot_find_wifi);
    }
}
