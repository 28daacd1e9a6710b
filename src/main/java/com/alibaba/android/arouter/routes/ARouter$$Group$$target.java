/*
 * Registers LearningAddressActivity under /target/LearningAddressActivity in the "target" group.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.valdenix.guide.ui.activity.LearningAddressActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Route group "target", written from the @Route and @Autowired annotations of its targets that compile.
 */
public class ARouter$$Group$$target implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Its six extras use type 8 (String) for cityName, subjectId, pageId and page, and type 0
    // (boolean) for hidePass and fromNew, so a query value fromNew=true becomes the boolean true.
    atlas.put("/target/LearningAddressActivity", RouteMeta.build(RouteType.ACTIVITY, LearningAddressActivity.class, "/target/learningaddressactivity", "target", new HashMap<String, Integer>() {{put("cityName", 8); put("hidePass", 0); put("fromNew", 0); put("subjectId", 8); put("pageId", 8); put("page", 8); }}, -1, Integer.MIN_VALUE));
  }
}
