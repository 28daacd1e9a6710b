/*
 * Runs the course enrollment flow and ends by handing off to OrderRequestUtils to create an order.
 * The usual path is judgeIsNeedLayerExamBeforePay, then enrollCourse, then a time-conflict request
 * whose result reaches TimeConflictObserver. From there dispatchEnrollment leads to a full-give
 * validation, and then either a batch order or chargeCreateOrder. The layer-exam check can stop
 * the flow with an exam dialog or a multi-exam notice. Sign-in, live/playback actions and public
 * courses can also leave the path early. The instance's context and currentDialog are shared by
 * all steps, and many branches that stop the flow dismiss the global DialogManager loading dialog
 * shown at its start.
 */
package com.callaria.superclass.enroll.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.base.statistical.HubbleStatisticsUtils;
import com.callaria.superclass.base.statistical.Tracker;
import com.callaria.superclass.base.statistical.UploadHubbleStatistical;
import com.callaria.superclass.base.utils.SingleClickUtils;
import com.callaria.superclass.common.course.FullGiveValidateData;
import com.callaria.superclass.common.course.ProductData;
import com.callaria.superclass.common.course.PromotionData;
import com.callaria.superclass.common.course.dialog.LeftRightButtonView;
import com.callaria.superclass.common.course.dialog.TimeConflictData;
import com.callaria.superclass.common.course.dialog.TimeConflictDialog;
import com.callaria.superclass.common.rock.CommonRockHelper;
import com.callaria.superclass.common.util.GTLoganUtil;
import com.callaria.superclass.courser.R;
import com.callaria.superclass.courser.comment.network.bean.CommonCourseData;
import com.callaria.superclass.courser.common.network.api.CourseApiService;
import com.callaria.superclass.courser.common.network.bean.ClassCourseDetailData;
import com.callaria.superclass.courser.common.network.bean.JudgeLayerExamData;
import com.callaria.superclass.courser.common.network.bean.RankExamJumpUrlData;
import com.callaria.superclass.courser.common.network.bean.SuperviseOrderData;
import com.callaria.superclass.courser.common.util.HubbleUtil;
import com.callaria.superclass.courser.common.util.ViewUtility;
import com.callaria.superclass.enroll.listener.LiveRoomOrPlayBackDataSaveListener;
import com.callaria.superclass.enroll.model.CourseConstant;
import com.callaria.superclass.network.retrofit.APIFactory;
import com.callaria.superclass.network.retrofit.observer.BaseObserver;
import com.callaria.superclass.router.service.LiveBackService;
import com.callaria.superclass.router.service.WebService;
import com.callaria.superclass.ui.dialog.CommonDialog;
import com.callaria.superclass.ui.dialog.DialogManager;
import com.callaria.superclass.ui.dialog.DialogUtils;
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper;
import com.callaria.superclass.ui.toast.ToastManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * 报名工具类
 */
public class PlaceOrderUtil {

    /**
     * 默认档位 id
     */
    private final static String DEFAULT_PROMOTION_ID = "0";

    /**
     * 按课程数据下单的路由来源
     */
    private final static int DEFAULT_MODE = 2;

    /**
     * 来源 - 课程详情页
     */
    public static final int FROM_CLASS_DETAIL_PAGE = 1;

    /**
     * 来源 - 报名弹框
     */
    public static final int FROM_ENROLL_DIALOG = 2;

    /**
     * 考试来源 - 班级详情页
     */
    public static final int EXAM_SOURCE_CLAZZ_DETAIL = 2;

    /**
     * Used for every resource lookup, dialog, router navigation and network lifecycle binding
     * (observableIO2Main); when it is an Activity, its finishing state stops some steps early.
     */
    private Context context;

    /**
     * Holds the most recently built layer-exam or multi-exam dialog so dismissDialog can close it;
     * each build replaces the reference.
     */
    private CommonDialog currentDialog;

    public PlaceOrderUtil(Context context) {
        this.context = context;
    }

