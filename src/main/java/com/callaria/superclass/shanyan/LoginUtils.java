/*
 * Routes a login request to one-key login, a WeChat bind-phone flow or a login page, and records
 * statistics along the way. handlerLogin is the main entry: it sets the shared loginScene, shows a
 * loading dialog, loads a banner and then starts a one-key login manager. When one-key login is
 * unsupported, or which is 6, it goes through normalLogin instead. normalLogin opens either a
 * React Native login screen or LoginActivity, or it handles the WeChat case. onOneKeyLoginFail
 * reports the error and falls back to normalLogin. The nested LoginUtilUploadPointer keeps two
 * lazily created singletons whose constructors send the report, so each report fires once per
 * instance.
 */
package com.callaria.superclass.shanyan;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.account.AccountUtils;
import com.callaria.superclass.account.LoginActivity;
import com.callaria.superclass.account.LoginHelper;
import com.callaria.superclass.account.LoginPageDismissAction;
import com.callaria.superclass.account.R;
import com.callaria.superclass.account.statistical.AccountReportHelper;
import com.callaria.superclass.account.statistics.LoginFloatStatisticKt;
import com.callaria.superclass.alishanyan.OneKeyLoginManager;
import com.callaria.superclass.alishanyan.WechatBindPhoneManager;
import com.callaria.superclass.base.IAppContext;
import com.callaria.superclass.base.logger.MyLogger;
import com.callaria.superclass.base.statistical.HubbleStatisticsUtils;
import com.callaria.superclass.base.statistical.UploadHubbleStatistical;
import com.callaria.superclass.common.banner.api.ValdeNixBannerDataModel;
import com.callaria.superclass.common.banner.bean.ValdeNixBanner;
import com.callaria.superclass.router.common.LoginIntentData;
import com.callaria.superclass.router.event.TabEvent;
import com.callaria.superclass.router.service.IReactNativeService;
import com.callaria.superclass.ui.dialog.DialogManager;

public class LoginUtils {

    public static final int KEY_BTN_TYPE_CKBOX = 2; // 复选框
    public static final int KEY_BTN_TYPE_LOGIN = 3; // 登录按钮
    public static final int CODE_CHECKBOX_UNSELECTED = 0; // checkbox未选中
    public static final int RESULT_CODE_FAIL = 1011; // 拉起闪验页面失败code
    public static final int RESULT_CODE_SUCCESS = 1022; // 成功拉起闪验页面
    /**
     * Event id passed to commit together with the error message in onOneKeyLoginFail.
     */
    private static final String loginEventId = "9710235012392960";
    /**
     * Event id committed by the close-event constructor of LoginUtilUploadPointer.
     */
    private static final String firstLaunchEventId = "9425571743295488";

    /**
     * False until the first LoginUtilUploadPointer is built through the one-argument constructor,
     * so only that first page-show report carries "true".
     */
    public static boolean isLoginCalled = false;
    /**
     * Overwritten by every handlerLogin call that has a non-null context; it becomes "" when data
     * or its extra is null.
     */
    public static String loginScene = "";
    // 是否第一 次展示密码框用户未输入密码
    public static boolean isFirstShowPassword = true;
    /**
     * Read by the close-event constructor: while false, the report gets page=first_launch.
     */
    public static boolean isLoginCloseCalled = false;

    /**
     * Both singletons send their report from the constructor, so a report goes out only when an
     * instance is created. After clearInstance, the next getInstance reports again, because
     * clearInstance resets only instance and not closeInstance.
     */
    public static class LoginUtilUploadPointer {
        public static volatile LoginUtilUploadPointer instance;
        public static volatile LoginUtilUploadPointer closeInstance;

        private LoginUtilUploadPointer(Context context) {

            // The value is "true" only before isLoginCalled has been set, so the first
            // construction reports "true" and every later one reports "false".
            LoginFloatStatisticKt.loginPageShow(String.valueOf(!isLoginCalled));
            if (!isLoginCalled) {
                isLoginCalled = true;
            }

        }

        /**
         * Double-checked under the class lock, so a concurrent getInstance sees either the old
         * instance or null and not a half-built state.
         */
        public static void clearInstance() {
            if (instance != null) {
                synchronized (LoginUtilUploadPointer.class) {
                    if (instance != null) {
                        instance = null;
                    }
                }
            }
        }

        /**
         * Double-checked locking on a volatile field lets only one thread run the reporting
         * constructor. The context is used only on that first creation, and later calls return the
         * same object whatever context they pass.
         */
        public static LoginUtilUploadPointer getInstance(Context context) {
            if (instance == null) {
                synchronized (LoginUtilUploadPointer.class) {
                    if (instance == null) {
                        instance = new LoginUtilUploadPointer(context);
                    }
                }
            }
            return instance;
        }

