/*
 * Registers StudyServiceImp from the com.valdenix.study2 package under IStudy2Service in group
 * study2. The import decides which same-named class this entry names.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.valdenix.study2.StudyServiceImp;

import java.util.Map;

public class ARouter$$Providers$$module_study2 implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.callaria.superclass.router.service.IStudy2Service", RouteMeta.build(RouteType.PROVIDER, StudyServiceImp.class, "/study2/service", "study2", null, -1, Integer.MIN_VALUE));
  }
}
