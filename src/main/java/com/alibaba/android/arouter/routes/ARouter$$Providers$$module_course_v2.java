/*
 * Registers five course-side service implementations into the provider map passed to loadInto,
 * each keyed by the fully qualified name of its interface. The keys come from two interface
 * packages, router.service and courseapi. The entries fall into four route groups: podcast,
 * course, inspector and home, and each path's first segment names its group.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.valdenix.course.BrowsingRestrictionServiceImpl;
import com.valdenix.course.CourseEnrollServiceImpl;
import com.valdenix.course.aisearch.abtest.HomeABService;
import com.valdenix.course.arouter.InspectorServiceImpl;
import com.valdenix.course.arouter.PodcastAudioStateServiceImpl;

import java.util.Map;

public class ARouter$$Providers$$module_course_v2 implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.callaria.superclass.router.service.IPodcastAudioStateService", RouteMeta.build(RouteType.PROVIDER, PodcastAudioStateServiceImpl.class, "/podcast/audio/service", "podcast", null, -1, Integer.MIN_VALUE));
    providers.put("com.callaria.superclass.router.service.IBrowsingRestrictionService", RouteMeta.build(RouteType.PROVIDER, BrowsingRestrictionServiceImpl.class, "/course/browsing_restriction", "course", null, -1, Integer.MIN_VALUE));
    // Unlike its neighbours, this key lives under com.callaria.superclass.courseapi, so callers
    // must look the service up by that interface rather than by one in router.service.
    providers.put("com.callaria.superclass.courseapi.ICourseEnrollService", RouteMeta.build(RouteType.PROVIDER, CourseEnrollServiceImpl.class, "/course/enroll", "course", null, -1, Integer.MIN_VALUE));
    providers.put("com.callaria.superclass.router.service.IInspectorService", RouteMeta.build(RouteType.PROVIDER, InspectorServiceImpl.class, "/inspector/service", "inspector", null, -1, Integer.MIN_VALUE));
    // HomeABService comes from the aisearch.abtest package, yet it is registered in group home
    // with path /home/ab/service, following the same first-segment rule as the other entries.
    providers.put("com.callaria.superclass.router.service.IHomeABService", RouteMeta.build(RouteType.PROVIDER, HomeABService.class, "/home/ab/service", "home", null, -1, Integer.MIN_VALUE));
  }
}
