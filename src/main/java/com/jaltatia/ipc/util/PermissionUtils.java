/*
 * Wraps the AndPermission runtime-permission API for Activities, Contexts and Fragments and
 * reports results through PermissionCallback. Below Android M, every request reports the full list
 * as granted without asking the user. On M and above, the library's denial result is checked again
 * against the current permission state: a list that turns out to be held is reported as granted,
 * and otherwise the denial is reported with a flag for permanent denial. The rationale variants
 * show a TipsDialog and request only after its OK button is pressed.
 */
package com.jaltatia.ipc.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.jaltatia.ipc.foundation.dialog.TipsDialog;
import com.jaltatia.vigi.R;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.bridge.BridgeActivity;

import java.util.Arrays;
import java.util.List;

/**
 * 权限工具类，底层基于 |com.github.yanzhenjie.permission:permission| 库。
 * 建议：使用 |requestActivityPermissionsWithRationale|、|requestFragmentPermissionsWithRationale|
 * 、|requestActivityPermissions|、|requestFragmentPermissions| 方法申请权限。
 */
@SuppressWarnings("unused")
public class PermissionUtils {
    /**
     * 申请权限回调接口
     */
    public interface PermissionCallback {
        /**
         * @param permissions 当前回调用户授予的权限
         */
        void onPermissionGranted(@NonNull List<String> permissions);

        /**
         * @param permissions             被用户拒绝的权限
         * @param userDeniedButNotAskAgain 用户是否拒绝了，而且不再提示，为 |true| 时需要引导用户到手机系统权限设置页面，自己给应用授权权限。
         */
        void onPermissionDenied(@NonNull List<String> permissions, boolean userDeniedButNotAskAgain);
    }

    /**
     * 检查是否已拥有权限
     */
    public static boolean hasPermissions(@NonNull Context context, @NonNull String... permissions) {
        return AndPermission.hasPermissions(context, permissions);
    }

    /**
     * 检查 Fragment 是否已拥有权限
     */
    public static boolean hasFragmentPermissions(Fragment fragment, @NonNull String... permissions) {
        return AndPermission.hasPermissions(fragment, permissions);
    }

    /**
     * 判断是否属于权限申请页面
     */
    public static boolean isPermissionActivity(Activity activity) {
        // True only for the AndPermission BridgeActivity class or its subclasses.
        return activity instanceof BridgeActivity;
    }

    /**
     * 打开 Activity 权限设置页
     */
    public static void openActivitySettings(@NonNull Activity activity) {
        // Opens the app's permission settings page through the library, passing 0 as the request
        // code.
        AndPermission.with(activity).runtime().setting().start(0);
    }

    /**
     * 打开 Context 权限设置页
     */
    public static void openContextSettings(@NonNull Context context) {
        AndPermission.with(context).runtime().setting().start(0);
    }

    /**
     * 打开 Fragment 权限设置页
     */
    public static void openFragmentSettings(@NonNull Fragment fragment) {
        AndPermission.with(fragment).runtime().setting().start(0);
    }

