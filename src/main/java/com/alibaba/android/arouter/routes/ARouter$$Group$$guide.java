/*
 * Adds six routes of the "guide" group, four activities and two providers, to the route table
 * passed to loadInto. Three activities declare extras as name-to-type-code maps.
 * "isFromGuideStage" and "fromGuide" use code 0, while "sourceId" uses code 8.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.valdenix.guide.impl.GuideServiceImpl;
import com.valdenix.guide.impl.LearnGuideToMainServiceImpl;
import com.valdenix.guide.ui.activity.IntentionActivity;
import com.valdenix.guide.ui.activity.IntentionGuideActivity;
import com.valdenix.guide.ui.activity.LearnGuideActivity;
import com.valdenix.guide.ui.activity.LearnGuideActivityNew;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$guide implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/guide/LearnGuideActivity", RouteMeta.build(RouteType.ACTIVITY, LearnGuideActivity.class, "/guide/learnguideactivity", "guide", new HashMap<String, Integer>() {{put("sourceId", 8); put("isFromGuideStage", 0); }}, -1, Integer.MIN_VALUE));
    // Repeats the extras and codes of the entry above key for key, so the two routes declare
    // identical parameters.
    atlas.put("/guide/LearnGuideActivityNew", RouteMeta.build(RouteType.ACTIVITY, LearnGuideActivityNew.class, "/guide/learnguideactivitynew", "guide", new HashMap<String, Integer>() {{put("sourceId", 8); put("isFromGuideStage", 0); }}, -1, Integer.MIN_VALUE));
    atlas.put("/guide/intention", RouteMeta.build(RouteType.ACTIVITY, IntentionActivity.class, "/guide/intention", "guide", new HashMap<String, Integer>() {{put("fromGuide", 0); }}, -1, Integer.MIN_VALUE));
    // The key "/guide/intentionGuide" keeps its capital G, while the stored path is
    // "/guide/intentionguide".
    atlas.put("/guide/intentionGuide", RouteMeta.build(RouteType.ACTIVITY, IntentionGuideActivity.class, "/guide/intentionguide", "guide", null, -1, Integer.MIN_VALUE));
    atlas.put("/guide/service", RouteMeta.build(RouteType.PROVIDER, GuideServiceImpl.class, "/guide/service", "guide", null, -1, Integer.MIN_VALUE));
    // Each provider entry passes null for extras, so neither provider in this group declares
    // parameter types.
    atlas.put("/guide/subject", RouteMeta.build(RouteType.PROVIDER, LearnGuideToMainServiceImpl.class, "/guide/subject", "guide", null, -1, Integer.MIN_VALUE));
  }
}
