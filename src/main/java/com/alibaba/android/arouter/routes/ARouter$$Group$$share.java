/*
 * Registers one Activity route, /share/sharePoster, for CommunitySharePosterActivity in the
 * "share" group.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.callaria.superclass.common.share.ui.share_poster.CommunitySharePosterActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Route group "share", written from the @Route and @Autowired annotations of its targets that compile.
 */
public class ARouter$$Group$$share implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // posterInfo gets type 10, ARouter's TypeKind ordinal for Parcelable; the double-brace HashMap
    // is an anonymous subclass created on each call.
    atlas.put("/share/sharePoster", RouteMeta.build(RouteType.ACTIVITY, CommunitySharePosterActivity.class, "/share/shareposter", "share", new HashMap<String, Integer>() {{put("posterInfo", 10); }}, -1, Integer.MIN_VALUE));
  }
}
