/*
 * Registers two React Native-related services into the provider map passed to loadInto.
 * TouchRNMainFragmentService goes in group touch and ReactNativeService in group rn, each keyed by
 * its interface name.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.callaria.superclass.service.ReactNativeService;
import com.callaria.superclass.service.TouchRNMainFragmentService;

import java.util.Map;

public class ARouter$$Providers$$react_native implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // The group is touch because the path begins with /touch, even though the key names an RN
    // fragment service.
    providers.put("com.callaria.superclass.router.service.ITouchRNMainFragmentService", RouteMeta.build(RouteType.PROVIDER, TouchRNMainFragmentService.class, "/touch/rn/fragment/service", "touch", null, -1, Integer.MIN_VALUE));
    providers.put("com.callaria.superclass.router.service.IReactNativeService", RouteMeta.build(RouteType.PROVIDER, ReactNativeService.class, "/rn/react_native_service", "rn", null, -1, Integer.MIN_VALUE));
  }
}
