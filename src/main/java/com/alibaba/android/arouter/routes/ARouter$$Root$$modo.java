package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Root table of the "modo" module: maps each of its route groups to the class that loads
 * that group's routes (a group's module is told by the packages of its targets).
 */
public class ARouter$$Root$$modo implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("accessory", ARouter$$Group$$accessory.class);
    routes.put("app", ARouter$$Group$$app.class);
    routes.put("course", ARouter$$Group$$course.class);
    routes.put("mdLogin", ARouter$$Group$$mdLogin.class);
    routes.put("mdLoginui", ARouter$$Group$$mdLoginui.class);
    routes.put("mdSplash", ARouter$$Group$$mdSplash.class);
    routes.put("mdUi", ARouter$$Group$$mdUi.class);
    routes.put("mdWebView", ARouter$$Group$$mdWebView.class);
    routes.put("push", ARouter$$Group$$push.class);
    routes.put("splash", ARouter$$Group$$splash.class);
    routes.put("ui", ARouter$$Group$$ui.class);
    routes.put("webView", ARouter$$Group$$webView.class);
  }
}
