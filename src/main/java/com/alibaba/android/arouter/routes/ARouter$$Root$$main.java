package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Root table of the "main" module: maps each of its route groups to the class that loads
 * that group's routes (a group's module is told by the packages of its targets).
 */
public class ARouter$$Root$$main implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("common", ARouter$$Group$$common.class);
    routes.put("gt_live", ARouter$$Group$$gt_live.class);
    routes.put("homefeed", ARouter$$Group$$homefeed.class);
  }
}
