/*
 * Drives a runtime permission request for an Activity or a Fragment. If every permission is
 * already granted, it reports success at once. Otherwise it shows an explanation dialog, and on
 * confirmation it hands the entity to an invisible fragment added to the host Activity. Managers
 * are kept in a static pool keyed by the caller's hashCode, so repeated requests from one caller
 * reuse one instance. recycle() drops the pool entry, dismisses the dialog and removes the
 * fragment, and it is the only place where a pooled manager is released.
 */
package com.valravia.android.zenberix.common.support.permission;

import android.app.Activity;
import android.app.Dialog;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * 动态权限申请管理类
 * <pre>
 * 最佳实践：
 * <code>
 * PermissionsEntity permissionsEntity = new PermissionsEntity.PermissionBuild(permissions, REQUEST_PERMISSION)
 *      .addRequestCallBack(callback)
 *      .title("")
 *      .description("")
 *     .build();
 * RuntimePermissionManager.requestPermission(permissionsEntity, this);
 * </code>
 * </pre>
 * <p>
 * 不建议使用场景：
 * 由于权限的申请使用了Fragment,并且invisible,所以在rom上申请弹窗之前一定要对弹窗时机进行把握,以免出现窗口异常的情况出现
 * <p> 不建议使用的时机 </p>
 * <li> 不要使用Activity的创建,destroy等相关状态方法中进行权限申请 </li>
 * <li> 尽量在Activity生命回调可见状态 {@link Activity#onResume()}之后进行权限申请 </li>
 * <li> 不要在异步请求结束时(网络请求,子线程等)进行权限申请 </li>
 * <li> 不要在和window相关的状态前进行申请 </li>
 */
public class RuntimePermissionManager {
    private static final String TAG = "RuntimePermissionManage";
    /**
     * 用于跟踪不同window的权限申请管理类(不同的Activity申请权限)
     * {@link Object#hashCode()}作为window的唯一表示key来进行管理
     */
    private static SparseArray<RuntimePermissionManager> PERMISSION_MANAGER_POOL = new SparseArray<>();

    /**
     * 可用来保存不同的request
     * key: requestCode
     * value: 当前request
     */
    private SparseArray<PermissionsEntity> mPermission = new SparseArray<>();

    /**
     * Holds the latest dialog for this caller. Each request replaces it. It is null when the
     * Activity was finishing at request time.
     */
    private Dialog mDialog;

    /**
     * 通知请求权限上层result失败处理请求
     */
    private static void notifyPermissionGainedFailed(PermissionsEntity request) {
        // A null request and a null callback are both ignored; the callback receives only the
        // request code.
        if (request == null) {
            return;
        }
        IPermissionRequestCallBack callBack = request.getRequestCallBack();
        if (callBack != null) {
            callBack.onPermissionGainedFailed(request.getRequestCode());
        }
    }

    /**
     * 通知申请权限上层result成功结果处理请求
     */
    private static void notifyPermissionGainedSuccess(PermissionsEntity request) {
        // In this class, success is reported only when every permission is already held, before
        // any dialog is shown.
        if (request == null) {
            return;
        }
        IPermissionRequestCallBack callBack = request.getRequestCallBack();
        if (callBack != null) {
            callBack.onPermissionGainedSuccess(request.getRequestCode());
        }
    }

    private void recycleDialog() {
        // Dismisses the dialog only while it is showing. The reference is cleared either way, so
        // the manager no longer holds the dialog.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = null;
    }

    public static RuntimePermissionManager requestPermission(final PermissionsEntity permission,
                                                             Object context) {
        // A null entity or a null context returns null without any callback.
        if (permission == null || context == null) {
            return null;
        }
        final Activity acti;
        if (context instanceof FragmentActivity) {
            acti = (FragmentActivity) context;
        } else if (context instanceof Activity) {
            acti = (Activity) context;
        } else if (context instanceof Fragment) {
            acti = ((Fragment) context).getActivity();
        } else {
            // Any other object type, such as a plain Context, returns null without any callback.
            return null;
        }
        // The pool key is the caller's own hashCode, so a Fragment and its host Activity get
        // separate managers.
        RuntimePermissionManager manager = PERMISSION_MANAGER_POOL.get(context.hashCode());
        // The check runs against the resolved Activity. An empty permission array cannot reach
        // this point because build() rejects it.
        boolean passed = RuntimePermissionUtils.isPermissionsGranted(acti, permission.getPermissions());
        if (passed) {
            // When everything is already granted, success is reported synchronously and no manager
            // is created. The method then returns whatever manager the pool already holds, which
            // may be null.
            notifyPermissionGainedSuccess(permission);
        } else {
            // A manager is created only when a dialog is needed, and it stays pooled until
            // recycle() is called.
            if (manager == null) {
                manager = new RuntimePermissionManager();
                PERMISSION_MANAGER_POOL.put(context.hashCode(), manager);
            }
            // dialog
            manager.mDialog = PermissionHelper.showRequestPermissionDialog(acti, permission, true,
                    new PermissionDialog.IPermissionDialogListener() {
                @Override
                public void requestPermission(PermissionsEntity entity) {
                    // Confirming in the dialog starts the system request through the headless
                    // fragment, using the captured entity and Activity.
                    startRequestPermission(acti, permission);
                }

                @Override
                public void requestCancel(PermissionsEntity entity) {
                    // Cancelling reports failure with the entity's request code, and no system
                    // request is made.
                    notifyPermissionGainedFailed(permission);
                }
            });
        }
        return manager;
    }

    /**
     * Reuses one headless fragment per Activity, found by a tag built from the Activity's
     * hashCode. A FragmentActivity uses the androidx manager with PermissionFragment; any other
     * Activity uses the platform manager with PermissionFragmentForAppPkg.
     */
    private static void startRequestPermission(Activity activity, PermissionsEntity permission) {
        if (activity instanceof FragmentActivity) {
            FragmentManager manager = ((FragmentActivity) activity).getSupportFragmentManager();
            if (manager == null) {
                return;
            }
            FragmentTransaction transaction = manager.beginTransaction();
            String tag = "permission_fragment_" + activity.hashCode();
            Fragment fragment = manager.findFragmentByTag(tag);
            // A fragment found by its tag is reused, so repeated requests from one Activity share
            // it.
            if (fragment == null) {
                fragment = new PermissionFragment();
                transaction.add(fragment, tag);
                // commitAllowingStateLoss does not throw if the Activity state has already been
                // saved. The commit is scheduled rather than run immediately.
                transaction.commitAllowingStateLoss();
            }
            // The type check skips a fragment of another type that holds the same tag.
            if (fragment instanceof PermissionFragment) {
                ((PermissionFragment) fragment).requestPermission(permission);
            }
        } else {
            // This branch mirrors the one above, using platform fragments for Activities outside
            // the support library.
            android.app.FragmentManager manager = activity.getFragmentManager();
            if (manager == null) {
                return;
            }
            android.app.FragmentTransaction transaction = manager.beginTransaction();
            String tag = "permission_fragment_" + activity.hashCode();
            android.app.Fragment fragment = manager.findFragmentByTag(tag);
            if (fragment == null) {
                fragment = new PermissionFragmentForAppPkg();
                transaction.add(fragment, tag);
                transaction.commitAllowingStateLoss();
            }
            if (fragment instanceof PermissionFragmentForAppPkg) {
                ((PermissionFragmentForAppPkg) fragment).requestPermission(permission);
            }
        }
    }

    /**
     * 提供统一处理接口,不建议在这边进行业务处理,主要用于统一收集权限申请结果
     * NOTE 如果使用该接口,请注意:不要在{@link Activity#onRequestPermissionsResult(int, String[], int[])}和
     * {@link Fragment#onRequestPermissionsResult(int, String[], int[])}中对结果进行直接处理
     */
    public void permissionRequestResult(Activity activity, int requestCode, @NonNull String[] permissions,
                                        @NonNull int[] grantResults) {
    }

    /**
     * 提供统一处理接口，不建议在这边进行业务处理，主要用于统一收集权限申请结果
     * NOTE: 如果使用该接口，请注意：不要在{@link Fragment#onRequestPermissionsResult(int, String[], int[])}和
     * {@link android.app.Fragment#onRequestPermissionsResult(int, String[], int[])}中对结果进行直接处理
     */
    public void permissionRequestResult(Fragment fragment, int requestCode, @NonNull String[] permissions,
                                        @NonNull int[] grantResults) {

    }

    /**
     * 关联Activity的回收:
     * <code>
     * 由于RuntimePermission需要在页面进行关联存活,所以在使用后关联Activity需要进行内存回收
     * 推荐回收方式: 在{@link Activity#onDestroy()}中对应使用
     * </code>
     */
    public void recycle(Object activity) {
        // Request state is cleared, the manager is unpooled and its dialog dismissed before any
        // type check, so these steps also run for an unsupported object.
        mPermission.clear();
        // Must be given the same object that was passed to requestPermission, because the pool key
        // is that object's hashCode.
        PERMISSION_MANAGER_POOL.remove(activity.hashCode());
        recycleDialog();
        // 删除tag 防止内存泄漏
        final Activity acti;
        if (activity instanceof FragmentActivity) {
            acti = (FragmentActivity) activity;
        } else if (activity instanceof Activity) {
            acti = (Activity) activity;
        }else if (activity instanceof Fragment){
            acti = ((Fragment) activity).getActivity();
        }
        else {
            // An unsupported object type stops here, after the pool and dialog cleanup.
            return;
        }
        //如果是 support lib 中的Activity 的 fragment
        if (acti instanceof FragmentActivity) {
            FragmentManager manager =
                    ((FragmentActivity) acti).getSupportFragmentManager();
            if (manager == null) {
                return;
            }
            FragmentTransaction transaction = manager.beginTransaction();
            // The tag is built from the resolved Activity's hashCode, the same way
            // startRequestPermission builds it.
            String tag = "permission_fragment_" + acti.hashCode();
            Fragment fragment = manager.findFragmentByTag(tag);
            // Nothing is removed if no request was ever confirmed, because the fragment is added
            // only when the user confirms in the dialog.
            if (fragment != null) {
                transaction.remove(fragment);
                transaction.commitAllowingStateLoss();
            }
        } else {
            // Platform branch for an Activity outside the support library.
            android.app.FragmentManager manager = acti.getFragmentManager();
            if (manager == null) {
                return;
            }
            android.app.FragmentTransaction transaction = manager.beginTransaction();
            String tag = "permission_fragment_" + activity.hashCode();
            android.app.Fragment fragment = manager.findFragmentByTag(tag);
            if (fragment != null) {
                transaction.remove(fragment);
                transaction.commitAllowingStateLoss();
            }
        }

    }
}