    /**
     * 购买课程/活动，不带全赠和档位优惠
     */
    private void createOrderFromCourseData(ClassCourseDetailData classCourseDetailData,
                                           CommonCourseData courseData,
                                           String source) {
        // Prefers courseData.data over clazzSetData; when neither exists, or courseData is null,
        // it only clears the loading dialog. Both order branches request no promotion: id "0",
        // index 0, empty index tag and no tags.
        if (courseData != null) {
            ClassCourseDetailData data = courseData.data;
            if (data != null) {
                // Example: data with course_id "C1" and price 99 becomes chargeCreateOrder(...,
                // "C1", course_type, 99, enroll_pid, true, "0", 0, "", null, null, null, source).
                chargeCreateOrder(classCourseDetailData, data.course_id, data.course_type,
                        data.getPrice(), data.enroll_pid, true, DEFAULT_PROMOTION_ID, 0, "", null, null, null, source);
            } else if (courseData.clazzSetData != null) {
                ClassCourseDetailData.ClazzSetData clazzSetData = courseData.clazzSetData;
                // For a class set, activity_number serves as both the class number and the product
                // id, and the string price is parsed to an int.
                chargeCreateOrder(classCourseDetailData, clazzSetData.activity_number, clazzSetData.course_type,
                        Integer.parseInt(clazzSetData.price), clazzSetData.activity_number, true, DEFAULT_PROMOTION_ID, 0, "", null, null, null, source);
            } else {
                DialogManager.getInstance(context).dismissDialog();
            }
        } else {
            DialogManager.getInstance(context).dismissDialog();
        }
    }

