/*
 * Runs a runtime permission request from a platform Fragment, using its host activity for package
 * lookups, grant checks and requests, and reports the outcome through the entity's callback.
 * requestPermission records the entity by request code and posts a message. WorkHandler later
 * resolves that code and calls startRequestPermission. onRequestPermissionsResult then reports
 * success, or at the first missing permission shows a retry dialog, reports failure, or shows a
 * dialog leading to the app's settings page. Stored entries remain until onDestroy clears them.
 */
package com.valravia.android.zenberix.common.support.permission;

import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

/**
 * 获取权限的的浮层
 */

public class PermissionFragmentForAppPkg extends Fragment {

    private final static String TAG = "PermissionFragment";

    /**
     * Each new dialog overwrites this field, so only the latest one is dismissed by recycleDialog.
     */
    private Dialog mDialog;

    /**
     * Maps each request code to its entity; reusing a code overwrites the earlier entity.
     */
    private SparseArray<PermissionsEntity> mPermission = new SparseArray<>();

    /**
     * Keeps only a weak reference to this fragment, so pending messages do not hold it in memory.
     */
    private final Handler mHandler = new WorkHandler(this);

    private void gotoApplicationInfoBySettings(int requestCode) {
        try {
            Intent localIntent = new Intent();
            localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            // getActivity() supplies the package name, so this needs an attached fragment; any
            // exception, including one from a missing activity, is caught and printed.
            localIntent.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
            startActivityForResult(localIntent, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void notifyPermissionGainedFailed(PermissionsEntity permission) {
        if (permission == null) {
            return;
        }
        IPermissionRequestCallBack callBack = permission.getRequestCallBack();
        if (callBack != null) {
            callBack.onPermissionGainedFailed(permission.getRequestCode());
        }
    }

    private static void notifyPermissionGainedSuccess(PermissionsEntity permission) {
        if (permission == null) {
            return;
        }
        IPermissionRequestCallBack callBack = permission.getRequestCallBack();
        if (callBack != null) {
            callBack.onPermissionGainedSuccess(permission.getRequestCode());
        }
    }

    private void permissionDenied(String permission, String[] permissions, int requestCode) {
        // A true result means another in-app prompt is still possible; false at this point means
        // the user is guided to the settings page instead.
        boolean show = ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permission);

        Log.d(TAG, "permissionDenied 不再提示: " + show);
        Log.d(TAG, "permissionDenied permission: " + permission);

        PermissionsEntity permissionEntity = mPermission.get(requestCode);
        if (permissionEntity == null) {
            return;
        }

        // Example: a denied necessary entity with a rationale gets the retry dialog, a denied
        // optional one reports failure immediately, and without a rationale the settings dialog is
        // shown.
        if (show) {
            // 用户选择了拒绝，需要提示
            if (permissionEntity.isNecessary()) {
                requestPermissionHint(permissionEntity);
            } else {
                notifyPermissionGainedFailed(permissionEntity);
            }
        } else {
            requestPermissionBySystemSettings(permissionEntity);
        }
    }

    private void recycleDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = null;
    }

    /**
     * 引导用户到设置页面，去开启权限
     */
    private void requestPermissionBySystemSettings(PermissionsEntity permissionEntity) {
        mDialog = PermissionHelper.showRequestPermissionDialog(getActivity(), permissionEntity, false,
                new PermissionDialog.IPermissionDialogListener() {

                    @Override
                    public void requestCancel(PermissionsEntity permission) {
                        // 用户拒绝了
                        notifyPermissionGainedFailed(permissionEntity);
                    }

                    @Override
                    public void requestPermission(PermissionsEntity permission) {
                        // The callback hears about the failure before the settings page is
                        // launched; onActivityResult only calls super, so a grant made in settings
                        // is not reported from here.
                        notifyPermissionGainedFailed(permissionEntity);
                        gotoApplicationInfoBySettings(permissionEntity.getRequestCode());
                    }
                });
    }

    /**
     * 用户没有选择"不再提示" 的情况下， 提示请求
     */
    private void requestPermissionHint(PermissionsEntity permissionEntity) {
        mDialog = PermissionHelper.showRequestPermissionDialog(getActivity(), permissionEntity, true,
                new PermissionDialog.IPermissionDialogListener() {

                    @Override
                    public void requestCancel(PermissionsEntity permission) {
                        notifyPermissionGainedFailed(permissionEntity);
                    }

                    @Override
                    public void requestPermission(PermissionsEntity permission) {
                        // A retry goes through the full grant check again, so permissions already
                        // granted by then are reported as success without prompting.
                        startRequestPermission(permission);
                    }
                });
    }

    private void startRequestPermission(PermissionsEntity permission) {
        // Checks every permission of the entity before asking, so a fully granted set reports
        // success without any system prompt.
        if (RuntimePermissionUtils.isPermissionsGranted(getActivity(), permission.getPermissions())) {

            notifyPermissionGainedSuccess(permission);
            // 已经获取权限

        } else {
            // The request is made through the host activity with the entity's request code.
            RuntimePermissionUtils.requestPermission(getActivity(), permission.getPermissions(), permission.getRequestCode());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained instance keeps its stored entities and dialog reference when the activity is
        // recreated for a configuration change.
        setRetainInstance(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the handler first means a start posted but not yet handled never runs on a
        // destroyed fragment.
        mHandler.removeCallbacksAndMessages(null);
        mPermission.clear();
        recycleDialog();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionsEntity permission = mPermission.get(requestCode);
        if (permission == null) {
            return;
        }

        //  判断是否全部授权过
        for (String permissionItem : permission.getPermissions()) {
            // 只要还有一个没有授权，便不执行
            if (!RuntimePermissionUtils.isPermissionGranted(getActivity(), permissionItem)) {
                // Only the first permission still missing is handled: if two of three are denied,
                // only the earlier one in the entity's order reaches permissionDenied.
                permissionDenied(permissionItem, permissions, requestCode);
                return;
            }
        }
        // 用户已经授权权限
        notifyPermissionGainedSuccess(permission);
    }

    /**
     * 申请权限
     */
    public void requestPermission(PermissionsEntity permission) {
        if (permission == null) return;

        // The entity must be in the array before the message is sent, since the handler looks it
        // up by this code; the start is deferred to a later looper pass.
        mPermission.put(permission.getRequestCode(), permission);

        Message message = mHandler.obtainMessage();
        message.arg1 = permission.getRequestCode();
        mHandler.sendMessage(message);
    }

    private static class WorkHandler extends Handler {

        private WeakReference<PermissionFragmentForAppPkg> mFragment;

        WorkHandler(PermissionFragmentForAppPkg fragment) {
            this.mFragment = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A collected fragment, or a code no longer in the array, ends handling without any
            // callback.
            PermissionFragmentForAppPkg fragment = mFragment.get();
            if (fragment == null) {
                return;
            }

            PermissionsEntity permission = fragment.mPermission.get(msg.arg1);
            if (permission == null) {
                return;
            }

            fragment.startRequestPermission(permission);
        }
    }
}
