/*
 * Every screen extends this class for a shared lifecycle. onCreate either sends a restored screen
 * to the boot screen or registers for app-context broadcasts. onResume and onPause add and remove
 * the screen as a push handler, so only the front screen gets pushes. onDestroy drops pending
 * delayed work, the push popup and the broadcast listener. Toasts, the loading dialog and the
 * confirm dialogs are thin helpers over this window and its fragment manager. Subclasses change
 * the status bar, title bars and event handling by overriding the protected hooks.
 */
package com.jaltatia.ipc.common;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.MutableLiveData;

import com.gyf.immersionbar.ImmersionBar;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.core.IPCAppContext;
import com.jaltatia.ipc.foundation.dialog.LoadingDialog;
import com.jaltatia.ipc.foundation.dialog.TipsDialog;
import com.jaltatia.ipc.foundation.dialog.WarningToast;
import com.jaltatia.ipc.service.PushMsgBean;
import com.jaltatia.ipc.service.PushMsgHandler;
import com.jaltatia.ipc.ui.main.AppBootActivity;
import com.jaltatia.ipc.ui.main.MainActivity;
import com.jaltatia.ipc.util.DataRecordUtils;
import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.vigi.R;

/**
 * Base of the app's screens: holds the app context (appContext), the started/resumed state, the
 * app's toasts, loading and confirm dialogs, the status bar look, and takes part in push handling
 * (service.PushMsgHandler) while it is in the foreground.
 */
public class BaseActivity extends AppCompatActivity implements PushMsgHandler, View.OnClickListener {

    private static final String TAG_LOADING = "base_loading_dialog";
    private static final int TOAST_DURATION = 2000;

    /**
     * Assigned at the very start of onCreate, before the restore check, so it is set even on a
     * screen that finishes at once.
     */
    protected IPCAppContext appContext;
    protected boolean mIsStarted;
    protected boolean mIsResumed;
    /**
     * Holds the same value as mIsStarted, since onStart and onStop write both together.
     */
    protected boolean isStarted;
    protected boolean isAttachedToWindow;
    /** Every touch the window receives, for views that hide on a touch outside them. */
    public final MutableLiveData<MotionEvent> touchEventLiveData = new MutableLiveData<>();

