/*
 * Registers the homework group's five Activity routes and five provider routes into the map
 * ARouter passes in. Each entry is keyed by its mixed-case path, while the RouteMeta keeps the
 * lowercased form of that path. Activity routes carry a table from each extra name to an integer
 * code, and provider routes carry null.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.callaria.superclass.homework.HomeworkProvider;
import com.callaria.superclass.homework.HomeworkServiceImp;
import com.callaria.superclass.homework.common.router.CameraAlbumServiceImpl;
import com.callaria.superclass.homework.common.router.SpeechAudioServiceImpl;
import com.callaria.superclass.homework.common.router.UploadFileToAliyunServiceImpl;
import com.callaria.superclass.homework.errorbook.ui.ErrorBookExerciseListActivity;
import com.callaria.superclass.homework.errorbook.ui.ErrorBookInteractiveQuestionActivity;
import com.callaria.superclass.homework.errorbook.ui.ErrorBookSelectTypeActivity;
import com.callaria.superclass.homework.oldexercisev1.ui.ClassAssignmentsActivity;
import com.callaria.superclass.homework.studyreport.StudyReportActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Route group "homework", written from the @Route and @Autowired annotations of its targets that compile.
 */
public class ARouter$$Group$$homework implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Each extras table is an anonymous HashMap subclass filled in its instance initializer, so
    // every such entry adds its own class. The tables are built per route and not shared.
    atlas.put("/homework/ClassAssignmentsActivity", RouteMeta.build(RouteType.ACTIVITY, ClassAssignmentsActivity.class, "/homework/classassignmentsactivity", "homework", new HashMap<String, Integer>() {{put("lecture_id", 8); put("student_id", 3); put("type", 3); }}, -1, Integer.MIN_VALUE));
    // Extra names here are snake_case (is_from_html, course_number), while
    // ErrorBookSelectTypeActivity below uses camelCase (isFromHtml, courseNumber). A caller must
    // use the exact names of the route it opens.
    atlas.put("/homework/ErrorBookExerciseListActivity", RouteMeta.build(RouteType.ACTIVITY, ErrorBookExerciseListActivity.class, "/homework/errorbookexerciselistactivity", "homework", new HashMap<String, Integer>() {{put("course_name", 8); put("course_number", 8); put("is_from_html", 0); put("lecture_id", 8); put("subject_id", 3); }}, -1, Integer.MIN_VALUE));
    atlas.put("/homework/ErrorBookInteractiveQuestionActivity", RouteMeta.build(RouteType.ACTIVITY, ErrorBookInteractiveQuestionActivity.class, "/homework/errorbookinteractivequestionactivity", "homework", new HashMap<String, Integer>() {{put("courseNumber", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/homework/ErrorBookSelectTypeActivity", RouteMeta.build(RouteType.ACTIVITY, ErrorBookSelectTypeActivity.class, "/homework/errorbookselecttypeactivity", "homework", new HashMap<String, Integer>() {{put("isFromHtml", 0); put("courseNumber", 8); put("courseName", 8); put("lectureId", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/homework/StudyReportActivity", RouteMeta.build(RouteType.ACTIVITY, StudyReportActivity.class, "/homework/studyreportactivity", "homework", new HashMap<String, Integer>() {{put("lecture_id", 8); put("course_type", 3); put("student_id", 3); put("type", 3); }}, -1, Integer.MIN_VALUE));
    // From here on, provider entries pass null for extras. A path may have more than two segments,
    // as /homework/camera_album/service does, and still belong to the homework group.
    atlas.put("/homework/camera_album/service", RouteMeta.build(RouteType.PROVIDER, CameraAlbumServiceImpl.class, "/homework/camera_album/service", "homework", null, -1, Integer.MIN_VALUE));
    atlas.put("/homework/provider", RouteMeta.build(RouteType.PROVIDER, HomeworkProvider.class, "/homework/provider", "homework", null, -1, Integer.MIN_VALUE));
    atlas.put("/homework/service", RouteMeta.build(RouteType.PROVIDER, HomeworkServiceImp.class, "/homework/service", "homework", null, -1, Integer.MIN_VALUE));
    // The key is matched exactly as written, so a lookup must spell speech_audil just as it
    // appears here.
    atlas.put("/homework/speech_audil/service", RouteMeta.build(RouteType.PROVIDER, SpeechAudioServiceImpl.class, "/homework/speech_audil/service", "homework", null, -1, Integer.MIN_VALUE));
    atlas.put("/homework/upload_aliyun_service", RouteMeta.build(RouteType.PROVIDER, UploadFileToAliyunServiceImpl.class, "/homework/upload_aliyun_service", "homework", null, -1, Integer.MIN_VALUE));
  }
}
