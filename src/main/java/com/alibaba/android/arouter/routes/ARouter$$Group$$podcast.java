package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.valdenix.course.arouter.PodcastAudioStateServiceImpl;

import java.util.Map;

/**
 * Route group "podcast", written from the @Route and @Autowired annotations of its targets that compile.
 */
public class ARouter$$Group$$podcast implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/podcast/audio/service", RouteMeta.build(RouteType.PROVIDER, PodcastAudioStateServiceImpl.class, "/podcast/audio/service", "podcast", null, -1, Integer.MIN_VALUE));
  }
}
