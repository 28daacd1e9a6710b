package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Root table of the "module_homework" module's route group "listen" (one root a group, so that the group is
 * found as soon as the targets of its table compile; the module's own root names the groups that joined before).
 */
public class ARouter$$Root$$module_homework_listen implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("listen", ARouter$$Group$$listen.class);
  }
}
