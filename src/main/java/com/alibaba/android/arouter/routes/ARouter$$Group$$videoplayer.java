/*
 * Registers two "videoplayer" routes in the path-keyed atlas: an activity and a provider service.
 * The provider is also listed by interface name in the videoplayer providers table.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.callaria.superclass.impl.IVideoPlayerServiceImpl;
import com.callaria.superclass.player.CommonVideoPlayerActivity;

import java.util.Map;

/**
 * Route group "videoplayer", written from the @Route and @Autowired annotations of its targets that compile.
 */
public class ARouter$$Group$$videoplayer implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The atlas key keeps the mixed-case path, but the RouteMeta stores it lowercased, so a lookup
    // must use the key exactly as written here.
    atlas.put("/videoplayer/CommonVideoPlayerActivity", RouteMeta.build(RouteType.ACTIVITY, CommonVideoPlayerActivity.class, "/videoplayer/commonvideoplayeractivity", "videoplayer", null, -1, Integer.MIN_VALUE));
    atlas.put("/videoplayer/player", RouteMeta.build(RouteType.PROVIDER, IVideoPlayerServiceImpl.class, "/videoplayer/player", "videoplayer", null, -1, Integer.MIN_VALUE));
  }
}
