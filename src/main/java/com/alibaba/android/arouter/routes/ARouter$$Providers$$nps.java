/*
 * Registers one provider, NpsServiceImpl, under the router.service.NpsService key in group nps, so
 * a lookup by that interface resolves to it.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.valdenix.nps.arouter.NpsServiceImpl;

import java.util.Map;

public class ARouter$$Providers$$nps implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.callaria.superclass.router.service.NpsService", RouteMeta.build(RouteType.PROVIDER, NpsServiceImpl.class, "/nps/service", "nps", null, -1, Integer.MIN_VALUE));
  }
}