    /**
     * On M and above the result arrives later through callback. Below M, the callback runs before
     * this method returns and receives every requested permission.
     */
    public static void requestActivityPermissions(Activity activity, PermissionCallback callback, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AndPermission.with(activity)
                    .runtime().permission(permissions)
                    .onGranted(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            callback.onPermissionGranted(permissions);
                        }
                    }).onDenied(new Action<List<String>>() {
                @Override
                public void onAction(List<String> permissions) {
                    // The denied list is converted to an array and checked again; if all of those
                    // permissions are held by now, the same list is reported as granted.
                    String[] permissionsStrArr = toStringArray(permissions);
                    if (hasPermissions(activity, permissionsStrArr)) {
                        callback.onPermissionGranted(permissions);
                    } else {
                        // The boolean is true when the library reports a permission in the list as
                        // always denied, which per PermissionCallback means the user must be sent
                        // to the system settings page.
                        if (AndPermission.hasAlwaysDeniedPermission(activity, permissions)) {
                            callback.onPermissionDenied(permissions, true);
                        } else {
                            callback.onPermissionDenied(permissions, false);
                        }
                    }
                }
            }).start();
        } else {
            // Before Android M, permissions are granted at install time, so the whole requested
            // list is reported as granted immediately.
            callback.onPermissionGranted(Arrays.asList(permissions));
        }
    }

    /**
     * Follows the same flow as requestActivityPermissions, but uses the Context both for the
     * request and for the second check.
     */
    public static void requestContextPermissions(Context context, PermissionCallback callback, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AndPermission.with(context)
                    .runtime().permission(permissions)
                    .onGranted(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            callback.onPermissionGranted(permissions);
                        }
                    }).onDenied(new Action<List<String>>() {
                @Override
                public void onAction(List<String> permissions) {
                    String[] permissionsStrArr = PermissionUtils.toStringArray(permissions);
                    if (PermissionUtils.hasPermissions(context, permissionsStrArr)) {
                        callback.onPermissionGranted(permissions);
                    } else {
                        if (AndPermission.hasAlwaysDeniedPermission(context, permissions)) {
                            callback.onPermissionDenied(permissions, true);
                        } else {
                            callback.onPermissionDenied(permissions, false);
                        }
                    }
                }
            }).start();
        } else {
            callback.onPermissionGranted(Arrays.asList(permissions));
        }
    }

    /**
     * Fragment variant; the second check uses hasFragmentPermissions, so permissions are checked
     * against the Fragment.
     */
    public static void requestFragmentPermissions(Fragment fragment, PermissionCallback callback, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AndPermission.with(fragment)
                    .runtime().permission(permissions)
                    .onGranted(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            callback.onPermissionGranted(permissions);
                        }
                    }).onDenied(new Action<List<String>>() {
                @Override
                public void onAction(List<String> permissions) {
                    String[] permissionsStrArr = PermissionUtils.toStringArray(permissions);
                    if (PermissionUtils.hasFragmentPermissions(fragment, permissionsStrArr)) {
                        callback.onPermissionGranted(permissions);
                    } else {
                        if (AndPermission.hasAlwaysDeniedPermission(fragment, permissions)) {
                            callback.onPermissionDenied(permissions, true);
                        } else {
                            callback.onPermissionDenied(permissions, false);
                        }
                    }
                }
            }).start();
        } else {
            callback.onPermissionGranted(Arrays.asList(permissions));
        }
    }

    /**
     * On M and above, a TipsDialog titled permission_title with the given rationale text is shown
     * only if shouldShowRationale finds at least one permission that needs a rationale; otherwise
     * the request goes straight to requestFragmentPermissions.
     */
    public static void requestPermissionsWithRationale(final Fragment fragment,
                                                       final @StringRes int rationale,
                                                       final PermissionCallback callback,
                                                       final String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (shouldShowRationale(fragment, permissions)) {
                TipsDialog.newInstance(
                        fragment.getString(R.string.permission_title),
                        fragment.getString(rationale),
                        false,
                        false)
                        .setButtonText(2, fragment.getString(R.string.common_ok))
                        .setButtonText(1, fragment.getString(R.string.common_cancel))
                        .setButtonClickListener(new TipsDialog.ButtonClickListener() {
                            @Override
                            public void onButtonClickListener(int operation, TipsDialog dialog) {
                                dialog.dismiss();
                                if (operation == 2) {
                                    requestFragmentPermissions(fragment, callback, permissions);
                                }
                            }
                        })
                        .show(fragment.requireFragmentManager(), "RationaleDialogFragment");
            } else {
                requestFragmentPermissions(fragment, callback, permissions);
            }
        } else
            callback.onPermissionGranted(Arrays.asList(permissions));
    }

    /**
     * Unlike the Fragment variant, this shows the rationale dialog on every call on M and above
     * without consulting shouldShowRationale.
     */
    public static void requestActivityPermissionsWithRationale(final FragmentActivity activity,
                                                               final @StringRes int rationale,
                                                               final PermissionCallback callback,
                                                               final String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            TipsDialog.newInstance(
                    activity.getString(R.string.permission_title),
                    activity.getString(rationale),
                    false,
                    false)
                    .setButtonText(2, activity.getString(R.string.common_ok))
                    .setButtonText(1, activity.getString(R.string.common_cancel))
                    .setButtonClickListener(new TipsDialog.ButtonClickListener() {
                        @Override
                        public void onButtonClickListener(int operation, TipsDialog dialog) {
                            dialog.dismiss();
                            // Only OK (operation 2) goes on to requestActivityPermissions; Cancel
                            // dismisses the dialog and leaves the callback uncalled.
                            if (operation == 2) {
                                requestActivityPermissions(activity, callback, permissions);
                            }
                        }
                    })
                    .show(activity.getSupportFragmentManager(), "RationaleDialogFragment");
        } else
            callback.onPermissionGranted(Arrays.asList(permissions));
    }

    /**
     * List<String> to String[]
     */
    private static String[] toStringArray(List<String> permissions) {
        // Copies the elements in list order; an empty list gives an empty array.
        String[] permissionsStrArr = new String[permissions.size()];
        for (int i = 0; i < permissions.size(); i++) {
            permissionsStrArr[i] = permissions.get(i);
        }
        return permissionsStrArr;
    }

    // region : 判断申请权限所在 Activity 或 Fragment 是否即将处于被申请的情况，即提示用户申请该权限的原因
    /**
     * Takes the provided |object| and |permissions| to determine if the rationale prompt
     * should be shown.
     *
     * @param object      A Fragment, android.app.Fragment, or an Activity to test.
     * @param permissions All permissions that needs to be rationalized.
     * @return |true| if any |permissions| should be rationalized; |false| if all |permissions| are OK to be requested.
     */
    private static boolean shouldShowRationale(@NonNull final Object object, @NonNull final String[] permissions) {
        // Starts as false, so an empty permissions array means no rationale is needed.
        boolean result = false;
        for (String permission : permissions) {
            // Because || short-circuits, the remaining permissions are not queried once one needs
            // a rationale; the result is true if any of them does.
            result = result || shouldShowRationaleFor(object, permission);
        }
        return result;
    }

    /**
     * Dispatches on the runtime type because callers pass an Object; androidx Fragments are
     * checked before platform Fragments.
     */
    private static boolean shouldShowRationaleFor(@NonNull final Object object, @NonNull final String permission) {
        if (object instanceof Activity) {
            return ActivityCompat.shouldShowRequestPermissionRationale((Activity) object, permission);
        } else if (object instanceof Fragment) {
            return ((Fragment) object).shouldShowRequestPermissionRationale(permission);
        } else if (object instanceof android.app.Fragment) {
            // Platform Fragment.shouldShowRequestPermissionRationale exists only from API 23,
            // hence this guard.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                throw new IllegalArgumentException("Target SDK needs to be greater than 23 if caller is android.app.Fragment");
            }
            return ((android.app.Fragment) object).shouldShowRequestPermissionRationale(permission);
        } else {
            // Any other object, including a plain Context, is rejected with
            // IllegalArgumentException.
            throw new IllegalArgumentException("Object was neither an Activity nor a Fragment.");
        }
    }
    // endregion
}
