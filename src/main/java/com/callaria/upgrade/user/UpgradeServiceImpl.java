/*
 * Exposes the upgrade service at router path /upgrade/service and forwards each version check to a
 * new AppVersionCheckManager.
 */
package com.callaria.upgrade.user;

import android.content.Context;
import android.util.Log;

import androidx.core.util.Consumer;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.callaria.superclass.upgradeapi.service.IUpgradeService;

@Route(path = "/upgrade/service")
public class UpgradeServiceImpl implements IUpgradeService {
    @Override
    public void checkVersion(Context context) {
        new AppVersionCheckManager().loadAppVersion(context, 3);
    }

    @Override
    public void init(Context context) {
        // Initialization only writes a log line; no state is prepared.
        Log.e("s_tag", "更新服务初始化");
    }

    @Override
    public void loadAppVersion(Context context, boolean isForceUpdate, int apkType, Consumer<Boolean> consumer) {
        // consumer::accept adapts the androidx Consumer to the callback the manager takes.
        new AppVersionCheckManager().loadAppVersion(context, isForceUpdate,apkType, consumer::accept);
    }

}
