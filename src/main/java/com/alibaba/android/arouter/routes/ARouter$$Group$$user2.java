package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.callaria.superclass.common.account.UserProfileService;

import java.util.Map;

/**
 * Route group "user2", written from the @Route and @Autowired annotations of its targets that compile.
 */
public class ARouter$$Group$$user2 implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/user2/profile/service", RouteMeta.build(RouteType.PROVIDER, UserProfileService.class, "/user2/profile/service", "user2", null, -1, Integer.MIN_VALUE));
  }
}
