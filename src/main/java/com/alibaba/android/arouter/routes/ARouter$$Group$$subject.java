/*
 * Registers the subject-picking Activity and the SubjectService provider in the "subject" group.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.valdenix.subject.SubjectService;
import com.valdenix.subject.ui.PickSubjectsActivity;

import java.util.Map;

/**
 * Route group "subject", written from the @Route and @Autowired annotations of its targets that compile.
 */
public class ARouter$$Group$$subject implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // PickSubjectsActivity declares no typed extras (null), and its stored path is the key
    // lowercased.
    atlas.put("/subject/PickSubjectsActivity", RouteMeta.build(RouteType.ACTIVITY, PickSubjectsActivity.class, "/subject/picksubjectsactivity", "subject", null, -1, Integer.MIN_VALUE));
    // SubjectService is itself the registered class and a PROVIDER, so looking up
    // /subject/subject_service yields that service rather than opening a screen.
    atlas.put("/subject/subject_service", RouteMeta.build(RouteType.PROVIDER, SubjectService.class, "/subject/subject_service", "subject", null, -1, Integer.MIN_VALUE));
  }
}
