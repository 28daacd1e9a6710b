/*
 * Adds the key "short_video" with ARouter$$Group$$short_video as its value, so a lookup of that
 * group finds the class that loads it.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Root table of the route group "short_video".
 */
public class ARouter$$Root$$short_video implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("short_video", ARouter$$Group$$short_video.class);
  }
}
