/*
 * Indexes CommentBizServiceImp under the full name of the ICommentBizService interface, so the
 * service can be found by type as well as by path.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.callaria.superclass.common.comment.CommentBizServiceImp;

import java.util.Map;

/**
 * Providers of the route group "comment_biz", by the service interface that each implements.
 */
public class ARouter$$Providers$$comment_biz implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // The group comment_biz is the key that ARouter$$Root$$comment_biz registers. Null, -1 and
    // Integer.MIN_VALUE fill the parameter-type, priority and extra slots.
    providers.put("com.callaria.superclass.router.service.ICommentBizService", RouteMeta.build(RouteType.PROVIDER, CommentBizServiceImp.class, "/comment_biz/provider", "comment_biz", null, -1, Integer.MIN_VALUE));
  }
}
