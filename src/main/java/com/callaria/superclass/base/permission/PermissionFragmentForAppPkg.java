/*
 * Runs a runtime-permission request for one PermissionsEntity and reports the outcome through the
 * entity's callback. requestPermission stores the entity by request code and posts a message.
 * WorkHandler later looks the entity up and calls startRequestPermission, which either reports
 * success at once or asks the system and shows a banner. onRequestPermissionsResult rechecks the
 * entity's permissions, and on the first denied one permissionDenied chooses a retry dialog, a
 * direct failure or a dialog that leads to the app's settings page. mPermission and mDialog are
 * the shared state, and onDestroy clears both.
 */
package com.callaria.superclass.base.permission;

import android.app.Dialog;
import android.app.Fragment;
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

import com.callaria.superclass.base.logger.MyLogger;

import java.lang.ref.WeakReference;

public class PermissionFragmentForAppPkg extends Fragment {
  private static final String TAG = "PermissionFragment";
  /**
   * Created in a field initializer, so it binds to the looper of the thread that constructs the
   * fragment; messages carry only the request code, never the entity.
   */
  private final Handler mHandler = new WorkHandler(this);
  /**
   * Requests keyed by request code; a second request with the same code replaces the first entry.
   */
  private SparseArray<PermissionsEntity> mPermission = new SparseArray<>();
  private Dialog mDialog;

