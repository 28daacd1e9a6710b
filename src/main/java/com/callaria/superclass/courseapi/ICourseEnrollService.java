/*
 * Declares course-enrollment and event-dialog operations as an ARouter IProvider, so other modules
 * can look up an implementation through ARouter and call it without depending on its class.
 * Callers pass an Android Context for UI or network work. Except for getStudyFloatBlackList,
 * results come back through LoadNetDataListener or Kotlin function objects, not return values.
 */
package com.callaria.superclass.courseapi;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.valdenix.coursedata.api.model.Course;
import com.callaria.superclass.common.address.bean.ProvinceInfo;
import com.callaria.superclass.network.listener.LoadNetDataListener;
import com.callaria.superclass.ui.view.tab.data.TabOption;

import jalnolor.model.BadgeIntroductionParams;
import jalnolor.model.SpecialEffectsInfo;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public interface ICourseEnrollService extends IProvider {
    void clearSummerEventPostTaskCompleteData();

    void courseCardToDetailPage(Course course, String source, String pageName, String position, Context context);

    /**
     * The Boolean result reaches the caller only through the listener; the method itself returns
     * nothing.
     */
    void enrollOneKey(Context context, Course course, String source, LoadNetDataListener<Boolean> listener);

    void enrollPublicCourse(Context context, String courseId, int type, int subType, String source);

    /**
     * The grade name is handed to the callback, a Kotlin function whose Unit return the caller
     * ignores.
     */
    void getGradeNameById(Context context, int gradeId, Function1<String, Unit> callback);

    List<String> getStudyFloatBlackList();

    void gotoLivingRoomOrEnroll(Context context, Course course);

    void incrementShareCount(Context context, String type, String id);

    void publicCardBtnClick(Context context, Course course, String source, String pageName, String position);

    void requestEnrollApi(Context context, String courseId, int type, int subType, String source);

    void setStageDialogHubbleParam(String eventId, String pageName, int type);

    /**
     * onDismiss takes no arguments and returns Unit, so Java callers must return Unit.INSTANCE
     * from it.
     */
    void showBadgeIntroductionBottomDialog(Context context, BadgeIntroductionParams params, Function0<Unit> onDismiss);

    void showBrowsingDialog(Context context, String title, String content, String url);

    /**
     * Takes two independent callbacks: one receives the chosen province and city, the other the
     * selected tab.
     */
    void showStageDialog(Context context, boolean showAddress, int grade, int stage, boolean cancelable, Function2<ProvinceInfo, ProvinceInfo.CityInfo, Unit> onAddressSelected, Function1<TabOption, Unit> onTabSelected);

    void showSummerEventTaskCompleteAnim(Context context, SpecialEffectsInfo effectsInfo);

    /**
     * The callback receives a Boolean from the dialog and returns Unit.
     */
    void showSummerEventUpgradeDialog(Context context, String title, String content, Function1<Boolean, Unit> callback);

    void tryShowBrowsingDialog(Context context);

    void tryShowSummerEventPostTaskCompleteAnim(Context context);

    void tryShowSummerEventShareTaskCompleteAnim(Context context);
}
