package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.callaria.upgrade.user.UpgradeServiceImpl;

import java.util.Map;

/**
 * Route group "upgrade", written from the @Route and @Autowired annotations of its targets that compile.
 */
public class ARouter$$Group$$upgrade implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/upgrade/service", RouteMeta.build(RouteType.PROVIDER, UpgradeServiceImpl.class, "/upgrade/service", "upgrade", null, -1, Integer.MIN_VALUE));
  }
}
