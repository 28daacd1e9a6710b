/*
 * Adds two activity routes of the "courseflag" group to the caller's route table. Each map key
 * keeps its mixed case, while the path stored inside the RouteMeta is lowercased.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.callaria.superclass.courseflag.ui.activity.CourseFlagBrowserActivity;
import com.callaria.superclass.courseflag.ui.activity.CourseFlagListActivity;

import java.util.Map;

public class ARouter$$Group$$courseflag implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // A lookup must use the exact-case key, such as "/courseflag/CourseFlagBrowserActivity". The
    // lowercase path is stored in the entry but is not added as a key.
    atlas.put("/courseflag/CourseFlagBrowserActivity", RouteMeta.build(RouteType.ACTIVITY, CourseFlagBrowserActivity.class, "/courseflag/courseflagbrowseractivity", "courseflag", null, -1, Integer.MIN_VALUE));
    atlas.put("/courseflag/CourseFlagListActivity", RouteMeta.build(RouteType.ACTIVITY, CourseFlagListActivity.class, "/courseflag/courseflaglistactivity", "courseflag", null, -1, Integer.MIN_VALUE));
  }
}
