package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Root table of the "modo" module's route group "course" (one root a group, so that each group is
 * found as soon as the targets of its table compile).
 */
public class ARouter$$Root$$modo_course implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("course", ARouter$$Group$$course.class);
  }
}
