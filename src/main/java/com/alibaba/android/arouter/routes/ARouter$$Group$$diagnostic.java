/*
 * Registers three activity routes of the "diagnostic" group in the caller's route table. Only the
 * explanation activity declares extras, mapping each extra name to the router's integer type code;
 * the other two pass null.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.callaria.superclass.homework.diagnosticexam.DiagnosticExamExplanationActivity;
import com.callaria.superclass.homework.diagnosticexam.DiagnosticExamReportActivityKt;
import com.callaria.superclass.homework.diagnosticexam.DoDiagnosticExamActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$diagnostic implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The exam number and the class number share code 8, so they are declared with the same kind,
    // while the exam status uses code 3.
    atlas.put("/diagnostic/DiagnosticExamExplanationActivity", RouteMeta.build(RouteType.ACTIVITY, DiagnosticExamExplanationActivity.class, "/diagnostic/diagnosticexamexplanationactivity", "diagnostic", new HashMap<String, Integer>() {{put("EXTRA_EXAM_STATUS", 3); put("EXTRA_EXAM_NUMBER", 8); put("EXTRA_CLASS_NUMBER", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/diagnostic/DiagnosticExamReportActivityKt", RouteMeta.build(RouteType.ACTIVITY, DiagnosticExamReportActivityKt.class, "/diagnostic/diagnosticexamreportactivitykt", "diagnostic", null, -1, Integer.MIN_VALUE));
    atlas.put("/diagnostic/DoDiagnosticExamActivity", RouteMeta.build(RouteType.ACTIVITY, DoDiagnosticExamActivity.class, "/diagnostic/dodiagnosticexamactivity", "diagnostic", null, -1, Integer.MIN_VALUE));
  }
}
