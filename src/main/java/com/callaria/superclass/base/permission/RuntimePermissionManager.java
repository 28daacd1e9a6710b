/*
 * Runs a runtime-permission request for an Activity or Fragment host. If every permission in the
 * entity is already granted, it reports success through the entity's callback. Otherwise it either
 * shows an explanation dialog first or goes straight to the system request. The system request is
 * handed to a headless fragment attached to the host Activity under a tag built from the
 * Activity's hashCode. One manager per host is kept in a static pool keyed by the host object's
 * hashCode, together with the dialogs it showed; recycle, given the same object, releases that
 * entry, the dialogs and the fragment.
 */
package com.callaria.superclass.base.permission;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.valravia.hubble.utils.CrashReporter;
import com.callaria.superclass.base.utils.PermissionStatusManager;

import java.util.ArrayList;
import java.util.List;

public class RuntimePermissionManager {

    private static final String TAG = "RuntimePermissionManage";

    /**
     * Static map from a host object's hashCode to its manager; entries are added only on the
     * not-yet-granted path of requestPermission and removed in recycle, so the same host object
     * must be passed to both.
     */
    private static SparseArray<RuntimePermissionManager> PERMISSION_MANAGER_POOL = new SparseArray<>();

    private SparseArray<PermissionsEntity> mPermission = new SparseArray<>();

    /**
     * Explanation dialogs shown for this manager's host, dismissed and emptied by recycleDialog.
     */
    private final List<Dialog> mDialogs = new ArrayList<>();

    /**
     * 权限请求结果回调
     *
     * @param activity 回调activity
     * @param requestCode 请求code
     * @param permissions manifest中请求的permission列表
     * @param grantResults permissions中相对应的授权结果
     */
    public void permissionRequestResult(Activity activity, int requestCode, @NonNull String[] permissions,
            @NonNull int[] grantResults) {
    }

    public void permissionRequestResult(Fragment fragment, int requestCode, @NonNull String[] permissions,
            @NonNull int[] grantResults) {
    }

    /**
     * Package-level entry that routes a failed or cancelled request to the entity's failure
     * callback; the explanation dialog's cancel handler uses it.
     */
    static void handlePermissionFailed(PermissionsEntity permission) {
        notifyPermissionGainedFailed(permission);
    }

    /**
     * Package-level entry to the fragment-based system request; the explanation dialog's confirm
     * handler uses it.
     */
    static void forwardRequestPermission(Activity activity, PermissionsEntity permission) {
        startRequestPermission(activity, permission);
    }

