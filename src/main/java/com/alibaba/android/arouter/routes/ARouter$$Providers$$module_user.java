/*
 * Registers four user-side providers into the map passed to loadInto, across the notification,
 * message and user groups. Three keys are interfaces in router.service, and MessageInitializer is
 * keyed by its own class name.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.callaria.superclass.UserService;
import com.callaria.superclass.user.MessageInitializer;
import com.callaria.superclass.user.NotificationProvider;
import com.callaria.superclass.user.service.BindWeChatServiceImpl;

import java.util.Map;

public class ARouter$$Providers$$module_user implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.callaria.superclass.router.service.INotificationService", RouteMeta.build(RouteType.PROVIDER, NotificationProvider.class, "/notification/provider", "notification", null, -1, Integer.MIN_VALUE));
    // The key and the destination are the same class, so the lookup must use MessageInitializer
    // itself.
    providers.put("com.callaria.superclass.user.MessageInitializer", RouteMeta.build(RouteType.PROVIDER, MessageInitializer.class, "/message/provider", "message", null, -1, Integer.MIN_VALUE));
    providers.put("com.callaria.superclass.router.service.BindWeChatService", RouteMeta.build(RouteType.PROVIDER, BindWeChatServiceImpl.class, "/user/bind_wechat/service", "user", null, -1, Integer.MIN_VALUE));
    // UserService is imported from the top-level superclass package but is bound to the
    // router.service.IUserService interface.
    providers.put("com.callaria.superclass.router.service.IUserService", RouteMeta.build(RouteType.PROVIDER, UserService.class, "/user/user_service", "user", null, -1, Integer.MIN_VALUE));
  }
}
