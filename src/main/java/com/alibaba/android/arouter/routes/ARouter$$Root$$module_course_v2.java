package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Root table of the "module_course_v2" module: maps each of its route groups to the class that loads
 * that group's routes (a group's module is told by the packages of its targets).
 */
public class ARouter$$Root$$module_course_v2 implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("ai", ARouter$$Group$$ai.class);
    routes.put("cms", ARouter$$Group$$cms.class);
    routes.put("courseV2", ARouter$$Group$$courseV2.class);
    routes.put("fileBrowse", ARouter$$Group$$fileBrowse.class);
    routes.put("home", ARouter$$Group$$home.class);
  }
}
