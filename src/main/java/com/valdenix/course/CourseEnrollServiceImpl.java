/*
 * Implements ICourseEnrollService and is registered with ARouter under /course/enroll, so callers
 * obtain it through the router. Most methods are thin pass-throughs that forward their arguments
 * to a course-module singleton or Kotlin utility. These cover the stage picker, enroll dialogs,
 * browsing restriction, summer-event dialogs and statistics. A pass-through adds at most a null
 * check or an argument choice. No state is held here, so calls may come in any order.
 */
package com.valdenix.course;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valdenix.course.aisearch.activity.AISearchActivity;
import com.valdenix.course.statistic.StageStaticalKt;
import com.valdenix.course.ui.activity.LiveSellCourseActivity;
import com.valdenix.course.ui.dialog.BrowsingRestrictionManager;
import com.valdenix.course.ui.dialog.SummerEventBadgeIntroductionDialogManager;
import com.valdenix.course.ui.dialog.SummerEventEnergyAnimDialogManager;
import com.valdenix.course.ui.dialog.SummerEventUpgradeDialog;
import com.valdenix.course.util.CourseEnrollUtilsKt;
import com.valdenix.course.util.HomeSeriesCardUtilsKtKt;
import com.valdenix.course.util.SelectedStageManager;
import com.valdenix.course.util.SummerEventTaskCompleteManager;
import com.valdenix.coursedata.api.model.Course;
import com.valdenix.coursedata.api.model.CourseKt;
import com.callaria.superclass.common.address.bean.ProvinceInfo;
import com.callaria.superclass.common.util.CommonDataUtils;
import com.callaria.superclass.courseapi.ICourseEnrollService;
import com.callaria.superclass.courser.common.ui.dialog.EnrollDialogManager;
import com.callaria.superclass.network.listener.LoadNetDataListener;
import com.callaria.superclass.ui.view.tab.data.TabOption;

import jalnolor.model.BadgeIntroductionParams;
import jalnolor.model.SpecialEffectsInfo;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

@Route(path = "/course/enroll")
public class CourseEnrollServiceImpl implements ICourseEnrollService {

    /**
     * Left empty, because every method below reaches its helper afresh on each call.
     */
    @Override
    public void init(Context context) {
    }

    @Override
    public void showStageDialog(Context context, boolean withAddress, int grade, int subject, boolean byCode, Function2<ProvinceInfo, ProvinceInfo.CityInfo, Unit> listenerAddress, Function1<TabOption, Unit> listenerStage) {
        // With a null context nothing is shown and neither listener fires. When withAddress is
        // true, the picker with address and stage is used and reports through both listeners.
        // Otherwise the stage-only picker is used; it is seeded with grade and subject and reports
        // through listenerStage alone.
        if (context != null) {
            if (withAddress) {
                SelectedStageManager.INSTANCE.show(context, byCode, listenerAddress, listenerStage,false);
            } else {
                SelectedStageManager.INSTANCE.showWithOutAddress(context, grade, subject, byCode, listenerStage);
            }
        }
    }

    @Override
    public void getGradeNameById(Context context, int code, Function1<String, Unit> listener) {
        SelectedStageManager.INSTANCE.getGradeNameById(context, code, listener);
    }

    @Override
    public void enrollPublicCourse(Context context, String clazzNo, int subjectId, int gradeId, String sourceName) {
        EnrollDialogManager.getInstance().enrollPublicCourse(context, clazzNo, subjectId, gradeId, sourceName);
    }

    @Override
    public void publicCardBtnClick(Context context, Course course, String page, String sourceName, String zone) {
        CourseEnrollUtilsKt.publicCardBtnClick(context, course, page, zone, "5311152778602496", 1);
    }

    @Override
    public void courseCardToDetailPage(Course course, String page, String sourceName, String zone, Context context) {
        CourseEnrollUtilsKt.courseCardToDetailPage(course, page, zone, context,1);
    }

    @Override
    public void requestEnrollApi(Context context, String code, int subjectId, int gradeId, String sourceName) {
        EnrollDialogManager.getInstance().requestEnrollApi(context, code, subjectId, gradeId, sourceName);
    }

