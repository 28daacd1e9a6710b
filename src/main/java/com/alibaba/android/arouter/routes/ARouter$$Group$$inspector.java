package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.valdenix.course.arouter.InspectorServiceImpl;

import java.util.Map;

/**
 * Route group "inspector", written from the @Route and @Autowired annotations of its targets that compile.
 */
public class ARouter$$Group$$inspector implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/inspector/service", RouteMeta.build(RouteType.PROVIDER, InspectorServiceImpl.class, "/inspector/service", "inspector", null, -1, Integer.MIN_VALUE));
  }
}
