package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.callaria.superclass.homework.interactive.InteractiveQuestionActivity;

import java.util.Map;

/**
 * Route group "interactive", written from the @Route and @Autowired annotations of its targets that compile.
 */
public class ARouter$$Group$$interactive implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/interactive/InteractiveQuestionActivity", RouteMeta.build(RouteType.ACTIVITY, InteractiveQuestionActivity.class, "/interactive/interactivequestionactivity", "interactive", null, -1, Integer.MIN_VALUE));
  }
}
