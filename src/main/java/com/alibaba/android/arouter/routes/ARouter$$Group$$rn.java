package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.callaria.superclass.service.ReactNativeService;

import java.util.Map;

/**
 * Route group "rn", written from the @Route and @Autowired annotations of its targets that compile.
 */
public class ARouter$$Group$$rn implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/rn/react_native_service", RouteMeta.build(RouteType.PROVIDER, ReactNativeService.class, "/rn/react_native_service", "rn", null, -1, Integer.MIN_VALUE));
  }
}