    /**
     * True by default, so every screen checks for a restored process in onCreate unless it turns
     * this off. setNeedsAppStart only takes effect if called before super.onCreate.
     */
    private boolean needsAppStart = true;
    private LoadingDialog loadingDialog;
    private PushNotifier pushNotifier;
    /**
     * Main-thread handler for delayed work such as the timed loading dismissal. onDestroy clears
     * its queue.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Kept in a field so the same instance that was registered can be unregistered in onDestroy.
     */
    private final IPCAppEvent.AppBroadcastEventHandler broadcastEventHandler = new IPCAppEvent.AppBroadcastEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppBroadcastEvent event) {
            onAppBroadcastEvent(event);
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = IPCApplication.instance.getAppContext();
        // A screen restored into a new process (the app context never started there) goes back
        // through the boot screen instead.
        if (needsAppStart && savedInstanceState != null && !appContext.appIsStarted()) {
            Intent intent = new Intent(this, AppBootActivity.class);
            // NEW_TASK together with CLEAR_TASK discards the restored back stack, so the boot
            // screen starts in a fresh task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
            // Returning here skips the listener registration, so a screen sent to the boot screen
            // never receives app broadcasts.
            return;
        }
        appContext.registerEventListener(broadcastEventHandler);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Runs after the content is set, so the status bar hooks are read and applied with the
        // screen's layout already in place.
        initStatusBar();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        initStatusBar();
    }

    private void initStatusBar() {
        ImmersionBar.with(this)
                .statusBarColor(getStatusBarColor())
                .statusBarDarkFont(isStatusBarDarkFont(), 0.2f)
                .fitsSystemWindows(shouldFitSystemWindows())
                .init();
    }

    @Override
    protected void onStart() {
        super.onStart();
        mIsStarted = true;
        isStarted = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        mIsResumed = true;
        // Must stay paired with the removal in onPause. Together they keep this screen registered
        // only while it is in front.
        IPCApplication.instance.getIpcService().addPushMsgHandler(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mIsResumed = false;
        IPCApplication.instance.getIpcService().removePushMsgHandler(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        mIsStarted = false;
        isStarted = false;
    }

    @Override
    protected void onDestroy() {
        // Drops any pending dismissLoadingDialog posted by the timed overload, along with any
        // other posted work, before the screen goes away.
        handler.removeCallbacksAndMessages(null);
        if (pushNotifier != null) {
            pushNotifier.dismiss();
        }
        if (appContext != null) {
            appContext.unregisterEventListener(broadcastEventHandler);
        }
        super.onDestroy();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        isAttachedToWindow = true;
    }

    @Override
    public void onDetachedFromWindow() {
        isAttachedToWindow = false;
        super.onDetachedFromWindow();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Published before dispatch, so observers see every event, including ones a child view
        // later consumes. setValue needs the main thread, which is where touch dispatch runs.
        touchEventLiveData.setValue(ev);
        return super.dispatchTouchEvent(ev);
    }

    /** Broadcasts from the app context (device and account changes); screens override what they need. */
    protected void onAppBroadcastEvent(IPCAppEvent.AppBroadcastEvent event) {
    }

    /** AppBootActivity turns this off: it is the screen that starts the app context. */
    protected void setNeedsAppStart(boolean needsAppStart) {
        this.needsAppStart = needsAppStart;
    }

    // ---- status bar ----

    /** Colour resource of the status bar. */
    protected int getStatusBarColor() {
        // Returns a colour resource id, not a colour value. initStatusBar reads this hook and the
        // next two on every setContentView.
        return R.color.white;
    }

    protected boolean isStatusBarDarkFont() {
        return true;
    }

    protected boolean shouldFitSystemWindows() {
        return true;
    }

    public void setFullScreen(boolean fullScreen) {
        if (fullScreen) {
            // FLAG_FULLSCREEN hides the status bar for this window; clearing the flag brings it
            // back.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    // ---- title bars ----

    private static Toolbar findToolbar(View view) {
        // Depth-first search in child order that returns the first Toolbar found, or null when the
        // tree holds none.
        if (view instanceof Toolbar) {
            return (Toolbar) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                Toolbar toolbar = findToolbar(group.getChildAt(i));
                if (toolbar != null) {
                    return toolbar;
                }
            }
        }
        return null;
    }

    /** Sets up the layout's toolbar with a back arrow; a null title keeps the layout's own. */
    protected void initToolbarWithTitle(@Nullable String title) {
        // Searches from the content root, so the screen must call this after setContentView.
        Toolbar toolbar = findToolbar(findViewById(android.R.id.content));
        if (toolbar == null) {
            return;
        }
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            // Hides the action bar's own title so that only the layout's toolbar_title text shows.
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        // The back arrow takes the same path as the system back key.
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        TextView titleView = toolbar.findViewById(R.id.toolbar_title);
        if (title != null && titleView != null) {
            titleView.setText(title);
        }
    }

    protected void initToolbar(@Nullable String title) {
        initToolbarWithTitle(title);
    }

    protected void initTitleBarWithResId(int titleRes) {
        // Does nothing when the layout has no view with the id title_bar.
        TitleBar titleBar = findViewById(R.id.title_bar);
        if (titleBar != null) {
            titleBar.setCenterTitle(getString(titleRes));
            titleBar.setLeftBackThemed(v -> onBackPressed());
        }
    }

    // ---- toasts ----

    public void showToast(String msg) {
        // Uses the platform toast, unlike the WarningToast helpers below it.
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /** The app's own toast, shown over this window. */
    public void showWarningToast(String msg) {
        showToastWithDuration(msg, TOAST_DURATION);
    }

    public void showToastWithDuration(String msg, int duration) {
        WarningToast toast = new WarningToast(this, false);
        // When showToast returns false, shows the message instead anchored on the window's decor
        // view for the given duration.
        if (!toast.showToast(msg)) {
            toast.show(msg, duration, getWindow().getDecorView());
        }
    }

    public void showToastAt(String msg, int duration, View anchor) {
        new WarningToast(this, false).show(msg, duration, anchor);
    }

    /** A cancelable toast goes away on a touch outside it. */
    public void showToastCancelable(String msg, boolean cancelable) {
        // cancelable true builds the toast with false, the same second argument the plain warning
        // toasts above use.
        new WarningToast(this, !cancelable).show(msg, TOAST_DURATION, getWindow().getDecorView());
    }

    /** A multi-line error toast. */
    public void showBannerToast(String msg) {
        new WarningToast(this, true, false).show(msg, TOAST_DURATION, getWindow().getDecorView());
    }

    /** A toast at the top of the window. */
    public void showOverlayToast(String msg) {
        showOverlayToastWithDuration(msg, TOAST_DURATION);
    }

    public void showOverlayToastWithDuration(String msg, int duration) {
        new WarningToast(this, false).showTop(msg, duration, getWindow().getDecorView());
    }

    // ---- loading ----

    public void showLoading(@Nullable String msg) {
        showLoadingDialog(msg);
    }

    /** Shows the loading dialog with msg (none for null/empty), or updates the one showing. */
    public void showLoadingDialog(@Nullable String msg) {
        // A dialog already on screen only has its text changed, so repeated calls never stack
        // loading dialogs.
        if (loadingDialog != null && loadingDialog.isAdded()) {
            loadingDialog.updateText(msg);
            return;
        }
        // DialogFragment.show after the state is saved would throw IllegalStateException, and a
        // finishing screen has no use for the dialog, so the call is dropped.
        if (isFinishing() || getSupportFragmentManager().isStateSaved()) {
            return;
        }
        if (loadingDialog != null) {
            // A dialog object that exists but is not added yet is dismissed before it is replaced,
            // so the field tracks only the newest one.
            loadingDialog.dismissAllowingStateLoss();
        }
        loadingDialog = LoadingDialog.newInstanceWithText(msg);
        loadingDialog.show(getSupportFragmentManager(), TAG_LOADING);
    }

    /** Shows the loading dialog for duration ms. */
    public void showLoadingDialog(@Nullable String msg, int duration) {
        showLoadingDialog(msg);
        // The delayed dismiss closes whichever loading dialog is current when it fires. For
        // example, with duration 3000, a dialog shown at 0 ms closes at 3000 ms, even if a later
        // call only updated its text.
        handler.postDelayed(this::dismissLoadingDialog, duration);
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismissAllowingStateLoss();
            // Clearing the field makes the next showLoadingDialog build a new dialog instead of
            // updating a dismissed one.
            loadingDialog = null;
        }
    }

    // ---- dialogs ----

    public UniversalDialog showCancelableDialog(String message, int positiveRes, int negativeRes,
                                                @Nullable UniversalDialog.PositiveClickListener positiveListener,
                                                @Nullable UniversalDialog.NegativeClickListener negativeListener,
                                                boolean cancelable) {
        UniversalDialog.Builder builder = UniversalDialog.newBuilder()
                .setMessage(message)
                .setPositiveText(positiveRes != 0 ? getString(positiveRes) : null)
                .setPositiveListener(positiveListener)
                .setNegativeText(negativeRes != 0 ? getString(negativeRes) : null)
                .setNegativeListener(negativeListener);
        UniversalDialog dialog = builder.build();
        // With cancelable false, back presses and outside taps do not dismiss the dialog; only its
        // buttons can close it.
        dialog.setCancelable(cancelable);
        // Tagged with the class's simple name, so several of these dialogs shown at once share one
        // tag.
        dialog.show(getSupportFragmentManager(), UniversalDialog.class.getSimpleName());
        return dialog;
    }

    public UniversalDialog showDialogWithCallbacks(int messageRes, int positiveRes, int negativeRes,
                                                   @Nullable UniversalDialog.PositiveClickListener positiveListener,
                                                   @Nullable UniversalDialog.NegativeClickListener negativeListener) {
        return showCancelableDialog(getString(messageRes), positiveRes, negativeRes, positiveListener, negativeListener, true);
    }

    public UniversalDialog showDialogWithConfirm(int messageRes, int positiveRes, int negativeRes,
                                                 @Nullable UniversalDialog.PositiveClickListener positiveListener) {
        return showDialogWithCallbacks(messageRes, positiveRes, negativeRes, positiveListener, null);
    }

    public UniversalDialog showDialogWithMessage(String message, int positiveRes) {
        // A negative id of 0 and no listeners give a single-button dialog that just shows a
        // message.
        return showCancelableDialog(message, positiveRes, 0, null, null, true);
    }

    /** Explains a denied permission and offers the app's system settings page. */
    protected void showPermissionDialog(String tips) {
        // Buttons are numbered, 1 for cancel and 2 for opening settings. Any button other than 2
        // is treated as a cancel.
        TipsDialog.newInstance(getString(R.string.permission_title), tips, false, false)
                .setButtonText(1, getString(R.string.common_cancel))
                .setButtonText(2, getString(R.string.permission_go_setting))
                .setButtonClickListener(new TipsDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClickListener(int button, TipsDialog tipsDialog) {
                        tipsDialog.dismiss();
                        if (button == 2) {
                            openAppSettings();
                        } else {
                            onPermissionCancelled();
                        }
                    }
                })
                .show(getSupportFragmentManager(), TipsDialog.class.getSimpleName());
    }

    /** The user declined to open the settings for a denied permission. */
    protected void onPermissionCancelled() {
    }

    protected void openAppSettings() {
        DeviceUtils.openAppSettings(this);
    }

    // ---- push ----

    /** A push that arrives while this screen is in front is shown on it. */
    @Override
    public boolean handlePushMsg(PushMsgBean pushMsgBean) {
        // Returns false when this screen is not resumed, so the caller knows the message was not
        // shown here.
        if (!mIsResumed) {
            return false;
        }
        showPushMessage(pushMsgBean);
        return true;
    }

    /** A tapped push opens the home screen, which routes it. */
    @Override
    public boolean handlePushClick(PushMsgBean pushBean) {
        // Always reports the tap as handled, whether or not this screen is resumed.
        MainActivity.startWithPush(this, pushBean);
        return true;
    }

    public void showPushMessage(PushMsgBean msg) {
        // Created on first use and reused, so every push on this screen goes through one popup
        // object, which onDestroy dismisses.
        if (pushNotifier == null) {
            pushNotifier = new PushPopupWindow(this, true);
        }
        pushNotifier.show(msg);
    }

    // ---- tracking ----

    /** Whether the analytics layer records this screen's page views. */
    public boolean isTrackable() {
        return true;
    }

    protected String getPageName() {
        return DataRecordUtils.getPageName(this);
    }

    /**
     * True while the screen is in landscape: its callers switch to their landscape look there
     * (tab colours, full screen, back rotates to portrait), where show/hide animations don't run.
     */
    public boolean isAnimationDisabled() {
        // Read from the current configuration on every call, so the answer follows rotation
        // without any stored flag.
        return getResources().getConfiguration().orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE;
    }

    /** Click hook for the views a subclass wires to this activity; subclasses call super first. */
    @Override
    public void onClick(View v) {
    }
}
