/*
 * Registers a single provider route, "/discovery/service", for the "discovery" group in the route
 * table passed to loadInto. No extras are declared.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.callaria.superclass.discovery.DiscoveryService;

import java.util.Map;

public class ARouter$$Group$$discovery implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/discovery/service", RouteMeta.build(RouteType.PROVIDER, DiscoveryService.class, "/discovery/service", "discovery", null, -1, Integer.MIN_VALUE));
  }
}