    /**
     * 拉取全赠数据,校验是满赠还是不赠或者档位
     */
    private void validateFullGiveAndOrder(final ClassCourseDetailData classCourseDetailData,
                                          final CommonCourseData hotClassData,
                                          final String tagOne,
                                          final String tagTwo,
                                          final HashMap<String, String> tagMap,
                                          final int productType,
                                          final String productCode, final int routingSource, final String source) {

        // The catch clears the loading dialog and logs, so an exception thrown while building or
        // sending the validation does not leave the spinner showing.
        try {
            GTLoganUtil.w("报名", "赠课校验");
            // The validation always carries exactly one product, built from the given type and
            // code.
            ProductData productData = new ProductData(productType, productCode);
            final List<ProductData> productList = new ArrayList<>();
            productList.add(productData);
            OrderRequestUtils.fullGiveValidate(context, productList, new OrderRequestUtils.OnLoadFullGiveValidateListener() {
                @Override
                public void onLoadSuccess(FullGiveValidateData fullGiveValidateData) {
                    if (fullGiveValidateData != null) {
                        List<PromotionData> promotionList = fullGiveValidateData.promotionList;

                        // A non-empty promotion list sends the product to the batch-order path
                        // labelled "订单详情页"; a null or empty list falls through to a plain single
                        // order.
                        if (promotionList != null && promotionList.size() > 0) {
                            OrderRequestUtils.canCreateBatchOrder(context, productType, productCode, tagOne, tagTwo, fullGiveValidateData, "订单详情页", classCourseDetailData, source);

                        } else {
                            // DEFAULT_MODE has the same value (2) as FROM_ENROLL_DIALOG, so the
                            // enroll-dialog route re-reads hotClassData. Any other route, such as
                            // FROM_CLASS_DETAIL_PAGE (1), orders from classCourseDetailData with
                            // the caller's tags.
                            if (routingSource == DEFAULT_MODE) {
                                createOrderFromCourseData(classCourseDetailData, hotClassData, source);
                            } else {
                                chargeCreateOrder(classCourseDetailData, classCourseDetailData.course_id,
                                        classCourseDetailData.course_type, classCourseDetailData.getPrice(),
                                        classCourseDetailData.enroll_pid, true, DEFAULT_PROMOTION_ID, 0, "", tagOne, tagTwo, tagMap, source);
                            }
                        }
                    } else {
                        // A null validation result ends the flow with only the loading dialog
                        // cleared.
                        DialogManager.getInstance(context).dismissDialog();
                    }
                }
            });
        } catch (Exception e) {
            DialogManager.getInstance(context).dismissDialog();
            GTLoganUtil.w("报名", "fullGiveValidate异常：" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 转发报名
     */
    private void dispatchEnrollment(ClassCourseDetailData classCourseDetailData,
                                    CommonCourseData courseData,
                                    String tagOne,
                                    String tagTwo,
                                    HashMap<String, String> tagMap,
                                    int routingSource,
                                    String source) {
        // The class-detail route validates with classCourseDetailData's own type and id and passes
        // no course data. Any other route validates from courseData through
        // validateAndCreateOrder, which drops the tag arguments.
        if (routingSource == FROM_CLASS_DETAIL_PAGE) {
            validateFullGiveAndOrder(classCourseDetailData, null, tagOne, tagTwo, tagMap,
                    classCourseDetailData.course_type, classCourseDetailData.course_id, FROM_CLASS_DETAIL_PAGE, source);
        } else {
            validateAndCreateOrder(classCourseDetailData, courseData, source);
        }
    }

    /**
     * 讲解、练习
     */
    private void navigateToExamExplanation(ClassCourseDetailData classCourseDetailData,
                                           ArrayList<String> clazzNumberList,
                                           String productCode,
                                           String examNumber,
                                           int eventSource) {


        // A null or empty product code becomes "", so the extras below never carry null for it.
        String _productCode = TextUtils.isEmpty(productCode) ? "" : productCode;
        // The exam type is fixed at 2 and the source at EXAM_SOURCE_CLAZZ_DETAIL. The target class
        // is the product code when the event comes from the class detail page, otherwise
        // classCourseDetailData.course_id, which must then be non-null.
        ARouter.getInstance().
                build("/exam/ExamExplanationActivity").
                withString("EXTRA_EXAM_NUMBER", examNumber).
                withString("EXTRA_CLASS_NUMBER", _productCode).
                withInt("EXTRA_EXAM_TYPE", 2).
                withInt("EXTRA_SOURCE", EXAM_SOURCE_CLAZZ_DETAIL).
                withStringArrayList("EXTRA_CLAZZ_NUMBER_LIST", clazzNumberList).
                withString("EXTRA_TARGET_CLAZZ_NUMBER", eventSource == FROM_CLASS_DETAIL_PAGE ? _productCode : classCourseDetailData.course_id).
                navigation(context);
    }

    /**
     * 分层考试
     */
    private void navigateToStratifiedExam(String examNumber, int eventSource) {
        // The statistics event is sent only for the class-detail source; the navigation happens
        // for every source.
        if (eventSource == FROM_CLASS_DETAIL_PAGE) {
            HubbleStatisticsUtils.onEvent(context, "5388509221316608");
        }
        ARouter.getInstance()
                .build("/exam/StratifiedExamResultActivityKt")
                .withString("LAYER_EXTRA_EXAM_NUMBER", examNumber)
                .navigation(context);
    }

    /**
     * 显示层级考试弹框
     */
    private void showLayerExamDialog(final ClassCourseDetailData classCourseDetailData,
                                     final String productCode,
                                     final JudgeLayerExamData judgeLayerExamData,
                                     final ArrayList<String> clazzNumberList, final int eventSource) {
        // Returns without dismissing anything when the host Activity is finishing or there is no
        // data; callers clear the loading dialog before calling.
        if ((context instanceof Activity && ((Activity) context).isFinishing()) || judgeLayerExamData == null) {
            return;
        }

        // The exam offer needs both a non-empty exam number and hasExamChance. Example: examNumber
        // "E1" with hasExamChance false shows the server's clazzSuggestion (or "") with the
        // enroll-other and know buttons.
        boolean isShowExam = !TextUtils.isEmpty(judgeLayerExamData.examNumber) && judgeLayerExamData.hasExamChance;

        String message;
        String positiveButton;
        String negativeButton;
        final String title = context.getResources().getString(R.string.place_order_common_dialog_title);
        if (isShowExam) {
            message = context.getResources().getString(R.string.place_order_layer_exam_dialog_msg);
            positiveButton = context.getResources().getString(R.string.place_order_layer_exam_dialog_go_test);
            negativeButton = context.getResources().getString(R.string.place_order_layer_exam_dialog_cancel_test);
            GTLoganUtil.w("报名", "用户需要考试");
        } else {
            message = !TextUtils.isEmpty(judgeLayerExamData.clazzSuggestion) ? judgeLayerExamData.clazzSuggestion : "";
            positiveButton = context.getResources().getString(R.string.place_order_layer_exam_dialog_enroll_other);
            negativeButton = context.getResources().getString(R.string.place_order_layer_exam_dialog_know);
            GTLoganUtil.w("报名", "用户无考试资格");
        }
        // Only the positive (Ok) click is acted on; every other click type falls to the default
        // branch and does nothing here.
        this.currentDialog = DialogUtils.dialogMessage(context, title, message, positiveButton, negativeButton, new CommonDialog.OnCommonDialogClickListener() {
            @Override
            public void onCommonDialogClick(CommonDialog.CommonDialogClickType type) {
                switch (type) {
                    case Ok:
                        // Clicks within 1000 ms of the previous allowed click are ignored, so a
                        // double tap cannot fire two exam requests.
                        if (SingleClickUtils.isAllowClick(1000)) {
                            // Without an exam chance, the positive button opens the stratified
                            // exam result page for the same exam number instead of requesting an
                            // exam link.
                            if (!isShowExam) {
                                // 无考试资格，去匹配结果页
                                navigateToStratifiedExam(judgeLayerExamData.examNumber, eventSource);
                                break;
                            }
                            // The exam link request sends exerciseType "2" and source "2" as
                            // strings, with the product code or "" as clazzNumber.
                            Map<String, Object> map = new HashMap<>();
                            map.put("exerciseType", "2");
                            map.put("exerciseNumber", judgeLayerExamData.examNumber);
                            map.put("clazzNumber", TextUtils.isEmpty(productCode) ? "" : productCode);
                            map.put("source", "2");
                            // The loading dialog covers the link request; both the success and
                            // failure callbacks dismiss it first.
                            DialogManager.getInstance(context).showDialog(true, "");
                            APIFactory.Companion.getApiService(CourseApiService.class).getRankExamJumpUrl(map).compose(TransformHelper.observableIO2Main(context)).subscribe(new BaseObserver<RankExamJumpUrlData>() {
                                @Override
                                public void onSuccess(@NonNull RankExamJumpUrlData rankExamJumpUrlData) {
                                    super.onSuccess(rankExamJumpUrlData);
                                    DialogManager.getInstance(context).dismissDialog();
                                    if (rankExamJumpUrlData != null && !TextUtils.isEmpty(rankExamJumpUrlData.getJumpUrl())) {
                                        Tracker.d("课程考试获取跳转组件链接数据正常").trackToBizTable();
                                        // The jump URL arrives Base64-encoded; it is decoded to
                                        // bytes and turned into a String with the platform default
                                        // charset before being opened.
                                        String url = new String(Base64.decode(rankExamJumpUrlData.getJumpUrl(), Base64.DEFAULT));
                                        Tracker.d("课程考试跳转组件解析后的URL：" + url).trackToBizTable();
                                        // The web page is titled "考试", hardware back is disabled
                                        // and the page source is "rankExam".
                                        WebService webService = (WebService) ARouter.getInstance().build("/web/provider").navigation(context);
                                        WebService.ControlParams controlParams = new WebService.ControlParams("考试", false);
                                        controlParams.disableHardBack = true;
                                        WebService.InfoParams info = new WebService.InfoParams();
                                        info.pageSource = "rankExam";
                                        webService.openWeb(context, url, controlParams, info);
                                        Tracker.d("课程考试: isNoah=" + "true" + ", url="
                                                + url).trackToBizTable();
                                    } else {
                                        // A null response or an empty jump URL opens nothing and
                                        // shows the same failure toast as a request error.
                                        Tracker.d("课程考试获取跳转组件链接数据异常-empty").trackToBizTable();
                                        ToastManager.getInstance().showToastCenter(context, "进入考试失败");
                                    }
                                }

                                @Override
                                public boolean onFailure(@NotNull Throwable e, @NotNull String errorMsg, int code) {
                                    DialogManager.getInstance(context).dismissDialog();
                                    ToastManager.getInstance().showToastCenter(context, "进入考试失败");
                                    Tracker.d("课程考试获取跳转组件链接数据异常-code" + code).trackToBizTable();
                                    // The result of BaseObserver's own failure handling is passed
                                    // back, after this method has already shown its toast.
                                    return super.onFailure(e, errorMsg, code);
                                }
                            });
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        // Shows the dialog only if it is not already visible, then makes it non-cancelable so the
        // back key and outside taps cannot close it.
        if (currentDialog != null && !currentDialog.isShowing()) {
            currentDialog.show();
            currentDialog.setCancelable(false);
            currentDialog.setCanceledOnTouchOutside(false);
        }
    }

    /**
     * 联报多个考试时的提示弹框
     */
    private void showGroupExamDialog() {
        // A single-button notice with no click listener; it is only stored in currentDialog, so
        // dismissDialog can reach it.
        this.currentDialog = DialogUtils.dialogSigleButtonMessage(context,
                context.getResources().getString(R.string.place_order_common_dialog_title),
                context.getResources().getString(R.string.place_order_layer_exam_group_dialog_msg),
                context.getResources().getString(R.string.place_order_layer_exam_dialog_know),
                null);
    }

    /**
     * 按课程或活动数据进行赠课校验
     */
    private void validateAndCreateOrder(ClassCourseDetailData classCourseDetailData,
                                        CommonCourseData commonCourseData, String source) {

        // A null commonCourseData only clears the loading dialog. data takes precedence over
        // clazzSetData. In the data branch the product type and code come from that data.
        if (commonCourseData != null && commonCourseData.data != null) {
            validateFullGiveAndOrder(classCourseDetailData, commonCourseData, null, null, null,
                    commonCourseData.data.course_type, commonCourseData.data.course_id, DEFAULT_MODE, source);
        } else if (commonCourseData != null && commonCourseData.clazzSetData != null) {
            ClassCourseDetailData.ClazzSetData clazzSetData = commonCourseData.clazzSetData;
            // For a class set, the product type is the fixed value 23 and the product code is
            // activity_number.
            validateFullGiveAndOrder(classCourseDetailData, commonCourseData, null, null, null,
                    23, clazzSetData.activity_number, DEFAULT_MODE, source);
        } else {
            DialogManager.getInstance(context).dismissDialog();
        }
    }

    /**
     * 调用下单接口
     */
    public void chargeCreateOrder(ClassCourseDetailData classCourseDetailData, String classNumber, int productType, int classPrice,
                                  String productId, boolean needPromotion,
                                  String promotionId, int index, String index_tag, String tagOne, String tagTwo, HashMap<String, String> tagMap, String source) {
        try {
            // index_tag is URL-encoded as UTF-8; every caller in this class passes "", which
            // encodes to "".
            OrderRequestUtils.canCreateOrder(context, classNumber, productType, classPrice, productId,
                    needPromotion, promotionId, index, URLEncoder.encode(index_tag, "utf-8"), classCourseDetailData, tagOne, tagTwo, tagMap, null, source);
        } catch (UnsupportedEncodingException e) {
            // UTF-8 support is required of every Java platform, so this branch exists only because
            // URLEncoder.encode declares the checked exception; it still clears the loading dialog
            // and reports.
            DialogManager.getInstance(context).dismissDialog();
            ToastManager.getInstance().showToast(context, "不支持编码异常");
            GTLoganUtil.w("报名", "不支持编码异常:" + e.getMessage());
            e.printStackTrace();
        }

    }

    /**
     * 不带全赠数据创建监督订单
     */
    public boolean createSuperviseOrder(ClassCourseDetailData classCourseDetailData, String source) {
        // Passes null full-give data; the result has the same meaning as the three-argument
        // overload.
        return createSuperviseOrder(classCourseDetailData, null, source);
    }

    /**
     * 关闭弹窗
     */
    public void dismissDialog() {
        // Dismisses and clears the reference only when the dialog is showing; a dialog that was
        // built but never shown stays referenced.
        if (currentDialog != null && currentDialog.isShowing()) {
            currentDialog.dismiss();
            this.currentDialog = null;
        }
    }

    /**
     * 报名
     */
    public void enrollCourse(ClassCourseDetailData classCourseDetailData, ClassCourseDetailData.OpenCourseData openCourseData, LiveBackService liveService, String tagOne,
                             String tagTwo,
                             HashMap<String, String> tagMap, String source, LiveRoomOrPlayBackDataSaveListener liveRoomOrPlayBackDataSaveListener) {

        // The save callback runs before the sign-in check, so it receives openCourseData, even
        // when null, for signed-out users too.
        if (liveRoomOrPlayBackDataSaveListener != null) {
            liveRoomOrPlayBackDataSaveListener.save(openCourseData);
        }

        // Signed-out users get only the loading dialog cleared and the login screen; nothing else
        // in the flow runs.
        if (SignInUser.getInstance().isSignIn()) {


            // A need_action of 1 or 2 always ends enrollment here after clearing the loading
            // dialog. Example: action 2 with live_type 0 returns without opening playback, and
            // action 1 with an empty live_id opens nothing.
            if (openCourseData != null && openCourseData.need_action && (openCourseData.action == 1 || openCourseData.action == 2)) {
                DialogManager.getInstance(context).dismissDialog();
                if (openCourseData.action == 1 && !TextUtils.isEmpty(openCourseData.live_id)) {
                    // Uses the default click debounce interval, so repeated taps cannot open the
                    // live room twice.
                    if (SingleClickUtils.isAllowClick()) {
                        GTLoganUtil.w("报名", "进入直播");
                        liveService.requestLiveRoomInfo(context, openCourseData.live_id);
                    }

                } else if (openCourseData.need_action && openCourseData.action == 2 && !TextUtils.isEmpty(openCourseData.live_id) && openCourseData.live_type == 1) {
                    GTLoganUtil.w("报名", "进入回放");
                    liveService.seeBackPlayVideoUsedGsx(context, openCourseData.live_id);
                }
                return;
            }


            // A null course clears the loading dialog. Type 1 orders directly without a
            // time-conflict check, and every other type checks conflicts first.
            if (classCourseDetailData != null) {
                if (classCourseDetailData.course_type == 1) {
                    // 公开课报名
                    GTLoganUtil.w("报名", "公开课报名");
                    HubbleUtil.publicClassEnrollClick(context);
                    chargeCreateOrder(classCourseDetailData, classCourseDetailData.course_id, classCourseDetailData.course_type,
                            classCourseDetailData.getPrice(), classCourseDetailData.enroll_pid, true, DEFAULT_PROMOTION_ID, 0, "",
                            tagOne, tagTwo, tagMap, source);
                } else {
                    Map<String, Object> params = new HashMap<>(2);
                    // Type 23 is keyed as activityNumber and every other type as clazzNumber.
                    // Example: course_id "X" with type 23 sends {"activityNumber": "X"}.
                    if (classCourseDetailData.course_type == 23) {
                        params.put("activityNumber", classCourseDetailData.course_id);
                    } else {
                        params.put("clazzNumber", classCourseDetailData.course_id);
                    }
                    // 检查上课时间冲突
                    judgeIsTimeConflict(params, classCourseDetailData, null, tagOne, tagTwo, tagMap, FROM_CLASS_DETAIL_PAGE, source);
                }
            } else {
                DialogManager.getInstance(context).dismissDialog();
            }
        } else {
            DialogManager.getInstance(context).dismissDialog();
            ViewUtility.navigateToLogin(context);
        }
    }

    /**
     * 判断是否需要层级考试，满足考试资格，则弹框
     */
    public void judgeIsNeedLayerExamBeforePay(final ClassCourseDetailData classCourseDetailData,
                                              final ClassCourseDetailData.OpenCourseData openCourseData,
                                              final LiveBackService liveService,
                                              final Map<String, Object> map,
                                              final ArrayList<String> clazzNumberList,
                                              final CommonCourseData hotClassData,
                                              final String clazzNumber,
                                              final String tagOne,
                                              final String tagTwo,
                                              final HashMap<String, String> tagMap,
                                              final int routingSource,
                                              final String source, LiveRoomOrPlayBackDataSaveListener liveRoomOrPlayBackDataSaveListener) {
        // Returns before any loading dialog is shown when the host Activity is finishing.
        if ((context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }
        // This "处理中" loading dialog stays up through the later steps until a failure, a dialog
        // branch or a downstream step dismisses it.
        DialogManager.getInstance(context).showDialog(true, "处理中");
        APIFactory.Companion.
                getApiService(CourseApiService.class).
                judgeIsNeedLayerExam(map).
                compose(TransformHelper.observableIO2Main(context)).
                subscribe(new BaseObserver<JudgeLayerExamData>() {
                    @Override
                    public boolean onFailure(@NotNull Throwable e, @NotNull String errorMsg, int code) {
                        DialogManager.getInstance(context).dismissDialog();
                        return super.onFailure(e, errorMsg, code);
                    }

                    @Override
                    public void onSuccess(@NonNull JudgeLayerExamData judgeLayerExamData) {
                        super.onSuccess(judgeLayerExamData);
                        // Checks run in order: more than one exam first, then an exam number that
                        // is non-empty and not "0", and only then enrollment. Example: examNumber
                        // "0" counts as no exam.
                        if (judgeLayerExamData != null && judgeLayerExamData.hasMoreThanOneExam) {
                            GTLoganUtil.w("报名", "联报超过一个考试id");
                            // The multi-exam notice is built before the loading dialog is cleared,
                            // and enrollment stops here.
                            showGroupExamDialog();
                            DialogManager.getInstance(context).dismissDialog();
                        } else if (judgeLayerExamData != null && !TextUtils.isEmpty(judgeLayerExamData.examNumber) && !"0".equals(judgeLayerExamData.examNumber)) {
                            DialogManager.getInstance(context).dismissDialog();
                            // From the class detail page the caller's clazzNumber is the product
                            // code; from other routes the server-returned clazzNumber is used.
                            showLayerExamDialog(classCourseDetailData,
                                    routingSource == FROM_CLASS_DETAIL_PAGE ? clazzNumber : judgeLayerExamData.clazzNumber,
                                    judgeLayerExamData,
                                    clazzNumberList,
                                    routingSource);
                        } else {
                            // The enroll-dialog route builds the conflict query from hotClassData,
                            // preferring data.course_id as clazzNumber over
                            // clazzSetData.activity_number as activityNumber; a null hotClassData
                            // sends an empty map. Tags are dropped here.
                            if (routingSource == FROM_ENROLL_DIALOG) {
                                Map<String, Object> timeMap = new HashMap<>(2);
                                if (hotClassData != null) {
                                    if (hotClassData.data != null) {
                                        timeMap.put("clazzNumber", hotClassData.data.course_id);
                                    } else if (hotClassData.clazzSetData != null) {
                                        timeMap.put("activityNumber", hotClassData.clazzSetData.activity_number);
                                    }
                                }
                                judgeIsTimeConflict(timeMap, classCourseDetailData, hotClassData, null, null, null, FROM_ENROLL_DIALOG, source);
                            } else {
                                // Any other route re-enters enrollCourse, which repeats the
                                // sign-in and live checks and runs its own time-conflict query
                                // while the loading dialog is still up.
                                enrollCourse(classCourseDetailData, openCourseData, liveService, tagOne, tagTwo, tagMap, source, liveRoomOrPlayBackDataSaveListener);
                            }

                        }
                    }
                });
    }

    /**
     * 检查时间冲突
     */
    public void judgeIsTimeConflict(Map<String, Object> map,
                                    ClassCourseDetailData classCourseDetailData,
                                    CommonCourseData hotClassData,
                                    String tagOne,
                                    String tagTwo,
                                    HashMap<String, String> tagMap,
                                    int routingSource,
                                    String source) {
        // The observer captures the flow arguments so the asynchronous result can resume
        // enrollment through dispatchEnrollment.
        APIFactory.Companion
                .getApiService(CourseApiService.class)
                .getTimeConflict(map)
                .compose(TransformHelper.observableIO2Main(context))
                .subscribe(new TimeConflictObserver(
                        classCourseDetailData, hotClassData, tagOne, tagTwo, tagMap, routingSource, source
                ));
    }

    /**
     * 创建监督订单，成功后打开支付页
     */
    public boolean createSuperviseOrder(ClassCourseDetailData courseData, FullGiveValidateData fullGiveValidateData, String source) {
        // Returns false without any request when monitoring is off or the price is 0 or less;
        // courseData must be non-null. Example: price 0 returns false.
        if (!(CommonRockHelper.needMonitoring() && courseData.getPrice() > 0)) {
            return false;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("courseId", courseData.course_id);
        params.put("productId", courseData.enroll_pid);
        params.put("courseType", courseData.course_type);
        params.put("source", source);
        APIFactory.Companion.
                getApiService(CourseApiService.class).
                createSuperviseOrder(params).
                compose(TransformHelper.observableIO2Main(context)).
                subscribe(new BaseObserver<SuperviseOrderData>() {
                    @Override
                    public void onSuccess(SuperviseOrderData orderData) {
                        super.onSuccess(orderData);
                        // Opens the pay page only for a non-empty pay_url, as a new task with
                        // cache strategy "1", no right button and a visible status bar.
                        if (!TextUtils.isEmpty(orderData.pay_url)) {
                            WebService webService = (WebService) ARouter.getInstance().build("/web/provider")
                                    .navigation(context);
                            WebService.ControlParams webParams = new WebService.ControlParams();
                            webParams.cacheStrategy = "1";
                            webParams.showRightBtn = false;
                            webParams.showStatusBar = true;
                            webParams.flags = Intent.FLAG_ACTIVITY_NEW_TASK;
                            webService.openWeb(context, orderData.pay_url, webParams, null);
                        }
                    }

                    @Override
                    public boolean onFailure(@NonNull Throwable e, @NonNull String errorMsg, int code) {

                        // Whether BaseObserver handled the failure decides the toast: true shows
                        // the generic no-internet message, false shows the server's errorMsg.
                        if (super.onFailure(e, errorMsg, code)) {
                            ToastManager.getInstance().showToastCenter(context, context.getResources().getString(R.string.no_internet_available), ToastManager.TOAST_TYPE.ERROR);
                            return true;
                        } else {
                            ToastManager.getInstance().showToastCenter(context, errorMsg);
                            return false;
                        }

                    }
                });
        // true means the order request was sent, not that the order or payment succeeded.
        return true;
    }

    /**
     * 时间冲突结果返回
     */
    class TimeConflictObserver extends BaseObserver<TimeConflictData> {

        final ClassCourseDetailData classCourseDetailData;
        final CommonCourseData hotClassData;
        final String tagOne;
        final String tagTwo;
        final HashMap tagMap;
        final int routingSource;
        final String source;

        TimeConflictObserver(
                ClassCourseDetailData classCourseDetailData,
                CommonCourseData hotClassData,
                String tagOne,
                String tagTwo,
                HashMap tagMap,
                int routingSource,
                String source
        ) {
            this.classCourseDetailData = classCourseDetailData;
            this.hotClassData = hotClassData;
            this.tagOne = tagOne;
            this.tagTwo = tagTwo;
            this.tagMap = tagMap;
            this.routingSource = routingSource;
            this.source = source;
        }

        @Override
        public boolean onFailure(Throwable e, String errorMsg, int code) {
            ToastManager.getInstance().showToast(context, errorMsg);
            GTLoganUtil.w("报名", "请求时间冲突接口失败");
            dispatchEnrollment(classCourseDetailData, hotClassData, tagOne, tagTwo, tagMap, routingSource, source);
            return false;
        }

        @Override
        public void onSuccess(TimeConflictData timeConflictData) {
            super.onSuccess(timeConflictData);
            // A null result ends the flow with only the loading dialog cleared.
            if (timeConflictData != null) {
                // A non-empty conflict list pauses enrollment for the user's choice. The loading
                // dialog is cleared first, and the show statistic always records last_page
                // "课程详情页", even for the enroll-dialog route.
                if (timeConflictData.conflict != null && timeConflictData.conflict.size() > 0) {
                    DialogManager.getInstance(context).dismissDialog();
                    //时间冲突存在
                    TimeConflictDialog timeConflictDialog = new TimeConflictDialog(context);
                    UploadHubbleStatistical.getInstance().put("last_page", "课程详情页").commit(context, CourseConstant.KEY_COURSE_DETAIL_TIME_CONFLICT_SHOW);
                    // The dialog is shown before setData fills in the title, conflict list, tips
                    // and button listener.
                    timeConflictDialog.show();
                    String title = context.getResources().getString(R.string.time_conflict);
                    timeConflictDialog.setData(
                            title,
                            timeConflictData.conflict,
                            timeConflictData.tips,
                            new TimeConflictClickListener(timeConflictDialog));
                    GTLoganUtil.w("报名", "时间冲突弹窗");
                } else {
                    // A null or empty conflict list continues straight to enrollment with the
                    // loading dialog still up.
                    dispatchEnrollment(classCourseDetailData, hotClassData, tagOne, tagTwo, tagMap, routingSource, source);
                }
            } else {
                DialogManager.getInstance(context).dismissDialog();
            }
        }

        /**
         * 时间冲突弹窗点击事件
         */
        class TimeConflictClickListener implements LeftRightButtonView.MyClickListener {

            final TimeConflictDialog dialog;

            TimeConflictClickListener(TimeConflictDialog dialog) {
                this.dialog = dialog;
            }

            @Override
            public void leftClick() {
                dialog.dismiss();
            }

            @Override
            public void rightClick() {
                // Enrollment is dispatched before the dialog is dismissed, so the captured
                // arguments reach the next step whatever dismissal does.
                dispatchEnrollment(classCourseDetailData, hotClassData, tagOne, tagTwo, tagMap, routingSource, source);
                dialog.dismiss();
            }

        }
    }

}
