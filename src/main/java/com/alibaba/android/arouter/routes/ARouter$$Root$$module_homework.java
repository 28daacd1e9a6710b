package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Root table of the "module_homework" module: maps each of its route groups to the class that loads
 * that group's routes (a group's module is told by the packages of its targets).
 */
public class ARouter$$Root$$module_homework implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("diagnostic", ARouter$$Group$$diagnostic.class);
    routes.put("exam", ARouter$$Group$$exam.class);
    routes.put("final", ARouter$$Group$$final.class);
    routes.put("newExercise", ARouter$$Group$$newExercise.class);
  }
}
