package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.callaria.superclass.study.StudyModuleServiceImp;

import java.util.Map;

/**
 * Route group "study_module", written from the @Route and @Autowired annotations of its targets that compile.
 */
public class ARouter$$Group$$study_module implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/study_module/provider", RouteMeta.build(RouteType.PROVIDER, StudyModuleServiceImp.class, "/study_module/provider", "study_module", null, -1, Integer.MIN_VALUE));
  }
}
