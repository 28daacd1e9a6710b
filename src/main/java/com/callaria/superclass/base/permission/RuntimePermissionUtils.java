/*
 * Static helpers for runtime permissions. They check whether one or all permissions are granted,
 * ask the system only for those not yet granted (from an Activity or a support Fragment), and open
 * this app's system settings page.
 */
package com.callaria.superclass.base.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.PermissionChecker;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class RuntimePermissionUtils {

    /**
     * Keeps the permissions that are not granted, in their input order; an empty input gives an
     * empty array.
     */
    private static String[] filterGrantedPermission(Context context, String[] permissions) {
        List<String> permissionsList = new ArrayList<>();
        for (String permission : permissions) {
            if (!isPermissionGranted(context, permission)) {
                permissionsList.add(permission);
            }
        }
        return permissionsList.toArray(new String[permissionsList.size()]);
    }

    /**
     * 系统权限是否赋值
     *
     * @param context    操作上下文
     * @param permission 需要判断的权限
     * @return true:已授权  false:未授权
     */
    public static boolean isPermissionGranted(Context context, String permission) {
        // If the check throws, the permission is counted as granted, so a failing check never
        // leads to a request.
        try {
            int result = PermissionChecker.checkSelfPermission(context, permission);
            return result == PackageManager.PERMISSION_GRANTED;
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    /**
     * Stops at the first permission that is not granted; an empty array counts as all granted.
     */
    public static boolean isPermissionsGranted(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (!isPermissionGranted(context, permission)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 是否需要动态权限申请
     *
     * @return 始终为true
     */
    public static boolean isSystemVersionNeedCheckPermission() {
        return true;
    }


    /**
     * Only the permissions that are still missing are requested; if none are missing, no system
     * request is made, so no result callback follows.
     */
    public static void requestPermission(Activity activity, String[] permissions, int requestCode) {
        String[] permissionsNoAllow = filterGrantedPermission(activity, permissions);
        if (permissionsNoAllow.length > 0) {
            ActivityCompat.requestPermissions(activity, permissionsNoAllow, requestCode);
        }
    }

    /**
     * 跳转到设置
     */
    public static void toSelfSetting(Context context) {
        // NEW_TASK lets this start from a non-Activity context; the data URI names this app's own
        // package, so the settings page opens on this app's details.
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        context.startActivity(intent);
    }

    public static void requestPermission(Fragment fragment, String[] permissions, int requestCode) {
        // Filters using the fragment's context, and the request goes through the fragment, so
        // results are delivered to the fragment rather than to its Activity.
        String[] permissionsNoAllow = filterGrantedPermission(fragment.getContext(), permissions);
        if (permissionsNoAllow.length > 0) {
            fragment.requestPermissions(permissionsNoAllow, requestCode);
        }
    }
}
