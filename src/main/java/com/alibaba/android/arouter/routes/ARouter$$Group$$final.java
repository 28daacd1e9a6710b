/*
 * Adds four activity routes of the "final" group to the route table passed in. None of them
 * declares extras, and each uses priority -1.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.callaria.superclass.homework.finalexam.DoFinalExamActivity;
import com.callaria.superclass.homework.finalexam.FinalExamExplanationActivity;
import com.callaria.superclass.homework.finalexam.FinalExamReportActivityKt;
import com.callaria.superclass.homework.finalexam.LookFinalExamActivity;

import java.util.Map;

/**
 * Keeps no state: the map passed in is written in place and nothing is returned.
 */
public class ARouter$$Group$$final implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/final/DoFinalExamActivity", RouteMeta.build(RouteType.ACTIVITY, DoFinalExamActivity.class, "/final/dofinalexamactivity", "final", null, -1, Integer.MIN_VALUE));
    atlas.put("/final/FinalExamExplanationActivity", RouteMeta.build(RouteType.ACTIVITY, FinalExamExplanationActivity.class, "/final/finalexamexplanationactivity", "final", null, -1, Integer.MIN_VALUE));
    atlas.put("/final/FinalExamReportActivityKt", RouteMeta.build(RouteType.ACTIVITY, FinalExamReportActivityKt.class, "/final/finalexamreportactivitykt", "final", null, -1, Integer.MIN_VALUE));
    // Each of the four keys is distinct, so no entry here overwrites another. A key already put by
    // other code would be replaced.
    atlas.put("/final/LookFinalExamActivity", RouteMeta.build(RouteType.ACTIVITY, LookFinalExamActivity.class, "/final/lookfinalexamactivity", "final", null, -1, Integer.MIN_VALUE));
  }
}
