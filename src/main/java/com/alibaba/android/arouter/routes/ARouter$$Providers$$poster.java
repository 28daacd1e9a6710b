/*
 * Registers one provider, PosterService, under the router.IPosterService key in group poster, so a
 * lookup by that interface creates it.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.callaria.superclass.poster.PosterService;

import java.util.Map;

public class ARouter$$Providers$$poster implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.callaria.superclass.router.IPosterService", RouteMeta.build(RouteType.PROVIDER, PosterService.class, "/poster/service", "poster", null, -1, Integer.MIN_VALUE));
  }
}
