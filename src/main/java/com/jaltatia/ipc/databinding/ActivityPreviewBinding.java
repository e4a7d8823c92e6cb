/*
 * Declares typed references to the views of the activity_preview layout, one bindable
 * ObservableBoolean and static methods that inflate or bind that layout. The static methods
 * delegate to ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.activity_preview and cast the result to this type. A concrete subclass finds the views,
 * passes them in order to the protected constructor and supplies setSyncEnabled. Callers then read
 * the views through the public final fields and the variable through getSyncEnabled. Each view
 * reference is set once in the constructor and cannot be reassigned, because every field is final.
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

import com.jaltatia.ipc.common.FocusBar;
import com.jaltatia.ipc.common.JoyStick;
import com.jaltatia.ipc.common.TPSettingCheckBox;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.common.TouchButton;
import com.jaltatia.ipc.common.VideoPager;
import com.jaltatia.ipc.common.VolumeSeekBar;
import com.jaltatia.ipc.foundation.dialog.RoundProgressBar;
import com.jaltatia.ipc.ui.common.FeatureController;
import com.jaltatia.ipc.ui.preview.AutoScrollView;
import com.jaltatia.vigi.R;

/**
 * Abstract because setSyncEnabled has no body here, so any instance is a subclass, such as one
 * returned by the static inflate or bind methods.
 */
public abstract class ActivityPreviewBinding extends ViewDataBinding {
  @Bindable
  protected ObservableBoolean mSyncEnabled;

  @Nullable
  public final ConstraintLayout constraintLayout1;

  @Nullable
  public final TPSettingCheckBox settingCheckBox1;

  @Nullable
  public final RelativeLayout relativeLayout1;

  @Nullable
  public final TextView textView1;

  @Nullable
  public final TPSettingCheckBox settingCheckBox2;

  @Nullable
  public final ImageView imageView1;

  @Nullable
  public final TPSettingCheckBox settingCheckBox3;

  @Nullable
  public final TPSettingCheckBox settingCheckBox4;

  @Nullable
  public final ImageView imageView2;

  @Nullable
  public final ImageView imageView3;

  /**
   * The Guideline fields hold ConstraintLayout helpers that are not drawn; code can shift the
   * views constrained to them by changing a guideline's position.
   */
  @Nullable
  public final Guideline guideline1;

  @Nullable
  public final Guideline guideline2;

  @Nullable
  public final Guideline guideline3;

  @Nullable
  public final Guideline guideline4;

  @Nullable
  public final Guideline guideline5;

  @Nullable
  public final LinearLayout linearLayout1;

  @Nullable
  public final LinearLayout linearLayout2;

  @Nullable
  public final ConstraintLayout constraintLayout2;

  @Nullable
  public final TextView textView2;

  @Nullable
  public final ConstraintLayout constraintLayout3;

  @NonNull
  public final TextView textView3;

  @Nullable
  public final ConstraintLayout constraintLayout4;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final ImageView imageView6;

  @NonNull
  public final RelativeLayout relativeLayout2;

  @NonNull
  public final TextView textView4;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @Nullable
  public final View plainView1;

  @Nullable
  public final FeatureController featureController;

  @Nullable
  public final RelativeLayout relativeLayout3;

  @NonNull
  public final LinearLayout linearLayout3;

  @Nullable
  public final ImageView imageView7;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final FocusBar focusBar;

  @Nullable
  public final TouchButton touchButton1;

  @Nullable
  public final ConstraintLayout constraintLayout5;

  @Nullable
  public final TouchButton touchButton2;

  @Nullable
  public final TextView textView6;

  @Nullable
  public final TextView textView7;

  @Nullable
  public final RelativeLayout relativeLayout4;

  @Nullable
  public final TextView textView8;

  @Nullable
  public final ImageView imageView8;

  @Nullable
  public final ConstraintLayout constraintLayout6;

  @Nullable
  public final TextView textView9;

  @NonNull
  public final TextView textView10;

  @NonNull
  public final ConstraintLayout constraintLayout7;

  @NonNull
  public final Guideline guideline6;

  @Nullable
  public final RelativeLayout relativeLayout5;

  @Nullable
  public final TextView textView11;

  @Nullable
  public final ImageView imageView9;

  @Nullable
  public final TextView textView12;

