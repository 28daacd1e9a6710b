/*
 * Adds the launch group's two routes to ARouter's map: the splash screen as an Activity and
 * LaunchServiceImpl as a provider, neither with extras.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.callaria.superclass.service.LaunchServiceImpl;
import com.callaria.superclass.ui.activity.SplashActivity;

import java.util.Map;

/**
 * Route group "launch", written from the @Route and @Autowired annotations of its targets that compile.
 */
public class ARouter$$Group$$launch implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key keeps SplashActivity's capitals, while the RouteMeta path is its lowercase form,
    // /launch/splashactivity.
    atlas.put("/launch/SplashActivity", RouteMeta.build(RouteType.ACTIVITY, SplashActivity.class, "/launch/splashactivity", "launch", null, -1, Integer.MIN_VALUE));
    atlas.put("/launch/service", RouteMeta.build(RouteType.PROVIDER, LaunchServiceImpl.class, "/launch/service", "launch", null, -1, Integer.MIN_VALUE));
  }
}
