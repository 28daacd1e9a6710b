/*
 * Puts the live_module group's single provider route, LiveModuleServiceImp at
 * /live_module/provider, into ARouter's map; provider routes pass null for extras.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.callaria.superclass.live.LiveModuleServiceImp;

import java.util.Map;

/**
 * Route group "live_module", written from the @Route annotation of its only target.
 */
public class ARouter$$Group$$live_module implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/live_module/provider", RouteMeta.build(RouteType.PROVIDER, LiveModuleServiceImp.class, "/live_module/provider", "live_module", null, -1, Integer.MIN_VALUE));
  }
}
