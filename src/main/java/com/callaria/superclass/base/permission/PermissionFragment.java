/*
 * Runs runtime permission requests for a host, keyed by request code. requestPermission stores the
 * entity and posts its code to a handler; the handler later looks the entity up and either reports
 * success at once or asks the system and shows a banner. onRequestPermissionsResult dismisses the
 * banner and rechecks the entity's permissions. On the first one not granted, it shows a re-ask
 * dialog, fails an optional entity immediately, or shows a dialog leading to the app settings
 * screen. Results reach the entity's IPermissionRequestCallBack together with its request code.
 */
package com.callaria.superclass.base.permission;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.callaria.superclass.base.logger.MyLogger;

import java.lang.ref.WeakReference;

public class PermissionFragment extends Fragment {
    private static final String TAG = "PermissionFragment";

    /**
     * Pending entities by request code. A new request with the same code replaces the earlier
     * entry, and entries stay until onDestroy clears the map.
     */
    private SparseArray<PermissionsEntity> mPermission = new SparseArray<>();
    /**
     * Created with the no-argument Handler constructor, so it uses the Looper of the thread that
     * constructs the fragment.
     */
    private final Handler mHandler = new WorkHandler(this);
    private Dialog mDialog;

    /**
     * Holds the fragment weakly so queued messages do not keep it alive. The message is dropped if
     * the fragment is gone or its code no longer maps to an entity, for example after onDestroy
     * cleared the map.
     */
    private static class WorkHandler extends Handler {
        private WeakReference<PermissionFragment> mFragment;

        WorkHandler(PermissionFragment fragment) {
            this.mFragment = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final PermissionFragment fragment = mFragment.get();
            if (fragment == null) {
                return;
            }
            PermissionsEntity permissionEntity = PermissionFragment.getPermissionMap(fragment).get(msg.arg1);
            if (permissionEntity != null) {
                fragment.startRequestPermission(permissionEntity);
            }
        }
    }

    /**
     * These static helpers forward to private members; the anonymous dialog listeners below call
     * them with an explicit fragment or entity.
     */
    static void openAppSettingsForResult(PermissionFragment fragment,int requestCode) {
        fragment.gotoApplicationInfoBySettings(requestCode);
    }

    static void startRequestFromHandler(PermissionFragment fragment,PermissionsEntity permissionEntity) {
        fragment.startRequestPermission(permissionEntity);
    }

    static void notifyGainedFailedStatic(PermissionsEntity permission) {
        notifyPermissionGainedFailed(permission);
    }

