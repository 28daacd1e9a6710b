/*
 * Registers one provider, DiscoveryService, in group discovery, so a lookup by its interface
 * resolves to that class.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.callaria.superclass.discovery.DiscoveryService;

import java.util.Map;

public class ARouter$$Providers$$module_discovery implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // This key sits in the router package, not router.service, and it must match the interface's
    // real package exactly or lookups by class miss it.
    providers.put("com.callaria.superclass.router.IDiscoveryService", RouteMeta.build(RouteType.PROVIDER, DiscoveryService.class, "/discovery/service", "discovery", null, -1, Integer.MIN_VALUE));
  }
}
