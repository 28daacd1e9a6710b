/*
 * Fills ARouter's route map with the listen group's three practice screens. Each is keyed by its
 * path as written and stored with that path in lowercase.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.callaria.superclass.homework.listenvoicecorner.ui.DoListenPracticeActivity;
import com.callaria.superclass.homework.listenvoicecorner.ui.ListenPracticeListActivity;
import com.callaria.superclass.homework.listenvoicecorner.ui.LookListenPracticeActivity;

import java.util.Map;

/**
 * The listen group's Activity routes, written from the @Route annotations of its targets.
 * None declares extra types, so each passes null.
 */
public class ARouter$$Group$$listen implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Keys must stay distinct in the map: Map.put lets a later entry with the same key silently
    // replace an earlier one.
    atlas.put("/listen/DoListenPracticeActivity", RouteMeta.build(RouteType.ACTIVITY, DoListenPracticeActivity.class, "/listen/dolistenpracticeactivity", "listen", null, -1, Integer.MIN_VALUE));
    atlas.put("/listen/ListenPracticeListActivity", RouteMeta.build(RouteType.ACTIVITY, ListenPracticeListActivity.class, "/listen/listenpracticelistactivity", "listen", null, -1, Integer.MIN_VALUE));
    atlas.put("/listen/LookListenPracticeActivity", RouteMeta.build(RouteType.ACTIVITY, LookListenPracticeActivity.class, "/listen/looklistenpracticeactivity", "listen", null, -1, Integer.MIN_VALUE));
  }
}
