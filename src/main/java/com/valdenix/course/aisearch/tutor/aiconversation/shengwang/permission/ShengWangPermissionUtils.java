/*
 * Supplies the permission set for the voice conversation. A static table maps each permission name
 * to its display data (name, description and icon). The two overrides tell the base class's
 * request and dialog flow which permissions to ask for and how to describe them. Only the
 * microphone is requested; the Bluetooth and phone-state entries can be looked up but are not
 * returned by getPermissionsNeed.
 */
package com.valdenix.course.aisearch.tutor.aiconversation.shengwang.permission;

import android.Manifest;
import android.os.Build;

import com.valdenix.course.R;
import com.valdenix.course.aisearch.tutor.aiconversation.wrapper.permission.PermissionUtilsProxy;
import com.callaria.superclass.base.permission.PermissionData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShengWangPermissionUtils extends PermissionUtilsProxy {

    /**
     * Filled once in the static block when the class loads and only read afterwards, keyed by the
     * Android permission string.
     */
    private static final Map<String, PermissionData> permissionDataMap = new HashMap<String, PermissionData>();

    static {
        PermissionData permissionData = new PermissionData(Manifest.permission.RECORD_AUDIO);
        permissionData.setName("麦克风权限")
                .setDesc("开启麦克风权限，以便与AI小途进行语音对话")
                .setIconId(R.drawable.icon_permission_record);

        permissionDataMap.put(Manifest.permission.RECORD_AUDIO, permissionData);

        // BLUETOOTH_CONNECT is a runtime permission only from API 31 (S), so on older devices it
        // has no entry and lookups for it return nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            permissionData = new PermissionData(Manifest.permission.BLUETOOTH_CONNECT);
            permissionData.setName("蓝牙权限")
                    .setDesc("查看已配对的蓝牙设备")
                    .setIconId(R.drawable.icon_permission_local);
            permissionDataMap.put(Manifest.permission.BLUETOOTH_CONNECT, permissionData);
        }

        PermissionData phonePermission = new PermissionData(Manifest.permission.READ_PHONE_STATE);
        phonePermission.setName("电话状态读取权限")
                .setDesc("获取当前通话状态，以便接听电话后恢复语音对话")
                .setIconId(R.drawable.icon_permission_message);
        permissionDataMap.put(Manifest.permission.READ_PHONE_STATE, phonePermission);
    }

    @Override
    public Map<String, PermissionData> getPermissionDataMap(String[] permissionNames) {
        // Null or empty input yields a fresh empty map rather than null, so callers can iterate
        // without a check.
        if (permissionNames == null || permissionNames.length == 0) {
            return new HashMap<String, PermissionData>();
        }

        Map<String, PermissionData> mSelectPermissionDataMap = new HashMap<String, PermissionData>();

        // Names with no entry in the table are dropped, so the result can be smaller than the
        // input, and repeated names collapse into one key.
        for (String permission : permissionNames) {
            if (permissionDataMap.containsKey(permission)) {
                mSelectPermissionDataMap.put(permission, permissionDataMap.get(permission));
            }
        }

        return mSelectPermissionDataMap;
    }


    @Override
    public String[] getPermissionsNeed() {
        List<String> permissions = new ArrayList<String>();

        // The list holds only RECORD_AUDIO, so the returned array has length 1.
        permissions.add(Manifest.permission.RECORD_AUDIO);

        String[] mPermissions = new String[permissions.size()];
        permissions.toArray(mPermissions);
        return mPermissions;
    }
}
