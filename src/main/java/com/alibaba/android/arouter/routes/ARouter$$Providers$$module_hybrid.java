/*
 * Registers two web-related providers into the map passed to loadInto. HybridService goes under
 * the router.IHybridService key in group hybrid, and WebServiceImpl goes under
 * router.service.WebService in group web.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.callaria.superclass.HybridService;
import com.callaria.superclass.router.WebServiceImpl;

import java.util.Map;

public class ARouter$$Providers$$module_hybrid implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.callaria.superclass.router.IHybridService", RouteMeta.build(RouteType.PROVIDER, HybridService.class, "/hybrid/hybrid_service", "hybrid", null, -1, Integer.MIN_VALUE));
    // Group web differs from the hybrid group of the entry above, which shows that one provider
    // group may feed several route groups.
    providers.put("com.callaria.superclass.router.service.WebService", RouteMeta.build(RouteType.PROVIDER, WebServiceImpl.class, "/web/provider", "web", null, -1, Integer.MIN_VALUE));
  }
}
