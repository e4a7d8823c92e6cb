/*
 * Material bottom sheet dialog fragment that adds configurable behaviour on top of the library
 * sheet. It picks a dimmed or plain style in onCreate, rebuilds a rounded background on each sheet
 * state change, can stretch the sheet to full height, and has a non-draggable mode that snaps the
 * sheet back to expanded whenever a drag starts. Flags from the setters are read at set lifecycle
 * points, so setDimmed must come before onCreate and setFullScreen before onStart. The behavior
 * field is filled in onCreateDialog, may be replaced after layout by attachBehavior, and is read
 * by expandSheet and every ExpandOnDragCallback. The loading helpers go through the host activity.
 */
package com.jaltatia.ipc.common;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.jaltatia.ipc.foundation.dialog.WarningToast;
import com.jaltatia.vigi.R;

public class TPBottomSheetDialogFragment extends BottomSheetDialogFragment {
    private boolean canceledOnTouchOutside = true;
    private boolean draggable = true;
    /**
     * Null until onCreateDialog runs; in full screen mode it is replaced after layout by the
     * behavior taken from the sheet container's layout params.
     */
    private BottomSheetBehavior<?> behavior;
    @StyleRes
    private int theme = R.style.bottomSheetDialog_Dim;
    private boolean dimmed;
    private boolean fullScreen;
    private WarningToast toast;

    public int getFixedHeight() {
        return -1;
    }

    @StyleRes
    protected int getDialogTheme() {
        return theme;
    }

    protected boolean isDimmed() {
        return dimmed;
    }

    protected boolean isCanceledOnTouchOutside() {
        return canceledOnTouchOutside;
    }

    protected boolean isFullScreen() {
        return fullScreen;
    }

    protected boolean isDraggable() {
        return draggable;
    }

    /**
     * Read only in onCreate, so it changes the style only if set before the fragment is created.
     */
    public void setDimmed(boolean dimmed) {
        this.dimmed = dimmed;
    }

