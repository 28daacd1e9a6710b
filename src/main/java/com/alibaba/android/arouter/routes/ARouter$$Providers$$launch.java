/*
 * Indexes LaunchServiceImpl under the ILaunchService interface name, so callers can fetch it by
 * type instead of by path /launch/service.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.callaria.superclass.service.LaunchServiceImpl;

import java.util.Map;

/**
 * Providers of the route group "launch", by the service interface that each implements.
 */
public class ARouter$$Providers$$launch implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // The group "launch" is the first path segment and also the key that ARouter$$Root$$launch
    // registers.
    providers.put("com.callaria.superclass.router.service.ILaunchService", RouteMeta.build(RouteType.PROVIDER, LaunchServiceImpl.class, "/launch/service", "launch", null, -1, Integer.MIN_VALUE));
  }
}
