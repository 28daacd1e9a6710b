/*
 * Maps the group name comment_biz to the class that loads that group's routes.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Root table of the route group "comment_biz".
 */
public class ARouter$$Root$$comment_biz implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    // This key matches the group of /comment_biz/provider in the comment_biz providers table.
    routes.put("comment_biz", ARouter$$Group$$comment_biz.class);
  }
}
