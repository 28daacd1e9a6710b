/*
 * Indexes IVideoPlayerServiceImpl under the IVideoPlayerService interface name so it can be looked
 * up by type.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.callaria.superclass.impl.IVideoPlayerServiceImpl;

import java.util.Map;

/**
 * Providers of the route group "videoplayer", by the service interface that each implements.
 */
public class ARouter$$Providers$$videoplayer implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // It has the same class and the same path, /videoplayer/player, as the provider entry in
    // ARouter$$Group$$videoplayer, so one service is reachable by path or by interface.
    providers.put("com.callaria.superclass.router.service.IVideoPlayerService", RouteMeta.build(RouteType.PROVIDER, IVideoPlayerServiceImpl.class, "/videoplayer/player", "videoplayer", null, -1, Integer.MIN_VALUE));
  }
}
