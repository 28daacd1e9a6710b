/*
 * Registers one activity route for FileBrowseActivity under a key starting "/fileBrowse". The
 * group string stored in its RouteMeta is the lowercase "filebrowse".
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.valdenix.filereader.ui.FileBrowseActivity;

import java.util.Map;

public class ARouter$$Group$$fileBrowse implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/fileBrowse/FileBrowseActivity", RouteMeta.build(RouteType.ACTIVITY, FileBrowseActivity.class, "/filebrowse/filebrowseactivity", "filebrowse", null, -1, Integer.MIN_VALUE));
  }
}
