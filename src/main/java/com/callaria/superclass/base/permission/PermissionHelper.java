/*
 * Builds the permission dialogs and the top banner shown while a system permission prompt is open,
 * and supplies their text. A static table maps manifest permission strings to display data and is
 * filled once in the static block. getPermissionDetail turns a PermissionsEntity into the entries
 * still to be granted. showPermissionBanner and dismissPermissionBanner share one static banner
 * reference, so at most one banner is tracked at a time; the fragment shows it after sending a
 * request and dismisses it when the result arrives.
 */
package com.callaria.superclass.base.permission;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.valravia.hubble.utils.CrashReporter;
import com.callaria.superclass.base.utils.AppUtil;
import com.callaria.superclass.permission.R;

import java.util.HashMap;
import java.util.Map;

public class PermissionHelper {
  /**
   * A single banner shared by all callers and contexts; dismissPermissionBanner clears it.
   */
  private static Dialog mBannerDialog;
  /**
   * Built-in display data keyed by manifest permission string, and only read after the static
   * block.
   */
  private final static Map<String, PermissionData> PERMISSIONS = new HashMap<>();

  public static void dismissPermissionBanner(Context context) {
    // A null context leaves the reference untouched; otherwise every path below clears it.
    if (mBannerDialog != null && context != null) {
      if (mBannerDialog.isShowing()) {
        if (context instanceof Activity) {
          Activity activity = (Activity) context;
          // For a finishing, destroyed or inactive activity the banner is not dismissed, only
          // forgotten.
          if (activity.isFinishing() || activity.isDestroyed() || activity.getWindow() == null ||
                  !activity.getWindow().isActive()) {
            mBannerDialog = null;
            return;
          }
        }
        try {
          mBannerDialog.dismiss();
        } catch (Exception e) {
          // A failed dismiss is reported, not rethrown, so the fragment's result handling
          // continues.
          CrashReporter.postCatchedException(e);
        }
      }
      mBannerDialog = null;
    }
  }

  public static Map<String, PermissionData> getPermissionDetail(Context context, PermissionsEntity entity) {
    // A custom map on the entity is returned as is, even for permissions already granted.
    if (entity.getCustomPermissionDescData() != null) {
      return entity.getCustomPermissionDescData();
    }
    Map<String, PermissionData> result = new HashMap<>();
    String[] permissions = entity.getPermissions();
    if (permissions != null && permissions.length > 0) {
      for (String permission : permissions) {
        // Only permissions that are not yet granted and are in the built-in table contribute;
        // unknown strings add nothing, so the map may be empty.
        if (!RuntimePermissionUtils.isPermissionGranted(context, permission)) {
          PermissionData permissionData = PERMISSIONS.get(permission);
          if (permissionData != null) {
            // Entries are keyed by display name, so those sharing a name collapse: if
            // READ_EXTERNAL_STORAGE and then WRITE_EXTERNAL_STORAGE are both ungranted, one
            // storage entry remains, holding the write description because it was put last.
            result.put(permissionData.getName(), permissionData);
          }
        }

      }
    }
    return result;
  }

  /**
   * 系统权限申请弹框
   */
  public static Dialog showRequestPermissionDialog(Context mContext, PermissionsEntity entity, boolean hasDismiss, PermissionDialog.IPermissionDialogListener iPermissionDialogListener) {
    // Returns null for a finishing activity; callers store that null, and recycleDialog accepts
    // it.
    if (mContext instanceof Activity) {
      Activity activity = (Activity) mContext;
      if (activity.isFinishing()) {
        return null;
      }
    }
    PermissionDialog canRequestDialog = new PermissionDialog(mContext, R.style.Custome_Dialog_Style);
    canRequestDialog.isCanRequest(hasDismiss);
    canRequestDialog.setPermission(entity);
    canRequestDialog.addPermissionClickListener(iPermissionDialogListener);
    // Not cancelable, so the user has to pick one of the listener's buttons.
    canRequestDialog.setCancelable(false);
    canRequestDialog.setSelfDefineCallback(entity.getSelfDefineCallback());
    canRequestDialog.show();
    return canRequestDialog;
  }

