/*
 * Fills the route table with the twenty-two routes of the "course" group, which point at targets
 * in two packages. Twenty of them open activities and two resolve to provider services. Eight
 * carry a map from extra name to type code that the router applies to incoming values for that
 * route. Keys are all distinct, so each put adds a new entry rather than replacing an earlier one.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.ixtavan.syrabex.course.ui.DetectiveResultActivity;
import com.ixtavan.syrabex.course.ui.PhaseActivity;
import com.ixtavan.syrabex.course.ui.RecordResultActivity;
import com.ixtavan.syrabex.course.ui.ReviewLiveCourseActivity;
import com.ixtavan.syrabex.course.ui.StudyReportActivity;
import com.ixtavan.syrabex.course.ui.living.LiveCourseActivity;
import com.ixtavan.syrabex.course.ui.living.playback.LiveCoursePlaybackActivity;
import com.ixtavan.syrabex.course.ui.living.v3.LiveCourseActivityV3;
import com.ixtavan.syrabex.course.ui.living.v4.LiveCourseActivityV4;
import com.ixtavan.syrabex.course.ui.section.works.PhaseReadWorksSectionActivity;

import com.valdenix.course.ui.activity.HomeTopicActivity;
import com.valdenix.course.ui.activity.SubjectV2Activity;
import com.valdenix.course.ui.activity.ClassListActivity;
import com.valdenix.course.aisearch.activity.AISearchActivity;
import com.valdenix.course.aisearch.sitesearch.AISiteSearchActivity;
import com.valdenix.course.schoolinspector.inspectoragain.InspectorAgainActivity;
import com.valdenix.course.schoolinspector.setting.InspectorSettingActivity;
import com.valdenix.course.ui.activity.NewCourseSearchActivity;
import com.valdenix.course.ui.activity.LiveSellCourseActivity;
import com.valdenix.course.aisearch.tutor.TutorChatHistoryActivity;
import com.valdenix.course.BrowsingRestrictionServiceImpl;
import com.valdenix.course.CourseEnrollServiceImpl;
import java.util.HashMap;
import java.util.Map;

/**
 * Registers the activity routes of the "course" group, priority -1
 * and Integer.MIN_VALUE as extra; those with autowired fields carry their parameter type map.
 */
