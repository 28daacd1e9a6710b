package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.callaria.superclass.router.IntentServiceImp;

import java.util.Map;

/**
 * Route group "scheme", written from IntentServiceImp's @Route path: the
 * app's navigation service, which its callers look up by the path /scheme/intent_service.
 */
public class ARouter$$Group$$scheme implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/scheme/intent_service", RouteMeta.build(RouteType.PROVIDER, IntentServiceImp.class, "/scheme/intent_service", "scheme", null, -1, Integer.MIN_VALUE));
  }
}