    /**
     * 跳转到应用信息设置
     */
    private void gotoApplicationInfoBySettings(int requestCode) {
        // Opens this package's details page in system settings, using the request code as the
        // activity request code. Any exception is printed and swallowed, so the caller gets no
        // signal that the screen failed to open.
        try {
            Intent appSettingsIntent = new Intent();
            appSettingsIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            appSettingsIntent.setData(Uri.fromParts("package", getContext().getPackageName(), null));
            startActivityForResult(appSettingsIntent, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 权限申请错误回调
     */
    private static void notifyPermissionGainedFailed(PermissionsEntity permission) {
        // A null entity or a null callback means nothing is reported.
        if (permission == null) {
            return;
        }
        IPermissionRequestCallBack callBack = permission.getRequestCallBack();
        if (callBack != null) {
            callBack.onPermissionGainedFailed(permission.getRequestCode());
        }

    }

    /**
     * 权限申请成功回调
     */
    private static void notifyPermissionGainedSuccess(PermissionsEntity permission) {
        if (permission == null) {
            return;
        }
        IPermissionRequestCallBack callBack = permission.getRequestCallBack();
        if (callBack != null) {
            callBack.onPermissionGainedSuccess(permission.getRequestCode());
        }
    }

    /**
     * 单个权限被拒绝后的处理
     */
    private void permissionDenied(@NonNull String permission, @NonNull String[] permissions, final int requestCode) {
        // A true value means the user denied the permission but can still be asked; a false value
        // after a denial is treated as permanent denial.
        final boolean showRequestPermissionRationale = ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permission);
        MyLogger.d(TAG, "permissionDenied 不再提示: " + showRequestPermissionRationale);
        MyLogger.d(TAG, "permissionDenied permission: " + permission);

        // A code that was cleared or never stored ends handling here without any callback.
        PermissionsEntity permissionEntity = mPermission.get(requestCode);
        if (permissionEntity == null) {
            return;
        }

        if (showRequestPermissionRationale) { // showRequestPermissionRationale为true，即 用户还没有永久拒绝该权限
            if (permissionEntity.isNecessary()) {
                requestPermissionHint(permissionEntity);
            } else {    // 可选权限的话一次拒绝之后就不再申请权限
                notifyPermissionGainedFailed(permissionEntity);
            }
        } else { // showRequestPermissionRationale 为false，即 用户已经永久拒绝该权限
            //不再提示，通过配置跳转到系统权限页面
            requestPermissionBySystemSettings(permissionEntity);
        }
    }

    /**
     * Works whether there is no dialog or an already dismissed one, and always drops the
     * reference.
     */
    private void recycleDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = null;
    }

    private void requestPermissionBySystemSettings(final PermissionsEntity permissionEntity) {
            /*
                1、用户同意提示，跳转系统设置界面用户自己去同意权限
                2、用户拒绝了，关闭对话框并回调权限拒绝
             */
        mDialog = PermissionHelper.showRequestPermissionDialog(getActivity(), permissionEntity, false, new PermissionDialog.IPermissionDialogListener() {
            @Override
            public void requestCancel(PermissionsEntity permission) {
                notifyGainedFailedStatic(permissionEntity);
            }

            @Override
            public void requestPermission(PermissionsEntity permission) {
                // 跳转系统设置
                notifyGainedFailedStatic(permissionEntity);
                openAppSettingsForResult(PermissionFragment.this,permissionEntity.getRequestCode());
            }
        });
    }

    private void requestPermissionHint(final PermissionsEntity permissionEntity) {
            /*
                1、用户同意提示，再请求一次，申请权限
                2、用户拒绝，关闭对话框并回调权限拒绝
             */
        mDialog = PermissionHelper.showRequestPermissionDialog(getActivity(), permissionEntity, true, new PermissionDialog.IPermissionDialogListener() {
            @Override
            public void requestCancel(PermissionsEntity permission) {
                notifyGainedFailedStatic(permissionEntity);
            }

            @Override
            public void requestPermission(PermissionsEntity permission) {
                // Re-runs the request with the entity held by the dialog, which may show the
                // system prompt again and come back through onRequestPermissionsResult.
                startRequestFromHandler(PermissionFragment.this,permission);
            }
        });
    }

    /**
     * 开始请求权限
     */
    private void startRequestPermission(PermissionsEntity permission) {

        // If every permission is already granted, success is reported without a system prompt.
        // Otherwise the system request and the banner start together, and
        // onRequestPermissionsResult dismisses the banner.
        if (RuntimePermissionUtils.isPermissionsGranted(getContext(), permission.getPermissions())) {
            notifyPermissionGainedSuccess(permission);
        } else {
            RuntimePermissionUtils.requestPermission(this, permission.getPermissions(), permission.getRequestCode());
            PermissionHelper.showPermissionBanner(getContext(),permission);
        }

    }

    /**
     * Package-level access to the pending map for the static WorkHandler.
     */
    static SparseArray<PermissionsEntity> getPermissionMap(PermissionFragment fragment){
        return fragment.mPermission;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retained across configuration changes, so the pending map, handler and dialog reference
        // survive rotation.
        setRetainInstance(true);// 设置横竖屏切换时保留Fragment
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Queued request messages are removed before the map is cleared, so none start after
        // destruction; any open dialog is then dismissed.
        mHandler.removeCallbacksAndMessages(null);
        mPermission.clear();
        recycleDialog();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Dismissed for every result, including codes with no stored entity.
        PermissionHelper.dismissPermissionBanner(getActivity());
        PermissionsEntity permissionEntity = mPermission.get(requestCode);
        if (permissionEntity == null) {
            return;
        }

        // Checks the entity's own permission list with a fresh grant check rather than
        // grantResults. Only the first denied permission is handled: for an entity holding A and B
        // where only B is denied, permissionDenied runs for B and no success is reported.
        for (String permission : permissionEntity.getPermissions()) {
            if (!RuntimePermissionUtils.isPermissionGranted(getContext(), permission)) {
                // 权限未授权，可能是用户勾选了《不再询问》
                permissionDenied(permission, permissions, requestCode);
                return;
            }
        }

        notifyPermissionGainedSuccess(permissionEntity);
    }

    /**
     * A null entity is ignored. The entity is stored before its code is posted as arg1, so the
     * handler can find it; the request then starts on a later pass of the looper rather than
     * inside this call.
     */
    public void requestPermission(PermissionsEntity permissionEntity) {
        if (permissionEntity == null) {
            return;
        }
        mPermission.put(permissionEntity.getRequestCode(), permissionEntity);

        Message message = mHandler.obtainMessage();
        message.arg1 = permissionEntity.getRequestCode();
        mHandler.sendMessage(message);
    }
}