    /**
     * 是否跳过首次权限说明弹窗，直接发起系统权限申请
     */
    private static boolean judgeNeedJumpFirstDialog(Context context, PermissionsEntity permission) {
        // Returns true only when all of these hold: skipping is allowed, the key is non-empty, the
        // context is non-null, the stored status for the key is true, the context is an Activity,
        // and at least one permission reports no rationale. For example, if the user confirmed the
        // dialog earlier (status saved true) and the system gives no rationale for one of the
        // permissions, the dialog is skipped.
        if (permission == null) {
            return false;
        }
        if (!permission.allowJumpFirstPermissionDialog()) {
            return false;
        }
        String key = permission.getFirstPermissionDialogShowKey();
        if (!TextUtils.isEmpty(key) && context != null && PermissionStatusManager.loadStatus(context, key)) {
            String[] permissions = permission.getPermissions();
            // Stops at the first permission without a rationale; if the context is not an
            // Activity, no permission can match and the result stays false.
            for (String permit : permissions) {
                if (context instanceof Activity) {
                    if (!ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, permit)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }


    /**
     * 权限获取失败
     */
    private static void notifyPermissionGainedFailed(PermissionsEntity permission) {
        if (permission == null) {
            return;
        }
        // The entity's request code is passed back so a caller with several requests can tell them
        // apart; a null callback makes this a no-op.
        IPermissionRequestCallBack requestCallBack = permission.getRequestCallBack();
        if (requestCallBack != null) {
            requestCallBack.onPermissionGainedFailed(permission.getRequestCode());
        }
    }

    /**
     * 权限获取成功
     */
    private static void notifyPermissionGainedSuccess(PermissionsEntity permission) {
        if (permission == null) {
            return;
        }
        // Mirrors the failure path: a null entity or null callback makes this a no-op.
        IPermissionRequestCallBack requestCallBack = permission.getRequestCallBack();
        if (requestCallBack != null) {
            requestCallBack.onPermissionGainedSuccess(permission.getRequestCode());
        }
    }

    /**
     * Dismiss failures are reported rather than thrown, and the references are cleared either way.
     */
    private void recycleDialog() {
        for (Dialog dialog : mDialogs) {
            if (dialog != null && dialog.isShowing()) {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    CrashReporter.postCatchedException(e);
                }
            }
        }
        mDialogs.clear();
    }

    /**
     * Call when the host is torn down. This clears state, drops the pooled entry and removes the
     * fragment tagged "permission_fragment_" plus the host Activity's hashCode. A null object throws,
     * since hashCode is read first.
     */
    public void recycle(Object object) {
        mPermission.clear();
        // The key must match the one requestPermission used, so a manager registered for a
        // Fragment is only removed when that same Fragment is passed here.
        PERMISSION_MANAGER_POOL.remove(object.hashCode());
        recycleDialog();

        // The host is resolved to an Activity the same way requestPermission does it; any other
        // object type stops here after state and dialogs are already cleared.
        Activity activity = null;
        if (object instanceof FragmentActivity) {
            activity = (FragmentActivity) object;
        } else if (object instanceof Activity) {
            activity = (Activity) object;
        } else if (object instanceof Fragment) {
            activity = ((Fragment) object).getActivity();
        } else {
            return;
        }

        if (activity instanceof FragmentActivity) {
            FragmentManager fragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
            if (fragmentManager == null) {
                return;
            }
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

            // This tag matches the one startRequestPermission uses to attach the fragment, so the
            // same headless fragment is found and removed.
            String tag = "permission_fragment_" + activity.hashCode();
            Fragment fragment = fragmentManager.findFragmentByTag(tag);
            if (fragment != null) {
                fragmentTransaction.remove(fragment);
                fragmentTransaction.commitAllowingStateLoss();
            }
        } else {
            android.app.FragmentManager fragmentManager = activity.getFragmentManager();
            if (fragmentManager == null) {
                return;
            }
            android.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

            String tag = "permission_fragment_" + object.hashCode();
            android.app.Fragment fragment = fragmentManager.findFragmentByTag(tag);
            if (fragment != null) {
                fragmentTransaction.remove(fragment);
                fragmentTransaction.commitAllowingStateLoss();
            }
        }
    }

    /**
     * 申请权限，在activity或者fragment中声明
     */
    public static RuntimePermissionManager requestPermission(PermissionsEntity permission, Object object) {
        // A null entity, a null host or an unsupported host type gives null, and no callback
        // fires.
        if (permission == null || object == null) {
            return null;
        }
        Activity activity = null;
        if (object instanceof FragmentActivity) {
            activity = (FragmentActivity) object;
        } else if (object instanceof Activity) {
            activity = (Activity) object;
        } else if (object instanceof Fragment) {
            activity = ((Fragment) object).getActivity();
        } else {
            return null;
        }
        // The lookup may be null if this host has not yet reached the not-granted path.
        RuntimePermissionManager runtimePermissionManager = PERMISSION_MANAGER_POOL.get(object.hashCode());
        // If every permission is already held, only the success callback runs; no manager is
        // created on this path, so the returned value may be null.
        if (RuntimePermissionUtils.isPermissionsGranted(activity, permission.getPermissions())) {
            notifyPermissionGainedSuccess(permission);
            return runtimePermissionManager;
        } else {
            if (runtimePermissionManager == null) {
                runtimePermissionManager = new RuntimePermissionManager();
                PERMISSION_MANAGER_POOL.put(object.hashCode(), runtimePermissionManager);
            }
            // If the first-dialog check passes, the system request starts at once and no
            // explanation dialog is shown.
            if (judgeNeedJumpFirstDialog(activity, permission)) {
                startRequestPermission(activity, permission);
            } else {
                // The optional show callback is told before the explanation dialog appears.
                if (permission.getPermissionDialogShowCallback() != null) {
                    permission.getPermissionDialogShowCallback().onShow();
                }
                // Copied into a final local so the anonymous listener below can use it.
                final Activity
                        context =
                        activity;
                // Kept on the pooled manager, with any earlier one still showing, so recycle can
                // dismiss them all.
                runtimePermissionManager.mDialogs.add(PermissionHelper.showRequestPermissionDialog(activity, permission, true, new PermissionDialog.IPermissionDialogListener() {
                    @Override
                    public void requestPermission(PermissionsEntity permissionsEntity) {
                        // 用户点击确认按钮，弹起权限申弹窗，找到调用方处理权限成功或失败的结果
                        if (context != null) {
                            // Saving true under the entity's key is what judgeNeedJumpFirstDialog
                            // reads next time, so a later request can skip this dialog.
                            PermissionStatusManager.saveStatus(context, permission.getFirstPermissionDialogShowKey(), true);
                        }
                        forwardRequestPermission(context, permission);
                    }

                    @Override
                    public void requestCancel(PermissionsEntity permissionsEntity) {
                        // 用户点击取消，走处理失败的流程
                        handlePermissionFailed(permission);
                    }
                }));
            }
        }
        return runtimePermissionManager;
    }

    /**
     * Finds or adds a headless fragment tagged "permission_fragment_" plus the Activity's
     * hashCode, then hands it the entity. Support fragments are used for a FragmentActivity and
     * platform fragments for any other Activity.
     */
    private static void startRequestPermission(Activity activity, PermissionsEntity permission) {
        if (activity instanceof FragmentActivity) {
            FragmentManager fragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
            if (fragmentManager == null) {
                return;
            }
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

            String tag = "permission_fragment_" + activity.hashCode();
            Fragment fragment = fragmentManager.findFragmentByTag(tag);
            // The fragment is added only when none exists under the tag, so repeated requests on
            // one Activity reuse the same fragment.
            if (fragment == null) {
                fragment = new PermissionFragment();
                fragmentTransaction.add(fragment, tag);
                fragmentTransaction.commitAllowingStateLoss();
            }
            // Checks the type because another fragment could hold the same tag; in that case the
            // request is dropped.
            if (fragment instanceof PermissionFragment) {
                ((PermissionFragment) fragment).requestPermission(permission);
            }
        } else {
            android.app.FragmentManager fragmentManager = activity.getFragmentManager();
            if (fragmentManager == null) {
                return;
            }
            android.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

            String tag = "permission_fragment_" + activity.hashCode();
            android.app.Fragment fragment = fragmentManager.findFragmentByTag(tag);
            if (fragment == null) {
                fragment = new PermissionFragmentForAppPkg();
                fragmentTransaction.add(fragment, tag);
                fragmentTransaction.commitAllowingStateLoss();
            }
            if (fragment instanceof PermissionFragmentForAppPkg) {
                ((PermissionFragmentForAppPkg) fragment).requestPermission(permission);
            }
        }
    }
}
