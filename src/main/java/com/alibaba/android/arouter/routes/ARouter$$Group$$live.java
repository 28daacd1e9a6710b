/*
 * Registers the live group's two provider routes, one for each live.api service class, neither
 * with an extras table.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.callaria.superclass.live.api.InteractiveForRnService;
import com.callaria.superclass.live.api.LiveTouchRNMainFragmentService;

import java.util.Map;

/**
 * Route group "live", written from the @Route and @Autowired annotations of its targets that compile.
 */
public class ARouter$$Group$$live implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Multi-segment paths still fall in group live, the name given in the fourth argument. The key
    // and the RouteMeta path are identical because they contain no capitals.
    atlas.put("/live/interactive/for/rn/service", RouteMeta.build(RouteType.PROVIDER, InteractiveForRnService.class, "/live/interactive/for/rn/service", "live", null, -1, Integer.MIN_VALUE));
    atlas.put("/live/get/rn/container/service", RouteMeta.build(RouteType.PROVIDER, LiveTouchRNMainFragmentService.class, "/live/get/rn/container/service", "live", null, -1, Integer.MIN_VALUE));
  }
}
