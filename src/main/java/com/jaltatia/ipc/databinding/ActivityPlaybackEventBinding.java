/*
 * Declares the view fields and static factories shared by bindings of the activity_playback_event
 * layout, and leaves the single bindable value, an ObservableBoolean kept in mVisibleState, to
 * concrete subclasses through setVisibleState. Because the class is abstract and its constructor
 * protected, every instance comes from a subclass that passes the located views in a fixed order;
 * each view is stored in a final public field. @NonNull and @Nullable only declare which fields
 * may be absent, since the constructor checks neither. Callers get an instance either by inflating
 * the layout through inflateInternal or by binding a view already inflated from it, and both
 * routes cast the result to this type.
 */
package com.jaltatia.ipc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.ipc.common.TPSettingCheckBox;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.common.VideoPager;
import com.jaltatia.ipc.foundation.dialog.RoundProgressBar;
import com.jaltatia.ipc.ui.playback.model.PlaybackTimeAxisLayout;
import com.jaltatia.ipc.ui.playback.page.PlaybackEventItemView;
import com.jaltatia.ipc.ui.preview.AutoScrollView;
import com.jaltatia.vigi.R;

public abstract class ActivityPlaybackEventBinding extends ViewDataBinding {

    /**
     * Declared non-null, but the constructor stores the argument unchecked, so the promise holds
     * only as far as the subclass passes a real view.
     */
    @NonNull
    public final RelativeLayout rootRelativeLayout;

    @Nullable
    public final RoundProgressBar roundProgressBar;

    @Nullable
    public final ImageView progressImage;

    @Nullable
    public final TextView progressText;

    @Nullable
    public final LinearLayout bottomLinearLayout;

    @Nullable
    public final ConstraintLayout overlayConstraintLayout;

    @Nullable
    public final ImageView overlayImage;

    @NonNull
    public final View dividerView;

    @Nullable
    public final ImageView leftArrowImage;

    @Nullable
    public final ImageView rightArrowImage;

    @Nullable
    public final ConstraintLayout controlsConstraintLayout;

    @NonNull
    public final RelativeLayout topBarRelativeLayout;

    @NonNull
    public final TextView titleText;

    @Nullable
    public final ImageView closeImage;

    @Nullable
    public final PlaybackEventItemView eventItemView;

    @Nullable
    public final ConstraintLayout eventListConstraintLayout;

    @Nullable
    public final RecyclerView eventRecyclerView;

    @Nullable
    public final View emptyView;

    @Nullable
    public final LinearLayout timeBarLinearLayout;

    @Nullable
    public final ImageView timeBarIcon;

    @NonNull
    public final ConstraintLayout playbackConstraintLayout;

    @Nullable
    public final ImageView playbackIcon;

    @Nullable
    public final ConstraintLayout eventConstraintLayout;

    @NonNull
    public final TextView startTimeText;

    @NonNull
    public final ImageView startTimeIcon;

    @NonNull
    public final TextView endTimeText;

    @NonNull
    public final ImageView endTimeIcon;

    @NonNull
    public final TextView speedText;

    @NonNull
    public final ImageView speedIcon;

    @Nullable
    public final TextView dateText;

    @NonNull
    public final LinearLayout dateLinearLayout;

    @NonNull
    public final TextView hintText;

    @Nullable
    public final View hintView;

    @Nullable
    public final Space leftSpace;

    @Nullable
    public final View separatorView;

    @Nullable
    public final Space rightSpace;

    @NonNull
    public final FrameLayout contentFrameLayout;

    @NonNull
    public final TextView contentText;

    @Nullable
    public final LinearLayout contentLinearLayout;

    @Nullable
    public final TextView footerText;

    @Nullable
    public final ConstraintLayout footerConstraintLayout;

    @Nullable
    public final TPSettingCheckBox footerCheckBox;

    @Nullable
    public final ImageView footerIcon;

    @NonNull
    public final LinearLayout listLinearLayout;

    @NonNull
    public final RecyclerView listRecyclerView;

    @Nullable
    public final ConstraintLayout listConstraintLayout;

    @Nullable
    public final ConstraintLayout bottomConstraintLayout;

    @NonNull
    public final PlaybackTimeAxisLayout timeAxisLayout;

    @Nullable
    public final ConstraintLayout timeAxisConstraintLayout;

    @NonNull
    public final TextView headerText;

    @NonNull
    public final TitleBar titleBar;

    @Nullable
    public final AutoScrollView autoScrollView;

    @Nullable
    public final LinearLayout tipsLinearLayout;

    @Nullable
    public final ImageView tipsIcon;

    @Nullable
    public final RelativeLayout tipsRelativeLayout;

    @Nullable
    public final TextView tipsText;

    @Nullable
    public final ImageView tipsImage;

    @Nullable
    public final RelativeLayout shaderRelativeLayout;

    @Nullable
    public final TextView shaderText;

    @NonNull
    public final VideoPager videoPager;

    @Nullable
    public final View shaderView;

