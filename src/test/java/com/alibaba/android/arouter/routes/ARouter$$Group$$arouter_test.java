/*
 * Adds two entries to the route map the caller passes in, keyed by path: an activity route and a
 * fragment route, each pointing at a class nested in ARouterRegistrationTest.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.ixtavan.syrabex.confucianism.ARouterRegistrationTest;

import java.util.Map;

/**
 * Tests only: the "arouter_test" group, an activity and a fragment of ARouterRegistrationTest, in the form
 * ARouter's compiler writes.
 */
public class ARouter$$Group$$arouter_test implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Each key keeps the path's mixed case, while the path stored in its RouteMeta is lower-cased;
    // both routes carry the group name "arouter_test".
    atlas.put("/arouter_test/TargetActivity", RouteMeta.build(RouteType.ACTIVITY, ARouterRegistrationTest.TargetActivity.class, "/arouter_test/targetactivity", "arouter_test", null, -1, Integer.MIN_VALUE));
    atlas.put("/arouter_test/TargetFragment", RouteMeta.build(RouteType.FRAGMENT, ARouterRegistrationTest.TargetFragment.class, "/arouter_test/targetfragment", "arouter_test", null, -1, Integer.MIN_VALUE));
  }
}
