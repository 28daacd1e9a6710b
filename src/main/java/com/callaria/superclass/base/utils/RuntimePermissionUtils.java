/*
 * Wraps runtime permission handling. The two requestPermission overloads first drop permissions
 * that are already granted, then ask the Activity or Fragment for the rest, so the result callback
 * lists only what was still missing. Grant checks go through PermissionChecker, and toSelfSetting
 * opens the system app-details screen so the user can change permissions by hand.
 */
package com.callaria.superclass.base.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.core.app.ActivityCompat;
import androidx.core.content.PermissionChecker;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class RuntimePermissionUtils {

    public static void requestPermission(Activity activity, String[] permission, int requestCode) {
        permission = filterGrantedPermission(activity, permission);
        // When every permission is already granted, no request is made and no
        // onRequestPermissionsResult callback arrives for this requestCode, so callers must handle
        // that path themselves.
        if (permission.length > 0) {
            ActivityCompat.requestPermissions(activity, permission, requestCode);
        }
    }

    public static void requestPermission(Fragment fragment, String[] permission, int requestCode) {
        permission = filterGrantedPermission(fragment.getContext(), permission);
        if (permission.length > 0) {
            fragment.requestPermissions(permission, requestCode);
        }
    }

    /**
     * Keeps the input order. For example, {CAMERA, RECORD_AUDIO} with CAMERA granted yields
     * {RECORD_AUDIO}.
     */
    private static String[] filterGrantedPermission(Context ctx, String[] permissions) {
        List<String> ungrantedPermission = new ArrayList<>();
        for (String permission : permissions) {
            if (!isPermissionGranted(ctx, permission)) {
                ungrantedPermission.add(permission);
            }
        }

        return ungrantedPermission.toArray(new String[ungrantedPermission.size()]);
    }

    /**
     * 检测是否所有权限都已经授权
     */
    public static boolean isPermissionsGranted(Context ctx, String[] permissions) {
        // An empty array returns true.
        for (String permission : permissions) {
            if (!isPermissionGranted(ctx, permission)) {
                return false;
            }
        }

        return true;
    }

    public static boolean isPermissionGranted(Context ctx, String permission) {
        boolean isPermissionGranted;

        try {
            int permissionCheck = PermissionChecker.checkSelfPermission(ctx, permission);
            isPermissionGranted = permissionCheck == PackageManager.PERMISSION_GRANTED;
        } catch (Exception e) {
            e.printStackTrace();
            isPermissionGranted = false;
        }

        return isPermissionGranted;
    }

    /**
     * Always true, so callers gating on this never skip the checks.
     */
    public static boolean isSystemVersionNeedCheckPermission() {
        return true;
    }

    /**
     * 跳转到应用信息页，让用户手动更改权限
     */
    public static void toSelfSetting(Context context) {
        Intent localIntent = new Intent();
        // NEW_TASK lets a non-Activity context, such as the application context, start the
        // settings screen.
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
        localIntent.setData(uri);
        context.startActivity(localIntent);
    }
}
