/*
 * Maps the group name inspector to the class that loads that group's routes.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Root table of the route group "inspector".
 */
public class ARouter$$Root$$inspector implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    // A Map keeps one class per key, so another root putting inspector into the same map replaces
    // this entry.
    routes.put("inspector", ARouter$$Group$$inspector.class);
  }
}
