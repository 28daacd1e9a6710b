/*
 * Registers one provider route, "/homefeed/ab/service", under its own "homefeed" group. Its key is
 * therefore distinct from "/home/ab/service" in the "home" group.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.callaria.superclass.utils.HomeFeedABService;

import java.util.Map;

public class ARouter$$Group$$homefeed implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/homefeed/ab/service", RouteMeta.build(RouteType.PROVIDER, HomeFeedABService.class, "/homefeed/ab/service", "homefeed", null, -1, Integer.MIN_VALUE));
  }
}
