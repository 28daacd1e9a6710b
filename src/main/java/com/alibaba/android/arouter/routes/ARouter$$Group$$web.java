package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.callaria.superclass.base.activity.NoahWebViewV2Activity;
import com.callaria.superclass.router.WebServiceImpl;

import java.util.Map;

/**
 * Route group "web": the @Route paths of WebServiceImpl (looked up by path by CMSRouter and the NPS views) and
 * of NoahWebViewV2Activity.
 */
public class ARouter$$Group$$web implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/web/provider", RouteMeta.build(RouteType.PROVIDER, WebServiceImpl.class, "/web/provider", "web", null, -1, Integer.MIN_VALUE));
    atlas.put("/web/NoahWebViewV2Activity", RouteMeta.build(RouteType.ACTIVITY, NoahWebViewV2Activity.class, "/web/noahwebviewv2activity", "web", null, -1, Integer.MIN_VALUE));
  }
}