    @Override
    public void showBrowsingDialog(Context context, String title, String content, String sourceName) {
        BrowsingRestrictionManager.INSTANCE.showDialogByJson(context, title, content, sourceName);
    }

    @Override
    public void enrollOneKey(Context context, Course course, String sourceName, LoadNetDataListener<Boolean> listener) {
        // A null course returns at once and the listener is never called.
        if (course == null) {
            return;
        }
        // Activity-ad courses carry their class number in the clazz_number value of their URL, and
        // if it is missing or empty nothing happens. Only this branch hands the listener on. Other
        // courses enroll by clazz id and course type without it, so the listener is not called
        // from here.
        if (course.getCourseFrom() == CourseKt.COURSE_FROM_ACTIVITY_AD) {
            String code = CommonDataUtils.getUrlTargetValue(course.getUrl(), "clazz_number", "");
            if (!TextUtils.isEmpty(code)) {
                EnrollDialogManager.getInstance().requestEnrollApi(context, code,sourceName,listener);
            }
        } else {
            EnrollDialogManager.getInstance().requestEnrollApi(context,course.getClazzId(), course.getCourseType(), sourceName);
        }
    }

    @Override
    public void showBadgeIntroductionBottomDialog(Context context, BadgeIntroductionParams params, Function0<Unit> listener) {
        // The badge introduction, energy animation and upgrade dialogs each go straight to their
        // own summer-event helper with the given arguments.
        SummerEventBadgeIntroductionDialogManager.INSTANCE.requestDataAndShowDialog(context , params , listener);
    }

    @Override
    public void showSummerEventTaskCompleteAnim(Context context, SpecialEffectsInfo specialEffectsInfo) {
        SummerEventEnergyAnimDialogManager.INSTANCE.showDialog(context , specialEffectsInfo);
    }

    @Override
    public void showSummerEventUpgradeDialog(Context context, String englishBadge, String badge, Function1<Boolean, Unit> listener) {
        SummerEventUpgradeDialog.Companion.show(context,englishBadge,badge,listener);
    }

    @Override
    public void setStageDialogHubbleParam(String hubblePage, String hubblePageId, int hubbleFromPage) {
        // Forwards the statistics page name, page id and origin page to
        // StageStaticalKt.setHubbleParam.
        StageStaticalKt.setHubbleParam(hubblePage,hubblePageId,hubbleFromPage);
    }

    @Override
    public void tryShowBrowsingDialog(Context context) {
        // Unlike showBrowsingDialog, which passes a caller-supplied title and content, this goes
        // through requestBrowsingApi with true and supplies no text of its own.
        BrowsingRestrictionManager.INSTANCE.requestBrowsingApi(context,true);
    }

    @Override
    public void incrementShareCount(Context context,String shareTarget,String sourceId) {
        // Share counting, both completion animations and the clear call below all go to
        // SummerEventTaskCompleteManager.
        SummerEventTaskCompleteManager.INSTANCE.incrementShareCount(context,shareTarget,sourceId);
    }

    @Override
    public void tryShowSummerEventShareTaskCompleteAnim(Context context) {
        SummerEventTaskCompleteManager.INSTANCE.tryShowSummerEventShareTaskCompleteAnim(context);
    }

    @Override
    public void tryShowSummerEventPostTaskCompleteAnim(Context context) {
        SummerEventTaskCompleteManager.INSTANCE.tryShowSummerEventPostTaskCompleteAnim(context);
    }

    @Override
    public void clearSummerEventPostTaskCompleteData() {
        SummerEventTaskCompleteManager.INSTANCE.clearSummerEventPostTaskCompleteData();
    }

    @Override
    public void gotoLivingRoomOrEnroll(Context context, Course course) {
        // course must not be null, since its source is read here and passed on as the page origin.
        String pageFrom = course.getSource();
        HomeSeriesCardUtilsKtKt.gotoLivingRoomOrEnroll(course, pageFrom, context);
    }

    @Override
    public List<String> getStudyFloatBlackList() {
        // Builds a new list on each call, holding the fully qualified names of
        // LiveSellCourseActivity and AISearchActivity.
        List<String> list = new ArrayList<>();
        list.add(LiveSellCourseActivity.class.getName());
        list.add(AISearchActivity.class.getName());
        return list;
    }
}
