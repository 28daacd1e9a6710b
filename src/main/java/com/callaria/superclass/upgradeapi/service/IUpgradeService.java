/*
 * Declares the routed provider contract for app upgrades: loading version data with a Boolean
 * result callback, and checking for a newer version.
 */
package com.callaria.superclass.upgradeapi.service;

import android.content.Context;

import androidx.core.util.Consumer;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 版本升级服务
 */

public interface IUpgradeService extends IProvider {
    void loadAppVersion(Context activity, boolean needUpdate, int selectArea, Consumer<Boolean> listener);

    void checkVersion(Context activity);
}
