package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.callaria.superclass.common.comment.CommentBizServiceImp;

import java.util.Map;

/**
 * Route group "comment_biz", written from the @Route and @Autowired annotations of its targets that compile.
 */
public class ARouter$$Group$$comment_biz implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/comment_biz/provider", RouteMeta.build(RouteType.PROVIDER, CommentBizServiceImp.class, "/comment_biz/provider", "comment_biz", null, -1, Integer.MIN_VALUE));
  }
}
