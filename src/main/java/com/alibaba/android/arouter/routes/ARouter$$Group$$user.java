/*
 * Registers the "user" group's six Activity routes and two provider routes, each key mapping a
 * mixed-case path to its class with no typed extras.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.callaria.superclass.UserService;
import com.callaria.superclass.user.NetworkCheckActivity;
import com.callaria.superclass.user.ReportActivity;
import com.callaria.superclass.user.X5ConfigActivity;
import com.callaria.superclass.user.service.BindWeChatServiceImpl;
import com.callaria.superclass.user.ui.MessageCenterActivity;
import com.callaria.superclass.user.ui.MessageDetailActivity;

import com.callaria.superclass.activity.mysuperhigh.FeedbackActivity;
import java.util.Map;

/**
 * Route group "user": the @Route paths of the group's classes that compile (UserService, looked up by path by
 * EyeNurseTask and the settings; its screens; the WeChat binding service).
 */
public class ARouter$$Group$$user implements IRouteGroup {
  /**
   * Each key is distinct, so the FeedbackActivity entry added last replaces nothing and the order
   * of puts does not matter.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key ExpressMessageActivity routes to MessageDetailActivity, and MessageActivity to
    // MessageCenterActivity, so path names differ from class names and callers must use the key
    // exactly.
    atlas.put("/user/ExpressMessageActivity", RouteMeta.build(RouteType.ACTIVITY, MessageDetailActivity.class, "/user/expressmessageactivity", "user", null, -1, Integer.MIN_VALUE));
    atlas.put("/user/MessageActivity", RouteMeta.build(RouteType.ACTIVITY, MessageCenterActivity.class, "/user/messageactivity", "user", null, -1, Integer.MIN_VALUE));
    // The key spells NetWorkCheckActivity with a capital W while the class is
    // NetworkCheckActivity; a map lookup matches only the key.
    atlas.put("/user/NetWorkCheckActivity", RouteMeta.build(RouteType.ACTIVITY, NetworkCheckActivity.class, "/user/networkcheckactivity", "user", null, -1, Integer.MIN_VALUE));
    atlas.put("/user/ReportActivity", RouteMeta.build(RouteType.ACTIVITY, ReportActivity.class, "/user/reportactivity", "user", null, -1, Integer.MIN_VALUE));
    atlas.put("/user/X5ConfigActivity", RouteMeta.build(RouteType.ACTIVITY, X5ConfigActivity.class, "/user/x5configactivity", "user", null, -1, Integer.MIN_VALUE));
    // Both providers use the default priority -1 and extras Integer.MIN_VALUE, like the
    // Activities.
    atlas.put("/user/bind_wechat/service", RouteMeta.build(RouteType.PROVIDER, BindWeChatServiceImpl.class, "/user/bind_wechat/service", "user", null, -1, Integer.MIN_VALUE));
    atlas.put("/user/user_service", RouteMeta.build(RouteType.PROVIDER, UserService.class, "/user/user_service", "user", null, -1, Integer.MIN_VALUE));
    // FeedbackActivity comes from com.callaria.superclass.activity.mysuperhigh, outside the user
    // package, yet it is reached through this group.
    atlas.put("/user/FeedbackActivity", RouteMeta.build(RouteType.ACTIVITY, FeedbackActivity.class, "/user/feedbackactivity", "user", null, -1, Integer.MIN_VALUE));
  }
}