  @Nullable
  public final ConstraintLayout constraintLayout8;

  @Nullable
  public final RelativeLayout relativeLayout6;

  @Nullable
  public final ConstraintLayout constraintLayout9;

  @Nullable
  public final TextView textView13;

  @Nullable
  public final ConstraintLayout constraintLayout10;

  @Nullable
  public final TextView textView14;

  @Nullable
  public final ImageView imageView10;

  @Nullable
  public final View plainView2;

  @Nullable
  public final RelativeLayout relativeLayout7;

  @NonNull
  public final TouchButton touchButton3;

  @Nullable
  public final TextView textView15;

  @Nullable
  public final VolumeSeekBar volumeSeekBar1;

  @Nullable
  public final ImageView imageView11;

  @Nullable
  public final RelativeLayout relativeLayout8;

  @Nullable
  public final ImageView imageView12;

  @Nullable
  public final JoyStick joyStick;

  @Nullable
  public final LinearLayout linearLayout4;

  @NonNull
  public final ImageView imageView13;

  @Nullable
  public final ConstraintLayout constraintLayout11;

  @Nullable
  public final ImageView imageView14;

  @Nullable
  public final RoundProgressBar roundProgressBar;

  @Nullable
  public final ImageView imageView15;

  @Nullable
  public final RelativeLayout relativeLayout9;

  @Nullable
  public final ImageView imageView16;

  @Nullable
  public final RelativeLayout relativeLayout10;

  @Nullable
  public final TextView textView16;

  @Nullable
  public final RelativeLayout relativeLayout11;

  @Nullable
  public final RelativeLayout relativeLayout12;

  @Nullable
  public final ImageView imageView17;

  @Nullable
  public final TextView textView17;

  @Nullable
  public final ImageView imageView18;

  @Nullable
  public final RelativeLayout relativeLayout13;

  @Nullable
  public final TextView textView18;

  @Nullable
  public final ImageView imageView19;

  @Nullable
  public final RelativeLayout relativeLayout14;

  @Nullable
  public final TextView textView19;

  @Nullable
  public final ImageView imageView20;

  @Nullable
  public final TextView textView20;

  @Nullable
  public final TextView textView21;

  @Nullable
  public final TextView textView22;

  @Nullable
  public final RelativeLayout relativeLayout15;

  @Nullable
  public final ImageView imageView21;

  @Nullable
  public final TextView textView23;

  /**
   * A Space takes up layout room but draws nothing.
   */
  @Nullable
  public final Space space;

  @Nullable
  public final TextView textView24;

  @Nullable
  public final VolumeSeekBar volumeSeekBar2;

  @Nullable
  public final ImageView imageView22;

  @Nullable
  public final ImageView imageView23;

  @Nullable
  public final LinearLayout linearLayout5;

  @Nullable
  public final ImageView imageView24;

  @NonNull
  public final TitleBar titleBar;

  @Nullable
  public final ConstraintLayout constraintLayout12;

  @Nullable
  public final LinearLayout linearLayout6;

  @Nullable
  public final ConstraintLayout constraintLayout13;

  @Nullable
  public final AutoScrollView autoScrollView;

  @NonNull
  public final ImageView imageView25;

  @NonNull
  public final VideoPager videoPager;

  @Nullable
  public final LinearLayout linearLayout7;

  @NonNull
  public final View plainView3;

  @NonNull
  public final View plainView4;

  @NonNull
  public final TextView textView25;

  @Nullable
  public final View plainView5;

  @NonNull
  public final ImageView imageView26;

  @Nullable
  public final FrameLayout frameLayout;

  @NonNull
  public final ImageView imageView27;

  @NonNull
  public final RelativeLayout relativeLayout16;

  @NonNull
  public final ImageView imageView28;

  @NonNull
  public final TextView textView26;

  @NonNull
  public final TextView textView27;

  @Nullable
  public final TextView textView28;

  @Nullable
  public final RelativeLayout relativeLayout17;

  @Nullable
  public final View plainView6;

  @NonNull
  public final TPSettingCheckBox settingCheckBox5;

  @NonNull
  public final TPSettingCheckBox settingCheckBox6;

  @Nullable
  public final TPSettingCheckBox settingCheckBox7;

  @NonNull
  public final TextView textView29;