    @Nullable
    public final View overlayView;

    @NonNull
    public final ImageView fishIcon;

    @NonNull
    public final ImageView orientationIcon;

    @NonNull
    public final RelativeLayout speedRelativeLayout;

    @NonNull
    public final ImageView downloadIcon;

    @NonNull
    public final TextView downloadText;

    @NonNull
    public final TextView deleteText;

    @Nullable
    public final View deleteView;

    @Nullable
    public final TPSettingCheckBox firstCheckBox;

    @Nullable
    public final TPSettingCheckBox secondCheckBox;

    @Nullable
    public final TPSettingCheckBox thirdCheckBox;

    @Nullable
    public final RelativeLayout bottomRelativeLayout;

    @Nullable
    public final Guideline startGuideline;

    @Nullable
    public final Guideline endGuideline;

    /**
     * Backing field for the bindable visible state. This class only reads it, in getVisibleState,
     * and it stays null until a subclass's setVisibleState stores a value.
     */
    @Bindable
    protected ObservableBoolean mVisibleState;

    /**
     * Arguments must arrive in exactly this order. Many neighbours share a type (ImageView,
     * TextView, ConstraintLayout), so a swapped pair would still compile but put the wrong view in
     * a field. _localFieldCount tells ViewDataBinding how many observable slots to keep for
     * listener registration.
     */
    protected ActivityPlaybackEventBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RelativeLayout rootRelativeLayout
        , RoundProgressBar roundProgressBar
        , ImageView progressImage
        , TextView progressText
        , LinearLayout bottomLinearLayout
        , ConstraintLayout overlayConstraintLayout
        , ImageView overlayImage
        , View dividerView
        , ImageView leftArrowImage
        , ImageView rightArrowImage
        , ConstraintLayout controlsConstraintLayout
        , RelativeLayout topBarRelativeLayout
        , TextView titleText
        , ImageView closeImage
        , PlaybackEventItemView eventItemView
        , ConstraintLayout eventListConstraintLayout
        , RecyclerView eventRecyclerView
        , View emptyView
        , LinearLayout timeBarLinearLayout
        , ImageView timeBarIcon
        , ConstraintLayout playbackConstraintLayout
        , ImageView playbackIcon
        , ConstraintLayout eventConstraintLayout
        , TextView startTimeText
        , ImageView startTimeIcon
        , TextView endTimeText
        , ImageView endTimeIcon
        , TextView speedText
        , ImageView speedIcon
        , TextView dateText
        , LinearLayout dateLinearLayout
        , TextView hintText
        , View hintView
        , Space leftSpace
        , View separatorView
        , Space rightSpace
        , FrameLayout contentFrameLayout
        , TextView contentText
        , LinearLayout contentLinearLayout
        , TextView footerText
        , ConstraintLayout footerConstraintLayout
        , TPSettingCheckBox footerCheckBox
        , ImageView footerIcon
        , LinearLayout listLinearLayout
        , RecyclerView listRecyclerView
        , ConstraintLayout listConstraintLayout
        , ConstraintLayout bottomConstraintLayout
        , PlaybackTimeAxisLayout timeAxisLayout
        , ConstraintLayout timeAxisConstraintLayout
        , TextView headerText
        , TitleBar titleBar
        , AutoScrollView autoScrollView
        , LinearLayout tipsLinearLayout
        , ImageView tipsIcon
        , RelativeLayout tipsRelativeLayout
        , TextView tipsText
        , ImageView tipsImage
        , RelativeLayout shaderRelativeLayout
        , TextView shaderText
        , VideoPager videoPager
        , View shaderView
        , View overlayView
        , ImageView fishIcon
        , ImageView orientationIcon
        , RelativeLayout speedRelativeLayout
        , ImageView downloadIcon
        , TextView downloadText
        , TextView deleteText
        , View deleteView
        , TPSettingCheckBox firstCheckBox
        , TPSettingCheckBox secondCheckBox
        , TPSettingCheckBox thirdCheckBox
        , RelativeLayout bottomRelativeLayout
        , Guideline startGuideline
        , Guideline endGuideline
    ) {
        // The base class receives the component, root and observable slot count before any view
        // field is assigned.
        super(_bindingComponent, _root, _localFieldCount);
        // Each field is final, so this constructor is the only place it is set; neither nullness
        // annotation is enforced here.
        this.rootRelativeLayout = rootRelativeLayout;
        this.roundProgressBar = roundProgressBar;
        this.progressImage = progressImage;
        this.progressText = progressText;
        this.bottomLinearLayout = bottomLinearLayout;
        this.overlayConstraintLayout = overlayConstraintLayout;
        this.overlayImage = overlayImage;
        this.dividerView = dividerView;
        this.leftArrowImage = leftArrowImage;
        this.rightArrowImage = rightArrowImage;
        this.controlsConstraintLayout = controlsConstraintLayout;
        this.topBarRelativeLayout = topBarRelativeLayout;
        this.titleText = titleText;
        this.closeImage = closeImage;
        this.eventItemView = eventItemView;
        this.eventListConstraintLayout = eventListConstraintLayout;
        this.eventRecyclerView = eventRecyclerView;
        this.emptyView = emptyView;
        this.timeBarLinearLayout = timeBarLinearLayout;
        this.timeBarIcon = timeBarIcon;
        this.playbackConstraintLayout = playbackConstraintLayout;
        this.playbackIcon = playbackIcon;
        this.eventConstraintLayout = eventConstraintLayout;
        this.startTimeText = startTimeText;
        this.startTimeIcon = startTimeIcon;
        this.endTimeText = endTimeText;
        this.endTimeIcon = endTimeIcon;
        this.speedText = speedText;
        this.speedIcon = speedIcon;
        this.dateText = dateText;
        this.dateLinearLayout = dateLinearLayout;
        this.hintText = hintText;
        this.hintView = hintView;
        this.leftSpace = leftSpace;
        this.separatorView = separatorView;
        this.rightSpace = rightSpace;
        this.contentFrameLayout = contentFrameLayout;
        this.contentText = contentText;
        this.contentLinearLayout = contentLinearLayout;
        this.footerText = footerText;
        this.footerConstraintLayout = footerConstraintLayout;
        this.footerCheckBox = footerCheckBox;
        this.footerIcon = footerIcon;
        this.listLinearLayout = listLinearLayout;
        this.listRecyclerView = listRecyclerView;
        this.listConstraintLayout = listConstraintLayout;
        this.bottomConstraintLayout = bottomConstraintLayout;
        this.timeAxisLayout = timeAxisLayout;
        this.timeAxisConstraintLayout = timeAxisConstraintLayout;
        this.headerText = headerText;
        this.titleBar = titleBar;
        this.autoScrollView = autoScrollView;
        this.tipsLinearLayout = tipsLinearLayout;
        this.tipsIcon = tipsIcon;
        this.tipsRelativeLayout = tipsRelativeLayout;
        this.tipsText = tipsText;
        this.tipsImage = tipsImage;
        this.shaderRelativeLayout = shaderRelativeLayout;
        this.shaderText = shaderText;
        this.videoPager = videoPager;
        this.shaderView = shaderView;
        this.overlayView = overlayView;
        this.fishIcon = fishIcon;
        this.orientationIcon = orientationIcon;
        this.speedRelativeLayout = speedRelativeLayout;
        this.downloadIcon = downloadIcon;
        this.downloadText = downloadText;
        this.deleteText = deleteText;
        this.deleteView = deleteView;
        this.firstCheckBox = firstCheckBox;
        this.secondCheckBox = secondCheckBox;
        this.thirdCheckBox = thirdCheckBox;
        this.bottomRelativeLayout = bottomRelativeLayout;
        this.startGuideline = startGuideline;
        this.endGuideline = endGuideline;
    }

    /**
     * Each concrete subclass supplies this behaviour; getVisibleState returns only what that
     * implementation put into mVisibleState.
     */
    public abstract void setVisibleState(@Nullable ObservableBoolean visibleState);

    /**
     * Returns the stored reference itself, not a copy, so a caller's set() on it notifies any
     * callbacks registered on that ObservableBoolean. Returns null if nothing was stored.
     */
    @Nullable
    public ObservableBoolean getVisibleState() {
        return mVisibleState;
    }

    /**
     * Uses DataBindingUtil's default component and, through the Object overload, inflates with no
     * parent and without attaching. The returned root has no container yet, and layout parameters
     * on the layout's root element are not resolved against any parent.
     */
    @NonNull
    public static ActivityPlaybackEventBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Passes root and attachToRoot through unchanged. With attachToRoot true the inflated view is
     * added to root; with false, root only supplies layout parameters.
     */
    @NonNull
    public static ActivityPlaybackEventBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * All inflate overloads end here. inflateInternal inflates R.layout.activity_playback_event
     * and returns its binding, which the cast narrows to this type. component is typed Object, so
     * any component or null is handed on as is.
     */
    @NonNull
    @Deprecated
    public static ActivityPlaybackEventBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ActivityPlaybackEventBinding)inflateInternal(inflater, R.layout.activity_playback_event, root, attachToRoot, component);
    }

    /**
     * Same as the four-argument form, with a null parent and attachToRoot false.
     */
    @NonNull
    @Deprecated
    public static ActivityPlaybackEventBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (ActivityPlaybackEventBinding)inflateInternal(inflater, R.layout.activity_playback_event, null, false, component);
    }

    /**
     * For a view already inflated from activity_playback_event; uses the default component.
     */
    public static ActivityPlaybackEventBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Asks ViewDataBinding.bind for the binding of view under this layout id. The cast throws
     * ClassCastException if the object returned is not an ActivityPlaybackEventBinding.
     */
    @Deprecated
    public static ActivityPlaybackEventBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityPlaybackEventBinding)bind(component, view, R.layout.activity_playback_event);
    }
}
