/*
 * Registers one activity route, "/push/PushLinkActivity", in the "push" group, with no typed
 * parameters, priority -1 and extra Integer.MIN_VALUE.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.ixtavan.syrabex.push.PushLinkActivity;

import java.util.Map;

public class ARouter$$Group$$push implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/push/PushLinkActivity", RouteMeta.build(RouteType.ACTIVITY, PushLinkActivity.class, "/push/pushlinkactivity", "push", null, -1, Integer.MIN_VALUE));
  }
}
