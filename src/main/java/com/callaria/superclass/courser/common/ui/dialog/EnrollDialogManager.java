/*
 * Runs the steps that follow enrollment in a free public course. It places the enrollment order,
 * then shows a WeChat group QR-code dialog or a follow-teacher image dialog, or sends the user
 * straight to WeChat. A single lazily created instance holds the two dialog references, so a new
 * dialog of a kind is built only when none of that kind is showing; the package-level callback
 * classes reach that state through static accessors. Enrollment details come from the course API
 * with the session id, and orders go through the routed OrderService, whose failure codes choose
 * between a toast, a message dialog, an event or phone binding. Banners are matched to details by
 * the clazz_number value in each banner's URL.
 */
package com.callaria.superclass.courser.common.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.base.IAppContext;
import com.callaria.superclass.base.logger.MyLogger;
import com.callaria.superclass.base.runtime.Env;
import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.base.statistical.Tracker;
import com.callaria.superclass.base.utils.PackageUtils;
import com.callaria.superclass.common.banner.bean.ValdeNixBanner;
import com.callaria.superclass.common.banner.bean.ValdenixBannerMaterial;
import com.callaria.superclass.common.course.CourseType;
import com.callaria.superclass.common.data.CustomerAcquisitionData;
import com.callaria.superclass.common.data.WechatJumpType;
import com.callaria.superclass.common.followwechat.FollowWeChatDialog;
import com.callaria.superclass.common.followwechat.FollowWeChatGroupQrCodeDialog;
import com.callaria.superclass.common.followwechat.GetTeacherWeChatUtil;
import com.callaria.superclass.common.followwechat.WeChatGroupQrCodeData;
import com.callaria.superclass.common.followwechat.WechatParamAppendUtilsKt;
import com.callaria.superclass.common.rock.CommonRockHelper;
import com.callaria.superclass.common.util.CommonDataUtils;
import com.callaria.superclass.common.util.OrderPayUtil;
import com.callaria.superclass.common.util.UploadHubble;
import com.callaria.superclass.common.utils.JumpWechatCountdownManager;
import com.callaria.superclass.courser.class_detail.network.OrderRequestUtils;
import com.callaria.superclass.courser.common.data.EnrollDetail;
import com.callaria.superclass.courser.common.network.api.CourseApiService;
import com.callaria.superclass.common.course.ProductData;
import com.callaria.superclass.courser.common.util.HubbleUtil;
import com.callaria.superclass.network.listener.LoadNetDataListener;
import com.callaria.superclass.network.retrofit.APIFactory;
import com.callaria.superclass.network.retrofit.observer.BaseObserver;
import com.callaria.superclass.router.event.PublicClassAlreadyBoughtEvent;
import com.callaria.superclass.router.service.IntentService;
import com.callaria.superclass.router.service.OrderService;
import com.callaria.superclass.ui.dialog.DialogUtils;
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper;
import com.callaria.superclass.ui.toast.ToastManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;

public class EnrollDialogManager {
    /**
     * These are the enrollType values. Only ENROLL_TYPE_DETAIL is ever compared, so any other
     * value, including null, is treated as one-click enrollment in the analytics labels.
     */
    public static final String ENROLL_TYPE_DETAIL = "detail";
    public static final String ENROLL_TYPE_ENROLL = "enroll";
    /**
     * Created on the first getInstance call and shared by all callers, which is why the dialog
     * fields below act as app-wide single slots.
     */
    private static EnrollDialogManager instance;
    /**
     * The old-style follow dialog. It is read and replaced only by FollowTipDrawableCallback
     * through the static accessors below.
     */
    private FollowWeChatDialog followDialog;
    /**
     * The group QR-code dialog. It is replaced only when it is absent or no longer showing.
     */
    private FollowWeChatGroupQrCodeDialog groupQrCodeDialog;
    /**
     * A plain value that callers read and write; nothing in this class reads it.
     */
    private int currentPosition = 0;

    private EnrollDialogManager() {
    }

    // 供同包回调类访问
    static FollowWeChatDialog getFollowDialog(EnrollDialogManager manager) {
        return manager.followDialog;
    }

