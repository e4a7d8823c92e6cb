/*
 * Gives typed access to the views of the fragment_camera_v2_connect_ap layout, and creates that
 * layout's binding or attaches one to a view already inflated. The static inflate overloads
 * inflate the layout through ViewDataBinding.inflateInternal. The bind overloads wrap an existing
 * root. Overloads without a component fall back to DataBindingUtil.getDefaultComponent. The
 * constructor only stores the views a subclass has already found in the hierarchy, so every public
 * field is final and fixed for the life of the binding.
 */
package com.jaltatia.ipc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.jaltatia.vigi.R;

import pl.droidsonroids.gif.GifImageView;

public abstract class FragmentCameraV2ConnectApBinding extends ViewDataBinding {
  @NonNull
  public final TextView title;

  @NonNull
  public final View loadingLayout;

  @NonNull
  public final GifImageView connectingGif;

  /**
   * A proxy rather than a view, because the stub's layout may never be inflated; its binding stays
   * null until it is.
   */
  @NonNull
  public final ViewStubProxy notFoundStub;

  @NonNull
  public final ProgressBar progressBar;

  protected FragmentCameraV2ConnectApBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView title, View loadingLayout, GifImageView connectingGif,
      ViewStubProxy notFoundStub, ProgressBar progressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.title = title;
    this.loadingLayout = loadingLayout;
    this.connectingGif = connectingGif;
    this.notFoundStub = notFoundStub;
    this.progressBar = progressBar;
  }

  @NonNull
  public static FragmentCameraV2ConnectApBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params are not resolved against any container and nothing
    // is attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCameraV2ConnectApBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentCameraV2ConnectApBinding>inflateInternal(inflater, R.layout.fragment_camera_v2_connect_ap, null, false, component);
  }

  @NonNull
  public static FragmentCameraV2ConnectApBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCameraV2ConnectApBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentCameraV2ConnectApBinding>inflateInternal(inflater, R.layout.fragment_camera_v2_connect_ap, root, attachToRoot, component);
  }

  public static FragmentCameraV2ConnectApBinding bind(@NonNull View view) {
    // The view must be the root of a fragment_camera_v2_connect_ap layout, since the binding class
    // is looked up by that layout id and not by the view.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCameraV2ConnectApBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentCameraV2ConnectApBinding)bind(component, view, R.layout.fragment_camera_v2_connect_ap);
  }
}
