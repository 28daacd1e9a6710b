package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Root table of the "module_course_v2" module's route group "courseV2" (one root a group, so that the group is
 * found as soon as the targets of its table compile; the module's own root names groups whose targets don't all
 * compile yet).
 */
public class ARouter$$Root$$module_course_v2_courseV2 implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("courseV2", ARouter$$Group$$courseV2.class);
  }
}
