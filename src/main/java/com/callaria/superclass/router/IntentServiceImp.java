/*
 * Routes app navigation requests, mostly by handing them to other ARouter providers (web, study,
 * homework, account, course, interactive), to helper classes, or by starting an activity directly.
 * Web destinations build a WebService.ControlParams and pass it to openWeb. Both WeChat flows
 * register this object on EventBus and start a delayed WeChat authorization tagged with a state
 * string. onEvent then matches that state: it either logs in with the returned code and
 * pendingLoginData, or binds WeChat, and afterwards unregisters. processWebUrl appends grade and
 * user query parameters and is applied to the coin store link.
 */
package com.callaria.superclass.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.BaseApplication;
import com.callaria.superclass.accountapi.IAccountService;
import com.callaria.superclass.base.IAppContext;
import com.callaria.superclass.base.runtime.Env;
import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.base.statistical.HubbleStatisticsUtils;
import com.callaria.superclass.base.storage.CommonPrefHelper;
import com.callaria.superclass.base.thread.ThreadManager;
import com.callaria.superclass.base.utils.PackageUtils;
import com.callaria.superclass.base.utils.SingleClickUtils;
import com.callaria.superclass.common.GlobalData;
import com.callaria.superclass.common.account.AuthManager;
import com.callaria.superclass.common.account.BindWeChatEvent;
import com.callaria.superclass.common.account.ExtraProfileData;
import com.callaria.superclass.common.account.GradeAddressManagerKt;
import com.callaria.superclass.common.account.UserPrefHelper;
import com.callaria.superclass.common.account.UserProfileManager;
import com.callaria.superclass.common.image.activity.AlbumPhotoWallActivity;
import com.callaria.superclass.common.util.GTLoganUtil;
import com.callaria.superclass.courseapi.ICourseService;
import com.callaria.superclass.homeworkapi.IHomeworkService;
import com.callaria.superclass.router.common.LoginIntentData;
import com.callaria.superclass.router.service.IInteractiveService;
import com.callaria.superclass.router.service.IntentService;
import com.callaria.superclass.router.service.WebService;
import com.callaria.superclass.schema.SchemaFilter;
import com.callaria.superclass.setting.AppConfig;
import com.callaria.superclass.studyapi.IStudyService;
import com.callaria.superclass.ui.toast.ToastManager;
import com.callaria.superclass.view.ViewUtility;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/scheme/intent_service")
public class IntentServiceImp implements IntentService {

    /**
     * Key for statistics maps; navigateToCoinStorePage sends it with the value "true".
     */
    public final static String STAT_KEY_NOAH = "noah";
    /**
     * State string passed to the WeChat auth request in the phone-binding login flow and compared
     * in onEvent; the plain bind flow uses the literal "wechat_state_bind" instead.
     */
    private static final String WECHAT_STATE_BIND_PHONE = "wechat_state_bind_phone";
    /**
     * Set by navigateToWechatBindPhone and read by onEvent for the phone-binding login; nothing
     * here resets it, so the last stored value stays until the next phone-binding call replaces
     * it.
     */
    private LoginIntentData pendingLoginData = null;

    @Override
    public void init(Context context) {
        // Nothing is prepared here; EventBus registration happens inside each WeChat flow instead.
        Log.e("IntentServiceImp", "init");
    }

    @Override
    public void clearActivityStack(Context context) {
        // Only a BaseApplication context exposes the lifecycle callbacks that track open
        // activities; any other context, such as an Activity, makes this call do nothing.
        if (context instanceof BaseApplication) {
            BaseApplication application = (BaseApplication) context;
            // When the callbacks object is absent, no activities are removed.
            if (application.getGTActivityLifecycleCallbacks() != null) {
                application.getGTActivityLifecycleCallbacks().removeAllActivities();
            }
        }
    }

    @Override
    public void closeFromPushActivity(Activity activity) {
        ViewUtility.closeFromPushActivity(activity);
    }

    @Override
    public void navigateHelpCenter(Context context) {
        // The extended profile can be null, and the check below then falls back to the default
        // help page.
        ExtraProfileData extraProfileData = UserProfileManager.getInstance().getExtraProfileData();
        WebService webService = (WebService) ARouter.getInstance()
                .build("/web/provider").navigation(context);
        WebService.ControlParams controlParams = new WebService.ControlParams();
        controlParams.showRightBtn = false;
        controlParams.title = "帮助中心";
        // Uses the profile's help-center link when it is present and non-empty; otherwise it opens
        // account/newhelp on the base mobile server.
        if (extraProfileData != null && !TextUtils.isEmpty(extraProfileData.help_center)) {
            webService.openWeb(context, extraProfileData.help_center, controlParams, null);
        } else {
            webService.openWeb(context, AppConfig.BASE_SERVER_M + "account/newhelp", controlParams, null);
        }
    }

