package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Root table of the "cameraoperation" route group: the face photo screen.
 */
public class ARouter$$Root$$cameraoperation implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("cameraoperation", ARouter$$Group$$cameraoperation.class);
  }
}
