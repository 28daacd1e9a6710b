package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Root table of the hybrid module: the groups of its providers' paths.
 */
public class ARouter$$Root$$module_hybrid implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("hybrid", ARouter$$Group$$hybrid.class);
    routes.put("web", ARouter$$Group$$web.class);
  }
}
