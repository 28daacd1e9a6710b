package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.callaria.superclass.HybridService;

import java.util.Map;

/**
 * Route group "hybrid": HybridService's @Route path (ARouter$$Providers$$module_hybrid finds it by its interface;
 * this table finds it by its path, as the start's tasks, the NPS views and CMSRouter look it up).
 */
public class ARouter$$Group$$hybrid implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/hybrid/hybrid_service", RouteMeta.build(RouteType.PROVIDER, HybridService.class, "/hybrid/hybrid_service", "hybrid", null, -1, Integer.MIN_VALUE));
  }
}