    @Override
    public void navigateToBindWechat(Context context) {
        // The bind state 1 is scheduled on the UI thread one second later, before any check runs,
        // so it is set even when the click is rejected or WeChat is missing. For the plain bind
        // flow, onEvent later sets state 2.
        ThreadManager.getInstance().postDelay(ThreadManager.ThreadType.UI, () -> {
            GlobalData.getInstance().setBindWechatState(1);
        }, 1000);
        WeakReference<Context> contextWeakReference = new WeakReference<>(context);
        // The weak reference is read at once, so a null context ends the call here.
        if (contextWeakReference.get() == null) {
            return;
        }
        //防止重复点击
        if (!SingleClickUtils.isAllowClick(1000)) {
            return;
        }

        //检测微信是否安装
        if (PackageUtils.isWechatInstalled(contextWeakReference.get())) {
            //弹出提示
            ToastManager.getInstance().showToastCenter(
                    contextWeakReference.get(), "即将跳转至微信...");
            // EventBus rejects registering the same subscriber twice, hence the check; onEvent
            // unregisters after the first BindWeChatEvent it receives.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }

            // Authorization starts after a one-second delay with the plain bind state; onEvent
            // matches that state and calls bindWechat with the returned code.
            AuthManager.authByWeChatDelay(contextWeakReference.get(), "wechat_state_bind", 1000);
        } else {
            // Without WeChat installed the user only sees a toast, and no EventBus registration is
            // made.
            ToastManager.getInstance().showToastCenter(
                    contextWeakReference.get(), "未安装微信，请先安装微信再进行绑定");
        }
    }

    @Override
    public void navigateToCoinStorePage(Context context) {
        ExtraProfileData extraProfileData = UserProfileManager.getInstance().getExtraProfileData();

        // When there is no profile or no coin mall link, nothing opens and no statistics are sent.
        if (extraProfileData != null && !TextUtils.isEmpty(extraProfileData.coin_mall_link)) {
            HashMap<String, String> map = new HashMap<>();
            // Adds grade, userId and gradeSetup to the link; for example, "/mall" with local grade
            // 3, user 42 and no stored profile becomes "/mall?grade=3&userId=42&gradeSetup=0".
            String salesStoreLink = processWebUrl(context, extraProfileData.coin_mall_link);
            WebService webService = (WebService) ARouter.getInstance()
                    .build("/web/provider").navigation();
            WebService.ControlParams controlParams = new WebService.ControlParams();
            // The title and right button are only set for a non-empty processed link; otherwise
            // the default ControlParams values are used.
            if (!TextUtils.isEmpty(salesStoreLink)) {
                controlParams.title = "学币商城";
                controlParams.showRightBtn = true;
            }
            webService.openWeb(context, salesStoreLink, controlParams, null);

            map.put(STAT_KEY_NOAH, "true");
            // 保存学币商城使用状态
            CommonPrefHelper.getInstance(context).saveCoinStoreUsed();
            // The statistics event is sent after the page is opened and the usage flag is saved,
            // with noah=true in its map.
            HubbleStatisticsUtils.onEvent(context, "6613051163633664", map);

        }
    }

    @Override
    public void navigateToCoupon(Context context, String coupon) {
        ViewUtility.navigateToCoupon(context, coupon);
    }

    @Override
    public void navigateToCourseByCoupon(Context context, String url, int type) {
        Postcard postcard = ARouter.getInstance().build("/order/CourseByCouponActivity");
        // The url argument goes into the voucher_id extra and type into list_type.
        postcard.withString("voucher_id", url).withInt("list_type", type)
                .navigation(context);
    }

    @Override
    public void navigateToCourseSection(Context context, String url) {
        ViewUtility.navigateToCourseSection(context, url);
    }

    @Override
    public void navigateToCourseSection(Context context, boolean isOpenCourse, String url) {
        // The arguments are reordered for the study service: the URL comes before the open-course
        // flag.
        IStudyService studyService = (IStudyService) ARouter.getInstance().build("/study/service").navigation(context);
        studyService.jumpCourseList(context, url, isOpenCourse);
    }

    @Override
    public void navigateToExerciseReportActivity(@NonNull Context context, @NonNull String sheetId) {
        IHomeworkService homeworkService = (IHomeworkService) ARouter.getInstance().build("/homework/service")
                .navigation(context);
        homeworkService.enterExerciseEntrance(context, sheetId);
    }

