/*
 * Static helpers for runtime permissions. They check grants one at a time or as a set, and filter
 * a list down to the permissions still missing before asking the system. They also open this app's
 * page in the system settings.
 */
package com.valravia.android.zenberix.common.support.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.PermissionChecker;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class RuntimePermissionUtils {

    /**
     * 过滤已经通过的权限,保留未通过的权限
     */
    private static String[] filterGrantedPermission(Context context, String[] permissions) {
        List<String> result = new ArrayList<>();
        for (String permission : permissions) {
            if (!isPermissionGranted(context, permission)) {
                result.add(permission);
            }
        }
        // Keeps the input order, and returns an empty array when everything is granted.
        return result.toArray(new String[result.size()]);
    }

    /**
     * 是否已经被赋予权限
     */
    public static boolean isPermissionGranted(Context context, String permission) {
        try {
            // PermissionChecker also reports a permission denied through app-ops as not granted.
            return PermissionChecker.checkSelfPermission(context, permission) == PermissionChecker.PERMISSION_GRANTED;
        } catch (final Exception e) {
            e.printStackTrace();
            // Any exception from the check counts as granted.
            return true;
        }
    }

    public static boolean isPermissionsGranted(Context context, String[] permissions) {
        // Returns true for an empty array, and stops at the first missing permission.
        for (String permission : permissions) {
            if (!isPermissionGranted(context, permission)) {
                return false;
            }
        }
        return true;
    }


    /**
     * 判断系统版本是否需要权限检测
     */
    public static boolean isSystemVersionNeedCheckPermission() {
        // Returns a constant true, so callers check permissions on every Android version.
        return true;
    }
    /**
     * 针对activity的动态权限申请父接口
     */
    public static void requestPermission(Activity activity, String[] permissions, int requestCode) {
        // Only missing permissions are sent. If none remain, no system request is made, so no
        // result callback follows.
        permissions = filterGrantedPermission(activity, permissions);

        if (permissions.length > 0) {
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
        }
    }

    /**
     * 跳转到系统设置界面
     */
    public static void toSelfSetting(Context mContext) {
        Intent mIntent = new Intent();
        // NEW_TASK lets a non-Activity Context, such as the application, start this screen.
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);

        // A package: URI with this app's package name selects its details page in the settings.
        Uri uri = Uri.fromParts("package", mContext.getPackageName(), null);

        // 赋值到intent的data中去
        mIntent.setData(uri);

        mContext.startActivity(mIntent);
    }

    /**
     * 针对fragment的动态权限申请父接口
     */
    public static void requestPermission(Fragment fragment, String[] permissions, int requestCode) {
        // The grant check uses the Fragment's Context, and the request goes through the Fragment,
        // so its own onRequestPermissionsResult receives the result.
        permissions = filterGrantedPermission(fragment.getContext(), permissions);

        if (permissions.length > 0) {
            fragment.requestPermissions(permissions, requestCode);
        }
    }

}
