/*
 * Registers the short-video screen and its provider in the "short_video" group.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.callaria.shortvideo.SVServiceImpl;
import com.callaria.shortvideo.ShortVideoActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Route group "short_video", written from the @Route and @Autowired annotations of its targets that compile.
 */
public class ARouter$$Group$$short_video implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // momentNumber is declared as type 8 (String); the key /short_video/SVMainActivity routes to
    // ShortVideoActivity, and the stored path is that key lowercased.
    atlas.put("/short_video/SVMainActivity", RouteMeta.build(RouteType.ACTIVITY, ShortVideoActivity.class, "/short_video/svmainactivity", "short_video", new HashMap<String, Integer>() {{put("momentNumber", 8); }}, -1, Integer.MIN_VALUE));
    // As a PROVIDER entry, looking up this path yields an SVServiceImpl service rather than
    // opening a screen.
    atlas.put("/short_video/provider", RouteMeta.build(RouteType.PROVIDER, SVServiceImpl.class, "/short_video/provider", "short_video", null, -1, Integer.MIN_VALUE));
  }
}