    @Override
    public void navigateToLiveExamActivity(Context context, final String examId) {
        IInteractiveService interactiveService = (IInteractiveService) ARouter.getInstance()
                .build("/gt_live/interactive/service").navigation();
        interactiveService.navigateToLiveExamActivity(context, examId);
    }

    @Override
    public void navigateToLogin(Context context, int type) {
        // Passes an empty openType; the next overload then supplies finish as true and loginInfo
        // as null.
        navigateToLogin(context, type, "");
    }

    @Override
    public void navigateToLogin(Context context, int type, String openType) {
        navigateToLogin(context, type, openType, true, null);
    }

    @Override
    public void navigateToLogin(Context context, int type, String openType, boolean finish, LoginIntentData loginInfo) {
        WeakReference<Context> contextWeakReference = new WeakReference<>(context);
        if (contextWeakReference.get() == null) {
            return;
        }
        // A rejected click returns before either the course or the account service is looked up.
        if (!SingleClickUtils.isAllowClick(1000)) {
            return;
        }

        ICourseService iCourseService = (ICourseService) ARouter.getInstance().build(
                "/courser/service").navigation(context);
        // The course service is notified first; the account service then runs the login with the
        // given type, openType and loginInfo.
        iCourseService.navigateToLogin();

        IAccountService accountService = (IAccountService) ARouter.getInstance()
                .build("/account/service").navigation(context);
        accountService.handlerLogin(contextWeakReference.get(), type, openType, loginInfo);
    }

    @Override
    public void navigateToLogin(Context context, LoginIntentData loginInfo) {
        // Uses login type 1 with an empty openType; onEvent uses type 2, with the WeChat code as
        // openType.
        navigateToLogin(context, 1, "", true, loginInfo);
    }

    @Override
    public void navigateToOrderList(Context context, int index) {
        // The tab index is inserted directly into the query; for example, index 2 gives the base
        // mobile URL plus "orders?type=2".
        String orderUrl = Env.getBaseServerMUrl() + "orders?type=" + index;
        WebService webService = (WebService) ARouter.getInstance()
                .build("/web/provider").navigation();
        WebService.ControlParams controlParams = new WebService.ControlParams("我的订单", false);
        // Uses the same cache strategy value as the shopping cart page below.
        controlParams.cacheStrategy = "1";
        webService.openWeb(context, orderUrl, controlParams, null);
    }

    @Override
    public void navigateToShoppingCart(Context context) {
        String cartUrl = Env.getBaseServerMUrl() + "shoppingcart";
        WebService webService = (WebService) ARouter.getInstance()
                .build("/web/provider").navigation();
        WebService.ControlParams controlParams = new WebService.ControlParams("我的订单", false);
        controlParams.cacheStrategy = "1";
        webService.openWeb(context, cartUrl, controlParams, null);
    }

    @Override
    public void navigateToStageReport(Context context, String title, String url,
                                      boolean showShare) {
        WebService webService = (WebService) ARouter.getInstance()
                .build("/web/provider").navigation();
        WebService.ControlParams controlParams
                = new WebService.ControlParams(title, showShare);
        WebService.InfoParams infoParams = new WebService.InfoParams();
        // Only this page passes info params, with pageType 2; the other web pages in this class
        // pass null.
        infoParams.pageType = 2;
        webService.openWeb(context, url, controlParams, infoParams);
    }

    @Override
    public void navigateToWechatBindPhone(Context context, LoginIntentData loginInfo) {
        WeakReference<Context> contextWeakReference = new WeakReference<>(context);
        // The weak reference is read at once, so a null context ends the call here.
        if (contextWeakReference.get() == null) {
            return;
        }
        //防止重复点击
        if (!SingleClickUtils.isAllowClick(1000)) {
            return;
        }
        //检测微信是否安装
        if (PackageUtils.isWechatInstalled(contextWeakReference.get())) {
            //弹出提示
            ToastManager.getInstance().showToastCenter(
                    contextWeakReference.get(), "即将跳转至微信...");
            // Registration is guarded because EventBus rejects a second registration of the same
            // subscriber.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            // Stored before authorization starts so that onEvent can pass it to handlerLogin; a
            // second call made before the event arrives replaces it.
            pendingLoginData = loginInfo;

            // The phone-binding state sends the result down onEvent's login branch rather than its
            // bind branch.
            AuthManager.authByWeChatDelay(contextWeakReference.get(), WECHAT_STATE_BIND_PHONE, 1000);
        } else {
            // Without WeChat installed only a toast is shown; neither registration nor
            // pendingLoginData changes.
            ToastManager.getInstance().showToastCenter(
                    contextWeakReference.get(), "未安装微信，请先安装微信再进行绑定");
        }
    }

