/*
 * Adds the library group's three material screens and its LibraryServiceImpl provider to ARouter's
 * route map. All three screens declare rootNum with the same code, and the batch-download screen
 * also declares entityType and parentNumber.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.callaria.superclass.materials.ui.activity.CourseMaterialsActivity;
import com.callaria.superclass.materials.ui.activity.MaterialDownloadListActivity;
import com.callaria.superclass.materials.ui.activity.MaterialsBatchDownloadActivity;
import com.callaria.superclass.router.LibraryServiceImpl;

import java.util.HashMap;
import java.util.Map;

/**
 * Route group "library", written from the @Route and @Autowired annotations of its targets that compile.
 */
public class ARouter$$Group$$library implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/library/CourseMaterialsActivity", RouteMeta.build(RouteType.ACTIVITY, CourseMaterialsActivity.class, "/library/coursematerialsactivity", "library", new HashMap<String, Integer>() {{put("rootNum", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/library/MaterialsBatchDownloadActivity", RouteMeta.build(RouteType.ACTIVITY, MaterialsBatchDownloadActivity.class, "/library/materialsbatchdownloadactivity", "library", new HashMap<String, Integer>() {{put("rootNum", 8); put("entityType", 3); put("parentNumber", 8); }}, -1, Integer.MIN_VALUE));
    // The key and path say MaterialsDownloadList, while the class is MaterialDownloadListActivity.
    // Callers must use the path as written, not a name built from the class.
    atlas.put("/library/MaterialsDownloadListActivity", RouteMeta.build(RouteType.ACTIVITY, MaterialDownloadListActivity.class, "/library/materialsdownloadlistactivity", "library", new HashMap<String, Integer>() {{put("rootNum", 8); }}, -1, Integer.MIN_VALUE));
    // This is the only provider entry in the group, so its extras table is null.
    atlas.put("/library/service", RouteMeta.build(RouteType.PROVIDER, LibraryServiceImpl.class, "/library/service", "library", null, -1, Integer.MIN_VALUE));
  }
}