    /**
     * Paired with getFollowDialog so that FollowTipDrawableCallback can check the slot and then
     * replace the dialog it holds.
     */
    static void setFollowDialog(EnrollDialogManager manager, FollowWeChatDialog dialog) {
        manager.followDialog = dialog;
    }

    /**
     * These static bridges let WeChatGroupCallback and ConfirmDialogClickListener call the private
     * instance methods on the manager they captured.
     */
    static void callShowQrCodeDialog(EnrollDialogManager manager, Context context, String classId, String source, String enrollType, Boolean isSkipQrCodeDialog, WeChatGroupQrCodeData data) {
        manager.showQrCodeDialog(context, classId, source, enrollType, isSkipQrCodeDialog, data);
    }

    static void callRequestTeacherWeChat(EnrollDialogManager manager, Context context, String classId, String enrollType) {
        manager.requestTeacherWeChatDialog(context, classId, enrollType);
    }

    /**
     * Double-checked creation: the outer check avoids taking the lock once the instance exists,
     * and the inner check stops two threads that both saw null from each creating an instance.
     */
    public static EnrollDialogManager getInstance() {
        if (instance == null) {
            synchronized (EnrollDialogManager.class) {
                if (instance == null) {
                    instance = new EnrollDialogManager();
                }
            }
        }
        return instance;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    /**
     * Passes false for the skip flag, so this overload may end in a QR-code dialog.
     */
    public void showFollowTeacherDialog(Context context, String classId, String source, String enrollType) {
        showFollowTeacherDialog(context, classId, source, enrollType, false);
    }

    /**
     * 报名成功后请求加粉群，展示跳转微信或二维码弹窗
     *
     * @param context        上下文
     * @param classId        公开课id
     * @param source         渠道
     * @param enrollType     详情页或领取按钮
     * @param isSkipQrCodeDialog 是否跳过二维码弹窗展示
     */
    public void showFollowTeacherDialog(Context context, String classId, String source, String enrollType, Boolean isSkipQrCodeDialog) {
        // Enrollment success is recorded before the group request is made, so it is logged even if
        // that request later fails.
        HubbleUtil.freeCourseEnrollSuccess(context, classId);
        // The result goes to WeChatGroupCallback. The remote confirm-dialog flag is read here and
        // read again inside that callback.
        GetTeacherWeChatUtil.requestWeChatGroup(context, classId, SignInUser.getInstance().getUserMobile(), source, CommonRockHelper.showMiniProgramConfirmDialog(),
                new WeChatGroupCallback(this, isSkipQrCodeDialog, context, classId, enrollType, source));
    }

    /**
     * The checks run in order: skip, then hidden, then a missing URL. Only when all three pass is
     * the image loaded, and the dialog itself appears only after the image load succeeds.
     */
    private void showQrCodeDialog(Context context, String classId, String source, String enrollType, Boolean isSkipQrCodeDialog, WeChatGroupQrCodeData data) {
        // Skipping suppresses all feedback here, including the success toast shown in the hidden
        // case below.
        if (isSkipQrCodeDialog) {
            return;
        }
        // When the server marks the dialog as hidden, the enrollment still succeeded, so a
        // centered success toast is shown instead of the dialog.
        if (!data.isShow) {
            ToastManager.getInstance().showToastCenter(context, "报名成功");
            return;
        }
        if (TextUtils.isEmpty(data.qrCodeUrl)) {
            ToastManager.getInstance().showToast(context, "数据异常");
            return;
        }
        // The image loads asynchronously. If the load returns a null drawable, nothing is shown
        // and no toast appears.
        CommonDataUtils.getLoadImageDrawable(context, data.qrCodeUrl, new CommonDataUtils.GlideLoadDrawableCallback() {
            @Override
            public void getDrawableCallback(Drawable drawable) {
                if (drawable != null) {
                    // If a QR dialog is already showing, this result is dropped, so two dialogs
                    // never stack. The field is replaced only when it was never set or the old
                    // dialog has closed.
                    if (groupQrCodeDialog == null || !groupQrCodeDialog.isShowing()) {
                        groupQrCodeDialog = new FollowWeChatGroupQrCodeDialog(
                                context,
                                data,
                                classId,
                                source,
                                OrderRequestUtils.getPublicClassType()
                        );
                        groupQrCodeDialog.setDrawable(drawable);
                        groupQrCodeDialog.show();
                        HubbleUtil.addFriendShow(context, classId);
                        // "detail" maps to the detail-page label; any other enrollType, including
                        // null, maps to the one-click label.
                        String enrollSource;
                        if (ENROLL_TYPE_DETAIL.equals(enrollType)) {
                            enrollSource = "详情页报名";
                        } else {
                            enrollSource = "一键报名";
                        }
                        OrderRequestUtils.uploadToHubble(context, classId, "新弹窗", enrollSource);
                    }
                }
            }
        });
    }

    /**
     * The "0" argument is passed unchanged. FollowTipCallback loads the tip image, and
     * FollowTipDrawableCallback then shows the old-style follow dialog.
     */
    private void requestTeacherWeChatDialog(Context context, String classId, String enrollType) {
        GetTeacherWeChatUtil.requestTeacherWeChat(context, "0", new FollowTipCallback(this, context, classId, enrollType));
    }

    /**
     * @param context       上下文
     * @param data          二维码数据
     * @param source        渠道
     * @param classId       公开课id
     * @param isDirectEnter 是否直接跳入
     */
    public static void openWechatProgram(Context context, WeChatGroupQrCodeData data, String source, String classId, boolean isDirectEnter) {
        if (data == null) {
            return;
        }
        // The scheme link is opened here only when it is non-empty and isDirectEnter is false. An
        // empty link or a direct-enter request goes to the Kotlin helper, which receives the link
        // as its last argument.
        if (TextUtils.isEmpty(data.customerAcquisitionSchemeLink) || isDirectEnter) {
            WechatParamAppendUtilsKt.openWechatProgram(context, data, OrderRequestUtils.getPublicClassType(), source, classId, isDirectEnter,
                    "正在分配老师，请前往微信添加", data.customerAcquisitionSchemeLink);
        } else {
            try {
                // 直接打开schemeLink
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(data.customerAcquisitionSchemeLink));
                // NEW_TASK is needed because the context can be a non-Activity context, and
                // Android requires this flag to start an activity from one.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (Exception e) {
                // Opening fails, for example, when no installed app handles the scheme. The link
                // is logged to both the tracker and the logger before falling back.
                Tracker.d("openWechatProgram", "shouldOverrideUrlLoading: " + data.customerAcquisitionSchemeLink);
                MyLogger.e("openWechatProgram", "shouldOverrideUrlLoading: " + data.customerAcquisitionSchemeLink);
                // 打开失败时走原有逻辑
                WechatParamAppendUtilsKt.openWechatProgram(context, data, OrderRequestUtils.getPublicClassType(), source, classId, isDirectEnter,
                        "正在分配老师，请前往微信添加", "");
            }
        }
    }

