/*
 * Indexes UserProfileService under the IUserProfileService interface name so it can be looked up
 * by type.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.callaria.superclass.common.account.UserProfileService;

import java.util.Map;

/**
 * Providers of the route group "user2", by the service interface that each implements.
 */
public class ARouter$$Providers$$user2 implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // The path /user2/profile/service has three segments, but only the first, user2, is the group;
    // the rest is simply part of the path.
    providers.put("com.callaria.superclass.router.service.IUserProfileService", RouteMeta.build(RouteType.PROVIDER, UserProfileService.class, "/user2/profile/service", "user2", null, -1, Integer.MIN_VALUE));
  }
}