        /**
         * The boolean only selects this overload; its value is not read. The event is committed
         * through the shared UploadHubbleStatistical instance.
         */
        private LoginUtilUploadPointer(Context context, boolean isCloseEvent) {
            UploadHubbleStatistical mUploadHubble = UploadHubbleStatistical.getInstance();
            if (!isLoginCloseCalled){
                mUploadHubble.put("page", "first_launch");
            }
            mUploadHubble.commit(context, firstLaunchEventId);
        }

        /**
         * Same double-checked pattern as getInstance, but guarding closeInstance, so the close
         * report is sent once.
         */
        public static LoginUtilUploadPointer getCloseInstance(Context context) {
            if (closeInstance == null) {
                synchronized (LoginUtilUploadPointer.class) {
                    if (closeInstance == null) {
                        closeInstance = new LoginUtilUploadPointer(context, true);
                    }
                }
            }
            return closeInstance;
        }


    }


    static void launchOneKeyLoginFromBanner(Context context, int which, String wechatCode, ValdeNixBanner banner, LoginIntentData data) {
        launchOneKeyLogin(context, which, wechatCode, banner, data);
    }

    /**
     * If which is 2 and wechatCode is non-empty, a WechatBindPhoneManager is started with the
     * local phone number; any other case uses OneKeyLoginManager. For example, which=1 with an
     * empty code takes the else branch. Both pass 5000, written as 5 * 1000, to startOneKeyLogin.
     * They then dismiss the loading dialog that handlerLogin showed.
     */
    private static void launchOneKeyLogin(Context context, int which, String wechatCode, ValdeNixBanner banner, LoginIntentData data) {
        if (which == 2 && !TextUtils.isEmpty(wechatCode)) {
            String secretKey = IAppContext.Companion.get().getAliShanYanAuthSecret();
            WechatBindPhoneManager wechatBindPhoneManager = new WechatBindPhoneManager(context);
            wechatBindPhoneManager.init(which, wechatCode, data, secretKey, AccountUtils.getLocalPhone(context), true);
            wechatBindPhoneManager.startOneKeyLogin(5 * 1000);
            DialogManager.getInstance(context).dismissDialog();

        } else {
            String secretKey = IAppContext.Companion.get().getAliShanYanAuthSecret();
            OneKeyLoginManager oneKeyLoginManager = new OneKeyLoginManager(context);
            oneKeyLoginManager.init(which, wechatCode, data, secretKey);
            oneKeyLoginManager.startOneKeyLogin(5 * 1000);
            DialogManager.getInstance(context).dismissDialog();
        }
    }

    /**
     * which=1 opens the login page with the banner data, and which=2 with a WeChat code opens the
     * bind-phone screen marked as initialised. Any other value only dismisses the dialog.
     */
    private static void navigateAfterLoginFail(Context context, int which, String wechatCode, String bannerDataStr, LoginIntentData data) {
        DialogManager.getInstance(context).dismissDialog();
        if (which == 1) {
            openLoginPage(context, bannerDataStr, data, which, false);
        } else if (which == 2 && !TextUtils.isEmpty(wechatCode)) {
            ARouter.getInstance()
                    .build("/account/WechatBindPhoneActivity")
                    .withString("phoneNumber", AccountUtils.getLocalPhone(context))
                    .withString("shanyanData", bannerDataStr)
                    .withBoolean("isShanYanInitSuccess", true)
                    .withBoolean("canChangePhone", true)
                    .withString("wechatCode", wechatCode)
                    .navigation(context);
        }
    }

    private static void openLoginPage(Context context, String bannerData, LoginIntentData data, int which, boolean fromLaunchPage) {
        // The React Native service is looked up through ARouter. If it is absent or does not
        // intercept the login route, the native LoginActivity is used.
        IReactNativeService router = (IReactNativeService) ARouter.getInstance().build("/rn/react_native_service").navigation();
        if (router != null) {
            boolean interceptAble = router.interceptAble("/account/LoginActivity");
            if (interceptAble) {
                // The bundle carries only strings, so the LoginIntentData is handed over through
                // LoginHelper, and the dismiss action is reset before the screen opens.
                LoginHelper.INSTANCE.setIntentData(data);
                LoginPageDismissAction.INSTANCE.init();
                Bundle bundle = new Bundle();
                bundle.putString("loginPageSource", AccountReportHelper.loginPageSource);
                bundle.putString("currentTabType", TabEvent.Companion.getCurrentTabFlag());
                bundle.putString("flashData", bannerData);
                // Opens the React Native main activity on its "Login" target, sliding up from the
                // bottom.
                ARouter.getInstance().build("/react_native/mainActivity").with(bundle).withString("targetName", "Login").withTransition(R.anim.slide_in_from_bottom_to_top, R.anim.still_anim).navigation(context);
                return;
            }
        }
        // Native fallback; the second argument is passed as an empty string.
        LoginActivity.lunch(context, "", bannerData, data, which, fromLaunchPage);
    }

