/*
 * Maps the group name live_module to the class that loads that group's routes.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Root table of the route group "live_module".
 */
public class ARouter$$Root$$live_module implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    // The underscore is part of the group name, so a route's group must match live_module in full.
    routes.put("live_module", ARouter$$Group$$live_module.class);
  }
}
