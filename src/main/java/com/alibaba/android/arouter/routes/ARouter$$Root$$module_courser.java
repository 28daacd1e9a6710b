package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Root table of the "module_courser" module: maps each of its route groups to the class that loads
 * that group's routes (a group's module is told by the packages of its targets).
 */
public class ARouter$$Root$$module_courser implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("bought_courser", ARouter$$Group$$bought_courser.class);
    routes.put("course_biz", ARouter$$Group$$course_biz.class);
    routes.put("courseflag", ARouter$$Group$$courseflag.class);
    routes.put("courser", ARouter$$Group$$courser.class);
  }
}