    /**
     * Only the customer-acquisition jump type requests leads first. A leads success moves on to
     * the acquisition link; any other jump type, or a leads failure, goes straight to the group
     * request.
     */
    public void enrollCourseSuccessJumpToWechat(Context context, String classId, String source, String enrollType, int wechatJumpType, String customerAcquisitionSource) {
        HubbleUtil.freeCourseEnrollSuccess(context, classId);
        if (wechatJumpType == WechatJumpType.CUSTOMER_ACQUISITION_LINK.getType()) {
            GetTeacherWeChatUtil.getCustomerAcquisitionLeads(context, customerAcquisitionSource, true, new GetTeacherWeChatUtil.OnGetTeacherWeChatListener<String>() {
                @Override
                public void onGetTeacherWeChatSuccess(String leads) {
                    // Next step: turn the leads into an acquisition scheme link and open WeChat
                    // after the countdown.
                    requestAcquisitionLinkForWechat(context, customerAcquisitionSource, leads, classId, source);
                }

                @Override
                public void onGetTeacherWeChatFailed(String msg) {
                    requestWeChatGroupAndEnroll(context, classId, source);
                }
            });
        } else {
            requestWeChatGroupAndEnroll(context, classId, source);
        }
    }

    /**
     * 请求加粉群，需要直接跳转时打开微信
     */
    private void requestWeChatGroupAndEnroll(Context context, String classId, String source) {
        // The confirm-dialog flag is fixed to false here. Nothing is shown when the request fails,
        // when directEnroll is false, or when WeChat is not installed; only the analytics call
        // runs on success.
        GetTeacherWeChatUtil.requestWeChatGroup(context, classId, SignInUser.getInstance().getUserMobile(), source, false, new GetTeacherWeChatUtil.OnGetTeacherWeChatListener<WeChatGroupQrCodeData>() {
            @Override
            public void onGetTeacherWeChatSuccess(WeChatGroupQrCodeData data) {
                HubbleUtil.freeApiSuccess(context, classId, data.from);
                if (data.directEnroll && PackageUtils.isWechatInstalled(context)) {
                    // 不展示二维码，直接跳转微信
                    openWechatAfterCountdown(classId, source, data);
                }
            }

            @Override
            public void onGetTeacherWeChatFailed(String msg) {
                // 不处理错误
            }
        });
    }

