/*
 * Registers the "study" group's five Activity routes and three provider routes, placing classes
 * from both the superclass and study2 packages under one group.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.callaria.superclass.coursehide.CourseHiddenActivity;
import com.callaria.superclass.courseschedule.ui.activity.LiveCourseScheduleActivity;
import com.callaria.superclass.coursevideo.ui.activity.VideoPageActivity;
import com.callaria.superclass.router.PdfAndAudioServiceImpl;
import com.callaria.superclass.router.ShareServiceImpl;
import com.callaria.superclass.study.StudyServiceImp;
import com.valdenix.study2.allplan.StudyAllPlanActivity;
import com.valdenix.study2.ui.activity.MyCoursesActivity;

import java.util.Map;

/**
 * Route group "study", written from the @Route and @Autowired annotations of its targets that compile.
 */
public class ARouter$$Group$$study implements IRouteGroup {
  /**
   * loadInto only adds entries to the given map; every key is distinct, so no put replaces
   * another.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Every entry passes null params, priority -1 and extras Integer.MIN_VALUE, so none declares
    // typed extras or extra flags.
    atlas.put("/study/LiveCourseScheduleActivity", RouteMeta.build(RouteType.ACTIVITY, LiveCourseScheduleActivity.class, "/study/livecoursescheduleactivity", "study", null, -1, Integer.MIN_VALUE));
    // StudyAllPlanActivity and MyCoursesActivity come from com.valdenix.study2, yet they are
    // reached through this group's paths.
    atlas.put("/study/StudyAllPlanActivity", RouteMeta.build(RouteType.ACTIVITY, StudyAllPlanActivity.class, "/study/studyallplanactivity", "study", null, -1, Integer.MIN_VALUE));
    atlas.put("/study/VideoPageActivity", RouteMeta.build(RouteType.ACTIVITY, VideoPageActivity.class, "/study/videopageactivity", "study", null, -1, Integer.MIN_VALUE));
    // The key /study/hidden_courser_list is already lowercase, so the key and the stored path are
    // identical; it routes to CourseHiddenActivity.
    atlas.put("/study/hidden_courser_list", RouteMeta.build(RouteType.ACTIVITY, CourseHiddenActivity.class, "/study/hidden_courser_list", "study", null, -1, Integer.MIN_VALUE));
    atlas.put("/study/myCourses", RouteMeta.build(RouteType.ACTIVITY, MyCoursesActivity.class, "/study/mycourses", "study", null, -1, Integer.MIN_VALUE));
    atlas.put("/study/pdfAndAudioservice", RouteMeta.build(RouteType.PROVIDER, PdfAndAudioServiceImpl.class, "/study/pdfandaudioservice", "study", null, -1, Integer.MIN_VALUE));
    // This StudyServiceImp is com.callaria.superclass.study's class; the study2 group registers a
    // different class of the same simple name under /study2/service.
    atlas.put("/study/service", RouteMeta.build(RouteType.PROVIDER, StudyServiceImp.class, "/study/service", "study", null, -1, Integer.MIN_VALUE));
    atlas.put("/study/share/service", RouteMeta.build(RouteType.PROVIDER, ShareServiceImpl.class, "/study/share/service", "study", null, -1, Integer.MIN_VALUE));
  }
}