    /**
     * Stores the flag for onStart, which reapplies it on every start, and applies it at once if
     * the dialog already exists.
     */
    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(canceledOnTouchOutside);
        }
    }

    public void setDialogTheme(@StyleRes int dialogTheme) {
        this.theme = dialogTheme;
    }

    public void dismissLoading() {
        // Requires the fragment to be attached to a BaseActivity: any other host fails the cast,
        // and a detached fragment gets null here.
        BaseActivity activity = (BaseActivity) getActivity();
        activity.dismissLoadingDialog();
    }

    public void showLoading(@Nullable String message) {
        BaseActivity activity = (BaseActivity) getActivity();
        activity.showLoadingDialog(message);
    }

    /**
     * Read in onStart, so setting it after the dialog has started has no effect until the next
     * start.
     */
    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    /**
     * The onCreateDialog callback reads this live on each state change, while attachBehavior reads
     * it only once, after the full screen layout.
     */
    public void setDraggable(boolean draggable) {
        this.draggable = draggable;
    }

    /**
     * SIDE EFFECT：该方法会使Dialog点击外围不可取消，请自行处理
     */
    public void lockAndExpand() {
        setCancelable(false);
        // Going through the public setter also updates the stored flag, so onStart keeps outside
        // taps disabled on later starts.
        setCanceledOnTouchOutside(false);
        View view = getView();
        // With no view yet, or after it is destroyed, nothing is expanded and only the cancel
        // flags change.
        if (null != view) {
            // Posted so the sheet is expanded after layout. The behavior is stored when the
            // dialog is created.
            view.post(this::expandSheet);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // setStyle has to run here, before onCreateDialog builds the dialog with that theme.
        super.onCreate(savedInstanceState);

        // The dimmed or the plain bottom sheet style, chosen by isDimmed()
        setStyle(DialogFragment.STYLE_NORMAL, isDimmed() ? R.style.bottomSheetDialog_Dim : R.style.bottomSheetDialog);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        // Reapply the rounded background on every state change of the sheet
        BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialog;
        // Kept so that expandSheet and the drag callbacks can change the sheet state.
        behavior = bottomSheetDialog.getBehavior();
        bottomSheetDialog.getBehavior().addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }

            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                ViewCompat.setBackground(bottomSheet, createBackground(bottomSheet));
                // In non-draggable mode the start of a drag is answered by forcing the sheet back
                // to expanded, so the user cannot pull it down.
                if (!isDraggable() && newState == BottomSheetBehavior.STATE_DRAGGING) {
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            }
        });
        return dialog;
    }

    /**
     * Builds a drawable with the corner shape from the overlay style and copies fill, tint,
     * elevation and stroke from the current background, so only the outline changes. The current
     * background must be a MaterialShapeDrawable or the cast fails.
     */
    private MaterialShapeDrawable createBackground(@NonNull View bottomSheet) {
        ShapeAppearanceModel shapeAppearanceModel =
                ShapeAppearanceModel.builder(getContext(), 0, R.style.ShapeAppearanceOverlay_App_BottomSheet).build();
        MaterialShapeDrawable oldBackground = (MaterialShapeDrawable) bottomSheet.getBackground();
        MaterialShapeDrawable newBackground = new MaterialShapeDrawable(shapeAppearanceModel);
        // Prepares the elevation overlay from the context's theme before the old elevation is
        // copied onto it.
        newBackground.initializeElevationOverlay(getContext());
        newBackground.setFillColor(oldBackground.getFillColor());
        newBackground.setTintList(oldBackground.getTintList());
        newBackground.setElevation(oldBackground.getElevation());
        newBackground.setStrokeWidth(oldBackground.getStrokeWidth());
        newBackground.setStrokeColor(oldBackground.getStrokeColor());
        return newBackground;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reapplying the stored flag here covers values that were set while no dialog existed.
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(isCanceledOnTouchOutside());
        }

        if (isFullScreen()) {
            Dialog dialog = getDialog();
            if (dialog != null) {
                // The theme resource doubles as the window animation style.
                dialog.getWindow().setWindowAnimations(getDialogTheme());
                dialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside());

                // The bottom sheet always takes the full height
                View bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
                if (getFixedHeight() < 0) {
                    int windowHeight = getResources().getDisplayMetrics().heightPixels;
                    float scale = getResources().getDisplayMetrics().density;
                }
                // Overrides the sheet's own height; design_bottom_sheet is the Material library's
                // id for the sheet container.
                bottomSheet.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            }

            View view = getView();
            if (null != view) {
                // Posted so that the view has been measured by the time its height becomes the
                // peek height.
                view.post(() -> attachBehavior(view));
            }
        }
    }

    private void attachBehavior(View view) {
        // The content view's parent is the sheet container inside the CoordinatorLayout, and its
        // layout params carry the sheet behavior.
        View parentView = (View) view.getParent();
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) parentView.getLayoutParams();
        behavior = (BottomSheetBehavior<?>) layoutParams.getBehavior();
        if (null != behavior) {
            // The peek height equals the content's measured height, so a collapsed sheet still
            // shows all of it.
            behavior.setPeekHeight(view.getMeasuredHeight());
            // When dragging is disabled, a drag puts the sheet back to expanded
            if (!isDraggable()) {
                behavior.addBottomSheetCallback(new ExpandOnDragCallback());
            }
        }
    }

    /**
     * Does nothing if called before onCreateDialog has stored a behavior. Every call registers one
     * more ExpandOnDragCallback.
     */
    private void expandSheet() {
        if (null != behavior) {
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            behavior.addBottomSheetCallback(new ExpandOnDragCallback());
        }
    }

    /**
     * Snaps the sheet back to expanded whenever a drag starts. It reads the outer behavior field
     * at callback time, not the behavior it was registered on.
     */
    private class ExpandOnDragCallback extends BottomSheetBehavior.BottomSheetCallback {

        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {

        }
    }

    /**
     * The toast is created once per fragment and then reused. The dialog must exist whenever the
     * activity does, because the toast is anchored to the dialog window's decor view.
     */
    protected void showToast(String message) {
        if (getActivity() != null) {
            if (toast == null) {
                toast = new WarningToast(getActivity(), false);
            }
            toast.showAnchored(message, 2000, getDialog().getWindow()
                    .getDecorView(), false);
        }
    }
}