    /**
     * If this request fails, the flow falls back to the group request. If it succeeds while WeChat
     * is missing, nothing happens.
     */
    private void requestAcquisitionLinkForWechat(Context context, String customerSource, String leads, String classId, String source) {
        GetTeacherWeChatUtil.requestAcquisitionLink(context, customerSource, leads, classId, source, new GetTeacherWeChatUtil.OnGetTeacherWeChatListener<CustomerAcquisitionData>() {
            @Override
            public void onGetTeacherWeChatSuccess(CustomerAcquisitionData data) {
                // 直接跳转微信，不展示二维码
                if (PackageUtils.isWechatInstalled(context)) {
                    // Only the scheme link is copied into a fresh group object. openWechatProgram
                    // then opens it directly when it is non-empty, or falls back to the Kotlin
                    // helper with an object whose other fields are unset.
                    String schemeLink = data.schemeLink;
                    WeChatGroupQrCodeData weChatGroupQrCodeData = new WeChatGroupQrCodeData();
                    weChatGroupQrCodeData.customerAcquisitionSchemeLink = schemeLink;
                    openWechatAfterCountdown(classId, source, weChatGroupQrCodeData);
                }
            }

            @Override
            public void onGetTeacherWeChatFailed(String msg) {
                // 获客链接失败时改走加粉群
                requestWeChatGroupAndEnroll(context, classId, source);
            }
        });
    }

    private void openWechatAfterCountdown(String classId, String source, WeChatGroupQrCodeData data) {
        // Because this runs from network callbacks, the foreground activity is taken from Env
        // instead of a context passed in by the caller.
        final Context currentActivity = Env.getCurrentActivity();
        if (currentActivity instanceof FragmentActivity) {
            // With a FragmentActivity, the countdown dialog's action opens WeChat with
            // isDirectEnter false, which lets a non-empty scheme link be opened directly. The
            // countdown arguments are passed unchanged.
            JumpWechatCountdownManager.INSTANCE.showDialog(
                    ((FragmentActivity) currentActivity).getSupportFragmentManager(),
                    () -> {
                        openWechatProgram(currentActivity, data, source, classId, false);
                        return Unit.INSTANCE;
                    },
                    classId,
                    3,
                    "1"
            );
        } else {
            // Without a FragmentActivity, WeChat opens at once with isDirectEnter true, which
            // always takes the Kotlin helper path.
            openWechatProgram(currentActivity, data, source, classId, true);
        }
    }

