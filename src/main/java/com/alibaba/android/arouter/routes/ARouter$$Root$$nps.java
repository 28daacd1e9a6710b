package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Root table of the "nps" module: maps each of its route group to the class that loads
 * that group's routes (a group's module is told by the packages of its targets).
 */
public class ARouter$$Root$$nps implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("nps", ARouter$$Group$$nps.class);
  }
}
