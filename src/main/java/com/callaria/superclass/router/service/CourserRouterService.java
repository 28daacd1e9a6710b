package com.callaria.superclass.router.service;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.callaria.superclass.router.callback.CartsViewUpdateCallback;

import java.util.HashMap;

/**
 * 课程相关
 *
 * @name CourserRouterService
 */
public interface CourserRouterService extends IProvider {
    /** 默认年级 */
    int DEFAULT_GRADE_ID = 0;
    /** 默认课程类型 */
    int DEFAULT_COURSE_TYPE = -1;

    /**
     * 跳转至课程详情页面
     *
     * @param context
     * @param courseId
     * @param courseType
     * @param gradeId
     * @param entry      必须
     *                   来源及强弱 弱来源值为1
     *                   首次推荐：home_category
     *                   分类推荐：from_type
     *                   课程区：paper_course
     *                   不感兴趣：dislike_course
     *                   猜你喜欢：guess_you_like
     *                   自定义分享：custom_share
     *                   推广插屏页：dialog_promote
     *                   拖动刷新：drag_lesson_list 强来源值为2
     *                   强制推荐：force_exposure
     *                   区域推荐：force_course
     *                   分类推荐：faith_couselor
     *                   体验课推荐：better_grades
     *                   续报专享推荐：get_renewal_course
     *                   升年级专享推荐：power_upgrade_course
     *                   课程详情页面弹窗：lesson_popup_course
     * @param extra      必须
     * @param params
     */
    void jumpCourseDetailActivity(Context context, String courseId, int courseType, int gradeId,
                                  String entry, boolean updateIfNeeded, String extra, HashMap<String, String> params,
                                  String courseDialogNo);

    /**
     * 课程详情页跳转
     *
     * @param context
     * @param courseId
     * @param courseType
     * @param gradeId
     * @param entry        必须： 来源及强弱 弱来源值为1 首次推荐：home_category 分类推荐：from_type 课程区：paper_course 不感兴趣：dislike_course 猜你喜欢：guess_you_like 自定义分享：custom_share 推广插屏页：dialog_promote 拖动刷新：drag_lesson_list 强来源值为2 强制推荐：force_exposure 区域推荐：force_course 分类推荐：faith_couselor 体验课推荐：better_grades 续报专享推荐：get_renewal_course 升年级专享推荐：power_upgrade_course 课程详情页面弹窗：lesson_popup_course
     * @param updateIfNeeded
     * @param extra        必须
     * @param params
     * @param supportPageType  必须,从哪个页面跳转的
     * @param buttonActionTag  必须,跳转的按钮
     * @param supportSource    必须,哪个页面的哪个组件 component:字段名
     */
    @Deprecated
    void jumpCourseDetailActivity(Context context, String courseId, int courseType, int gradeId,
                                  String entry, boolean updateIfNeeded, String extra, HashMap<String, String> params,
                                  String supportPageType, String supportSource, String buttonActionTag,
                                  String courseDialogNo);


    /**
     * 课程详情页+监控入口(后续其他入口也使用该接口进行跳转)
     *
     * @param context
     * @param courseId
     * @param courseType 0-未知课程类型
     *                   目前只要是乐球课币课程,后端都是按照courseType=8来处理的
     * @param name       必须
     * <p>
     *                                      <p>
     *                   当前固化在hybrid里面的列表主要是两个想报商详页
     *                   页面:
     *                   PAPEROFFLINE_LIST", paper_course
     *                   CLASSAPPLY_LIST", renewal
     *                   <p>
     *                   后续新增以上两个地方进入想报商详页面保持不变
     *                   文档说明：活动详情页、打底课程卡片、直播间引导层卡片、听课提醒页课程卡片,还有点击赠品入口，传入实际值
     *                   <p>
     *                   其余的入口传空字符串,后续app端测试,验证
     * @param extra
     * @param params
     * @param supportPageType  必传字段
     */
    void jumpToDetail(Context context, String courseId, int courseType, String name, String extra,
                      int gradeId, String supportPageType, HashMap<String, String> params);

    /**
     * 回放页
     *
     * @param context
     * @param lessonCode
     */

    void navigateToVideoPlayBackWithDownInfo(Context context, String lessonCode);

    /**
     * Deprecated but kept for existing callers; the callback is the only way cart views learn the
     * result.
     */
    @Deprecated
    void addCarts(Context context, int courseType, String courseid, int gradeId, int classId,
                  HashMap<String, String> pathParams, String enrollType, CartsViewUpdateCallback callBack);


    /**
     * Takes the same course identity as addCarts but has no callback, so the caller gets no result
     * here; entry names the source, like the entry argument of jumpCourseDetailActivity.
     */
    void enroll(Context context, int courseType, String courseid, int gradeId, int classId,
                String enrollType, String from, HashMap<String, String> pathParams, String entry);


    /**
     * The argument is named activity but typed Context, so any Context is accepted.
     */
    boolean canDisplayNewBagGift(Context activity, String id);

    /**
     * Like canDisplayNewBagGift, this takes any Context despite the argument name.
     */
    void requestNewBagDataAndJump(Context activity);

    /**
     * 通知外系统Main页面销毁,MainRefreshEvent和activity的关闭放到里面去
     */
    void setDataByFinishMainPage();

    /**
     * Layout for the floating window; it pairs with getFloatView and is meant for
     * showFloatingWindow.
     */
    WindowManager.LayoutParams getFloatParam();

    /**
     * Counterpart of showFloatingWindow; isFloatShowing tells whether there is anything to remove.
     */
    void removeFloat(Context context);

    /**
     * The view shown in the floating window, used together with getFloatParam.
     */
    View getFloatView();

    /**
     * Returns a primitive int, so "no class selected" cannot be null; callers must agree on a
     * sentinel value.
     */
    int getSelectClassId();

    /**
     * Needs a FragmentActivity, unlike showBannerDialog, which takes any Context; type selects the
     * dialog variant.
     */
    void showAppBannerDialog(FragmentActivity activity, String moduleName, int type);

    /**
     * @param context
     */
    void showBannerDialog(Context context, String moduleName);

    /**
     * 第一次进入的时候请求数据
     * @param context
     */
    void loadSubjectsBean(Context context);


    /**
     * Called when the environment switches, as with the updateHost methods of the other services.
     */
    void updateHost();

    /**
     * Check this before showing or removing, so the float is not added twice.
     */
    boolean isFloatShowing();

    /**
     * Closes a dialog opened by showAppBannerDialog or showBannerDialog.
     */
    void dismissBannerDialog();

    /**
     * Call this before showFloatingWindow when the window must draw over other apps.
     */
    boolean checkOverlayPermission(Context context);

    /**
     * view and params are usually the pair from getFloatView and getFloatParam; controlVisible is
     * passed straight through.
     */
    void showFloatingWindow(Context context, View view, WindowManager.LayoutParams params, boolean controlVisible);

    /**
     * Called from the enroll flow; isCanPreAttend is passed on to the dismissal.
     */
    void dismissDialogFromEnroll(boolean isCanPreAttend);

    /**
     * Returns the coupon source as text, not a numeric code.
     */
    String getCouponSourceType();
}
