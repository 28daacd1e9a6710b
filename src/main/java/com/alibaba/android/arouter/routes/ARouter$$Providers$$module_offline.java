/*
 * Registers three offline services, all in the offline group, into the provider map passed to
 * loadInto. Two are keyed by interfaces in router.service. OfflineProvider is keyed by its own
 * class name, so a lookup by that class finds it directly.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.callaria.superclass.offline.OfflineProvider;
import com.callaria.superclass.offline.OfflineServiceImpl;
import com.callaria.superclass.offline.service.FileDeleteServiceImpl;

import java.util.Map;

public class ARouter$$Providers$$module_offline implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.callaria.superclass.router.service.FileDeleteService", RouteMeta.build(RouteType.PROVIDER, FileDeleteServiceImpl.class, "/offline/file_delete/service", "offline", null, -1, Integer.MIN_VALUE));
    // The key and the destination are the same class, so a lookup must pass OfflineProvider
    // itself, not an interface.
    providers.put("com.callaria.superclass.offline.OfflineProvider", RouteMeta.build(RouteType.PROVIDER, OfflineProvider.class, "/offline/provider", "offline", null, -1, Integer.MIN_VALUE));
    providers.put("com.callaria.superclass.router.service.OfflineService", RouteMeta.build(RouteType.PROVIDER, OfflineServiceImpl.class, "/offline/service", "offline", null, -1, Integer.MIN_VALUE));
  }
}
