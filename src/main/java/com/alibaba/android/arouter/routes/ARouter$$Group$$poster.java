package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.callaria.superclass.poster.PosterService;

import java.util.Map;

/**
 * Route group "poster" of the poster module: PosterService's @Route path (the provider table
 * ARouter$$Providers$$poster finds it by its interface; this table finds it by its path, as
 * AppRuntime and SplashBannerTask look it up).
 */
public class ARouter$$Group$$poster implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/poster/service", RouteMeta.build(RouteType.PROVIDER, PosterService.class, "/poster/service", "poster", null, -1, Integer.MIN_VALUE));
  }
}
