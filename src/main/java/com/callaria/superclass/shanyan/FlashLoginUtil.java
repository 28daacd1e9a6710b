/*
 * Performs one-tap phone login and one-tap WeChat-to-phone binding against the account API, then
 * runs a shared completion chain. loginByFlash and bindByFlash each send a token request on an IO
 * thread and handle the reply on the main thread through a BaseObserver. On success both call
 * completeLogin, which stores the profile, session and local login data, uploads a stored push id
 * and then re-fetches the profile. When that fetch calls back, notifyLoginSuccess posts
 * SignInEvent and LoadDataEvent and leaves the login page. The needCheckRegion flag travels along
 * this chain and decides only whether the calling Activity is finished.
 */
package com.callaria.superclass.shanyan;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valravia.xg.push.BJPlatformType;
import com.valravia.xg.push.BJPushManager;
import com.callaria.superclass.account.AccountLoginApiService;
import com.callaria.superclass.account.AccountUtils;
import com.callaria.superclass.account.AppAccountUtils;
import com.callaria.superclass.account.BindWeChatSuccessEvent;
import com.callaria.superclass.account.R;
import com.callaria.superclass.account.WechatBindPhoneDestroyEvent;
import com.callaria.superclass.account.logic.AddAccountManager;
import com.callaria.superclass.account.passcode.PasscodeDialogUtils;
import com.callaria.superclass.account.sharedpreferences.AccountPrefHelper;
import com.callaria.superclass.account.statistical.AccountHubbleType;
import com.callaria.superclass.account.statistical.AccountReportHelper;
import com.callaria.superclass.base.IAppContext;
import com.callaria.superclass.base.runtime.Env;
import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.base.statistical.HubbleStatisticsUtils;
import com.callaria.superclass.base.statistical.Tracker;
import com.callaria.superclass.base.storage.CommonPrefHelper;
import com.callaria.superclass.base.utils.BuglyUtil;
import com.callaria.superclass.common.GlobalData;
import com.callaria.superclass.common.account.UserProfile;
import com.callaria.superclass.common.account.UserProfileManager;
import com.callaria.superclass.common.account.push.PushIDUploadHelper;
import com.callaria.superclass.common.util.GTLoganUtil;
import com.callaria.superclass.network.retrofit.APIFactory;
import com.callaria.superclass.network.retrofit.Result;
import com.callaria.superclass.network.retrofit.exception.ApiException;
import com.callaria.superclass.network.retrofit.observer.BaseObserver;
import com.callaria.superclass.router.event.LoadDataEvent;
import com.callaria.superclass.router.event.SignInEvent;
import com.callaria.superclass.router.service.IntentService;
import com.callaria.superclass.ui.dialog.DialogManager;
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper;
import com.callaria.superclass.ui.toast.ToastManager;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.internal.LinkedTreeMap;

import io.reactivex.Observable;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.Nullable;

public class FlashLoginUtil {

    /**
     * Region code written to the local login data whenever the profile's regionCode is null or
     * empty.
     */
    public static final String CHINA_PHONE_CODE = "+86";

    /**
     * Failure code for which loginByFlash tries to parse the error payload as a UserProfile and
     * offer a continue-to-login dialog instead of only showing a toast.
     */
    private static final int RISK_LOGIN_CODE = 51;


   /**
    * Last step of the login chain, reached only from the profile-fetch callback in
    * fetchProfileForLogin; it forwards to notifyLoginSuccess with the same flag.
    */
   static void handleLoginSuccess(final Context context, final UserProfile profile, final boolean isCheckRegion) {
        notifyLoginSuccess(context, profile, isCheckRegion);
    }


