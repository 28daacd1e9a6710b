package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Root table of the "main" module's route group "gt_live" (one root a group, so that each group is
 * found as soon as the targets of its table compile).
 */
public class ARouter$$Root$$main_gt_live implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("gt_live", ARouter$$Group$$gt_live.class);
  }
}
