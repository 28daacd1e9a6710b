/*
 * Registers ten service implementations in ARouter's provider index. When loadInto runs, each
 * entry maps the fully qualified name of a service interface to a RouteMeta that names the class
 * implementing it, so a lookup by interface class can find and create that implementation. The
 * caller supplies and owns the map, and this method only adds to it. The entries span the
 * live_module, live and gt_live groups, so the route group does not decide which provider group
 * registers a service.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.callaria.superclass.interactive.InteractiveService;
import com.callaria.superclass.live.LiveBackServiceImp;
import com.callaria.superclass.live.LiveInitializer;
import com.callaria.superclass.live.LiveModuleServiceImp;
import com.callaria.superclass.live.LiveSharedPreferenceService;
import com.callaria.superclass.live.PlayLiveService;
import com.callaria.superclass.live.api.InteractiveForRnService;
import com.callaria.superclass.live.api.LiveTouchRNMainFragmentService;
import com.callaria.superclass.live.playback.report.PlaybackLocalProgressServiceImp;
import com.callaria.superclass.upgrade.VersionUpdateServiceImp;

import java.util.Map;

public class ARouter$$Providers$$main implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // RouteMeta.build takes, in order, the type, the destination class, the path, the group, the
    // parameter types, the priority and the extras. Here null means no declared parameters, and -1
    // and Integer.MIN_VALUE are the route annotation's default priority and extras. The first path
    // segment, live_module, matches the group argument, and every entry in this file keeps that
    // pairing.
    providers.put("com.callaria.superclass.router.service.ILiveModuleService", RouteMeta.build(RouteType.PROVIDER, LiveModuleServiceImp.class, "/live_module/provider", "live_module", null, -1, Integer.MIN_VALUE));
    // The key is what a caller's interface class resolves to through getName(), so it must match
    // exactly. This key lies outside the com.callaria.superclass.router.service package that most
    // other keys here use.
    providers.put("com.baijiahulian.live.ui.flow.service.ILiveTouchRNMainFragmentService", RouteMeta.build(RouteType.PROVIDER, LiveTouchRNMainFragmentService.class, "/live/get/rn/container/service", "live", null, -1, Integer.MIN_VALUE));
    providers.put("com.callaria.superclass.router.service.ILiveInteractiveForRnService", RouteMeta.build(RouteType.PROVIDER, InteractiveForRnService.class, "/live/interactive/for/rn/service", "live", null, -1, Integer.MIN_VALUE));
    providers.put("com.callaria.superclass.router.service.IInteractiveService", RouteMeta.build(RouteType.PROVIDER, InteractiveService.class, "/gt_live/interactive/service", "gt_live", null, -1, Integer.MIN_VALUE));
    providers.put("com.callaria.superclass.router.service.LiveVersionUpdateService", RouteMeta.build(RouteType.PROVIDER, VersionUpdateServiceImp.class, "/gt_live/live/version/update", "gt_live", null, -1, Integer.MIN_VALUE));
    // Map.put replaces any earlier value under the same key. If another group also registers
    // LiveBackService, whichever group loads later decides the implementation.
    providers.put("com.callaria.superclass.router.service.LiveBackService", RouteMeta.build(RouteType.PROVIDER, LiveBackServiceImp.class, "/gt_live/live_back_service", "gt_live", null, -1, Integer.MIN_VALUE));
    providers.put("com.callaria.superclass.router.service.IPlayLiveService", RouteMeta.build(RouteType.PROVIDER, PlayLiveService.class, "/gt_live/play_live/service", "gt_live", null, -1, Integer.MIN_VALUE));
    providers.put("com.callaria.superclass.router.service.IPlaybackLocalProgressService", RouteMeta.build(RouteType.PROVIDER, PlaybackLocalProgressServiceImp.class, "/gt_live/playback_local_progress_service", "gt_live", null, -1, Integer.MIN_VALUE));
    // LiveInitializer is bound to ILiveService. Changing the key breaks lookups by that interface,
    // even if the path /gt_live/provider stays the same.
    providers.put("com.callaria.superclass.router.service.ILiveService", RouteMeta.build(RouteType.PROVIDER, LiveInitializer.class, "/gt_live/provider", "gt_live", null, -1, Integer.MIN_VALUE));
    providers.put("com.callaria.superclass.router.service.ILiveSharedPreferenceService", RouteMeta.build(RouteType.PROVIDER, LiveSharedPreferenceService.class, "/gt_live/sp/service", "gt_live", null, -1, Integer.MIN_VALUE));
  }
}
