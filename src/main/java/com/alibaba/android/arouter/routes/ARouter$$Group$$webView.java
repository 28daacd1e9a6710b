/*
 * Registers two activity routes whose keys begin with "/webView", while the stored group name and
 * paths are the lower-case "webview". Neither route declares a parameter map.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.ixtavan.syrabex.confucianism.ui.CocosLandscapeWebViewActivity;
import com.ixtavan.syrabex.confucianism.ui.pay.PayWebActivity;

import java.util.Map;

public class ARouter$$Group$$webView implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key keeps "webView" in mixed case, and both the group argument and the stored path are
    // lower-cased, as in the PayWebActivity entry below.
    atlas.put("/webView/CocosLandscapeWebViewActivity", RouteMeta.build(RouteType.ACTIVITY, CocosLandscapeWebViewActivity.class, "/webview/cocoslandscapewebviewactivity", "webview", null, -1, Integer.MIN_VALUE));
    atlas.put("/webView/PayWebActivity", RouteMeta.build(RouteType.ACTIVITY, PayWebActivity.class, "/webview/paywebactivity", "webview", null, -1, Integer.MIN_VALUE));
  }
}
