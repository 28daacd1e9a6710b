package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.ixtavan.syrabex.course.ui.living.MyFigureActivity;

import java.util.Map;

/**
 * Route group "mdCourse", written from the @Route and @Autowired annotations of its targets that compile.
 */
public class ARouter$$Group$$mdCourse implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/mdCourse/MyFigureActivity", RouteMeta.build(RouteType.ACTIVITY, MyFigureActivity.class, "/mdcourse/myfigureactivity", "mdcourse", null, -1, Integer.MIN_VALUE));
  }
}
