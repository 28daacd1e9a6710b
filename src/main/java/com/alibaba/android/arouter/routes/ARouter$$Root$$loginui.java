package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Root table of the "loginui" route group: the dynamic-resource upgrade dialog under the path the splash asks for.
 */
public class ARouter$$Root$$loginui implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("loginui", ARouter$$Group$$loginui.class);
  }
}
