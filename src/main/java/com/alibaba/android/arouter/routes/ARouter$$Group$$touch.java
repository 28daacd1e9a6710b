package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.callaria.superclass.service.TouchRNMainFragmentService;

import java.util.Map;

/**
 * Route group "touch", written from the @Route and @Autowired annotations of its targets that compile.
 */
public class ARouter$$Group$$touch implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/touch/rn/fragment/service", RouteMeta.build(RouteType.PROVIDER, TouchRNMainFragmentService.class, "/touch/rn/fragment/service", "touch", null, -1, Integer.MIN_VALUE));
  }
}
