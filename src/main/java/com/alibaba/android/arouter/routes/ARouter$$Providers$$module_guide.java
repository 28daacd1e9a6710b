/*
 * Registers two guide services in the guide group, keyed by interface name, into the provider map
 * passed to loadInto.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.valdenix.guide.impl.GuideServiceImpl;
import com.valdenix.guide.impl.LearnGuideToMainServiceImpl;

import java.util.Map;

public class ARouter$$Providers$$module_guide implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.callaria.superclass.router.service.IGuideService", RouteMeta.build(RouteType.PROVIDER, GuideServiceImpl.class, "/guide/service", "guide", null, -1, Integer.MIN_VALUE));
    // The path ends in subject while the key names LearnGuideToMainService. Lookup by interface
    // uses only the key, so the two can differ.
    providers.put("com.callaria.superclass.router.service.LearnGuideToMainService", RouteMeta.build(RouteType.PROVIDER, LearnGuideToMainServiceImpl.class, "/guide/subject", "guide", null, -1, Integer.MIN_VALUE));
  }
}
