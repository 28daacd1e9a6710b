/*
 * Registers the React Native host Activity in portrait and landscape forms in the "react_native"
 * group.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.callaria.superclass.RNMainActivity;

import com.callaria.superclass.RNMainActivityLandscape;
import java.util.HashMap;
import java.util.Map;

/**
 * Route group "react_native": the React Native host screen, with its autowired string extra
 * targetName.
 */
public class ARouter$$Group$$react_native implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The params map gives targetName type 8, ARouter's TypeKind ordinal for String; -2147483648
    // is the same value as Integer.MIN_VALUE used elsewhere.
    atlas.put("/react_native/mainActivity", RouteMeta.build(RouteType.ACTIVITY, RNMainActivity.class, "/react_native/mainactivity", "react_native", new HashMap<String, Integer>() {{put("targetName", 8); }}, -1, -2147483648));
    // The landscape route passes null, so it declares no typed extras.
    atlas.put("/react_native/mainActivityLandscape", RouteMeta.build(RouteType.ACTIVITY, RNMainActivityLandscape.class, "/react_native/mainactivitylandscape", "react_native", null, -1, Integer.MIN_VALUE));
  }
}
