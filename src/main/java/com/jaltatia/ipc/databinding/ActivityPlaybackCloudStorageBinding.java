/*
 * Declares the view handles and one bindable ObservableBoolean, cloudEnabled, for the
 * activity_playback_cloud_storage layout, and leaves the update logic to subclasses. Instances
 * come from the static inflate and bind methods, which call the data binding base class with this
 * layout's resource ID. The protected constructor stores each view it receives in a final public
 * field. Callers read those fields directly and supply the flag through setCloudEnabled.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.ipc.common.TPSettingCheckBox;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.common.VideoPager;
import com.jaltatia.vigi.R;

/**
 * Abstract because setCloudEnabled and the base class's binding hooks are implemented by a
 * subclass.
 */
public abstract class ActivityPlaybackCloudStorageBinding extends ViewDataBinding {

    @Bindable
    protected ObservableBoolean mCloudEnabled;

    @Nullable
    public final ImageView ivCloudIcon;

    @Nullable
    public final ImageView ivCloudArrow;

    @Nullable
    public final RelativeLayout layoutCloudHeader;

    @NonNull
    public final RelativeLayout layoutCloudBody;

    @Nullable
    public final TextView tvCloudTitle;

    @Nullable
    public final RelativeLayout layoutCloudTip;

    @NonNull
    public final RelativeLayout layoutCloudFooter;

    @Nullable
    public final TextView tvCloudHint;

    @NonNull
    public final ImageView ivCloudCheck;

    @NonNull
    public final TextView tvCloudDesc;

    @Nullable
    public final ImageView ivCloudClose;

    @Nullable
    public final FrameLayout flCloudContainer;

    @Nullable
    public final ImageView ivCloudAdd;

    @NonNull
    public final View viewCloudDivider;

    @NonNull
    public final RelativeLayout layoutCloudAction;

    @NonNull
    public final LinearLayout llCloudPlan;

    @NonNull
    public final TextView tvCloudPlan;

    @Nullable
    public final View viewCloudBadge;

    @NonNull
    public final LinearLayout llCloudOption;

    @NonNull
    public final ImageView ivCloudOption;

    @NonNull
    public final TextView tvCloudOption;

    @NonNull
    public final LinearLayout llCloudPay;

    @NonNull
    public final TextView tvCloudPay;

    @Nullable
    public final View viewCloudLine;

    @Nullable
    public final ConstraintLayout clCloudPanel;

    @Nullable
    public final ConstraintLayout clCloudSummary;

    @Nullable
    public final ImageView ivCloudHelp;

    @NonNull
    public final SeekBar seekCloudVolume;

    @NonNull
    public final View viewCloudShade;

    @NonNull
    public final RecyclerView rvCloudList;

    @NonNull
    public final TextView tvCloudTime;

    @NonNull
    public final TitleBar titleCloudBar;

    @NonNull
    public final VideoPager pagerCloudVideo;

    @Nullable
    public final ConstraintLayout clCloudTimeline;

    @Nullable
    public final TextView tvCloudTimestamp;

    @Nullable
    public final ImageView ivCloudSave;

    @Nullable
    public final TextView tvCloudExtraOne;

    @Nullable
    public final TextView tvCloudExtraTwo;

    @Nullable
    public final ImageView ivCloudExtraOne;

    @NonNull
    public final ImageView ivCloudWarn;

    @NonNull
    public final ImageView ivCloudInfo;

    @NonNull
    public final RelativeLayout layoutCloudTrial;

    @NonNull
    public final ImageView ivCloudLogo;

    @NonNull
    public final TextView tvCloudSubtitle;

    @NonNull
    public final TextView tvCloudFooter;

    @Nullable
    public final LinearLayout llCloudFirst;

    @Nullable
    public final LinearLayout llCloudSecond;

    @Nullable
    public final View viewCloudBottom;

    @Nullable
    public final TPSettingCheckBox cbCloudPrimary;

