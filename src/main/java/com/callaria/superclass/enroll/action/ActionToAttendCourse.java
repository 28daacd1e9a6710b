/*
 * Routes the "attend course" action for a course detail. When the detail's direct_play entry has
 * action 1 or 2, the work is handed to PlaceOrderUtil.enrollCourse. Otherwise a non-empty section
 * triggers a statistics event and navigation: login when signed out, the main activity for course
 * type 23, or the course section for any other type.
 */
package com.callaria.superclass.enroll.action;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.base.statistical.HubbleStatisticsUtils;
import com.callaria.superclass.common.util.GTLoganUtil;
import com.callaria.superclass.courser.common.network.bean.ClassCourseDetailData;
import com.callaria.superclass.courser.common.util.ViewUtility;
import com.callaria.superclass.enroll.listener.LiveRoomOrPlayBackDataSaveListener;
import com.callaria.superclass.enroll.util.PlaceOrderUtil;
import com.callaria.superclass.router.service.IntentService;
import com.callaria.superclass.router.service.LiveBackService;

import java.util.HashMap;

public class ActionToAttendCourse {
  private IntentService intentService;
  private LiveBackService liveBackService;
  private PlaceOrderUtil placeOrderUtil;
  private Context context;

  public ActionToAttendCourse(Context context) {
    // Both router services are resolved once here; intentService is used for type 23 navigation
    // and liveBackService is passed to PlaceOrderUtil.
    intentService = (IntentService) ARouter.getInstance().build("/scheme/intent_service").navigation(context);
    liveBackService = (LiveBackService) ARouter.getInstance().build("/gt_live/live_back_service").navigation(context);
    this.context = context;
  }


  /**
   * courseDetail must not be null, since its direct_play field is read first.
   */
  public void attendCourse(ClassCourseDetailData courseDetail,
                           String courseSection,
                           int courseType,
                           String pageName,
                           String pageId,
                           HashMap<String, String> cartItemsProperty,
                           String gkkType,
                           LiveRoomOrPlayBackDataSaveListener listener) {
    ClassCourseDetailData.OpenCourseData openCourseData = courseDetail.direct_play;
    if (null != openCourseData && (openCourseData.action == 1 || openCourseData.action == 2)) {
      // Marks the shared detail object as needing its action before PlaceOrderUtil receives it, so
      // the caller's detail is changed too.
      openCourseData.need_action = true;
      // A new PlaceOrderUtil is created per call and kept so dismissDialog reaches the most recent
      // one.
      placeOrderUtil = new PlaceOrderUtil(context);
      placeOrderUtil.enrollCourse(courseDetail, openCourseData, liveBackService, pageName, pageId, cartItemsProperty, gkkType, listener);
    } else {
      // With no direct-play action and an empty or null section, the method does nothing.
      if (!TextUtils.isEmpty(courseSection)) {
        HubbleStatisticsUtils.onEvent(context, "29993802");
        if (SignInUser.getInstance().isSignIn()) {
          if (courseType == 23){
            GTLoganUtil.w("报名", "联报课程");
            intentService.skipToMainActivity(context, "main");
          }else {
            GTLoganUtil.w("报名", "不是联报课程");
            ViewUtility.navigateToCourseSection(context, courseSection);
          }
        } else {
          ViewUtility.navigateToLogin(context);
        }
      }
    }
  }

  /**
   * Does nothing unless an earlier attendCourse call took the direct-play branch and created a
   * PlaceOrderUtil.
   */
  public void dismissDialog(boolean force) {
    if (placeOrderUtil != null) {
      placeOrderUtil.dismissDialog();
    }
  }
}
