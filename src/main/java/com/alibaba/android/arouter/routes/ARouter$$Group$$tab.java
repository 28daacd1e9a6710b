package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.valdenix.tab.router.TabServiceImpl;

import java.util.Map;

/**
 * Route group "tab" of the tab module, written from TabServiceImpl's @Route path: the home screen's
 * views look the skin service up by its path /tab/service.
 */
public class ARouter$$Group$$tab implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/tab/service", RouteMeta.build(RouteType.PROVIDER, TabServiceImpl.class, "/tab/service", "tab", null, -1, Integer.MIN_VALUE));
  }
}
