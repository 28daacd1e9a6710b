package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.ixtavan.maodouldiom.resource.ui.SyrabexAppUpgradeDialogFragment;

import java.util.Map;

/**
 * Route group "loginui": the dynamic-resource upgrade dialog under the path RouterPath.SYRABEX_APP_UPGRADE_DIALOG
 * names and the splash (confucianism.ui.SplashActivity.showUpgradeDialog) asks for; the
 * mdLoginui table holds it under /mdLoginui/.
 */
public class ARouter$$Group$$loginui implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/loginui/SyrabexAppUpgradeDialogFragment", RouteMeta.build(RouteType.FRAGMENT, SyrabexAppUpgradeDialogFragment.class, "/loginui/syrabexappupgradedialogfragment", "loginui", null, -1, Integer.MIN_VALUE));
  }
}
