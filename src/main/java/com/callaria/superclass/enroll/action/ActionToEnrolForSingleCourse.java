/*
 * Starts enrollment in a single course or a joint course. enroll requires sign-in, and opens an
 * enrollment dialog when a class set with free places is given. Otherwise it reports a purchase
 * statistic and checks course_id. It then builds the class-number list, using the sub-class
 * numbers for course type 23 and the course id for other types, and hands the order to
 * PlaceOrderUtil.judgeIsNeedLayerExamBeforePay. dismissDialog closes this class's dialog and,
 * unless forced, the PlaceOrderUtil dialog too.
 */
package com.callaria.superclass.enroll.action;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.base.statistical.HubbleStatisticsUtils;
import com.callaria.superclass.base.statistical.UploadHubbleStatistical;
import com.callaria.superclass.common.util.GTLoganUtil;
import com.callaria.superclass.courser.R;
import com.callaria.superclass.courser.common.network.bean.ClassCourseDetailData;
import com.callaria.superclass.courser.common.network.bean.ScheduleCourseData;
import com.callaria.superclass.courser.common.util.ViewUtility;
import com.callaria.superclass.enroll.listener.LiveRoomOrPlayBackDataSaveListener;
import com.callaria.superclass.enroll.model.CourseConstant;
import com.callaria.superclass.enroll.util.DialogUtils;
import com.callaria.superclass.enroll.util.PlaceOrderUtil;
import com.callaria.superclass.router.service.LiveBackService;
import com.callaria.superclass.ui.dialog.CommonDialog;
import com.callaria.superclass.ui.toast.ToastManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActionToEnrolForSingleCourse {
  private Context context;
  private PlaceOrderUtil placeOrderUtil;
  private LiveBackService liveBackService;
  private CommonDialog commonDialog;
  private Dialog dialog;

  public ActionToEnrolForSingleCourse(Context context) {
    this.context = context;
    // Resolved once through the router and passed on to each PlaceOrderUtil this class creates.
    liveBackService = (LiveBackService) ARouter.getInstance().build("/gt_live/live_back_service").navigation(context);
  }

  /**
   * 获取联报课程 clazz_number 列表
   *
   * @param courseDetail 班级详情
   * @return 满足条件的 clazz_number
   */
  private ArrayList<String> getClazzNumbers(ClassCourseDetailData courseDetail) {
    // Never returns null; a null detail or an absent or empty sub-class list gives an empty list.
    ArrayList<String> clazzNumbers = new ArrayList<>();
    if (null == courseDetail) {
      return clazzNumbers;
    }
    List<ClassCourseDetailData.SubClazzData> subSchoolCourseDataList = courseDetail.sub_clazz_list;
    if (subSchoolCourseDataList != null && subSchoolCourseDataList.size() > 0) {
      int subSchoolCourseCount = subSchoolCourseDataList.size();
      for (int i = 0; i < subSchoolCourseCount; i++) {
        ClassCourseDetailData.SubClazzData subSchoolCourseData = subSchoolCourseDataList.get(i);
        // Null entries and null or empty numbers are skipped and duplicates are kept, so
        // sub-classes [A, null, "", B] give [A, B].
        if (subSchoolCourseData != null && subSchoolCourseData.clazz_number != null && !TextUtils.isEmpty(subSchoolCourseData.clazz_number)) {
          clazzNumbers.add(subSchoolCourseData.clazz_number);
        }
      }
    }
    return clazzNumbers;
  }

  public void enroll(ClassCourseDetailData.ClazzSetData clazzSetData,
                     ClassCourseDetailData courseDetail,
                     int courseType,
                     String pageTitle,
                     String pageName,
                     String pageId,
                     HashMap<String, String> cartItemsProperty,
                     String gkkType,
                     LiveRoomOrPlayBackDataSaveListener listener) {
    if (!SignInUser.getInstance().isSignIn()) {
      ViewUtility.navigateToLogin(context);
      return;
    }
    if (clazzSetData != null && !clazzSetData.is_full) {
      // Uses dialog type 2 where the cart action uses 1, and passes gkkType as the tag; the dialog
      // is kept for dismissDialog.
      dialog = DialogUtils.dialogEnrollCommonCourse(context, courseDetail, clazzSetData, 2, gkkType);
      HubbleStatisticsUtils.onEvent(context,CourseConstant.KEY_COURSE_DETAIL_COMMONCOURSE_DIALOG_SHOW);
      GTLoganUtil.w("报名", "联报弹窗");
    } else {
      List<ScheduleCourseData> scheduleCourseDataList;
      String courseNumber;
      // Two or fewer lectures give "2" and more give "1" (3 lectures give "1"); a null detail or
      // lecture list gives the literal "gkk_type".
      if (null != courseDetail && (scheduleCourseDataList = courseDetail.lecture_list) != null) {
        courseNumber = scheduleCourseDataList.size() <= 2 ? "2" : "1";
      } else {
        courseNumber = "gkk_type";
      }
      // The statistic is sent before course_id is checked, so it is recorded even when enrollment
      // stops below.
      reportEnrollStatistics("5311248683984896", courseType, pageTitle, courseNumber);
      // With a null detail, nothing happens after the statistic.
      if (null != courseDetail) {
        ClassCourseDetailData.OpenCourseData openCourseData = courseDetail.direct_play;
        // openCourseData may still be null here and is passed on as is.
        if (null != openCourseData && (openCourseData.action == 1 || openCourseData.action == 2)) {
          openCourseData.need_action = true;
        }
        // An empty course id shows an error toast and returns before any PlaceOrderUtil is
        // created.
        if (TextUtils.isEmpty(courseDetail.course_id)) {
          ToastManager.getInstance().showToastCenter(context, context.getResources().getString(R.string.place_order_request_data_empty_error));
          return;
        }
        Map<String, Object> params = new HashMap<>();
        ArrayList<String> clazzNumberList = new ArrayList<>();
        // Non-null only for type 23, where it is the same list sent in params; other types pass
        // null while params carry just the course id.
        ArrayList<String> clazzNumbers = null;
        if (courseDetail.course_type == 23) {
          clazzNumberList.addAll(getClazzNumbers(courseDetail));
          clazzNumbers = clazzNumberList;
        } else {
          clazzNumberList.add(courseDetail.course_id);
        }
        params.put("clazzNumberList", clazzNumberList);
        // A new PlaceOrderUtil is created on every enroll call and stored so dismissDialog can
        // close its dialog.
        placeOrderUtil = new PlaceOrderUtil(context);
        placeOrderUtil.judgeIsNeedLayerExamBeforePay(courseDetail,
            openCourseData,
            liveBackService,
            params,
            clazzNumbers,
            null,
            pageTitle,
            pageName,
            pageId,
            cartItemsProperty,
            1,
            gkkType,
            listener);
      }
    }
  }

  /**
   * 上报购买统计点
   *
   * @param statisticsKey 存储key
   * @param courseType    课程类型
   * @param courseTitle   课程标识
   * @param courseNumber  gkk 类型
   */
  private void reportEnrollStatistics(String statisticsKey, int courseType, String courseTitle, String courseNumber) {
    // The same courseTitle value is sent under four id keys, and courseNumber under gkk_type; with
    // title "X" and number "2", all four ids are "X".
    UploadHubbleStatistical.getInstance()
        .put("course_type", String.valueOf(courseType))
        .put("gt_course_id", courseTitle)
        .put("clazz_number", courseTitle)
        .put("gkk_type", courseNumber)
        .put("course_number", courseTitle)
        .put("activity_number", courseTitle)
        .commit(context, statisticsKey);
  }

  /**
   * The field is cleared after dismissal so a repeated call cannot dismiss a stale dialog; a
   * forced call leaves the PlaceOrderUtil dialog open.
   */
  public void dismissDialog(boolean isForce) {
    if (dialog != null && dialog.isShowing()) {
      dialog.dismiss();
      dialog = null;
    }
    if (!isForce && placeOrderUtil != null) {
      placeOrderUtil.dismissDialog();
    }
  }
}
