/*
 * Pairs one permission name with whether it was granted; the request flow builds one of these per
 * requested permission and hands the array to its callback.
 */
package com.valdenix.course.aisearch.tutor.aiconversation.wrapper.permission;

import android.Manifest;

public class PermissionResultCallbackEntity {
    public String permissionName;
    public boolean isGranted;

    public PermissionResultCallbackEntity(String permissionName, boolean isGranted) {
        this.permissionName = permissionName;
        this.isGranted = isGranted;
    }

    /**
     * Returns the grant flag of the first RECORD_AUDIO entry it finds; an array without such an
     * entry gives false.
     */
    public static boolean isRecordAudioPermissionGranted(PermissionResultCallbackEntity[] callbackEntities) {
        for (PermissionResultCallbackEntity entity : callbackEntities) {
            if (Manifest.permission.RECORD_AUDIO.equals(entity.permissionName)) {
                return entity.isGranted;
            }
        }
        return false;
    }

    @Override
    public String toString() {
        return "PermissionResultCallbackEntity{" +
                "permissionName='" + permissionName + '\'' +
                ", isGranted=" + isGranted +
                '}';
    }
}
