/*
 * Writes a single entry into the caller's map, the group name "study_module" paired with the class
 * ARouter$$Group$$study_module that loads its routes.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Root table of the route group "study_module".
 */
public class ARouter$$Root$$study_module implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("study_module", ARouter$$Group$$study_module.class);
  }
}