  @NonNull
  public final ImageView imageView29;

  @Nullable
  public final LinearLayout linearLayout8;

  @NonNull
  public final ImageView imageView30;

  @NonNull
  public final ImageView imageView31;

  @NonNull
  public final TextView textView30;

  @Nullable
  public final RelativeLayout relativeLayout18;

  @Nullable
  public final LinearLayout linearLayout9;

  @Nullable
  public final LinearLayout linearLayout10;

  @Nullable
  public final TextView textView31;

  /**
   * The subclass must pass every view in exactly this parameter order. Many neighbouring
   * parameters share a type, for example the consecutive Guideline and ImageView parameters, so
   * swapping two of them still compiles but attaches the wrong view to a field. localFieldCount is
   * the number of observables the subclass registers listeners for.
   */
  protected ActivityPreviewBinding(Object bindingComponent, View root, int localFieldCount,
      ConstraintLayout constraintLayout1, TPSettingCheckBox settingCheckBox1, RelativeLayout relativeLayout1,
      TextView textView1, TPSettingCheckBox settingCheckBox2, ImageView imageView1, TPSettingCheckBox settingCheckBox3,
      TPSettingCheckBox settingCheckBox4, ImageView imageView2, ImageView imageView3, Guideline guideline1,
      Guideline guideline2, Guideline guideline3, Guideline guideline4, Guideline guideline5,
      LinearLayout linearLayout1, LinearLayout linearLayout2, ConstraintLayout constraintLayout2, TextView textView2,
      ConstraintLayout constraintLayout3, TextView textView3, ConstraintLayout constraintLayout4, ImageView imageView4,
      ImageView imageView5, ImageView imageView6, RelativeLayout relativeLayout2, TextView textView4, View plainView1,
      FeatureController featureController, RelativeLayout relativeLayout3, LinearLayout linearLayout3,
      ImageView imageView7, TextView textView5, FocusBar focusBar, TouchButton touchButton1,
      ConstraintLayout constraintLayout5, TouchButton touchButton2, TextView textView6, TextView textView7,
      RelativeLayout relativeLayout4, TextView textView8, ImageView imageView8, ConstraintLayout constraintLayout6,
      TextView textView9, TextView textView10, ConstraintLayout constraintLayout7, Guideline guideline6,
      RelativeLayout relativeLayout5, TextView textView11, ImageView imageView9, TextView textView12,
      ConstraintLayout constraintLayout8, RelativeLayout relativeLayout6, ConstraintLayout constraintLayout9,
      TextView textView13, ConstraintLayout constraintLayout10, TextView textView14, ImageView imageView10,
      View plainView2, RelativeLayout relativeLayout7, TouchButton touchButton3, TextView textView15,
      VolumeSeekBar volumeSeekBar1, ImageView imageView11, RelativeLayout relativeLayout8, ImageView imageView12,
      JoyStick joyStick, LinearLayout linearLayout4, ImageView imageView13, ConstraintLayout constraintLayout11,
      ImageView imageView14, RoundProgressBar roundProgressBar, ImageView imageView15, RelativeLayout relativeLayout9,
      ImageView imageView16, RelativeLayout relativeLayout10, TextView textView16, RelativeLayout relativeLayout11,
      RelativeLayout relativeLayout12, ImageView imageView17, TextView textView17, ImageView imageView18,
      RelativeLayout relativeLayout13, TextView textView18, ImageView imageView19, RelativeLayout relativeLayout14,
      TextView textView19, ImageView imageView20, TextView textView20, TextView textView21, TextView textView22,
      RelativeLayout relativeLayout15, ImageView imageView21, TextView textView23, Space space, TextView textView24,
      VolumeSeekBar volumeSeekBar2, ImageView imageView22, ImageView imageView23, LinearLayout linearLayout5,
      ImageView imageView24, TitleBar titleBar, ConstraintLayout constraintLayout12, LinearLayout linearLayout6,
      ConstraintLayout constraintLayout13, AutoScrollView autoScrollView, ImageView imageView25,
      VideoPager videoPager, LinearLayout linearLayout7, View plainView3, View plainView4, TextView textView25,
      View plainView5, ImageView imageView26, FrameLayout frameLayout, ImageView imageView27,
      RelativeLayout relativeLayout16, ImageView imageView28, TextView textView26, TextView textView27,
      TextView textView28, RelativeLayout relativeLayout17, View plainView6, TPSettingCheckBox settingCheckBox5,
      TPSettingCheckBox settingCheckBox6, TPSettingCheckBox settingCheckBox7, TextView textView29,
      ImageView imageView29, LinearLayout linearLayout8, ImageView imageView30, ImageView imageView31,
      TextView textView30, RelativeLayout relativeLayout18, LinearLayout linearLayout9, LinearLayout linearLayout10,
      TextView textView31) {
    // Must come first, so ViewDataBinding holds the root and component before any view field is
    // assigned.
    super(bindingComponent, root, localFieldCount);
    // Each argument is stored as given, with no check; a null for a view the layout lacks stays
    // null in its @Nullable field.
    this.constraintLayout1 = constraintLayout1;
    this.settingCheckBox1 = settingCheckBox1;
    this.relativeLayout1 = relativeLayout1;
    this.textView1 = textView1;
    this.settingCheckBox2 = settingCheckBox2;
    this.imageView1 = imageView1;
    this.settingCheckBox3 = settingCheckBox3;
    this.settingCheckBox4 = settingCheckBox4;
    this.imageView2 = imageView2;
    this.imageView3 = imageView3;
    this.guideline1 = guideline1;
    this.guideline2 = guideline2;
    this.guideline3 = guideline3;
    this.guideline4 = guideline4;
    this.guideline5 = guideline5;
    this.linearLayout1 = linearLayout1;
    this.linearLayout2 = linearLayout2;
    this.constraintLayout2 = constraintLayout2;
    this.textView2 = textView2;
    this.constraintLayout3 = constraintLayout3;
    // @NonNull is not checked here at runtime, so a null passed for textView3 or any other
    // @NonNull view would be stored as is.
    this.textView3 = textView3;
    this.constraintLayout4 = constraintLayout4;
    this.imageView4 = imageView4;
    this.imageView5 = imageView5;
    this.imageView6 = imageView6;
    this.relativeLayout2 = relativeLayout2;
    this.textView4 = textView4;
    this.plainView1 = plainView1;
    this.featureController = featureController;
    this.relativeLayout3 = relativeLayout3;
    this.linearLayout3 = linearLayout3;
    this.imageView7 = imageView7;
    this.textView5 = textView5;
    this.focusBar = focusBar;
    this.touchButton1 = touchButton1;
    this.constraintLayout5 = constraintLayout5;
    this.touchButton2 = touchButton2;
    this.textView6 = textView6;
    this.textView7 = textView7;
    this.relativeLayout4 = relativeLayout4;
    this.textView8 = textView8;
    this.imageView8 = imageView8;
    this.constraintLayout6 = constraintLayout6;
    this.textView9 = textView9;
    this.textView10 = textView10;
    this.constraintLayout7 = constraintLayout7;
    this.guideline6 = guideline6;
    this.relativeLayout5 = relativeLayout5;
    this.textView11 = textView11;
    this.imageView9 = imageView9;
    this.textView12 = textView12;
    this.constraintLayout8 = constraintLayout8;
    this.relativeLayout6 = relativeLayout6;
    this.constraintLayout9 = constraintLayout9;
    this.textView13 = textView13;
    this.constraintLayout10 = constraintLayout10;
    this.textView14 = textView14;
    this.imageView10 = imageView10;
    this.plainView2 = plainView2;
    this.relativeLayout7 = relativeLayout7;
    this.touchButton3 = touchButton3;
    this.textView15 = textView15;
    this.volumeSeekBar1 = volumeSeekBar1;
    this.imageView11 = imageView11;
    this.relativeLayout8 = relativeLayout8;
    this.imageView12 = imageView12;
    this.joyStick = joyStick;
    this.linearLayout4 = linearLayout4;
    // imageView13 is @NonNull, while the neighbouring joyStick, linearLayout4 and
    // constraintLayout11 may be null.
    this.imageView13 = imageView13;
    this.constraintLayout11 = constraintLayout11;
    this.imageView14 = imageView14;
    this.roundProgressBar = roundProgressBar;
    this.imageView15 = imageView15;
    this.relativeLayout9 = relativeLayout9;
    this.imageView16 = imageView16;
    this.relativeLayout10 = relativeLayout10;
    this.textView16 = textView16;
    this.relativeLayout11 = relativeLayout11;
    this.relativeLayout12 = relativeLayout12;
    this.imageView17 = imageView17;
    this.textView17 = textView17;
    this.imageView18 = imageView18;
    this.relativeLayout13 = relativeLayout13;
    this.textView18 = textView18;
    this.imageView19 = imageView19;
    this.relativeLayout14 = relativeLayout14;
    this.textView19 = textView19;
    this.imageView20 = imageView20;
    this.textView20 = textView20;
    this.textView21 = textView21;
    this.textView22 = textView22;
    this.relativeLayout15 = relativeLayout15;
    this.imageView21 = imageView21;
    this.textView23 = textView23;
    this.space = space;
    this.textView24 = textView24;
    this.volumeSeekBar2 = volumeSeekBar2;
    this.imageView22 = imageView22;
    this.imageView23 = imageView23;
    this.linearLayout5 = linearLayout5;
    this.imageView24 = imageView24;
    this.titleBar = titleBar;
    this.constraintLayout12 = constraintLayout12;
    this.linearLayout6 = linearLayout6;
    this.constraintLayout13 = constraintLayout13;
    this.autoScrollView = autoScrollView;
    this.imageView25 = imageView25;
    // videoPager is stored as given like every other view; its @NonNull annotation is not enforced
    // by this constructor.
    this.videoPager = videoPager;
    this.linearLayout7 = linearLayout7;
    this.plainView3 = plainView3;
    this.plainView4 = plainView4;
    this.textView25 = textView25;
    this.plainView5 = plainView5;
    this.imageView26 = imageView26;
    this.frameLayout = frameLayout;
    this.imageView27 = imageView27;
    this.relativeLayout16 = relativeLayout16;
    this.imageView28 = imageView28;
    this.textView26 = textView26;
    this.textView27 = textView27;
    this.textView28 = textView28;
    this.relativeLayout17 = relativeLayout17;
    this.plainView6 = plainView6;
    this.settingCheckBox5 = settingCheckBox5;
    this.settingCheckBox6 = settingCheckBox6;
    this.settingCheckBox7 = settingCheckBox7;
    this.textView29 = textView29;
    this.imageView29 = imageView29;
    this.linearLayout8 = linearLayout8;
    this.imageView30 = imageView30;
    this.imageView31 = imageView31;
    this.textView30 = textView30;
    this.relativeLayout18 = relativeLayout18;
    this.linearLayout9 = linearLayout9;
    this.linearLayout10 = linearLayout10;
    // After this last assignment every view field is fixed for the lifetime of the binding;
    // mSyncEnabled is the only field that can still change.
    this.textView31 = textView31;
  }

