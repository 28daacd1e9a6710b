package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Root table of the "module_courser" module's route group "course_biz" (one root a group, so that
 * the group is found as soon as the targets of its table compile; the module's own root names
 * groups whose targets don't all compile yet).
 */
public class ARouter$$Root$$module_courser_course_biz implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("course_biz", ARouter$$Group$$course_biz.class);
  }
}
