/*
 * Indexes UpgradeServiceImpl under the IUpgradeService interface name so it can be looked up by
 * type.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.callaria.upgrade.user.UpgradeServiceImpl;

import java.util.Map;

/**
 * Providers of the route group "upgrade", by the service interface that each implements.
 */
public class ARouter$$Providers$$upgrade implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // The key comes from the upgradeapi package while the class sits elsewhere, and only this
    // string links them, so it must track the interface's full name.
    providers.put("com.callaria.superclass.upgradeapi.service.IUpgradeService", RouteMeta.build(RouteType.PROVIDER, UpgradeServiceImpl.class, "/upgrade/service", "upgrade", null, -1, Integer.MIN_VALUE));
  }
}
