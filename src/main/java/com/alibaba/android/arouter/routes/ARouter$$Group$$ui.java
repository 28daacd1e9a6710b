/*
 * Fills the route table with the twenty-seven routes of the "ui" group: twenty-six open activities
 * and one, RouteDialogFragment, yields a fragment. None declares a parameter type map, so no
 * extras are typed for any of them. Several keys differ from their target class names, and some
 * add a second path segment such as "expansion", "picture" or "receiveCourse". The group name
 * stays "ui" whatever the depth of the path.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.ixtavan.syrabex.confucianism.ui.AddTeacherActivity;
import com.ixtavan.syrabex.confucianism.ui.CocosQuestionActivity;
import com.ixtavan.syrabex.confucianism.ui.CommonWebViewActivity;
import com.ixtavan.syrabex.confucianism.ui.CourseActivity;
import com.ixtavan.syrabex.confucianism.ui.IdiomGameActivity;
import com.ixtavan.syrabex.confucianism.ui.LanLevelActivity;
import com.ixtavan.syrabex.confucianism.ui.LevelActivity;
import com.ixtavan.syrabex.confucianism.ui.ParentsPrepareActivity;
import com.ixtavan.syrabex.confucianism.ui.ParentsVideoActivity;
import com.ixtavan.syrabex.confucianism.ui.PermissionActivity;
import com.ixtavan.syrabex.confucianism.ui.PictureReadActivity;
import com.ixtavan.syrabex.confucianism.ui.RouteDialogFragment;
import com.ixtavan.syrabex.confucianism.ui.book.CourseBookActivity;
import com.ixtavan.syrabex.confucianism.ui.card.item.course.review.ReviewResultActivity;
import com.ixtavan.syrabex.confucianism.ui.catalogue.second.CatalogueSecondActivity;
import com.ixtavan.syrabex.confucianism.ui.catalogue.third.CatalogueThirdActivity;
import com.ixtavan.syrabex.confucianism.ui.config.AppConfigActivity;
import com.ixtavan.syrabex.confucianism.ui.config.framework.AppFrameworkConfigActivity;
import com.ixtavan.syrabex.confucianism.ui.config.live.LiveCourseConfigActivity;
import com.ixtavan.syrabex.confucianism.ui.expansion.album.ExpansionAlbumActivity;
import com.ixtavan.syrabex.confucianism.ui.expansion.album.ExpansionAlbumPlayActivity;
import com.ixtavan.syrabex.confucianism.ui.expansion.course.ExpansionAlbumCourseActivity;
import com.ixtavan.syrabex.confucianism.ui.expansion.picturebook.PictureHomeActivity;
import com.ixtavan.syrabex.confucianism.ui.monththeme.MonthThemeActivity;
import com.ixtavan.syrabex.confucianism.ui.parentcenter.ParentCenterActivity;
import com.ixtavan.syrabex.confucianism.ui.receiveCourse.NoReceiveCourseActivity;
import com.ixtavan.syrabex.confucianism.ui.receiveCourse.ReceiveCourseActivity;

import java.util.Map;

public class ARouter$$Group$$ui implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Every entry here passes null for the parameter map and uses priority -1 with extra
    // Integer.MIN_VALUE. Each stored path is the key in lower case.
    atlas.put("/ui/AddTeacherActivity", RouteMeta.build(RouteType.ACTIVITY, AddTeacherActivity.class, "/ui/addteacheractivity", "ui", null, -1, Integer.MIN_VALUE));
    atlas.put("/ui/AppConfigActivity", RouteMeta.build(RouteType.ACTIVITY, AppConfigActivity.class, "/ui/appconfigactivity", "ui", null, -1, Integer.MIN_VALUE));
    atlas.put("/ui/AppFrameworkConfigActivity", RouteMeta.build(RouteType.ACTIVITY, AppFrameworkConfigActivity.class, "/ui/appframeworkconfigactivity", "ui", null, -1, Integer.MIN_VALUE));
    // The key carries an "App" prefix that the target LiveCourseConfigActivity lacks, so the key
    // has to be used as written.
    atlas.put("/ui/AppLiveCourseConfigActivity", RouteMeta.build(RouteType.ACTIVITY, LiveCourseConfigActivity.class, "/ui/applivecourseconfigactivity", "ui", null, -1, Integer.MIN_VALUE));
    atlas.put("/ui/CatalogueSecondActivity", RouteMeta.build(RouteType.ACTIVITY, CatalogueSecondActivity.class, "/ui/cataloguesecondactivity", "ui", null, -1, Integer.MIN_VALUE));
    atlas.put("/ui/CatalogueThirdActivity", RouteMeta.build(RouteType.ACTIVITY, CatalogueThirdActivity.class, "/ui/cataloguethirdactivity", "ui", null, -1, Integer.MIN_VALUE));
    atlas.put("/ui/CocosQuestionActivity", RouteMeta.build(RouteType.ACTIVITY, CocosQuestionActivity.class, "/ui/cocosquestionactivity", "ui", null, -1, Integer.MIN_VALUE));
    atlas.put("/ui/CommonWebViewActivity", RouteMeta.build(RouteType.ACTIVITY, CommonWebViewActivity.class, "/ui/commonwebviewactivity", "ui", null, -1, Integer.MIN_VALUE));
    atlas.put("/ui/CourseActivity", RouteMeta.build(RouteType.ACTIVITY, CourseActivity.class, "/ui/courseactivity", "ui", null, -1, Integer.MIN_VALUE));
    atlas.put("/ui/IdiomGameActivity", RouteMeta.build(RouteType.ACTIVITY, IdiomGameActivity.class, "/ui/idiomgameactivity", "ui", null, -1, Integer.MIN_VALUE));
    // The key says LanSelectLevel but resolves to LanLevelActivity. The matching pair
    // "/ui/SelectLevelActivity" and LevelActivity follows the same pattern further down.
    atlas.put("/ui/LanSelectLevelActivity", RouteMeta.build(RouteType.ACTIVITY, LanLevelActivity.class, "/ui/lanselectlevelactivity", "ui", null, -1, Integer.MIN_VALUE));
    atlas.put("/ui/MonthThemeActivity", RouteMeta.build(RouteType.ACTIVITY, MonthThemeActivity.class, "/ui/monththemeactivity", "ui", null, -1, Integer.MIN_VALUE));
    // This key ends in ReceiveCourseActivity but opens NoReceiveCourseActivity. It stays distinct
    // from "/ui/receiveCourse/ReceiveCourseActivity" because the segments differ
    // ("NoReceiveCourse" versus "receiveCourse"), so the two never overwrite each other.
    atlas.put("/ui/NoReceiveCourse/ReceiveCourseActivity", RouteMeta.build(RouteType.ACTIVITY, NoReceiveCourseActivity.class, "/ui/noreceivecourse/receivecourseactivity", "ui", null, -1, Integer.MIN_VALUE));
    atlas.put("/ui/ParentCenterActivity", RouteMeta.build(RouteType.ACTIVITY, ParentCenterActivity.class, "/ui/parentcenteractivity", "ui", null, -1, Integer.MIN_VALUE));
    atlas.put("/ui/ParentsPrepareActivity", RouteMeta.build(RouteType.ACTIVITY, ParentsPrepareActivity.class, "/ui/parentsprepareactivity", "ui", null, -1, Integer.MIN_VALUE));
    atlas.put("/ui/ParentsVideoActivity", RouteMeta.build(RouteType.ACTIVITY, ParentsVideoActivity.class, "/ui/parentsvideoactivity", "ui", null, -1, Integer.MIN_VALUE));
    atlas.put("/ui/PermissionActivity", RouteMeta.build(RouteType.ACTIVITY, PermissionActivity.class, "/ui/permissionactivity", "ui", null, -1, Integer.MIN_VALUE));
    atlas.put("/ui/PictureReadActivity", RouteMeta.build(RouteType.ACTIVITY, PictureReadActivity.class, "/ui/picturereadactivity", "ui", null, -1, Integer.MIN_VALUE));
    atlas.put("/ui/ReviewResultActivity", RouteMeta.build(RouteType.ACTIVITY, ReviewResultActivity.class, "/ui/reviewresultactivity", "ui", null, -1, Integer.MIN_VALUE));
    // The only FRAGMENT route in this group. Resolving it gives a RouteDialogFragment instance for
    // the caller to show, instead of starting an activity.
    atlas.put("/ui/RouteDialogFragment", RouteMeta.build(RouteType.FRAGMENT, RouteDialogFragment.class, "/ui/routedialogfragment", "ui", null, -1, Integer.MIN_VALUE));
    // Key SelectLevelActivity resolves to LevelActivity, and the stored path is
    // "/ui/selectlevelactivity".
    atlas.put("/ui/SelectLevelActivity", RouteMeta.build(RouteType.ACTIVITY, LevelActivity.class, "/ui/selectlevelactivity", "ui", null, -1, Integer.MIN_VALUE));
    // The extra "expansion" segment only lengthens the path. The route is still filed under group
    // "ui" with the other entries.
    atlas.put("/ui/expansion/ExpansionAlbumActivity", RouteMeta.build(RouteType.ACTIVITY, ExpansionAlbumActivity.class, "/ui/expansion/expansionalbumactivity", "ui", null, -1, Integer.MIN_VALUE));
    atlas.put("/ui/expansion/ExpansionAlbumCourseActivity", RouteMeta.build(RouteType.ACTIVITY, ExpansionAlbumCourseActivity.class, "/ui/expansion/expansionalbumcourseactivity", "ui", null, -1, Integer.MIN_VALUE));
    // The key and stored path spell "Playe" while the class is ExpansionAlbumPlayActivity, so a
    // lookup must use the key's spelling exactly.
    atlas.put("/ui/expansion/ExpansionAlbumPlayeActivity", RouteMeta.build(RouteType.ACTIVITY, ExpansionAlbumPlayActivity.class, "/ui/expansion/expansionalbumplayeactivity", "ui", null, -1, Integer.MIN_VALUE));
    // Nested under "picture", but the group is still "ui" and the target is PictureHomeActivity.
    atlas.put("/ui/picture/PictureHomeActivity", RouteMeta.build(RouteType.ACTIVITY, PictureHomeActivity.class, "/ui/picture/picturehomeactivity", "ui", null, -1, Integer.MIN_VALUE));
    // The key keeps the capital C of "receiveCourse" while the stored path is all lower case, so
    // the two strings differ in case.
    atlas.put("/ui/receiveCourse/CourseBookActivity", RouteMeta.build(RouteType.ACTIVITY, CourseBookActivity.class, "/ui/receivecourse/coursebookactivity", "ui", null, -1, Integer.MIN_VALUE));
    // Shares the "receiveCourse" segment with CourseBookActivity above. It is the last of the
    // twenty-seven puts.
    atlas.put("/ui/receiveCourse/ReceiveCourseActivity", RouteMeta.build(RouteType.ACTIVITY, ReceiveCourseActivity.class, "/ui/receivecourse/receivecourseactivity", "ui", null, -1, Integer.MIN_VALUE));
  }
}
