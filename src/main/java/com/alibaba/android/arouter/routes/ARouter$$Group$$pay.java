/*
 * Registers three fragment routes of the "pay" group in the path-keyed map given to loadInto, so a
 * navigation to one of these paths resolves to its dialog class.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.ixtavan.pay.dialog.PayCancelDialogFragment;
import com.ixtavan.pay.dialog.PayDialogFragment;
import com.ixtavan.pay.dialog.PayStayDetailDialogFragment;

import java.util.Map;

/**
 * Route group "pay": the pay page's dialogs, as RouterPath names them (PayWebActivity opens them).
 */
public class ARouter$$Group$$pay implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Each key keeps the path's mixed case while the stored path is lowercased; null means no
    // typed extras, and -1 and Integer.MIN_VALUE are the @Route defaults for priority and extras.
    atlas.put("/pay/PayDialogFragment", RouteMeta.build(RouteType.FRAGMENT, PayDialogFragment.class, "/pay/paydialogfragment", "pay", null, -1, Integer.MIN_VALUE));
    atlas.put("/pay/PayCancelDialogFragment", RouteMeta.build(RouteType.FRAGMENT, PayCancelDialogFragment.class, "/pay/paycanceldialogfragment", "pay", null, -1, Integer.MIN_VALUE));
    atlas.put("/pay/PayStayDetailDialogFragment", RouteMeta.build(RouteType.FRAGMENT, PayStayDetailDialogFragment.class, "/pay/paystaydetaildialogfragment", "pay", null, -1, Integer.MIN_VALUE));
  }
}
