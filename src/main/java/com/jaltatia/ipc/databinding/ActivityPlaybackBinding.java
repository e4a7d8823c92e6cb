/*
 * Declares the playback screen's binding: one observable variable, mPlaybackFlag, plus final
 * references to the views of R.layout.activity_playback, and static methods that bind or inflate
 * that layout. A concrete subclass maps the layout, passes every view to the protected constructor
 * in a fixed order, and implements setPlaybackFlag. The constructor only stores each argument in
 * the field of the same name. Fields marked @Nullable may hold null, so callers must check them
 * before use.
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
import com.jaltatia.ipc.common.TimeAxisLayout;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.common.VideoPager;
import com.jaltatia.ipc.ui.preview.AutoScrollView;
import com.jaltatia.vigi.R;

public abstract class ActivityPlaybackBinding extends ViewDataBinding {
  @Bindable
  protected ObservableBoolean mPlaybackFlag;

  @Nullable
  public final RelativeLayout activityMessageLayout;

  @NonNull
  public final RelativeLayout activityPlayback;

  @Nullable
  public final LinearLayout bottomEditArea;

  @Nullable
  public final ConstraintLayout bottomLeftContainer;

  @NonNull
  public final View bottomLine;

  @Nullable
  public final ImageView btnDownload;

  @Nullable
  public final ImageView btnPlaybackShare;

  @Nullable
  public final ConstraintLayout constraintLayout3;

  @NonNull
  public final RelativeLayout editModeToolBar;

  @NonNull
  public final TextView editPlaybackTitleTv;

  @Nullable
  public final View editableMask;

  @Nullable
  public final LinearLayout editableTagFlowLayout;

  @Nullable
  public final ImageView ivVideoPause;

  @NonNull
  public final ConstraintLayout leftContainer;

  @Nullable
  public final ImageView littleWindow;

  @Nullable
  public final ConstraintLayout llNoVideo;

  @NonNull
  public final TextView noAlarmVideoTip;

  @NonNull
  public final ImageView noVideoStatusImage;

  @NonNull
  public final TextView noVideoStatusTips;

  @NonNull
  public final ImageView playbackBigTimeLineDisturbIv;

  @NonNull
  public final TextView playbackTextView;

  @NonNull
  public final ImageView playbackImageView;

  @Nullable
  public final TextView playbackCalenderTv;

  @NonNull
  public final LinearLayout playbackCaptureLayout;

  @NonNull
  public final TextView playbackCaptureTv;

  @Nullable
  public final View playbackDivider;

  @Nullable
  public final Space playbackDivider1;

  @Nullable
  public final View playbackDivider2;

  @Nullable
  public final Space playbackDivider3;

  @Nullable
  public final ImageView playbackFullscreenAudioIv;

  @NonNull
  public final FrameLayout playbackFullscreenAudioLayout;

  @NonNull
  public final TextView playbackLiveTv;

  @Nullable
  public final LinearLayout playbackMoreFunctionLayout;

  @Nullable
  public final TextView playbackNameTv;

  /**
   * One of three TPSettingCheckBox fields, along with primaryCheckBox and secondaryCheckBox; all
   * three are nullable.
   */
  @Nullable
  public final TPSettingCheckBox playbackRecord;

  @Nullable
  public final ImageView playbackZoomIv;

  @NonNull
  public final LinearLayout portraitBottomBar;

  @NonNull
  public final RecyclerView previewMsgPlaybackListRv;

  @Nullable
  public final ConstraintLayout rightContainer;

  @Nullable
  public final ConstraintLayout rlBottomBar;

  @NonNull
  public final TimeAxisLayout timeAxisLayout;

  @NonNull
  public final TextView timePlaybackTime;

  @NonNull
  public final TitleBar topBar;

  @Nullable
  public final AutoScrollView verticalAutoScrollView;

  @Nullable
  public final LinearLayout vgTopRightButtons;

  @Nullable
  public final ImageView vipTopRightLeftBtn;

  @Nullable
  public final RelativeLayout vipTopRightLeftBtnLayout;

  @Nullable
  public final TextView vipTopRightLeftBtnText;

  @Nullable
  public final ImageView vipTopRightRightBtn;

  @Nullable
  public final RelativeLayout vipTopRightRightBtnLayout;

  @Nullable
  public final TextView vipTopRightRightBtnText;

  @NonNull
  public final VideoPager videoPager;

  @Nullable
  public final View videoPortraitFooter;

  @Nullable
  public final View videoPortraitHeader;

  @NonNull
  public final ImageView videoShareIv;

  @NonNull
  public final ImageView videoZoomIv;

  @NonNull
  public final RelativeLayout windowLayout;

  @NonNull
  public final ImageView extraImageView;

  @NonNull
  public final TextView extraTextView;

  @NonNull
  public final TextView extraLabelTextView;

  @Nullable
  public final View extraView;

  @Nullable
  public final TPSettingCheckBox primaryCheckBox;

  @Nullable
  public final TPSettingCheckBox secondaryCheckBox;

  @Nullable
  public final Guideline startGuideline;

  @Nullable
  public final Guideline endGuideline;

  /**
   * The subclass's call must match this parameter order exactly. Views of the same type are told
   * apart only by position, so swapping two ImageView or TextView arguments would still compile
   * and bind the wrong views.
   */
  protected ActivityPlaybackBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout activityMessageLayout, RelativeLayout activityPlayback,
      LinearLayout bottomEditArea, ConstraintLayout bottomLeftContainer, View bottomLine,
      ImageView btnDownload, ImageView btnPlaybackShare, ConstraintLayout constraintLayout3,
      RelativeLayout editModeToolBar, TextView editPlaybackTitleTv, View editableMask,
      LinearLayout editableTagFlowLayout, ImageView ivVideoPause, ConstraintLayout leftContainer,
      ImageView littleWindow, ConstraintLayout llNoVideo, TextView noAlarmVideoTip,
      ImageView noVideoStatusImage, TextView noVideoStatusTips,
      ImageView playbackBigTimeLineDisturbIv, TextView playbackTextView,
      ImageView playbackImageView, TextView playbackCalenderTv,
      LinearLayout playbackCaptureLayout, TextView playbackCaptureTv, View playbackDivider,
      Space playbackDivider1, View playbackDivider2, Space playbackDivider3,
      ImageView playbackFullscreenAudioIv, FrameLayout playbackFullscreenAudioLayout,
      TextView playbackLiveTv, LinearLayout playbackMoreFunctionLayout, TextView playbackNameTv,
      TPSettingCheckBox playbackRecord, ImageView playbackZoomIv, LinearLayout portraitBottomBar,
      RecyclerView previewMsgPlaybackListRv, ConstraintLayout rightContainer,
      ConstraintLayout rlBottomBar, TimeAxisLayout timeAxisLayout, TextView timePlaybackTime,
      TitleBar topBar, AutoScrollView verticalAutoScrollView, LinearLayout vgTopRightButtons,
      ImageView vipTopRightLeftBtn, RelativeLayout vipTopRightLeftBtnLayout,
      TextView vipTopRightLeftBtnText, ImageView vipTopRightRightBtn,
      RelativeLayout vipTopRightRightBtnLayout, TextView vipTopRightRightBtnText,
      VideoPager videoPager, View videoPortraitFooter, View videoPortraitHeader,
      ImageView videoShareIv, ImageView videoZoomIv, RelativeLayout windowLayout,
      ImageView extraImageView, TextView extraTextView, TextView extraLabelTextView,
      View extraView, TPSettingCheckBox primaryCheckBox, TPSettingCheckBox secondaryCheckBox,
      Guideline startGuideline, Guideline endGuideline) {
    // The base class receives the component, the root and the count of observable slots before any
    // view field is set.
    super(_bindingComponent, _root, _localFieldCount);
    // Each assignment stores the argument as given, nulls included; nothing is checked here.
    this.activityMessageLayout = activityMessageLayout;
    this.activityPlayback = activityPlayback;
    this.bottomEditArea = bottomEditArea;
    this.bottomLeftContainer = bottomLeftContainer;
    this.bottomLine = bottomLine;
    this.btnDownload = btnDownload;
    this.btnPlaybackShare = btnPlaybackShare;
    this.constraintLayout3 = constraintLayout3;
    this.editModeToolBar = editModeToolBar;
    this.editPlaybackTitleTv = editPlaybackTitleTv;
    this.editableMask = editableMask;
    this.editableTagFlowLayout = editableTagFlowLayout;
    this.ivVideoPause = ivVideoPause;
    this.leftContainer = leftContainer;
    this.littleWindow = littleWindow;
    this.llNoVideo = llNoVideo;
    this.noAlarmVideoTip = noAlarmVideoTip;
    this.noVideoStatusImage = noVideoStatusImage;
    this.noVideoStatusTips = noVideoStatusTips;
    this.playbackBigTimeLineDisturbIv = playbackBigTimeLineDisturbIv;
    this.playbackTextView = playbackTextView;
    this.playbackImageView = playbackImageView;
    this.playbackCalenderTv = playbackCalenderTv;
    this.playbackCaptureLayout = playbackCaptureLayout;
    this.playbackCaptureTv = playbackCaptureTv;
    this.playbackDivider = playbackDivider;
    this.playbackDivider1 = playbackDivider1;
    this.playbackDivider2 = playbackDivider2;
    this.playbackDivider3 = playbackDivider3;
    this.playbackFullscreenAudioIv = playbackFullscreenAudioIv;
    this.playbackFullscreenAudioLayout = playbackFullscreenAudioLayout;
    this.playbackLiveTv = playbackLiveTv;
    this.playbackMoreFunctionLayout = playbackMoreFunctionLayout;
    this.playbackNameTv = playbackNameTv;
    this.playbackRecord = playbackRecord;
    this.playbackZoomIv = playbackZoomIv;
    this.portraitBottomBar = portraitBottomBar;
    this.previewMsgPlaybackListRv = previewMsgPlaybackListRv;
    this.rightContainer = rightContainer;
    this.rlBottomBar = rlBottomBar;
    this.timeAxisLayout = timeAxisLayout;
    this.timePlaybackTime = timePlaybackTime;
    this.topBar = topBar;
    this.verticalAutoScrollView = verticalAutoScrollView;
    this.vgTopRightButtons = vgTopRightButtons;
    this.vipTopRightLeftBtn = vipTopRightLeftBtn;
    this.vipTopRightLeftBtnLayout = vipTopRightLeftBtnLayout;
    this.vipTopRightLeftBtnText = vipTopRightLeftBtnText;
    this.vipTopRightRightBtn = vipTopRightRightBtn;
    this.vipTopRightRightBtnLayout = vipTopRightRightBtnLayout;
    this.vipTopRightRightBtnText = vipTopRightRightBtnText;
    this.videoPager = videoPager;
    this.videoPortraitFooter = videoPortraitFooter;
    this.videoPortraitHeader = videoPortraitHeader;
    this.videoShareIv = videoShareIv;
    this.videoZoomIv = videoZoomIv;
    this.windowLayout = windowLayout;
    this.extraImageView = extraImageView;
    this.extraTextView = extraTextView;
    this.extraLabelTextView = extraLabelTextView;
    this.extraView = extraView;
    this.primaryCheckBox = primaryCheckBox;
    this.secondaryCheckBox = secondaryCheckBox;
    this.startGuideline = startGuideline;
    this.endGuideline = endGuideline;
  }

  /**
   * Abstract, so each concrete subclass decides how the flag is stored and applied to views.
   * getPlaybackFlag returns whatever that subclass put in mPlaybackFlag.
   */
  public abstract void setPlaybackFlag(@Nullable ObservableBoolean PlaybackFlag);

  /**
   * Returns null unless a subclass has stored a flag.
   */
  @Nullable
  public ObservableBoolean getPlaybackFlag() {
    return mPlaybackFlag;
  }

  /**
   * Binds an already inflated view of this layout with the default component.
   */
  public static ActivityPlaybackBinding bind(@NonNull View view) {
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Casts the result of ViewDataBinding.bind for R.layout.activity_playback to this type; the
   * component argument is typed Object.
   */
  @Deprecated
  public static ActivityPlaybackBinding bindWithComponent(@NonNull View view,
      @Nullable Object bindingComponent) {
    return (ActivityPlaybackBinding)bind(bindingComponent, view, R.layout.activity_playback);
  }

  @NonNull
  public static ActivityPlaybackBinding inflateDefault(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root is detached and has no parent layout
    // parameters.
    return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityPlaybackBinding inflateInGroupDefault(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as inflateInGroup, with the default component filled in.
    return inflateInGroup(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPlaybackBinding inflateInGroup(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // With attachToRoot true, the new tree is added to root; with false, root only supplies layout
    // parameters.
    return (ActivityPlaybackBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_playback, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static ActivityPlaybackBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Passing null and false here gives the detached view that inflateDefault and
    // inflateWithComponent return.
    return (ActivityPlaybackBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_playback, null, false, bindingComponent);
  }
}
