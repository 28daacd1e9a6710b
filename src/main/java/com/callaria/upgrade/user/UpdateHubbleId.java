/*
 * Holds the event keys passed as keyId to UpdateHubbleHelper.upload.
 */
package com.callaria.upgrade.user;

public interface UpdateHubbleId {
    String KEY_START_DOWNLOAD = "6454346433783808";
    String KEY_INSTALL_DIALOG = "6454353599227904";
    String KEY_INSTALL_DIALOG_CLICK = "6454389279451136";
    String KEY_INSTALL_SUCCESS = "6454394249701376";
}
