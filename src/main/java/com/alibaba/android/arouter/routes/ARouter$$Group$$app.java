/*
 * Adds the nine activity routes of the "app" group to the route table that the router passes into
 * loadInto, mapping each path key to a RouteMeta that names the activity class to open. The
 * entries exist in the table only once that call has run. None of these routes declares a
 * parameter type map, so no extras are typed for them.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.ixtavan.syrabex.confucianism.ui.EvaluationInitActivity;
import com.ixtavan.syrabex.confucianism.ui.activebooks.ActiveBooksActivity;
import com.ixtavan.syrabex.confucianism.ui.activebooks.ActiveBooksResultActivity;
import com.ixtavan.syrabex.confucianism.ui.childinfo.ChildInfoEditActivity;
import com.ixtavan.syrabex.confucianism.ui.evaluation.hello.EvaluationHelloActivity;
import com.ixtavan.syrabex.confucianism.ui.evaluation.matching.EvaluationMatchingActivity;
import com.ixtavan.syrabex.confucianism.ui.evaluation.programme.EvaluationProgrammeActivity;
import com.ixtavan.syrabex.confucianism.ui.evaluation.question.EvaluationQuestionActivity;
import com.ixtavan.syrabex.confucianism.ui.home.HomeActivity;

import java.util.Map;

public class ARouter$$Group$$app implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // RouteMeta.build takes, in order: the route type, the target class, the path in lower case,
    // the group name, the parameter type map (null here), priority -1 and extra Integer.MIN_VALUE.
    // The map key keeps its mixed case while the stored path does not, so with a case-sensitive
    // lookup "/app/CHILD_INFO_EDIT_ACTIVITY" has to be requested exactly as written.
    atlas.put("/app/CHILD_INFO_EDIT_ACTIVITY", RouteMeta.build(RouteType.ACTIVITY, ChildInfoEditActivity.class, "/app/child_info_edit_activity", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/EvaluationHelloActivity", RouteMeta.build(RouteType.ACTIVITY, EvaluationHelloActivity.class, "/app/evaluationhelloactivity", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/EvaluationInitActivity", RouteMeta.build(RouteType.ACTIVITY, EvaluationInitActivity.class, "/app/evaluationinitactivity", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/EvaluationMatchingActivity", RouteMeta.build(RouteType.ACTIVITY, EvaluationMatchingActivity.class, "/app/evaluationmatchingactivity", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/EvaluationProgrammeActivity", RouteMeta.build(RouteType.ACTIVITY, EvaluationProgrammeActivity.class, "/app/evaluationprogrammeactivity", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/EvaluationQuestionActivity", RouteMeta.build(RouteType.ACTIVITY, EvaluationQuestionActivity.class, "/app/evaluationquestionactivity", "app", null, -1, Integer.MIN_VALUE));
    // The key says MainActivity but resolves to HomeActivity, so navigation must use the key
    // string and cannot derive it from the class name.
    atlas.put("/app/MainActivity", RouteMeta.build(RouteType.ACTIVITY, HomeActivity.class, "/app/mainactivity", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/active_books_activity", RouteMeta.build(RouteType.ACTIVITY, ActiveBooksActivity.class, "/app/active_books_activity", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/active_books_result_activity", RouteMeta.build(RouteType.ACTIVITY, ActiveBooksResultActivity.class, "/app/active_books_result_activity", "app", null, -1, Integer.MIN_VALUE));
  }
}