    public void enrollPublicCourse(Context context, String classId, int courseType, int productId, String source) {
        // When the course type is 0, the real type is first looked up from the enrollment details
        // for classId. For example, if the details contain classId "A" but it is not free, the
        // loop stops at "A" and no order is placed.
        if (courseType == 0) {
            requestEnrollDetail(context, classId, new LoadNetDataListener<EnrollDetail>() {
                @Override
                public void onLoadDataSuccess(EnrollDetail data) {
                    // If the list is null or empty, or no entry matches classId, nothing is
                    // enrolled and nothing is reported.
                    if (data != null && data.getList() != null && data.getList().size() > 0) {
                        for (EnrollDetail.CourseEnrollDetail detail : data.getList()) {
                            if (detail != null && !TextUtils.isEmpty(classId) && Objects.equals(classId, detail.getClassId())) {
                                if (detail.isFree()) {
                                    requestEnrollApi(context, classId, detail.getCourseType(), productId, source);
                                }
                                // The loop stops at the first matching entry whether or not it was
                                // free, so later entries with the same id are never examined.
                                break;
                            }
                        }
                    }
                }

                @Override
                public void onLoadFail(Throwable throwable, String info, int code) {
                    // If the detail lookup fails, enrollment still goes ahead with course type 1
                    // instead of giving up.
                    requestEnrollApi(context, classId, 1, productId, source);
                }
            });
        } else {
            // A non-zero course type skips the lookup; productId alone decides whether the batch
            // path can be taken.
            requestEnrollApi(context, classId, courseType, productId, source);
        }
    }

    /**
     * 将课程报名信息填充到banner
     *
     * @param bannerList   数据
     * @param enrollDetail 课程报名信息
     */
    public void executeBannerList(List<ValdeNixBanner> bannerList, EnrollDetail enrollDetail) {
        // The banner list is changed in place and nothing is returned. Missing inputs leave every
        // banner as it was.
        if (bannerList == null || bannerList.size() == 0 || enrollDetail == null || enrollDetail.getList() == null) {
            return;
        }
        for (ValdeNixBanner valdeNixBanner : bannerList) {
            if (valdeNixBanner == null || valdeNixBanner.material == null
                    || valdeNixBanner.material.extra == null || valdeNixBanner.material.materialTitleList == null) {
                continue;
            }
            String url = valdeNixBanner.material.extra.url;
            if (TextUtils.isEmpty(url)) {
                continue;
            }
            // The class id is the clazz_number query value of the banner URL; banners without one
            // are skipped.
            String classId = CommonDataUtils.getUrlTargetValue(url, "clazz_number", "");
            if (TextUtils.isEmpty(classId)) {
                continue;
            }
            for (EnrollDetail.CourseEnrollDetail course : enrollDetail.getList()) {
                if (course == null || TextUtils.isEmpty(course.getClassId())
                        || (!course.getClassId().equals(classId))) {
                    continue;
                }
                // Each banner takes its bought, free and type values from the first detail whose
                // class id matches.
                valdeNixBanner.isBought = course.isBought();
                valdeNixBanner.isFree = course.isFree();
                valdeNixBanner.courseType = course.getCourseType();
                //避免materialTitleList下标越界
                if (valdeNixBanner.material.materialTitleList.size() >= 7
                        && !TextUtils.isEmpty(valdeNixBanner.material.materialTitleList.get(6))
                        && !TextUtils.isEmpty(course.getSubscribeTitle())) {
                    valdeNixBanner.material.materialTitleList.set(6, course.getSubscribeTitle());
                }
                break;
            }
        }
    }

    /**
     * 免费公开课报名
     *
     * @param context      上下文
     * @param banner       数据
     * @param callback 回调
     */
    public void freeBannerEnroll(Context context, ValdeNixBanner banner, LoadNetDataListener<Boolean> callback) {
        // The callback only ever receives failures. On success an order is placed, but no result
        // is reported back.
        if (banner == null || banner.material == null) {
            if (callback != null) {
                callback.onLoadFail(null, "banner is null", -1);
            }
            return;
        }
        List<ValdeNixBanner> list = new ArrayList<>();
        list.add(banner);
        requestEnrollDetail(context, list, new LoadNetDataListener<EnrollDetail>() {
            @Override
            public void onLoadDataSuccess(EnrollDetail data) {
                if (data == null || data.getList() == null || data.getList().size() <= 0) {
                    if (callback != null) {
                        callback.onLoadFail(null, "data is irrational", -1);
                    }
                    return;
                }
                // Only the first returned entry is checked. Free and not bought are both required
                // before an order is placed.
                EnrollDetail.CourseEnrollDetail detail = data.getList().get(0);
                if (detail == null || !detail.isFree() || detail.isBought()) {
                    if (callback != null) {
                        callback.onLoadFail(null, "already buy", -1);
                    }
                    return;
                }
                // The source falls back to an empty string, which the order request then leaves
                // out of its parameters.
                String source = banner.material.extra != null ? banner.material.extra.source : "";

                // The four-argument overload passes product -1, so this enrollment never takes the
                // batch path.
                EnrollDialogManager.this.requestEnrollApi(context, detail.getClassId(), detail.getCourseType(), source);
            }

            @Override
            public void onLoadFail(Throwable throwable, String info, int code) {
                if (callback != null) {
                    callback.onLoadFail(throwable, info, code);
                }
            }
        });
    }