    /**
     * Shared success handler for one-tap login, WeChat binding and the risk dialog's success
     * callback. The profile goes into UserProfileManager and SignInUser before anything else, so
     * the crash reporter, the account list and the later steps see the new user. The crash
     * reporter takes the id from SignInUser, not from the profile. needCheckRegion is not used
     * here; it is handed on to fetchProfileForLogin and in the end decides whether the Activity is
     * finished.
     */
    static void completeLogin(final Context context, final UserProfile profile, final boolean needCheckRegion) {
        UserProfileManager.getInstance().updateUserProfile(profile);
        SignInUser.getInstance().setSessionId(profile.session_id);
        SignInUser.getInstance().setUserName(profile.name);
        BuglyUtil.setUserId(context, SignInUser.getInstance().getUserId());
        AddAccountManager.INSTANCE.addAccount(profile);
        // The push id is uploaded only when one was stored earlier; with an empty uid the upload
        // is skipped and login carries on.
        if (!TextUtils.isEmpty(CommonPrefHelper.getInstance(context).getPushInfoUid())) {
            BJPlatformType currentType = BJPushManager.getInstance().getCurrentType(context);
            PushIDUploadHelper.uploadPushId(
                    context,
                    CommonPrefHelper.getInstance(context).getPushInfoUid(),
                    currentType.getId());
        }
        String mobilePhone = profile.mobile;
        // A null mobile becomes an empty string and an empty regionCode becomes "+86". For
        // example, a profile with mobile null and regionCode "" is saved as ("", stored password,
        // "+86"). The password is the one already stored locally, not one taken from the profile.
        AppAccountUtils.updateLocalLoginData(context, mobilePhone == null ? "" : mobilePhone,
                AccountUtils.getLocalPassword(context), TextUtils.isEmpty(profile.regionCode) ? CHINA_PHONE_CODE : profile.regionCode);
        // Dismisses the dialog DialogManager holds for this context before the two follow-up
        // profile requests start.
        DialogManager.getInstance(context).dismissDialog();
        // 获取用户额外信息
        refreshExtraProfile(context);
        // The success toast, sign-in events and page exit happen in this fetch's callback rather
        // than here.
        fetchProfileForLogin(context, needCheckRegion);


    }

