/*
 * Fills the router's table with the seven routes of the "courser" group: five activities and two
 * providers. Two activity entries carry a map from each extra name to the integer type code the
 * router uses when injecting that extra, and the others pass null. The caller owns the map, and a
 * put with a key that is already present replaces the earlier entry.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.callaria.superclass.courser.CourseServiceImp;
import com.callaria.superclass.courser.CourserProvider;
import com.callaria.superclass.courser.class_detail.ui.activity.NewClassCourseDetailActivity;
import com.callaria.superclass.courser.class_detail.ui.activity.PresentCourseListActivity;
import com.callaria.superclass.courser.comment.ui.activity.CommentActivity;
import com.callaria.superclass.courser.comment.ui.activity.ReAddCommentActivity;
import com.callaria.superclass.courser.public_class.ui.activity.PublicClassActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$courser implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // "lecture_id" and "clazz_number" share code 8, and "type" and "star_score" share code 3. Each
    // pair is therefore declared with the same kind, and the two pairs use different kinds.
    atlas.put("/courser/CommentActivity", RouteMeta.build(RouteType.ACTIVITY, CommentActivity.class, "/courser/commentactivity", "courser", new HashMap<String, Integer>() {{put("lecture_id", 8); put("clazz_number", 8); put("type", 3); put("star_score", 3); }}, -1, Integer.MIN_VALUE));
    atlas.put("/courser/NewClassCourseDetailActivity", RouteMeta.build(RouteType.ACTIVITY, NewClassCourseDetailActivity.class, "/courser/newclasscoursedetailactivity", "courser", null, -1, Integer.MIN_VALUE));
    atlas.put("/courser/PresentCourseListActivity", RouteMeta.build(RouteType.ACTIVITY, PresentCourseListActivity.class, "/courser/presentcourselistactivity", "courser", null, -1, Integer.MIN_VALUE));
    // "clazz_number" is declared with code 8 here, the same as on the comment route above.
    atlas.put("/courser/ReAddCommentActivity", RouteMeta.build(RouteType.ACTIVITY, ReAddCommentActivity.class, "/courser/readdcommentactivity", "courser", new HashMap<String, Integer>() {{put("comment_number", 8); put("clazz_number", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/courser/provider", RouteMeta.build(RouteType.PROVIDER, CourserProvider.class, "/courser/provider", "courser", null, -1, Integer.MIN_VALUE));
    // Unlike its neighbours, this key is all lowercase, so it matches the path stored in its
    // RouteMeta exactly.
    atlas.put("/courser/public_class_list", RouteMeta.build(RouteType.ACTIVITY, PublicClassActivity.class, "/courser/public_class_list", "courser", null, -1, Integer.MIN_VALUE));
    atlas.put("/courser/service", RouteMeta.build(RouteType.PROVIDER, CourseServiceImp.class, "/courser/service", "courser", null, -1, Integer.MIN_VALUE));
  }
}
