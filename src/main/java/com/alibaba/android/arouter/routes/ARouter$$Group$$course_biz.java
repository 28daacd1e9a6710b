/*
 * Registers one provider route in the "course_biz" group by putting its RouteMeta into the route
 * table the router passes to loadInto.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.callaria.superclass.courser.CourseBizServiceImp;

import java.util.Map;

public class ARouter$$Group$$course_biz implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Null is passed for the parameter-type map, so no extras are declared, and the priority is
    // -1.
    atlas.put("/course_biz/provider", RouteMeta.build(RouteType.PROVIDER, CourseBizServiceImp.class, "/course_biz/provider", "course_biz", null, -1, Integer.MIN_VALUE));
  }
}
