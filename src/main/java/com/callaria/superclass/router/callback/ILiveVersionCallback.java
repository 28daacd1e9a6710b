package com.callaria.superclass.router.callback;

/**
 * Answer of LiveVersionUpdateService.showUpgradeApp: true when the user chose to upgrade.
 */
public interface ILiveVersionCallback {
    void onVersionCallback(boolean result);
}
