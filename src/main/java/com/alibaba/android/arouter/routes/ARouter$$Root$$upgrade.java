/*
 * Registers the group "upgrade" in the map handed in, pairing the name with the
 * ARouter$$Group$$upgrade class that loads its routes.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Root table of the route group "upgrade".
 */
public class ARouter$$Root$$upgrade implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("upgrade", ARouter$$Group$$upgrade.class);
  }
}
