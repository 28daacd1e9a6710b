/*
 * Registers one short-video provider, SVServiceImpl, under the ISVService key in group
 * short_video.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.callaria.shortvideo.SVServiceImpl;

import java.util.Map;

public class ARouter$$Providers$$module_shortvideo implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // The path segment short_video and the group argument must agree, as they do in every entry of
    // these provider groups.
    providers.put("com.callaria.superclass.router.service.ISVService", RouteMeta.build(RouteType.PROVIDER, SVServiceImpl.class, "/short_video/provider", "short_video", null, -1, Integer.MIN_VALUE));
  }
}
