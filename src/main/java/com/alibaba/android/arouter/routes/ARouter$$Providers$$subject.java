/*
 * Indexes SubjectService under the ISubjectService interface name so it can be looked up by type.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.valdenix.subject.SubjectService;

import java.util.Map;

/**
 * Providers of the route group "subject", by the service interface that each implements.
 */
public class ARouter$$Providers$$subject implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // The class and the interface live in different packages, and only this string key ties them,
    // so moving or renaming ISubjectService means changing this key too.
    providers.put("com.callaria.superclass.router.service.ISubjectService", RouteMeta.build(RouteType.PROVIDER, SubjectService.class, "/subject/subject_service", "subject", null, -1, Integer.MIN_VALUE));
  }
}
