package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Root table of the discovery module's route group "community" (one root a group, so that the group
 * is found as soon as the targets of its table compile; module_discovery's root also names the
 * "discovery" group).
 */
public class ARouter$$Root$$module_discovery_community implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("community", ARouter$$Group$$community.class);
  }
}