    @NonNull
    public final TPSettingCheckBox cbCloudSecondary;

    @Nullable
    public final FrameLayout flCloudBanner;

    @Nullable
    public final TPSettingCheckBox cbCloudAuto;

    @Nullable
    public final FrameLayout flCloudPanel;

    @Nullable
    public final ImageView ivCloudSwitch;

    /**
     * Parameters map one to one onto the public fields in declaration order, so any caller must
     * pass views in exactly this order. Swapping two views of the same type would still compile
     * but store each in the other's field. _localFieldCount tells the base class how many
     * observables a subclass can register.
     */
    protected ActivityPlaybackCloudStorageBinding(Object _bindingComponent, View _root,
        int _localFieldCount, ImageView ivCloudIcon, ImageView ivCloudArrow,
        RelativeLayout layoutCloudHeader, RelativeLayout layoutCloudBody, TextView tvCloudTitle,
        RelativeLayout layoutCloudTip, RelativeLayout layoutCloudFooter, TextView tvCloudHint,
        ImageView ivCloudCheck, TextView tvCloudDesc, ImageView ivCloudClose,
        FrameLayout flCloudContainer, ImageView ivCloudAdd, View viewCloudDivider,
        RelativeLayout layoutCloudAction, LinearLayout llCloudPlan, TextView tvCloudPlan,
        View viewCloudBadge, LinearLayout llCloudOption, ImageView ivCloudOption,
        TextView tvCloudOption, LinearLayout llCloudPay, TextView tvCloudPay, View viewCloudLine,
        ConstraintLayout clCloudPanel, ConstraintLayout clCloudSummary, ImageView ivCloudHelp,
        SeekBar seekCloudVolume, View viewCloudShade, RecyclerView rvCloudList, TextView tvCloudTime,
        TitleBar titleCloudBar, VideoPager pagerCloudVideo, ConstraintLayout clCloudTimeline,
        TextView tvCloudTimestamp, ImageView ivCloudSave, TextView tvCloudExtraOne,
        TextView tvCloudExtraTwo, ImageView ivCloudExtraOne, ImageView ivCloudWarn,
        ImageView ivCloudInfo, RelativeLayout layoutCloudTrial, ImageView ivCloudLogo,
        TextView tvCloudSubtitle, TextView tvCloudFooter, LinearLayout llCloudFirst,
        LinearLayout llCloudSecond, View viewCloudBottom, TPSettingCheckBox cbCloudPrimary,
        TPSettingCheckBox cbCloudSecondary, FrameLayout flCloudBanner,
        TPSettingCheckBox cbCloudAuto, FrameLayout flCloudPanel, ImageView ivCloudSwitch) {
        // The base class is set up first; each view reference is then stored unchanged, nulls
        // included, and cannot be reassigned later.
        super(_bindingComponent, _root, _localFieldCount);
        this.ivCloudIcon = ivCloudIcon;
        this.ivCloudArrow = ivCloudArrow;
        this.layoutCloudHeader = layoutCloudHeader;
        this.layoutCloudBody = layoutCloudBody;
        this.tvCloudTitle = tvCloudTitle;
        this.layoutCloudTip = layoutCloudTip;
        this.layoutCloudFooter = layoutCloudFooter;
        this.tvCloudHint = tvCloudHint;
        this.ivCloudCheck = ivCloudCheck;
        this.tvCloudDesc = tvCloudDesc;
        this.ivCloudClose = ivCloudClose;
        this.flCloudContainer = flCloudContainer;
        this.ivCloudAdd = ivCloudAdd;
        this.viewCloudDivider = viewCloudDivider;
        this.layoutCloudAction = layoutCloudAction;
        this.llCloudPlan = llCloudPlan;
        this.tvCloudPlan = tvCloudPlan;
        this.viewCloudBadge = viewCloudBadge;
        this.llCloudOption = llCloudOption;
        this.ivCloudOption = ivCloudOption;
        this.tvCloudOption = tvCloudOption;
        this.llCloudPay = llCloudPay;
        this.tvCloudPay = tvCloudPay;
        this.viewCloudLine = viewCloudLine;
        this.clCloudPanel = clCloudPanel;
        this.clCloudSummary = clCloudSummary;
        this.ivCloudHelp = ivCloudHelp;
        this.seekCloudVolume = seekCloudVolume;
        this.viewCloudShade = viewCloudShade;
        this.rvCloudList = rvCloudList;
        this.tvCloudTime = tvCloudTime;
        this.titleCloudBar = titleCloudBar;
        this.pagerCloudVideo = pagerCloudVideo;
        this.clCloudTimeline = clCloudTimeline;
        this.tvCloudTimestamp = tvCloudTimestamp;
        this.ivCloudSave = ivCloudSave;
        this.tvCloudExtraOne = tvCloudExtraOne;
        this.tvCloudExtraTwo = tvCloudExtraTwo;
        this.ivCloudExtraOne = ivCloudExtraOne;
        this.ivCloudWarn = ivCloudWarn;
        this.ivCloudInfo = ivCloudInfo;
        this.layoutCloudTrial = layoutCloudTrial;
        this.ivCloudLogo = ivCloudLogo;
        this.tvCloudSubtitle = tvCloudSubtitle;
        this.tvCloudFooter = tvCloudFooter;
        this.llCloudFirst = llCloudFirst;
        this.llCloudSecond = llCloudSecond;
        this.viewCloudBottom = viewCloudBottom;
        this.cbCloudPrimary = cbCloudPrimary;
        this.cbCloudSecondary = cbCloudSecondary;
        this.flCloudBanner = flCloudBanner;
        this.cbCloudAuto = cbCloudAuto;
        this.flCloudPanel = flCloudPanel;
        this.ivCloudSwitch = ivCloudSwitch;
    }