    /**
     * Binds a WeChat account to the phone number verified by the one-tap token. The request body
     * carries the token, the WeChat code, deviceType 0 and the provider tag; mobilePhone is not
     * sent and is only forwarded to the conflict page on failure. On success the login is
     * completed with needCheckRegion true, so the context is finished at the end when it is an
     * Activity.
     */
    public static void bindByFlash(final Context context, String token, String wechatCode, final String mobilePhone) {
        AccountLoginApiService apiService = APIFactory.Companion.getApiService(AccountLoginApiService.class);
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("token", token);
        params.put("deviceType", 0);
        params.put("weixinCode", wechatCode);
        params.put("appFlashType", "A_LI_YUN");
        apiService.bindByFlash(params)
                .compose(TransformHelper.observableIO2Main(context))
                .subscribe(new BaseObserver<UserProfile>() {
                    @Override
                    public boolean onFailure(Throwable e, String msg, int code) {
                        // Logging, failure-rate reporting and performLoginFail run before
                        // super.onFailure, so they happen even when the base observer takes over
                        // the error.
                        Tracker.d("FlashLoginUtil", "bindByFlash() onFailure, e: " + e + ", msg: " + msg + ", code: " + code);
                        AccountReportHelper.loginSuccessRate(code);
                        GTLoganUtil.w("log_tag_login", "bindByFlash failed " + msg);
                        AccountReportHelper.INSTANCE.weChatOneKeyBindPhoneViewBindFial(msg);
                        UserProfileManager.getInstance().performLoginFail();
                        AccountReportHelper.INSTANCE.reportLoginResponseHubble(context, AccountHubbleType.LoginResponseType.LOGIN_FAIL);
                        // When the base observer reports the error as handled, the method returns
                        // at once, and neither the conflict page nor the toast is shown.
                        if (super.onFailure(e, msg, code)) {
                            return true;
                        }
                        // accountInfo stays an empty string when the error is not an ApiException
                        // or its data can't be serialised; the failed cast is caught below.
                        String accountInfo = "";
                        try {
                            ApiException apiException = (ApiException) e;
                            Gson gson = new GsonBuilder()
                                    .enableComplexMapKeySerialization()
                                    .create();
                            accountInfo = gson.toJson(apiException.getData());
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        // For code 678, the server data is passed as JSON to the React Native page
                        // with target bind_phone_conflict, together with the phone number and
                        // WeChat code, and WechatBindPhoneDestroyEvent is posted. Any other code
                        // only shows the message as a toast.
                        if (code == 678) {
                            ARouter.getInstance()
                                    .build("/react_native/mainActivity")
                                    .withString("targetName", "bind_phone_conflict")
                                    .withString("accountInfo", accountInfo)
                                    .withString("mobilePhone", mobilePhone)
                                    .withString("wechatCode", wechatCode)
                                    .navigation(context);
                            EventBus.getDefault().post(new WechatBindPhoneDestroyEvent());
                        } else {
                            ToastManager.getInstance().showToastCenter(context, msg);
                        }
                        return false;
                    }

                    @Override
                    public void onSuccess(UserProfile result) {
                        super.onSuccess(result);
                        Tracker.d("FlashLoginUtil", "loginByFlash() onSuccess: " + result);
                        AccountReportHelper.loginSuccessRate(0);
                        // needCheckRegion is true here, so once the profile re-fetch returns,
                        // exitLoginPage finishes the context if it is an Activity.
                        FlashLoginUtil.completeLogin(context, result, true);
                        ToastManager.getInstance().showToastCenter(context, R.string.wechat_bind_success);
                        EventBus.getDefault().post(new BindWeChatSuccessEvent());
                        // isRegister tells whether the bind created a new account; the same flag
                        // selects the label passed to the first-login report below.
                        AccountReportHelper.INSTANCE.weChatOneKeyBindPhoneViewSuccess(result.isRegister);
                        HubbleStatisticsUtils.onEvent(context, "5123721094981632");
                        AccountReportHelper.INSTANCE.reportLoginResponseHubble(context, AccountHubbleType.LoginResponseType.LOGIN_SUCCESS);
                        AccountReportHelper.INSTANCE.uploadHubbleWhenLoginSuccessForFirstTime(result.isRegister ? "注册" : "登录", result.user_id);
                    }
                });

    }

    /**
     * Runs after the success toast and events. If GlobalData asks for it, opens the main screen on
     * the discover tab and clears the flag so the jump happens once. The Activity is finished only
     * when isCheckRegion is true and the context really is an Activity; an application context is
     * left as it is.
     */
    private static void exitLoginPage(Context context, boolean isCheckRegion) {
        // 需要时跳转首页
        if (GlobalData.getInstance().isGoToHome()) {
            ((IntentService) ARouter.getInstance().build("/scheme/intent_service").navigation(context)).skipToMainActivity(context, "discover");
            GlobalData.getInstance().setGoToHome(false);
        }
        // 退出登录页
        if (isCheckRegion && context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    /**
     * A null context makes this a no-op; otherwise the extra profile is requested and
     * completeLogin does not wait for it.
     */
    private static void refreshExtraProfile(Context context) {
        if (null == context) {
            return;
        }
        UserProfileManager.getInstance().fetchExtraProfile(context);
    }

    /**
     * Fetches the full profile again and continues the chain with the profile from this fetch, not
     * the one from the login response.
     */
    private static void fetchProfileForLogin(Context context, boolean isCheckRegion) {
        UserProfileManager.getInstance().fetchUserProfile(context, 2, new UserProfileManager.OnProfileFetchListener() {
            @Override
            public void onProfileFetched(UserProfile userProfile) {
                handleLoginSuccess(context, userProfile, isCheckRegion);
            }
        });
    }

    /**
     * Chooses the endpoint by app label: the label tutu uses loginByFlashTutu, any other label
     * uses loginByFlash. Both receive the same token, type and provider tag.
     */
    private static Observable<Result<UserProfile>> requestFlashLogin(String accessToken, int type) {
        final AccountLoginApiService apiService = APIFactory.Companion.getApiService(AccountLoginApiService.class);
        if (IAppContext.Companion.get().getAppLabel().equals("tutu")) {
            return apiService.loginByFlashTutu(accessToken, type, "A_LI_YUN");
        }
        return apiService.loginByFlash(accessToken, type, "A_LI_YUN");
    }

    /**
     * Posts SignInEvent carrying the phone from the re-fetched profile, then LoadDataEvent, and
     * only after that leaves the login page.
     */
    private static void notifyLoginSuccess(Context context, UserProfile result, boolean isCheckRegion) {
        ToastManager.getInstance().showToastCenter(context, "登录成功");
        SignInEvent signInEvent = new SignInEvent();
        signInEvent.setPhone(result.mobile);
        EventBus.getDefault().post(signInEvent);
        EventBus.getDefault().post(new LoadDataEvent());
        exitLoginPage(context, isCheckRegion);
    }

    /**
     * One-tap phone login. The bind-WeChat-first flag in GlobalData is reset before the request,
     * so a failed attempt does not keep a value from an earlier login; on success it is set from
     * the response. The request is sent with type 0.
     */
    public static void loginByFlash(final Context context, String token
    ) {
        //初始化绑定微信参数
        GlobalData.getInstance().setBindWeChatFirst(false);
        requestFlashLogin(token, 0)
                .compose(TransformHelper.observableIO2Main(context.getApplicationContext()))
                .subscribe(new BaseObserver<UserProfile>() {
                    @Override
                    public boolean onFailure(Throwable e, String msg, int code) {
                        Tracker.d("FlashLoginUtil", "loginByFlash() onFailure, e: " + e + ", msg: " + msg + ", code: " + code);
                        AccountReportHelper.INSTANCE.reportLoginResponseHubble(context.getApplicationContext(), AccountHubbleType.LoginResponseType.LOGIN_FAIL);
                        GTLoganUtil.w("log_tag_login", "loginByFlash failed " + msg);
                        UserProfileManager.getInstance().performLoginFail();
                        if (super.onFailure(e, msg, code)) {
                            return true;
                        }
                        // Unlike bindByFlash, the failure rate is reported here only when the base
                        // observer did not handle the error.
                        AccountReportHelper.loginSuccessRate(code);
                        if (null == context.getApplicationContext()) {
                            return false;
                        }
                        // Rebuilds a UserProfile from the error payload by turning the data map
                        // back into JSON. Any failure, including an error that is not an
                        // ApiException, leaves userProfile null.
                        UserProfile userProfile = null;
                        try {
                            ApiException apiException = (ApiException) e;
                            Gson gson = new GsonBuilder()
                                    .enableComplexMapKeySerialization()
                                    .create();
                            String json = gson.toJson((LinkedTreeMap) apiException.getData());
                            userProfile = gson.fromJson(json, UserProfile.class);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        // Any code other than 51 ends with the server message shown as a toast.
                        if (code != RISK_LOGIN_CODE) {
                            ToastManager.getInstance().showToastCenter(context.getApplicationContext(), msg);
                            return false;
                        }
                        if (userProfile != null) {
                            UserProfile.RiskInfo riskInfo = userProfile.getRiskInfo();
                            UserProfile.TmpLoginInfo tmpLoginInfo = userProfile.getTmpLoginInfo();
                            // action stays null when the payload has no risk info, and it is
                            // passed to the dialog unchanged.
                            String action = riskInfo != null ? riskInfo.requiredLoginMethod : null;
                            // The dialog needs a current Activity; without one, the message is
                            // shown as a toast instead.
                            if (Env.getCurrentActivity() != null) {
                                PasscodeDialogUtils.getContinueToLogInDialog(Env.getCurrentActivity(), action, tmpLoginInfo, new PasscodeDialogUtils.ContinueToLogInCallBack() {
                                    @Override
                                    public void onSuccess(@Nullable UserProfile userProfile) {
                                        // A successful continue-to-login passes needCheckRegion
                                        // false, so exitLoginPage does not finish the login page.
                                        FlashLoginUtil.completeLogin(context, userProfile, false);
                                    }

                                    @Override
                                    public void onFailure() {

                                    }

                                    @Override
                                    public void leftButtonClick() {

                                    }

                                    @Override
                                    public void rightButtonClick() {

                                    }
                                }, 0);
                            } else {
                                ToastManager.getInstance().showToastCenter(context.getApplicationContext(), msg);
                            }
                        } else {
                            ToastManager.getInstance().showToastCenter(context.getApplicationContext(), msg);
                        }
                        return false;
                    }

                    @Override
                    public void onSuccess(UserProfile result) {
                        super.onSuccess(result);
                        Tracker.d("FlashLoginUtil", "loginByFlash() onSuccess: " + result);
                        GlobalData.getInstance().setBindWeChatFirst(result.shouldBindWeChat);
                        AccountReportHelper.loginSuccessRate(0);
                        // Records one-tap (0) as the last login way before the login is completed.
                        AccountPrefHelper.getInstance().saveLastLoginWay(0);
                        // needCheckRegion is false, so the success chain posts events and may go
                        // home, but it does not finish the calling Activity.
                        completeLogin(context, result, false);
                        HubbleStatisticsUtils.onEvent(context.getApplicationContext(), "5123718283028480");
                        AccountReportHelper.INSTANCE.reportLoginResponseHubble(context.getApplicationContext(), AccountHubbleType.LoginResponseType.LOGIN_SUCCESS);
                        AccountReportHelper.INSTANCE.uploadHubbleWhenLoginSuccessForFirstTime(result.isRegister ? "注册" : "登录", result.user_id);
                        AccountReportHelper.INSTANCE.oneKeyViewSignInSuccess(result.isRegister);
                        // When the server asks for WeChat binding, the bind screen is opened from
                        // the application context right after the login is completed.
                        if (result.shouldBindWeChat) {
                            ((IntentService) ARouter.getInstance().build("/scheme/intent_service").navigation()).navigateToBindWechat(context.getApplicationContext());
                            AccountReportHelper.loginBindWechatOrPhone("phone_bind_wx");
                        }
                    }
                });

    }
}