    /**
     * 查询报名信息后，免费且未购买时报名课程
     *
     * @param context  上下文
     * @param courseId 课程id
     * @param source   渠道
     * @param callback 回调
     */
    public void requestEnrollApi(Context context, String courseId, String source, LoadNetDataListener<Boolean> callback) {
        // This follows the same checks as freeBannerEnroll but starts from a course id. It calls
        // fetchEnrollDetail directly, so it performs no sign-in check.
        List<String> idList = new ArrayList<>();
        idList.add(courseId);
        fetchEnrollDetail(context, idList, new LoadNetDataListener<EnrollDetail>() {
            @Override
            public void onLoadDataSuccess(EnrollDetail data) {
                if (data == null || data.getList() == null || data.getList().size() <= 0) {
                    if (callback != null) {
                        callback.onLoadFail(null, "data is irrational", -1);
                    }
                    return;
                }
                EnrollDetail.CourseEnrollDetail detail = data.getList().get(0);
                if (detail == null || !detail.isFree() || detail.isBought()) {
                    if (callback != null) {
                        callback.onLoadFail(null, "already buy", -1);
                    }
                    return;
                }
                EnrollDialogManager.this.requestEnrollApi(context, detail.getClassId(), detail.getCourseType(), source);
            }

            @Override
            public void onLoadFail(Throwable throwable, String info, int code) {
                if (callback != null) {
                    callback.onLoadFail(throwable, info, code);
                }
            }
        });
    }

    /**
     * 获取课程报名信息
     *
     * @param context      上下文
     * @param bannerList   数据
     * @param callback 回调
     */
    public void requestEnrollDetail(Context context, List<ValdeNixBanner> bannerList, LoadNetDataListener<EnrollDetail> callback) {
        // Sign-in is checked first because the request sends the session id.
        if (!SignInUser.getInstance().isSignIn()) {
            if (callback != null) {
                callback.onLoadFail(null, "未登录", -1);
            }
            return;
        }
        if (bannerList == null || bannerList.size() == 0) {
            if (callback != null) {
                callback.onLoadFail(null, "banner数据异常", -1);
            }
            return;
        }
        List<String> idList = new ArrayList<>();
        // Banners are reduced to distinct class ids. For example, two banners for class "A" and
        // one for "B" give ["A", "B"].
        for (ValdeNixBanner banner : bannerList) {
            if (banner == null || banner.material == null || banner.material.extra == null) {
                continue;
            }
            ValdenixBannerMaterial.ExtraData extra = banner.material.extra;
            if (TextUtils.isEmpty(extra.url)) {
                continue;
            }
            String classId = CommonDataUtils.getUrlTargetValue(extra.url,
                    "clazz_number", "");
            if (!TextUtils.isEmpty(classId) && !idList.contains(classId)) {
                idList.add(classId);
            }
        }
        // If no banner yields a class id, the callback fails without any network call.
        if (idList.size() == 0) {
            if (callback != null) {
                callback.onLoadFail(null, "list数据异常", -1);
            }
            return;
        }
        fetchEnrollDetail(context, idList, callback);
    }

