/*
 * Registers the group "podcast" by putting its loader class, not an instance, into the caller's
 * map; an earlier entry under that key is replaced.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Root table of the route group "podcast".
 */
public class ARouter$$Root$$podcast implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("podcast", ARouter$$Group$$podcast.class);
  }
}