    @Override
    public void openActivityBySchema(Context context, String schemaUrl, int fromType) {
        // A null URL is only logged, and no navigation takes place.
        if (schemaUrl == null) {
            GTLoganUtil.w("IntentServiceImp", "openActivityBySchema url is null!!");
        } else {
            SchemaFilter.doFilter(schemaUrl, context, fromType);
        }
    }

    @Override
    public void openScheme(Intent intent, Context context) {
        // The filter runs only when both the intent and the context are present; otherwise a
        // warning is logged.
        if (intent != null && context != null) {
            SchemaFilter.doFilter(intent, context);
        } else {
            GTLoganUtil.w("IntentServiceImp", "openScheme intent/context is null!!");
        }
    }

    @Override
    public void skipToMainActivity(Context context, String url) {
        ViewUtility.skipToMainActivity(context, url);
    }

    @Override
    public void startAlbumPhotoWallActivity(Context context) {
        Intent intent = new Intent(context, AlbumPhotoWallActivity.class);
        // The wall opens with an empty preselection list.
        ArrayList<String> photoList = new ArrayList<>();
        intent.putExtra("photoselectlist", photoList);
        // 唯一选项
        intent.putExtra("maxselectphotonum", 1);
        intent.putExtra("eventkey", "ExpressDetailActivity");
        // Since no FLAG_ACTIVITY_NEW_TASK is added, Android needs an Activity context to start
        // this activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        context.startActivity(intent);
    }

    @Override
    public void startCustomService(Activity context, @Nullable String productId, @Nullable String registerKey) {
        WebService webService = (WebService) ARouter.getInstance().build("/web/provider").navigation();
        webService.startCustomService(context, productId, registerKey, true);
    }


    /**
     * POSTING mode runs the handler on whichever thread posts the event. The original caller's
     * context is not kept, so the Application context is used for the service lookups.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(BindWeChatEvent bindWeChatEvent) {
        if (bindWeChatEvent == null) {
            return;
        }

        // Phone-binding login: on a successful result, logs in with type 2, the WeChat code as
        // openType, and the saved pendingLoginData; a failed result does nothing.
        if (TextUtils.equals(WECHAT_STATE_BIND_PHONE, bindWeChatEvent.getState())) {
            if (bindWeChatEvent.isBindResult()) {
                ((IAccountService) ARouter.getInstance()
                        .build("/account/service").navigation(
                                IAppContext.Companion.getApplication()))
                        .handlerLogin(IAppContext.Companion.getApplication(),
                                2, bindWeChatEvent.getCode(),
                                pendingLoginData);
            }
        } else if (TextUtils.equals("wechat_state_bind", bindWeChatEvent.getState())) {
            // Plain bind: state 2 is set whether or not binding succeeded, and bindWechat runs
            // only when it did.
            GlobalData.getInstance().setBindWechatState(2);
            if (bindWeChatEvent.isBindResult()) {
                ((IAccountService) ARouter.getInstance()
                        .build("/account/service").navigation(
                                IAppContext.Companion.getApplication()))
                        .bindWechat(IAppContext.Companion.getApplication(),
                                bindWeChatEvent.getCode());
            }
        }

        // Unregisters after any BindWeChatEvent, including one with an unrecognized state, so each
        // WeChat flow handles a single event and registers again on its next call.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 处理 Web 页面 Url 附加参数
     */
    public static String processWebUrl(Context context, String url) {
        // Uses "&" when the URL already has a query string; for example, "/p?x=1" becomes
        // "/p?x=1&grade=…". Otherwise "?" is used. The url must be non-null, or contains throws.
        String separator = "?";
        if (url.contains("?")) {
            separator = "&";
        }
        // grade and userId are always appended; gradeSetup is the stored profile's grade, or 0
        // when no profile is stored.
        if (UserPrefHelper.getInstance(context).getUserProfile() != null) {
            return url + separator
                    + "grade="
                    + GradeAddressManagerKt.getLocalGradeId()
                    + "&"
                    + "userId="
                    + SignInUser.getInstance().getUserId()
                    + "&"
                    + "gradeSetup="
                    + UserPrefHelper.getInstance(context).getUserProfile().grade;
        } else {
            return url + separator
                    + "grade="
                    + GradeAddressManagerKt.getLocalGradeId()
                    + "&"
                    + "userId="
                    + SignInUser.getInstance().getUserId()
                    + "&"
                    + "gradeSetup=0";
        }
    }
}