    /**
     * Subclasses store the flag and start observing it; the annotation allows null.
     */
    public abstract void setCloudEnabled(@Nullable ObservableBoolean cloudEnabled);

    /**
     * Returns the flag object rather than its value; null until a flag has been stored.
     */
    @Nullable
    public ObservableBoolean getCloudEnabled() {
        return mCloudEnabled;
    }

    /**
     * Uses the default DataBindingComponent and inflates with no parent, so the root is not
     * attached anywhere.
     */
    @NonNull
    public static ActivityPlaybackCloudStorageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * With a null parent and attachToRoot false, LayoutInflater ignores the layout parameters
     * declared on the layout's root, and the caller must add the binding's root to a view tree
     * itself.
     */
    @Deprecated
    @NonNull
    public static ActivityPlaybackCloudStorageBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object bindingComponent) {
        return inflateInternal(inflater, R.layout.activity_playback_cloud_storage, null, false, bindingComponent);
    }

    /**
     * Passing a parent lets the root's layout parameters be resolved against it; attachToRoot
     * decides whether the root is also added to that parent.
     */
    @NonNull
    public static ActivityPlaybackCloudStorageBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Both inflate paths end here; the layout ID is fixed, so the result always corresponds to
     * activity_playback_cloud_storage.
     */
    @Deprecated
    @NonNull
    public static ActivityPlaybackCloudStorageBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return inflateInternal(inflater, R.layout.activity_playback_cloud_storage, root, attachToRoot, bindingComponent);
    }

    /**
     * Binds an already inflated view using the default component.
     */
    public static ActivityPlaybackCloudStorageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Gets the binding for this layout ID on view through the base class and casts it to this
     * type.
     */
    @Deprecated
    public static ActivityPlaybackCloudStorageBinding bind(@NonNull View view,
        @Nullable Object bindingComponent) {
        return (ActivityPlaybackCloudStorageBinding)bind(bindingComponent, view, R.layout.activity_playback_cloud_storage);
    }
}