    /**
     * With null data, handlerLogin resets loginScene to "".
     */
    public static void handlerLogin(Context context,int which,String wechatCode) {
        handlerLogin(context, which, wechatCode, null);
    }

    public static void normalLogin(Context context,int which,String wechatCode, LoginIntentData data) {
        normalLogin(context, which, wechatCode, data, false);
    }

    /**
     * The bind-phone failure is reported only for which=2. The error text is committed under
     * "word", and normalLogin then dismisses the dialog and picks the fallback route.
     */
    public static void onOneKeyLoginFail(Context context, int which, String wechatCode, LoginIntentData data, String errorMsg) {
        if (which == 2) {
            AccountReportHelper.INSTANCE.weChatOneKeyBindPhoneViewCheckFial();
        }
        HubbleStatisticsUtils.onEvent(context, "9041007916378112");
        UploadHubbleStatistical uploadHubbleStatistical = UploadHubbleStatistical.getInstance();
        uploadHubbleStatistical.put("word", errorMsg);
        uploadHubbleStatistical.commit(context, loginEventId);
        normalLogin(context, which, wechatCode, data);
    }

    /**
     * A null context returns at once and leaves loginScene unchanged. For example, when support is
     * true and which=1, the dialog is shown, the banner is requested, and OneKeyLoginManager
     * starts in either callback. With which=6, the code goes straight to normalLogin and opens the
     * login page.
     */
    public static void handlerLogin(Context context,int which,String wechatCode,LoginIntentData data) {
        if (context==null){
            return;
        }
        if (data!=null&&data.getExtra()!=null){
            loginScene = data.getExtra().getString("loginScene", "");
        }else {
            loginScene = "";
        }
        boolean support = AccountUtils.isSupportShanYan(context);
        if (!support || which==6){
            normalLogin(context , which,wechatCode, data);
            return;
        }
        // This dialog stays up during the banner request; launchOneKeyLogin or normalLogin
        // dismisses it.
        DialogManager.getInstance(context).showDialog(true, "");
        ValdeNixBannerDataModel.loadBannerData(context, "APP_ONE_KEY_LOGIN_RESOURCE_BANNER", new ValdeNixBannerDataModel.LoadBannerAbsListener() {
            @Override
            public void onFirstIconUrlSuccess(String url, ValdeNixBanner banner) {
                super.onFirstIconUrlSuccess(url, banner);

                // banner 加载成功
                launchOneKeyLoginFromBanner(context, which, wechatCode, banner, data);
            }

            @Override
            public void onFirstIconUrlFail() {
                super.onFirstIconUrlFail();
                // banner 加载失败
                launchOneKeyLoginFromBanner(context, which, wechatCode, null, data);
                // On failure the launch still happens, only with a null banner, so one-key login
                // does not depend on the banner request.
                MyLogger.d("IntentServiceImpl", "广告位=APP_ONE_KEY_LOGIN_RESOURCE_BANNER的Banner数据请求失败");
            }
        });
    }

    /**
     * The dialog is dismissed first, because callers such as onOneKeyLoginFail may reach this
     * method while the loading dialog is still showing. Values of which other than 1, 6 or
     * 2-with-code only dismiss the dialog.
     */
    public static void normalLogin(Context context, int which, String wechatCode, LoginIntentData data,boolean fromLaunchPage) {
        DialogManager.getInstance(context).dismissDialog();

        if (which == 1 || which==6) {
            //添加登录
            openLoginPage(context, null, data, which, fromLaunchPage);
        } else if (which==2 && !TextUtils.isEmpty(wechatCode )){
            // When the app label equals this fixed value, the bind-phone screen opens with
            // isShanYanInitSuccess set to false instead of the manager being started directly.
            if ("modo".equals(IAppContext.Companion.get().getAppLabel())){
                ARouter.getInstance()
                        .build("/account/WechatBindPhoneActivity")
                        .withString("phoneNumber", AccountUtils.getLocalPhone(context))
                        .withBoolean("isShanYanInitSuccess", false)
                        .withBoolean("canChangePhone", true)
                        .withString("wechatCode", wechatCode)
                        .navigation(context);
            }else {
                //微信登录，不拉起登录页
                String secretKey = IAppContext.Companion.get().getAliShanYanAuthSecret();
                WechatBindPhoneManager wechatBindPhoneManager = new WechatBindPhoneManager(context);
                wechatBindPhoneManager.init(which, wechatCode, data, secretKey, AccountUtils.getLocalPhone(context), true);
                wechatBindPhoneManager.startOneKeyLogin(5 * 1000);
                DialogManager.getInstance(context).dismissDialog();
            }
        }
    }

}
