package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.callaria.superclass.scan.ui.activity.ScanActivity;

import java.util.Map;

/**
 * Route group "scan", written from the @Route and @Autowired annotations of its targets that compile.
 */
public class ARouter$$Group$$scan implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/scan/main", RouteMeta.build(RouteType.ACTIVITY, ScanActivity.class, "/scan/main", "scan", null, -1, Integer.MIN_VALUE));
  }
}