  public static ActivityPreviewBinding bind(@NonNull View view) {
    // Uses the component registered with DataBindingUtil.setDefaultComponent, or null if none has
    // been registered.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPreviewBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // Passes the layout id so that ViewDataBinding can pick the binding class for
    // activity_preview; the cast assumes that the view passed in is the root of that layout.
    return (ActivityPreviewBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.activity_preview);
  }

  @NonNull
  public static ActivityPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the two-argument overload, so the layout is inflated with no parent and is not
    // attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // If attachToRoot is false, LayoutInflater uses the parent only to build the root's layout
    // params, and the caller adds the view itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // Inflates activity_preview and builds the matching binding in one step; the cast has the same
    // assumption as in bind.
    return (ActivityPreviewBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_preview, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static ActivityPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    // A null parent with attachToRoot false means LayoutInflater ignores the layout_ attributes on
    // the XML root, so the caller must supply layout params when it adds the view.
    return (ActivityPreviewBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_preview, null, false, bindingComponent);
  }

  @Nullable
  public ObservableBoolean getSyncEnabled() {
    // Returns the ObservableBoolean holder itself rather than its value, and returns null until
    // setSyncEnabled has stored one. Callers read the flag with get().
    return this.mSyncEnabled;
  }

  /**
   * Whichever subclass implements this must store the argument in mSyncEnabled, or getSyncEnabled
   * will not return it.
   */
  public abstract void setSyncEnabled(@Nullable ObservableBoolean syncEnabled);
}
