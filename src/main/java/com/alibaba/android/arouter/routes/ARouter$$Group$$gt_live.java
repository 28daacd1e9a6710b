/*
 * Fills the caller's route table with the eight routes of the "gt_live" group: one activity and
 * seven providers. The providers come from the interactive, live and upgrade packages, so they are
 * reached through this group's key prefix rather than their package. Only the activity declares an
 * extra, given with the router's integer type code.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.callaria.superclass.interactive.InteractiveService;
import com.callaria.superclass.live.LiveBackServiceImp;
import com.callaria.superclass.live.LiveInitializer;
import com.callaria.superclass.live.LiveSharedPreferenceService;
import com.callaria.superclass.live.PlayLiveService;
import com.callaria.superclass.live.classroomtest.LiveExamActivity;
import com.callaria.superclass.live.playback.report.PlaybackLocalProgressServiceImp;
import com.callaria.superclass.upgrade.VersionUpdateServiceImp;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$gt_live implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // "live_exam_clazz_number" uses code 8, the same code the "courser" and "diagnostic" groups
    // give their class-number extras.
    atlas.put("/gt_live/LiveExamActivity", RouteMeta.build(RouteType.ACTIVITY, LiveExamActivity.class, "/gt_live/liveexamactivity", "gt_live", new HashMap<String, Integer>() {{put("live_exam_clazz_number", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/gt_live/interactive/service", RouteMeta.build(RouteType.PROVIDER, InteractiveService.class, "/gt_live/interactive/service", "gt_live", null, -1, Integer.MIN_VALUE));
    // Keys can have more than two segments, as "/gt_live/live/version/update" does. The group
    // string passed is still "gt_live".
    atlas.put("/gt_live/live/version/update", RouteMeta.build(RouteType.PROVIDER, VersionUpdateServiceImp.class, "/gt_live/live/version/update", "gt_live", null, -1, Integer.MIN_VALUE));
    atlas.put("/gt_live/live_back_service", RouteMeta.build(RouteType.PROVIDER, LiveBackServiceImp.class, "/gt_live/live_back_service", "gt_live", null, -1, Integer.MIN_VALUE));
    atlas.put("/gt_live/play_live/service", RouteMeta.build(RouteType.PROVIDER, PlayLiveService.class, "/gt_live/play_live/service", "gt_live", null, -1, Integer.MIN_VALUE));
    atlas.put("/gt_live/playback_local_progress_service", RouteMeta.build(RouteType.PROVIDER, PlaybackLocalProgressServiceImp.class, "/gt_live/playback_local_progress_service", "gt_live", null, -1, Integer.MIN_VALUE));
    atlas.put("/gt_live/provider", RouteMeta.build(RouteType.PROVIDER, LiveInitializer.class, "/gt_live/provider", "gt_live", null, -1, Integer.MIN_VALUE));
    atlas.put("/gt_live/sp/service", RouteMeta.build(RouteType.PROVIDER, LiveSharedPreferenceService.class, "/gt_live/sp/service", "gt_live", null, -1, Integer.MIN_VALUE));
  }
}
