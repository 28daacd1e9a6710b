package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.ixtavan.common_athena.ui.AthenaWebViewActivity;

import java.util.Map;

/**
 * Route group "jockey": the customer-service page, as RouterPath.getAthenaPath() names it (the course page's
 * WebViewJs.goCustomerService opens it). Its pad form, /jockey/AthenaLanWebViewActivity, exists nowhere.
 */
public class ARouter$$Group$$jockey implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/jockey/AthenaWebViewActivity", RouteMeta.build(RouteType.ACTIVITY, AthenaWebViewActivity.class, "/jockey/athenawebviewactivity", "jockey", null, -1, Integer.MIN_VALUE));
  }
}
