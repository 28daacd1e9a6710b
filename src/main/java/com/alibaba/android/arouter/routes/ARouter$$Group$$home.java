/*
 * Registers one provider route, "/home/ab/service", in the "home" group of the caller's route
 * table. No extras are declared, and nothing else is added.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.valdenix.course.aisearch.abtest.HomeABService;

import java.util.Map;

public class ARouter$$Group$$home implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/home/ab/service", RouteMeta.build(RouteType.PROVIDER, HomeABService.class, "/home/ab/service", "home", null, -1, Integer.MIN_VALUE));
  }
}
