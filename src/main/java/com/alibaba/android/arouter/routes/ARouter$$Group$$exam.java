/*
 * Fills the caller's route table with the nine activity routes of the "exam" group, whose classes
 * come from the course exam, layered exam and shared homework packages. Every entry passes null
 * for extras, -1 for priority and Integer.MIN_VALUE as its last argument, so none declares
 * parameter types. Map keys keep mixed case, while the stored paths are lowercase.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.callaria.superclass.homework.courseexam.ui.DoExamActivity;
import com.callaria.superclass.homework.courseexam.ui.ExamListActivity;
import com.callaria.superclass.homework.courseexam.ui.ExamRejectActivityKt;
import com.callaria.superclass.homework.courseexam.ui.ExamReportActivityKt;
import com.callaria.superclass.homework.courseexam.ui.ExamSubmittedActivityKt;
import com.callaria.superclass.homework.layerexam.DoStratifiedExamActivity;
import com.callaria.superclass.homework.layerexam.EvaluationRecordListActivity;
import com.callaria.superclass.homework.layerexam.StratifiedExamResultActivityKt;
import com.callaria.superclass.homework.ui.ExamExplanationActivity;

import java.util.Map;

/**
 * loadInto only writes into the given map and keeps no state of its own. Calling it twice puts the
 * same nine keys again, with new RouteMeta objects replacing the earlier ones.
 */
public class ARouter$$Group$$exam implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/exam/DoExamActivity", RouteMeta.build(RouteType.ACTIVITY, DoExamActivity.class, "/exam/doexamactivity", "exam", null, -1, Integer.MIN_VALUE));
    atlas.put("/exam/DoStratifiedExamActivity", RouteMeta.build(RouteType.ACTIVITY, DoStratifiedExamActivity.class, "/exam/dostratifiedexamactivity", "exam", null, -1, Integer.MIN_VALUE));
    atlas.put("/exam/EvaluationRecordListActivity", RouteMeta.build(RouteType.ACTIVITY, EvaluationRecordListActivity.class, "/exam/evaluationrecordlistactivity", "exam", null, -1, Integer.MIN_VALUE));
    atlas.put("/exam/ExamExplanationActivity", RouteMeta.build(RouteType.ACTIVITY, ExamExplanationActivity.class, "/exam/examexplanationactivity", "exam", null, -1, Integer.MIN_VALUE));
    atlas.put("/exam/ExamListActivity", RouteMeta.build(RouteType.ACTIVITY, ExamListActivity.class, "/exam/examlistactivity", "exam", null, -1, Integer.MIN_VALUE));
    // The key and the path end in "Kt", as the class name does. A lookup that leaves out that
    // suffix does not match any key in this group.
    atlas.put("/exam/ExamRejectActivityKt", RouteMeta.build(RouteType.ACTIVITY, ExamRejectActivityKt.class, "/exam/examrejectactivitykt", "exam", null, -1, Integer.MIN_VALUE));
    atlas.put("/exam/ExamReportActivityKt", RouteMeta.build(RouteType.ACTIVITY, ExamReportActivityKt.class, "/exam/examreportactivitykt", "exam", null, -1, Integer.MIN_VALUE));
    atlas.put("/exam/ExamSubmittedActivityKt", RouteMeta.build(RouteType.ACTIVITY, ExamSubmittedActivityKt.class, "/exam/examsubmittedactivitykt", "exam", null, -1, Integer.MIN_VALUE));
    atlas.put("/exam/StratifiedExamResultActivityKt", RouteMeta.build(RouteType.ACTIVITY, StratifiedExamResultActivityKt.class, "/exam/stratifiedexamresultactivitykt", "exam", null, -1, Integer.MIN_VALUE));
  }
}