    /**
     * 请求课程报名信息接口
     *
     * @param context      上下文
     * @param idList       课程id
     * @param callback 回调
     */
    private void fetchEnrollDetail(Context context, List<String> idList, LoadNetDataListener<EnrollDetail> callback) {
        // The request body holds the class id list and the session id. TransformHelper delivers
        // the result on the main thread, tied to the given context.
        Map<String, Object> map = new HashMap<>();
        map.put("classIds", idList);
        map.put("sid", SignInUser.getInstance().getSessionId());
        APIFactory.Companion.getApiService(CourseApiService.class).enrollDetail(map)
                .compose(TransformHelper.observableIO2Main(context))
                .subscribe(new BaseObserver<EnrollDetail>() {
                    @Override
                    public void onSuccess(EnrollDetail data) {
                        // The base observer's handling runs before the data is passed on to the
                        // listener.
                        super.onSuccess(data);
                        if (callback != null) {
                            callback.onLoadDataSuccess(data);
                        }
                    }

                    @Override
                    public boolean onFailure(@NonNull Throwable ex, @NonNull String msg, int code) {
                        if (callback != null) {
                            callback.onLoadFail(ex, msg, code);
                        }
                        return false;
                    }
                });
    }

    /**
     * 报名课程，不关心报名结果
     *
     * @param context 上下文
     * @param courseId  课程id
     * @param course  课程type
     */
    public void requestEnrollApi(Context context, String courseId, int course, String source) {
        requestEnrollApi(context, courseId, course, -1, source);
    }

