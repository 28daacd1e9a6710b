package com.callaria.superclass.base.permission;

/**
 * Told when the permission explanation dialog is shown.
 */
public interface IPermissionDialogShow {
    void onShow();
}
