package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Tests only: root table of a test "module", in the package the registration step scans (as ARouter's
 * generated tables are), so that ARouterRegistrationTest can reach its targets through ARouter.
 */
public class ARouter$$Root$$arouter_test implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("arouter_test", ARouter$$Group$$arouter_test.class);
  }
}
