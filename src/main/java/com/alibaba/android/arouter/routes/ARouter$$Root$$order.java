/*
 * Adds one entry to the map it is given, naming "order" as a group and ARouter$$Group$$order as
 * the class that loads it.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Root table of the route group "order".
 */
public class ARouter$$Root$$order implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("order", ARouter$$Group$$order.class);
  }
}