public class ARouter$$Group$$course implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/course/DetectiveResultActivity", RouteMeta.build(RouteType.ACTIVITY, DetectiveResultActivity.class, "/course/detectiveresultactivity", "course", null, -1, Integer.MIN_VALUE));
    // Three live-course screens are registered under separate keys, so the caller's choice of path
    // alone decides which version opens.
    atlas.put("/course/LiveCourseActivity", RouteMeta.build(RouteType.ACTIVITY, LiveCourseActivity.class, "/course/livecourseactivity", "course", null, -1, Integer.MIN_VALUE));
    atlas.put("/course/LiveCourseActivityV3", RouteMeta.build(RouteType.ACTIVITY, LiveCourseActivityV3.class, "/course/livecourseactivityv3", "course", null, -1, Integer.MIN_VALUE));
    atlas.put("/course/LiveCourseActivityV4", RouteMeta.build(RouteType.ACTIVITY, LiveCourseActivityV4.class, "/course/livecourseactivityv4", "course", null, -1, Integer.MIN_VALUE));
    atlas.put("/course/LiveCoursePlaybackActivity", RouteMeta.build(RouteType.ACTIVITY, LiveCoursePlaybackActivity.class, "/course/livecourseplaybackactivity", "course", null, -1, Integer.MIN_VALUE));
    atlas.put("/course/PhaseActivity", RouteMeta.build(RouteType.ACTIVITY, PhaseActivity.class, "/course/phaseactivity", "course", null, -1, Integer.MIN_VALUE));
    // The key drops the "Read" that appears in the class name PhaseReadWorksSectionActivity, so
    // callers must use the key as written.
    atlas.put("/course/PhaseWorksSectionActivity", RouteMeta.build(RouteType.ACTIVITY, PhaseReadWorksSectionActivity.class, "/course/phaseworkssectionactivity", "course", null, -1, Integer.MIN_VALUE));
    atlas.put("/course/RecordResultActivity", RouteMeta.build(RouteType.ACTIVITY, RecordResultActivity.class, "/course/recordresultactivity", "course", null, -1, Integer.MIN_VALUE));
    atlas.put("/course/ReviewLiveCourseActivity", RouteMeta.build(RouteType.ACTIVITY, ReviewLiveCourseActivity.class, "/course/reviewlivecourseactivity", "course", null, -1, Integer.MIN_VALUE));
    atlas.put("/course/StudyReportActivity", RouteMeta.build(RouteType.ACTIVITY, StudyReportActivity.class, "/course/studyreportactivity", "course", null, -1, Integer.MIN_VALUE));
    // A PROVIDER route resolves to a service implementation rather than a screen, and looking up
    // this path yields an instance of BrowsingRestrictionServiceImpl instead of starting an
    // activity.
    atlas.put("/course/browsing_restriction", RouteMeta.build(RouteType.PROVIDER, BrowsingRestrictionServiceImpl.class, "/course/browsing_restriction", "course", null, -1, Integer.MIN_VALUE));
    // A second provider, reached by the short path "/course/enroll", whose key, stored path and
    // class name share no common spelling.
    atlas.put("/course/enroll", RouteMeta.build(RouteType.PROVIDER, CourseEnrollServiceImpl.class, "/course/enroll", "course", null, -1, Integer.MIN_VALUE));
    // "source" has type code 8 here and also in NewCourseSearchActivity, so both screens read that
    // extra the same way.
    atlas.put("/course/activity/HomeTopicActivity", RouteMeta.build(RouteType.ACTIVITY, HomeTopicActivity.class, "/course/activity/hometopicactivity", "course", new HashMap<String, Integer>() {{put("source", 8); }}, -1, Integer.MIN_VALUE));
    // "subjectId" is mapped to code 4 here but to code 8 for ContinuousShotsActivity in the camera
    // group, so a caller passing subjectId has to supply the type each route expects.
    atlas.put("/course/activity/SubjectV2Activity", RouteMeta.build(RouteType.ACTIVITY, SubjectV2Activity.class, "/course/activity/subjectv2activity", "course", new HashMap<String, Integer>() {{put("subjectId", 4); put("pageSource", 8); put("pageType", 8); }}, -1, Integer.MIN_VALUE));
    // The key uses "clazz_list" while the class is ClassListActivity, and the stored path equals
    // the key because it is already lower case.
    atlas.put("/course/activity/clazz_list", RouteMeta.build(RouteType.ACTIVITY, ClassListActivity.class, "/course/activity/clazz_list", "course", null, -1, Integer.MIN_VALUE));
    // Three extras, all sharing code 8. "searchHint" appears with the same code for
    // NewCourseSearchActivity.
    atlas.put("/course/ui/activity/AISearchActivity", RouteMeta.build(RouteType.ACTIVITY, AISearchActivity.class, "/course/ui/activity/aisearchactivity", "course", new HashMap<String, Integer>() {{put("searchHint", 8); put("entrySource", 8); put("enterAssistant", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/course/ui/activity/AISiteSearchActivity", RouteMeta.build(RouteType.ACTIVITY, AISiteSearchActivity.class, "/course/ui/activity/aisitesearchactivity", "course", new HashMap<String, Integer>() {{put("searchWord", 8); }}, -1, Integer.MIN_VALUE));
    // Five extras, all with the same type code 8, so every value arriving for this route is
    // handled as that one kind.
    atlas.put("/course/ui/activity/InspectorAgainActivity", RouteMeta.build(RouteType.ACTIVITY, InspectorAgainActivity.class, "/course/ui/activity/inspectoragainactivity", "course", new HashMap<String, Integer>() {{put("contentId", 8); put("content", 8); put("day", 8); put("month", 8); put("week", 8); }}, -1, Integer.MIN_VALUE));
    // Mixes two codes: "showWelcomePage" uses 0, while "initInfo" and "settingInfo" both use 9. A
    // caller has to pass values that match those types.
    atlas.put("/course/ui/activity/InspectorSettingActivity", RouteMeta.build(RouteType.ACTIVITY, InspectorSettingActivity.class, "/course/ui/activity/inspectorsettingactivity", "course", new HashMap<String, Integer>() {{put("showWelcomePage", 0); put("initInfo", 9); put("settingInfo", 9); }}, -1, Integer.MIN_VALUE));
    atlas.put("/course/ui/activity/LiveSellCourseActivity", RouteMeta.build(RouteType.ACTIVITY, LiveSellCourseActivity.class, "/course/ui/activity/livesellcourseactivity", "course", null, -1, Integer.MIN_VALUE));
    // Four extras. "searchHintIsDefault" shares code 0 with "showWelcomePage" above, and the other
    // three share code 8.
    atlas.put("/course/ui/activity/NewCourseSearchActivity", RouteMeta.build(RouteType.ACTIVITY, NewCourseSearchActivity.class, "/course/ui/activity/newcoursesearchactivity", "course", new HashMap<String, Integer>() {{put("searchHint", 8); put("source", 8); put("keyword", 8); put("searchHintIsDefault", 0); }}, -1, Integer.MIN_VALUE));
    // One extra, "roomId", with code 8. It is the last of the eight routes in this group that
    // declare a parameter map.
    atlas.put("/course/ui/activity/TutorChatHistoryActivity", RouteMeta.build(RouteType.ACTIVITY, TutorChatHistoryActivity.class, "/course/ui/activity/tutorchathistoryactivity", "course", new HashMap<String, Integer>() {{put("roomId", 8); }}, -1, Integer.MIN_VALUE));
  }
}
