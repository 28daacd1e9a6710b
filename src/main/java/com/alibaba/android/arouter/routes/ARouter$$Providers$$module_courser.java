/*
 * Registers three courser services in the provider map passed to loadInto, keyed by interface
 * name. Two entries go to the courser group and one goes to course_biz. The ICourseService key
 * sits in the courseapi package, alongside interfaces registered by other groups.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.callaria.superclass.courser.CourseBizServiceImp;
import com.callaria.superclass.courser.CourseServiceImp;
import com.callaria.superclass.courser.CourserProvider;

import java.util.Map;

public class ARouter$$Providers$$module_courser implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.callaria.superclass.router.service.ICourseBizService", RouteMeta.build(RouteType.PROVIDER, CourseBizServiceImp.class, "/course_biz/provider", "course_biz", null, -1, Integer.MIN_VALUE));
    // CourserProvider is bound to CourserRouterService. The route path and the service key are
    // separate lookups, so renaming /courser/provider leaves lookup by interface working.
    providers.put("com.callaria.superclass.router.service.CourserRouterService", RouteMeta.build(RouteType.PROVIDER, CourserProvider.class, "/courser/provider", "courser", null, -1, Integer.MIN_VALUE));
    providers.put("com.callaria.superclass.courseapi.ICourseService", RouteMeta.build(RouteType.PROVIDER, CourseServiceImp.class, "/courser/service", "courser", null, -1, Integer.MIN_VALUE));
  }
}
