/*
 * Registers one activity route, "/splash/SplashActivity", in the "splash" group, with no parameter
 * map, priority -1 and extra Integer.MIN_VALUE.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.ixtavan.syrabex.confucianism.ui.SplashActivity;

import java.util.Map;

public class ARouter$$Group$$splash implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/splash/SplashActivity", RouteMeta.build(RouteType.ACTIVITY, SplashActivity.class, "/splash/splashactivity", "splash", null, -1, Integer.MIN_VALUE));
  }
}
