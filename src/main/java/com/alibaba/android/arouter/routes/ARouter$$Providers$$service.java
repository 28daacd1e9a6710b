/*
 * Indexes JsonServiceImpl under ARouter's own SerializationService interface name, so a by-type
 * lookup of that framework service resolves to this app class.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.callaria.superclass.router.service.JsonServiceImpl;

import java.util.Map;

/**
 * Providers of the route group "service", by the service interface that each implements.
 */
public class ARouter$$Providers$$service implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // This key names a framework interface, unlike the app's router.service interfaces that key
    // the other provider tables.
    providers.put("com.alibaba.android.arouter.facade.service.SerializationService", RouteMeta.build(RouteType.PROVIDER, JsonServiceImpl.class, "/service/json", "service", null, -1, Integer.MIN_VALUE));
  }
}