    public void requestEnrollApi(Context context, String courseId, int course, int product, String source) {
        // The inputs are logged before either path is chosen, so every attempt is recorded.
        Tracker.d("EnrollDialogManager")
                .withString("courseId", courseId)
                .withInt("courseType", course)
                .withInt("productType", product)
                .trackToBizTable();
        // 小班课且带有product时走批量下单接口
        if (CourseType.isSmallClass(course) && product != -1) {
            requestEnrollBatchApi(context, courseId, product, source);
        } else {
            HashMap<String, Object> params = new HashMap<>();
            params.put("sid", SignInUser.getInstance().getSessionId());
            // In the single-order path, the course id is sent as productId.
            params.put("productId", courseId);
            params.put("courseType", course);
            if (!TextUtils.isEmpty(source)) {
                params.put("source", source);
            }
            params.put("orderTags", OrderRequestUtils.createOrderTagList(context, source, courseId));

            // The order service is looked up through the router on every call.
            OrderService orderService = (OrderService) ARouter.getInstance().build("/order/provider").navigation(context);
            orderService.orderCreate(context, params, new OrderService.OrderListener() {
                @Override
                public void onSuccess(String data) {
                }

                @Override
                public void onFailure(Throwable ex, String msg, int requestCode) {
                    if (null == context) {
                        return;
                    }
                    if (requestCode == 445) {
                        // 445：下单后尝试引导关注老师
                        OrderPayUtil.tryFollowTeacherAfterOrderCreate(context, source, courseId, ENROLL_TYPE_ENROLL, "一键报名", ex);
                        // The centered success toast is shown only when the context is not an
                        // Activity or the Activity is finishing.
                        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
                            ToastManager.getInstance().showToastCenter(context, "报名成功", ToastManager.TOAST_TYPE.DONE);
                        }
                    } else if (requestCode == 440) {
                        // 440：重复购买
                        DialogUtils.dialogSigleButtonMessage(context, "报名提示", TextUtils.isEmpty(msg) ? "已购买无需重复购买" : msg, null);
                        UploadHubble.getInstance().put("is_success", "1").put("error_info", String.valueOf(requestCode)).commitClick(context, "7105170878720000");
                        // This event tells other components that the course is already bought.
                        EventBus.getDefault().post(new PublicClassAlreadyBoughtEvent(courseId));
                    } else if (requestCode == 600 && IAppContext.Companion.get().allowNoPhoneBinding() && !CommonRockHelper.openForceBindPhone()) {
                        IntentService intentService = (IntentService) ARouter.getInstance().build("/scheme/intent_service").navigation();
                        intentService.navigateToWechatBindPhone(context, null);
                    } else {
                        // Any other failure shows the server message and records the failure code
                        // in analytics.
                        ToastManager.getInstance().showToast(context, msg);
                        UploadHubble.getInstance().put("is_success", "1").put("error_info", String.valueOf(requestCode)).commitClick(context, "7105170878720000");
                    }
                }
            });
        }
    }

    private void requestEnrollBatchApi(Context context, String courseId, int product, String source) {
        // The batch order sends a productList holding one ProductData built from the product and
        // the course id, instead of productId and courseType.
        HashMap<String, Object> params = new HashMap<>();
        params.put("sid", SignInUser.getInstance().getSessionId());
        List<ProductData> productList = new ArrayList<>();
        ProductData productInfo = new ProductData(product, courseId);
        productList.add(productInfo);
        params.put("productList", productList);
        if (!TextUtils.isEmpty(source)) {
            params.put("source", source);
        }

        params.put("orderTags", OrderRequestUtils.createOrderTagList(context, source, courseId));

        OrderService orderService = (OrderService) ARouter.getInstance().build("/order/provider").navigation(context);
        orderService.orderBatchCreate(context, params, new OrderService.OrderListener() {
            @Override
            public void onSuccess(String data) {
                // Unlike the single-order path, the batch path also logs success along with the
                // raw response.
                Tracker.d("EnrollDialogManager-requestEnrollBatchApi")
                        .withString("courseId", courseId)
                        .withString("onSuccess", data)
                        .trackToBizTable();
            }

            @Override
            public void onFailure(Throwable ex, String msg, int requestCode) {
                if (null == context) {
                    return;
                }
                // Every batch failure is logged before the code-based handling, which follows the
                // same rules as the single-order path.
                Tracker.d("EnrollDialogManager-requestEnrollBatchApi")
                        .withString("courseId", courseId)
                        .withString("msg", msg)
                        .withInt("code", requestCode)
                        .trackToBizTable();
                if (requestCode == 445) {
                    // 445：下单后尝试引导关注老师
                    OrderPayUtil.tryFollowTeacherAfterOrderCreate(context, source, courseId, ENROLL_TYPE_ENROLL, "一键报名", ex);
                    if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
                        ToastManager.getInstance().showToastCenter(context, "报名成功", ToastManager.TOAST_TYPE.DONE);
                    }
                } else if (requestCode == 440) {
                    // 440：重复购买
                    DialogUtils.dialogSigleButtonMessage(context, "报名提示", TextUtils.isEmpty(msg) ? "已购买无需重复购买" : msg, null);
                    UploadHubble.getInstance().put("is_success", "1").put("error_info", String.valueOf(requestCode)).commitClick(context, "7105170878720000");
                    EventBus.getDefault().post(new PublicClassAlreadyBoughtEvent(courseId));
                } else if (requestCode == 600 && IAppContext.Companion.get().allowNoPhoneBinding() && !CommonRockHelper.openForceBindPhone()) {
                    IntentService intentService = (IntentService) ARouter.getInstance().build("/scheme/intent_service").navigation();
                    intentService.navigateToWechatBindPhone(context, null);
                } else {
                    ToastManager.getInstance().showToast(context, msg);

                    UploadHubble.getInstance().put("is_success", "1").put("error_info", String.valueOf(requestCode)).commitClick(context, "7105170878720000");
                }
            }
        });
    }

    /**
     * 获取课程报名信息
     *
     * @param context      上下文
     * @param courseId      课程id
     * @param callback 回调
     */
    public void requestEnrollDetail(Context context, String courseId, LoadNetDataListener<EnrollDetail> callback) {
        // This overload sends the same request as fetchEnrollDetail for a single id, but it checks
        // sign-in first. The id itself is not checked for emptiness.
        if (!SignInUser.getInstance().isSignIn()) {
            if (callback != null) {
                callback.onLoadFail(null, "未登录", -1);
            }
            return;
        }
        List<String> idList = new ArrayList<>();
        idList.add(courseId);

        Map<String, Object> map = new HashMap<>();
        map.put("classIds", idList);
        map.put("sid", SignInUser.getInstance().getSessionId());
        APIFactory.Companion.getApiService(CourseApiService.class).enrollDetail(map)
                .compose(TransformHelper.observableIO2Main(context))
                .subscribe(new BaseObserver<EnrollDetail>() {
                    @Override
                    public void onSuccess(EnrollDetail data) {
                        super.onSuccess(data);
                        if (callback != null) {
                            callback.onLoadDataSuccess(data);
                        }
                    }

                    @Override
                    public boolean onFailure(@NonNull Throwable ex, @NonNull String msg, int code) {
                        if (callback != null) {
                            callback.onLoadFail(ex, msg, code);
                        }
                        return false;
                    }
                });
    }
}
