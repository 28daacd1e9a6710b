/*
 * Registers one group, "study2", by storing the ARouter$$Group$$study2 class under that name in
 * the map handed to loadInto.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Root table of the route group "study2".
 */
public class ARouter$$Root$$study2 implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("study2", ARouter$$Group$$study2.class);
  }
}