  /**
   * 打开应用的详细设置
   */
  private void gotoApplicationInfoBySettings(int mRequestCode) {
    try {
      Intent intent = new Intent();
      intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
      // Builds a package URI for this app so the settings screen opens its details page; a null
      // activity here throws inside the try and is only printed.
      intent.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
      // Started for result with the entity's request code, but onActivityResult only forwards to
      // super, so returning from settings produces no callback from this class.
      startActivityForResult(intent, mRequestCode);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * 回调权限申请失败
   */
  private static void notifyPermissionGainedFailed(PermissionsEntity permissionsEntity) {
    // A null entity or a missing callback makes the notification a silent no-op.
    if (permissionsEntity == null)
      return;
    IPermissionRequestCallBack callBack = permissionsEntity.getRequestCallBack();
    if (callBack != null) {
      callBack.onPermissionGainedFailed(permissionsEntity.getRequestCode());
    }
  }

  /**
   * 回调权限申请成功
   */
  private static void notifyPermissionGainedSuccess(PermissionsEntity permissionsEntity) {
    if (permissionsEntity == null)
      return;
    IPermissionRequestCallBack callBack = permissionsEntity.getRequestCallBack();
    if (callBack != null) {
      callBack.onPermissionGainedSuccess(permissionsEntity.getRequestCode());
    }
  }

  /**
   * 权限被拒后的操作
   */
  private void permissionDenied(String permission, String[] permissions, int requestCode) {
    // True when the user denied earlier without choosing not to be asked again, so another system
    // prompt is still possible; false means the system will not show its prompt again.
    boolean hasPermissionDismiss = ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permission);
    MyLogger.d(TAG, "permissionDenied 不再提示: " + hasPermissionDismiss);
    MyLogger.d(TAG, "permissionDenied permission: " + permission);
    PermissionsEntity permissionsEntity = mPermission.get(requestCode);
    if (permissionsEntity == null) {
      return;
    }
    // Example: a denied permission that can still be prompted goes to the retry dialog if the
    // entity is necessary and straight to failure if not; one the system will no longer prompt for
    // goes to the settings dialog either way.
    if (hasPermissionDismiss) {
        if (permissionsEntity.isNecessary())
          requestPermissionHint(permissionsEntity);
        else
          notifyPermissionGainedFailed(permissionsEntity);
    } else {
      requestPermissionBySystemSettings(permissionsEntity);
    }
  }

  /**
   * Dismisses only a dialog that is still showing, but always drops the reference, so a null from
   * PermissionHelper is handled too.
   */
  private void recycleDialog() {
    if (mDialog != null && mDialog.isShowing()) {
      mDialog.dismiss();
    }
    mDialog = null;
  }

  /**
   * 通过系统设置开启权限
   */
  private void requestPermissionBySystemSettings(final PermissionsEntity permissionEntity) {
    // Passes false as the dialog's can-request flag. Both buttons report failure through the
    // captured entity, and confirming also opens the settings page.
    mDialog = PermissionHelper.showRequestPermissionDialog(getActivity(), permissionEntity, false, new PermissionDialog.IPermissionDialogListener() {
      @Override
      public void requestCancel(PermissionsEntity permissionsEntity) {
        PermissionFragmentForAppPkg.notifyPermissionGainedFailed(permissionEntity);
      }

      @Override
      public void requestPermission(PermissionsEntity permissionsEntity) {
        PermissionFragmentForAppPkg.notifyPermissionGainedFailed(permissionEntity);
        gotoApplicationInfoBySettings(permissionEntity.getRequestCode());
      }

    });
  }

  /**
   * 权限被拒后的操作
   */
  private void requestPermissionHint(final PermissionsEntity permissionEntity) {
    // Passes true as the can-request flag; confirming restarts the whole flow with the entity the
    // dialog hands back, including a new banner and a new result callback.
    mDialog = PermissionHelper.showRequestPermissionDialog(getActivity(), permissionEntity, true, new PermissionDialog.IPermissionDialogListener() {
      @Override
      public void requestCancel(PermissionsEntity permissionsEntity) {
        PermissionFragmentForAppPkg.notifyPermissionGainedFailed(permissionEntity);
      }

      @Override
      public void requestPermission(PermissionsEntity permissionsEntity) {
        startRequestPermission(permissionsEntity);
      }

    });
  }

  /**
   * 请求权限
   */
  private void startRequestPermission(PermissionsEntity permissionsEntity) {
    // When everything is already granted the system prompt is skipped; otherwise the banner goes
    // up after the request is sent and is taken down in onRequestPermissionsResult.
    if (RuntimePermissionUtils.isPermissionsGranted(getActivity(), permissionsEntity.getPermissions())) {
      notifyPermissionGainedSuccess(permissionsEntity);
    } else {
      RuntimePermissionUtils.requestPermission(getActivity(), permissionsEntity.getPermissions(), permissionsEntity.getRequestCode());
      PermissionHelper.showPermissionBanner(getActivity(), permissionsEntity);
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Keeps this instance across configuration changes, so mPermission, the handler and its queued
    // messages outlive the recreated activity.
    setRetainInstance(true);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Drops queued start messages first, so WorkHandler cannot start a request after the entries
    // are cleared.
    mHandler.removeCallbacksAndMessages(null);
    mPermission.clear();
    recycleDialog();
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // The banner is dismissed on every result, even for request codes this fragment does not know.
    PermissionHelper.dismissPermissionBanner(getActivity());
    PermissionsEntity permissionsEntity = mPermission.get(requestCode);
    if (permissionsEntity == null)
      return;
    // Grant state is read again from the system for each permission instead of from grantResults.
    // Only the first denied permission is handled, and success is reported only when none is
    // denied.
    for (String permission : permissionsEntity.getPermissions()) {
      if (!RuntimePermissionUtils.isPermissionGranted(getActivity(), permission)) {
        permissionDenied(permission, permissions, requestCode);
        return;
      }
    }
    notifyPermissionGainedSuccess(permissionsEntity);
  }

  /**
   * 请求权限.
   */
  public void requestPermission(PermissionsEntity entity) {
    // A null entity is ignored, and no callback fires.
    if (entity == null)
      return;
    mPermission.put(entity.getRequestCode(), entity);
    // The request starts on a later pass of the handler's looper, not inside this call; the entity
    // is looked up again then, so clearing mPermission in between cancels it.
    Message msg = mHandler.obtainMessage();
    msg.arg1 = entity.getRequestCode();
    mHandler.sendMessage(msg);
  }

  /**
   * Static, and holds the fragment through a weak reference, so a queued message does not keep a
   * destroyed fragment alive; if the fragment is gone the message is dropped.
   */
  private static class WorkHandler extends Handler {
    private WeakReference<PermissionFragmentForAppPkg> mFragment;

    WorkHandler(PermissionFragmentForAppPkg fragment) {
      mFragment = new WeakReference<>(fragment);
    }

    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      PermissionFragmentForAppPkg fragment = mFragment.get();
      if (fragment == null) {
        return;
      }
      PermissionsEntity permissionEntity = fragment.mPermission.get(msg.arg1);
      if (permissionEntity != null) {
        fragment.startRequestPermission(permissionEntity);
      }
    }
  }
}
