/*
 * Maps runtime permission strings to display data (name, description and icon) and builds the
 * explanation dialog shown before a system request. getPermissionDetail uses the static table to
 * describe which of an entity's permissions are still missing. showRequestPermissionDialog
 * configures a PermissionDialog and shows it, and the dialog reports the user's choice through its
 * listener. The table is filled once when the class loads and is only read afterwards.
 */
package com.valravia.android.zenberix.common.support.permission;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;

import com.valravia.android.zenberix_basesdk.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求权限业务分类
 */
public class PermissionHelper {

    /**
     * Keyed by manifest permission string. A permission with no entry here gets no description and
     * is skipped by getPermissionDetail.
     */
    private static final Map<String, PermissionData> PERMISSIONS;

    static {
        PERMISSIONS = new HashMap<>();

        PermissionData readStorage = new PermissionData(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Read and write storage share one name, description and icon, so getPermissionDetail
        // shows them as a single entry.
        readStorage.setName("存储权限").setDesc("缓存图片视频，降低流量消耗").setIconId(R.drawable.icon_permission_store);
        PERMISSIONS.put(Manifest.permission.READ_EXTERNAL_STORAGE, readStorage);

        PermissionData writeStorage = new PermissionData(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        writeStorage.setName("存储权限").setDesc("缓存图片视频，降低流量消耗").setIconId(R.drawable.icon_permission_store);
        PERMISSIONS.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, writeStorage);

        PermissionData location = new PermissionData(Manifest.permission.ACCESS_FINE_LOCATION);
        location.setName("定位权限").setDesc("查询当前位置，便于您填写地址").setIconId(R.drawable.icon_permission_local);
        PERMISSIONS.put(Manifest.permission.ACCESS_FINE_LOCATION, location);

        PermissionData readPhone = new PermissionData(Manifest.permission.READ_PHONE_STATE);
        readPhone.setName("获取手机信息权限").setDesc("校验IMEI&IMSI码，防止账号被盗").setIconId(R.drawable.icon_permission_message);
        PERMISSIONS.put(Manifest.permission.READ_PHONE_STATE, readPhone);

        PermissionData readCalendar = new PermissionData(Manifest.permission.READ_CALENDAR);
        readCalendar.setName("访问日历权限").setDesc("添加学习课表，提醒上课不迟到").setIconId(R.drawable.icon_permission_calendar);
        PERMISSIONS.put(Manifest.permission.READ_CALENDAR, readCalendar);

        PermissionData writeCalendar = new PermissionData(Manifest.permission.WRITE_CALENDAR);
        writeCalendar.setName("访问日历权限").setDesc("添加学习课表，提醒上课不迟到").setIconId(R.drawable.icon_permission_calendar);
        PERMISSIONS.put(Manifest.permission.WRITE_CALENDAR, writeCalendar);

        PermissionData getAccounts = new PermissionData(Manifest.permission.GET_ACCOUNTS);
        // Only a name and an icon are set here; this entry gets no description.
        getAccounts.setName("访问手机账户权限").setIconId(R.drawable.icon_permission_account);
        PERMISSIONS.put(Manifest.permission.GET_ACCOUNTS, getAccounts);

        PermissionData camera = new PermissionData(Manifest.permission.CAMERA);
        camera.setName("相机权限").setDesc("开启相机权限，拍摄照片上传").setIconId(R.drawable.icon_permission_camera);
        PERMISSIONS.put(Manifest.permission.CAMERA, camera);

        PermissionData record = new PermissionData(Manifest.permission.RECORD_AUDIO);
        record.setName("录音权限").setDesc("开启录音权限，提交口语练习").setIconId(R.drawable.icon_permission_record);
        PERMISSIONS.put(Manifest.permission.RECORD_AUDIO, record);

        // BLUETOOTH_CONNECT is a runtime permission only from API 31, so this entry exists only on
        // those devices and is absent on older ones.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PermissionData bluetoothConnect = new PermissionData(Manifest.permission.BLUETOOTH_CONNECT);
            bluetoothConnect.setName("蓝牙连接权限").setDesc("开启附近设备连接, 提供更好的蓝牙耳机服务").setIconId(R.drawable.icon_permission_record);
            PERMISSIONS.put(Manifest.permission.BLUETOOTH_CONNECT, bluetoothConnect);
        }

    }

    /**
     * Returns display data for the entity's permissions that are not yet granted, keyed by display
     * name rather than by permission string. For example, if READ and WRITE external storage are
     * both ungranted, they produce one storage entry, and the one later in the array overwrites
     * the earlier. Granted or unknown permissions are left out, and a null entity or an empty
     * array gives an empty map.
     */
    public static Map<String, PermissionData> getPermissionDetail(Context context, PermissionsEntity entity) {
        Map<String, PermissionData> map = new HashMap<>();
        if (entity == null) {
            return map;
        }
        String[] permissions = entity.getPermissions();
        if (permissions == null || permissions.length <= 0) {
            return map;
        }
        for (String permission : permissions) {
            if (!RuntimePermissionUtils.isPermissionGranted(context, permission)) {
                PermissionData data = PERMISSIONS.get(permission);
                if (data != null) {
                    map.put(data.getName(), data);
                }
            }
        }
        return map;
    }

    public static Dialog showRequestPermissionDialog(Context context, PermissionsEntity permission,
                                                     boolean canRequest, PermissionDialog.IPermissionDialogListener listener) {
        // Only an Activity is checked for finishing; any other Context goes straight to building
        // the dialog.
        boolean isActivity = context instanceof Activity;
        if(isActivity && ((Activity) context).isFinishing()){
            // No window is shown on a finishing Activity, and the caller receives null instead of
            // a dialog.
            return null;
        }
        PermissionDialog dialog = new PermissionDialog(context, R.style.Custome_Dialog_Style);
        dialog.isCanRequest(canRequest);
        dialog.setPermission(permission);
        dialog.addPermissionClickListener(listener);
        // Not cancelable, so back presses and touches outside do not dismiss it.
        dialog.setCancelable(false);
        // All setup happens before show(), so the dialog appears with the request flag, the entity
        // and the listener already in place.
        dialog.show();
        return dialog;
    }
}