  /**
   * 权限申请过程中的浮层，一直保持状态直到申请权限回调
   */
  public static void showPermissionBanner(Context context, PermissionsEntity permissionsEntity) {
    // Any earlier banner is cleared first, even when the activity check below then returns without
    // showing a new one.
    dismissPermissionBanner(context);
    if (context instanceof Activity) {
      Activity activity = (Activity) context;
      if (activity.isFinishing() || activity.isDestroyed()) {
        return;
      }
    }
    Dialog dialog = new Dialog(context, R.style.BannerDialog);
    Window window = dialog.getWindow();
    // Pinned to the top, full width and content height; ColorDrawable(0) makes the window
    // background fully transparent.
    if (window != null) {
      window.setGravity(Gravity.TOP);
      WindowManager.LayoutParams params = window.getAttributes();
      params.width = WindowManager.LayoutParams.MATCH_PARENT;
      params.height = WindowManager.LayoutParams.WRAP_CONTENT;
      params.horizontalMargin = 0;
      window.setAttributes(params);
      window.setBackgroundDrawable(new ColorDrawable(0));
    }

    View view = LayoutInflater.from(context).inflate(R.layout.layout_permission_banner, null);
    TextView messageView = view.findViewById(R.id.tv_permission_message);
    TextView titleView = view.findViewById(R.id.title_tv);
    titleView.setText(new StringBuilder(AppUtil.getAppName(context)).append("需要获取以下权限：").toString());
    // The message starts with the app name and runs straight into the first description, with no
    // separator.
    StringBuilder builder = new StringBuilder(AppUtil.getAppName(context));
    Map<String, PermissionData> map = getPermissionDetail(context, permissionsEntity);
    int size = map.values().size();
    int i = 0;
    // Descriptions are joined by newlines with none after the last: with two entries, i is 0 and
    // then 1, so only the first is followed by a newline. HashMap order decides the line order,
    // and an empty map leaves only the app name.
    for (PermissionData permissionData : map.values()) {
      builder.append(permissionData.getDesc());
      if (i < size - 1) {
        builder.append("\n");
      }
      i++;
    }
    messageView.setText(builder.toString());
    dialog.setContentView(view);
    dialog.setCancelable(false);
    dialog.show();
    // Stored only after show() returns, so a show that throws leaves no reference.
    mBannerDialog = dialog;
  }

  static {
    // The media read permissions exist from API 33, so their entries are added only there; older
    // devices use the external storage entries.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      PermissionData permissionImages = new PermissionData(Manifest.permission.READ_MEDIA_IMAGES).setName("存储权限").setDesc("为了帮您实现上传图片、保存图片等功能").setIconId(R.drawable.icon_permission_store);
      PERMISSIONS.put(Manifest.permission.READ_MEDIA_IMAGES, permissionImages);

      PermissionData permissionVideo = new PermissionData(Manifest.permission.READ_MEDIA_VIDEO).setName("存储权限").setDesc("为了帮您实现上传视频、保存视频等功能").setIconId(R.drawable.icon_permission_store);
      PERMISSIONS.put(Manifest.permission.READ_MEDIA_VIDEO, permissionVideo);

      PermissionData permissionAudio = new PermissionData(Manifest.permission.READ_MEDIA_AUDIO).setName("存储权限").setDesc("为了帮您实现上传音频、保存音频等功能").setIconId(R.drawable.icon_permission_store);
      PERMISSIONS.put(Manifest.permission.READ_MEDIA_AUDIO, permissionAudio);
    }
    PermissionData permissionRead = new PermissionData(Manifest.permission.READ_EXTERNAL_STORAGE).setName("存储权限").setDesc("为了帮您实现上传图片、保存图片等功能").setIconId(R.drawable.icon_permission_store);
    PERMISSIONS.put(Manifest.permission.READ_EXTERNAL_STORAGE, permissionRead);

    PermissionData permissionWrite = new PermissionData(Manifest.permission.WRITE_EXTERNAL_STORAGE).setName("存储权限").setDesc("缓存图片视频，降低流量消耗").setIconId(R.drawable.icon_permission_store);
    PERMISSIONS.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, permissionWrite);

    PermissionData permissionLocation = new PermissionData(Manifest.permission.ACCESS_FINE_LOCATION).setName("定位权限").setDesc("查询当前位置，便于您填写地址").setIconId(R.drawable.icon_permission_local);
    PERMISSIONS.put(Manifest.permission.ACCESS_FINE_LOCATION, permissionLocation);

    PermissionData permissionMessage = new PermissionData(Manifest.permission.READ_PHONE_STATE).setName("获取手机信息权限").setDesc("校验IMEI&IMSI码，防止账号被盗").setIconId(R.drawable.icon_permission_message);
    PERMISSIONS.put(Manifest.permission.READ_PHONE_STATE, permissionMessage);

    PermissionData permissionReadCalendar = new PermissionData(Manifest.permission.READ_CALENDAR).setName("访问日历权限").setDesc("添加学习课表，提醒上课不迟到").setIconId(R.drawable.icon_permission_calendar);
    PERMISSIONS.put(Manifest.permission.READ_CALENDAR, permissionReadCalendar);

    PermissionData permissionWriteCalendar = new PermissionData(Manifest.permission.WRITE_CALENDAR).setName("访问日历权限").setDesc("添加学习课表，提醒上课不迟到").setIconId(R.drawable.icon_permission_calendar);
    PERMISSIONS.put(Manifest.permission.WRITE_CALENDAR, permissionWriteCalendar);

    PermissionData cameraData = new PermissionData(Manifest.permission.CAMERA).setName("相机权限").setDesc("开启相机权限，便于您拍摄照片上传或使用'扫一扫'功能").setIconId(R.drawable.icon_permission_camera);
    PERMISSIONS.put(Manifest.permission.CAMERA, cameraData);

    PermissionData recordAudioDate = new PermissionData(Manifest.permission.RECORD_AUDIO).setName("录音权限").setDesc("开启录音权限，提交口语练习、使用倾诉服务").setIconId(R.drawable.icon_permission_record);
    PERMISSIONS.put(Manifest.permission.RECORD_AUDIO, recordAudioDate);


  }
}
