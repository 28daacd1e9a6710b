/*
 * Registers four order and cart providers into the map passed to loadInto. OrderProvider and
 * OrderProviderV2 are bound to different interfaces, OrderService and OrderRouterService, so both
 * stay reachable side by side rather than one replacing the other.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.callaria.superclass.OrderProvider;
import com.callaria.superclass.OrderProviderV2;
import com.callaria.superclass.order.cart.provider.CartProvider;
import com.callaria.superclass.router.Order2AppServiceImp;

import java.util.Map;

public class ARouter$$Providers$$module_order implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // CartProvider is filed in group cart even though it is registered here with the order
    // entries; the group comes from the path's first segment.
    providers.put("com.callaria.superclass.router.service.CartRouterService", RouteMeta.build(RouteType.PROVIDER, CartProvider.class, "/cart/provider", "cart", null, -1, Integer.MIN_VALUE));
    providers.put("com.callaria.superclass.router.service.Order2AppService", RouteMeta.build(RouteType.PROVIDER, Order2AppServiceImp.class, "/order/app_service", "order", null, -1, Integer.MIN_VALUE));
    providers.put("com.callaria.superclass.router.service.OrderService", RouteMeta.build(RouteType.PROVIDER, OrderProvider.class, "/order/provider", "order", null, -1, Integer.MIN_VALUE));
    // OrderProviderV2 answers lookups for OrderRouterService at path /order/service, which is
    // separate from the /order/provider entry above.
    providers.put("com.callaria.superclass.router.service.OrderRouterService", RouteMeta.build(RouteType.PROVIDER, OrderProviderV2.class, "/order/service", "order", null, -1, Integer.MIN_VALUE));
  }
}
