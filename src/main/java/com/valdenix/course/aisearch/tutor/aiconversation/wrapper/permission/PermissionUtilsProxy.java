/*
 * Drives runtime permission requests for a FragmentActivity and leaves the permission list and its
 * descriptive data to subclasses. initPermissionLauncher must run first, while
 * registerForActivityResult is still allowed. checkOrRequestPermission then stores the requested
 * names and the callback, answers at once when all are held, and otherwise launches the system
 * request, whose result lambda reads those stored fields. showRequestPermissionDialog is a
 * separate path that shows an explanation dialog for the permissions still missing.
 * destroyPermissionLauncher drops the launcher, the callback and the names.
 */
package com.valdenix.course.aisearch.tutor.aiconversation.wrapper.permission;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.valdenix.course.R;
import com.callaria.superclass.base.permission.PermissionData;
import com.callaria.superclass.base.permission.PermissionDialog;
import com.callaria.superclass.base.permission.PermissionsEntity;
import com.callaria.superclass.base.statistical.Tracker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public abstract class PermissionUtilsProxy {

    private static final String logTag = "PermissionUtilsProxy";

    /**
     * Replaced on every request and read later by the launcher result, so only the latest
     * request's callback is notified.
     */
    private PermissionResultCallback resultCallback;

    private ActivityResultLauncher<String[]> permissionLauncher;

    /**
     * Names from the latest request; the result lambda builds its entities from this array rather
     * than from the result map, so each requested name gets one entry in its original order.
     */
    private String[] requestedPermissions;

    public void destroyPermissionLauncher() {
        this.permissionLauncher = null;
        this.resultCallback = null;
        this.requestedPermissions = null;
    }

    public void initPermissionLauncher(FragmentActivity activity) {
        permissionLauncher = activity.registerForActivityResult(
                new ActivityResultContracts.RequestMultiplePermissions(),
                result -> {
                    if (resultCallback != null) {
                        // Starts true and turns false at the first denied entry in the system
                        // result.
                        boolean allGranted = true;
                        for (Map.Entry<String, Boolean> entry : result.entrySet()) {
                            if (!entry.getValue()) {
                                allGranted = false;
                                break;
                            }
                        }

                        PermissionResultCallbackEntity[] callbackEntities = new PermissionResultCallbackEntity[requestedPermissions.length];
                        for (int i = 0; i < requestedPermissions.length; i++) {
                            // A name missing from the result map counts as not granted. For
                            // example, a request for {RECORD_AUDIO} with an empty result gives one
                            // entity with isGranted false, and allGranted false.
                            callbackEntities[i] = new PermissionResultCallbackEntity(requestedPermissions[i], result.containsKey(requestedPermissions[i]) && Boolean.TRUE.equals(result.get(requestedPermissions[i])));
                            if (!result.containsKey(requestedPermissions[i])) allGranted = false;
                        }
                        if (resultCallback != null) {
                            resultCallback.onPermissionsResult(allGranted, callbackEntities);
                        }
                    }
                });
    }

    public static boolean checkPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == android.content.pm.PackageManager.PERMISSION_GRANTED;
    }

    /**
     * True only if every name is granted; an empty array gives true.
     */
    public static boolean checkPermissions(Context context, String[] permissions) {
        for (String entity : permissions) {
            if (ContextCompat.checkSelfPermission(context, entity) != android.content.pm.PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Permissions this subclass requests; both the request path and the dialog path use this list.
     */
    public abstract String[] getPermissionsNeed();

    /**
     * Display data for the given names, passed to the dialog as custom descriptions.
     */
    public abstract Map<String, PermissionData> getPermissionDataMap(String[] permissionNames);

    private void requestPermissionsIfNeeded(final FragmentActivity activity, final String[] permissions, PermissionResultCallback callback) {
        // A null or empty list does nothing, and the callback is not invoked.
        if (permissions != null && permissions.length > 0) {
            this.requestedPermissions = permissions;
            this.resultCallback = callback;
            // When all are already granted, the callback fires synchronously with every entity
            // true and no system prompt is shown.
            if (checkPermissions(activity, permissions)) {
                PermissionResultCallbackEntity[] callbackEntities = new PermissionResultCallbackEntity[requestedPermissions.length];
                for (int i = 0; i < requestedPermissions.length; i++) {
                    callbackEntities[i] = new PermissionResultCallbackEntity(requestedPermissions[i], true);
                }
                resultCallback.onPermissionsResult(true, callbackEntities);
                return;
            }
            // Without a prior initPermissionLauncher, the request is only reported to Tracker and
            // the callback is never called.
            if (permissionLauncher != null) {
                permissionLauncher.launch(requestedPermissions);
            } else {
                Tracker.e(new Throwable("permissionlauncher is null")).track();
            }
        }
    }

    public void checkOrRequestPermission(final FragmentActivity activity, PermissionResultCallback callback) {
        requestPermissionsIfNeeded(activity, getPermissionsNeed(), callback);
    }

    public Dialog showRequestPermissionDialog(Context context, PermissionDialog.IPermissionDialogListener listener) {
        // A finishing activity gets no dialog, the listener is not called, and null is returned.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return null;
        }

        // If everything is already granted, the listener is told to proceed with a null argument
        // and no dialog is shown.
        if (checkPermissions(context, getPermissionsNeed())) {
            listener.requestPermission(null);
            return null;
        } else {
            List<String> permissions = new ArrayList<String>();

            Collections.addAll(permissions, getPermissionsNeed());

            List<String> alreadyGranted = new ArrayList<String>();
            for (String permission : permissions) {
                if (checkPermission(context, permission)) {
                    alreadyGranted.add(permission);
                }
            }

            // Leaves only the missing names, so the dialog lists just RECORD_AUDIO when the other
            // needs are already held.
            permissions.removeAll(alreadyGranted);

            String[] permissionList = new String[permissions.size()];
            permissions.toArray(permissionList);

            // Covers the case where the per-name checks find nothing missing after the combined
            // check said otherwise, for example when a grant lands between the two checks.
            if (permissionList.length == 0) {
                listener.requestPermission(null);
                return null;
            }

            PermissionDialog dialog = new PermissionDialog(context, R.style.AI_Custome_Dialog_Style);
            dialog.isCanRequest(true);
            // The dialog describes only the missing permissions, using the subclass's data for
            // those names.
            PermissionsEntity permissionsEntity = new PermissionsEntity.PermissionBuild(permissionList, 1000)
                    .customPermissionDescData(getPermissionDataMap(permissionList))
                    .build();
            dialog.setPermission(permissionsEntity);
            dialog.addPermissionClickListener(listener);
            // The back key does not cancel the dialog; the caller gets the Dialog back and can
            // dismiss it.
            dialog.setCancelable(false);
            dialog.show();
            return dialog;
        }
    }

    /**
     * Receives the overall outcome and one entity per requested name.
     */
    public interface PermissionResultCallback {
        void onPermissionsResult(boolean isGranted, PermissionResultCallbackEntity[] callbackEntities);
    }
}
