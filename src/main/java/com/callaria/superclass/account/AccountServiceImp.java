/*
 * Implements the account service that other modules reach through ARouter. It opens the login,
 * phone and password pages, runs the NetEase captcha, collects device fingerprints for passcode
 * requests, binds WeChat, and handles login success and logout. Network calls go through Retrofit
 * services from APIFactory and are moved to the main thread by TransformHelper, with results
 * handled in BaseObserver callbacks. Login bookkeeping is shared with the course service: before
 * the login page opens, the course service's new-bag click type is copied into its login type and
 * then reset. A successful login fills UserProfileManager, SignInUser and CommonPrefHelper, and
 * clearUserData and logOut clear the user profile again.
 */
package com.callaria.superclass.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import cn.zenbedex.mobrisk.TDRisk;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.valravia.xg.push.BJPlatformType;
import com.valravia.xg.push.BJPushManager;
import com.callaria.superclass.account.logic.AddAccountManager;
import com.callaria.superclass.account.statistical.AccountReportHelper;
import com.callaria.superclass.accountapi.IAccountService;
import com.callaria.superclass.base.IAppContext;
import com.callaria.superclass.base.logger.MyLogger;
import com.callaria.superclass.base.runtime.Env;
import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.base.statistical.Tracker;
import com.callaria.superclass.base.storage.CommonPrefHelper;
import com.callaria.superclass.base.utils.BuglyUtil;
import com.callaria.superclass.base.utils.SingleClickUtils;
import com.callaria.superclass.common.account.LoginData;
import com.callaria.superclass.common.account.UserProfile;
import com.callaria.superclass.common.account.UserProfileManager;
import com.callaria.superclass.common.account.api.UserApiService;
import com.callaria.superclass.common.account.push.PushIDUploadHelper;
import com.callaria.superclass.courseapi.ICourseService;
import com.callaria.superclass.network.retrofit.APIFactory;
import com.callaria.superclass.network.retrofit.exception.ApiException;
import com.callaria.superclass.network.retrofit.observer.BaseObserver;
import com.callaria.superclass.network.rx.impl.GsonFactory;
import com.callaria.superclass.router.common.LoginIntentData;
import com.callaria.superclass.router.event.SignInEvent;
import com.callaria.superclass.router.service.IGuideService;
import com.callaria.superclass.router.service.OfflineService;
import com.callaria.superclass.shanyan.LoginUtils;
import com.callaria.superclass.ui.dialog.DialogManager;
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper;
import com.callaria.superclass.ui.toast.ToastManager;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.netease.nis.captcha.Captcha;
import com.netease.nis.captcha.CaptchaConfiguration;
import com.netease.nis.captcha.CaptchaListener;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import net.security.device.api.SecurityDevice;
import net.security.device.api.SecuritySessionId;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers this class as the provider at "/account/service", so callers get it by ARouter
 * navigation instead of constructing it; ARouter calls init once when the provider is created.
 */
@Route(path = "/account/service")
public class AccountServiceImp implements IAccountService {

    private final int requestCode = 1022;

    /**
     * 读取是否点击过领取成功弹窗的缓存
     */
    private int readClickNewBagType(Context context) {
        // Each helper here looks up the course service again through ARouter at "/courser/service"
        // and casts the result, so no reference is held between calls.
        return ((ICourseService) ARouter.getInstance().build("/courser/service").navigation(context)).getClickNewBagType();
    }

    /**
     * 读取是否点击过领取成功弹窗的默认值缓存
     */
    private int readClickNewBagTypeDefault(Context context) {
        return ((ICourseService) ARouter.getInstance().build("/courser/service").navigation(context)).getClickNewBagTypeDefult();
    }

    /**
     * 保存是否点击过领取成功弹窗的缓存
     */
    private void saveClickNewBagType(Context context, int type) {
        Object obj = ARouter.getInstance().build("/courser/service").navigation(context);
        ICourseService service = (ICourseService) obj;
        service.setClickNewBagType(type);
    }

    /**
     * 缓存登录的类型
     */
    private void saveLoginType(Context context, int type) {
        Object obj = ARouter.getInstance().build("/courser/service").navigation(context);
        ICourseService service = (ICourseService) obj;
        service.setLoginType(type);
    }

    /**
     * 绑定微信，手机号冲突时跳转到冲突处理页
     *
     * @param context    context
     * @param wechatCode 微信授权码
     */
    @Override
    public void bindWechat(Context context, String wechatCode) {
        // Binds the WeChat authorization code to the signed-in account. On failure the server's
        // error payload decides between the conflict page and a toast.
        APIFactory.Companion.getApiService(UserApiService.class).bindWeChatStandard(wechatCode)
                .compose(TransformHelper.observableIO2Main(context))
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        super.onSuccess(o);
                        ToastManager.getInstance().showToastCenter(context, "绑定成功");
                        // The guide stage is offered only when the app label is "tutu"; other app
                        // builds just show the toast.
                        if ("tutu".equals(IAppContext.Companion.get().getAppLabel())) {
                            ((IGuideService) ARouter.getInstance().build("/guide/service").navigation(context))
                                    .tryToShowGuideStageOnMain(context);
                        }
                    }

                    @Override
                    public boolean onFailure(@NotNull Throwable e, @NotNull String msg, int code) {
                        // If BaseObserver's default handling already consumed the error, it
                        // returns true here and none of the conflict or toast handling below runs.
                        if (super.onFailure(e, msg, code)) {
                            return true;
                        }
                        String data;
                        try {
                            // The cast throws if the error is not an ApiException; the catch then
                            // leaves data as "", so the conflict page still opens, just without a
                            // payload.
                            ApiException apiException = (ApiException) e;
                            data = new GsonBuilder().enableComplexMapKeySerialization().create().toJson(apiException.getData());
                        } catch (Exception exception) {
                            exception.printStackTrace();
                            data = "";
                        }
                        // Server code 678 sends the user to the React Native conflict page with
                        // the serialized error data and the same wechatCode, so the bind can be
                        // retried there; any other code only shows a toast.
                        if (code == 678) {
                            ARouter.getInstance().build("/react_native/mainActivity")
                                    .withString("targetName", "bind_wecaht_conflict")
                                    .withString("data", data)
                                    .withString("wechatCode", wechatCode)
                                    .navigation(context);
                        } else {
                            // Falls back to the fixed "绑定失败" text when the server sends no
                            // message.
                            String toast = TextUtils.isEmpty(msg) ? "绑定失败" : msg;
                            ToastManager.getInstance().showToastCenter(context, toast);
                        }
                        return false;
                    }
                });
    }

    /**
     * 设置登录页面来源 为避免设置sf的值与处理登录后逻辑相关 此处方法使用方要注意
     */
    @Override
    public void clearLoginPageSource() {
        // Writes a static field that other login code reads after sign-in, so resetting it to
        // "other" changes how a later login is attributed.
        AccountReportHelper.loginPageSource = "other";
    }

    /**
     * 清除本地用户数据
     *
     * @param context context
     */
    @Override
    public void clearUserData(Context context) {
        UserProfileManager.getInstance().clearUserProfile();
        // Overwrites the stored credentials with a LoginData whose mobile, passcode and region
        // code are all empty, rather than removing the preference.
        CommonPrefHelper.getInstance(context).setLoginData(GsonFactory.getGson().toJson(new LoginData("", "", "")));
        ((OfflineService) ARouter.getInstance().build("/offline/service").navigation(context)).stopDownloadService(context);
    }

    /**
     * 退出登录清除本地数据
     *
     * @param context context
     */
    @Override
    public void logOut(Context context) {
        // The session id is read here, when the request is built, so the server gets the current
        // sid even though the local profile is cleared on the next statement before the response
        // arrives. The empty BaseObserver ignores the result.
        APIFactory.Companion.getApiService(AccountLoginApiService.class)
                .userLogout(SignInUser.getInstance().getSessionId())
                .compose(TransformHelper.observableIO2Main(context))
                .subscribe(new BaseObserver<>());
        UserProfileManager.getInstance().clearUserProfile();

        // Builds an intent with EXTRA_ACTION 1003 for the offline download service. clearUserData
        // instead calls stopDownloadService.
        Intent intent = new Intent();
        intent.putExtra("EXTRA_ACTION", 1003);
        ((OfflineService) ARouter.getInstance().build("/offline/service").navigation(context)).startDownloadService(context, intent);
    }

    @Override
    public void handlerLogin(Context context, int type, String phoneNumber, LoginIntentData data) {
        LoginUtils.handlerLogin(context, type, phoneNumber, data);
    }

    /**
     * 跳转登录页
     *
     * @param context context
     */
    @Override
    public void navigateToLogin(Context context) {
        // This overload goes straight to LoginUtils with type 1. It skips the click throttle and
        // the new-bag bookkeeping done by the four-argument overload.
        LoginUtils.handlerLogin(context, 1, "");
    }


    @Override
    public void navigateToLogin(@NonNull Context activity, int type) {
        // Defaults the prefilled phone number to "" and forwards the call.
        navigateToLogin(activity, type, "");
    }

    @Override
    public void navigateToLogin(@NonNull Context activity, int type, String phoneNumber) {
        // Defaults shouldRequestFocus to true and forwards to the full overload.
        navigateToLogin(activity, type, phoneNumber, true);
    }

    /**
     * 跳转登录页
     *
     * @param context            context
     * @param type               登录类型
     * @param phoneNumber        自动填充手机号
     * @param shouldRequestFocus 是否加载焦点
     */
    @Override
    public void navigateToLogin(@NonNull Context context, int type,
                                String phoneNumber, boolean shouldRequestFocus) {
        WeakReference<Context> weakReference = new WeakReference<>(context);
        if (weakReference.get() == null) {
            return;
        }
        // 避免频繁请求
        if (!SingleClickUtils.isAllowClick(1000)) {
            return;
        }
        // If the stored click type differs from the default, that value becomes the login type and
        // the click type is reset. For example, with stored 2 and default 0, the login type
        // becomes 2 and the click type becomes 0; with stored 0 and default 0, the login type is
        // set to 0.
        if (readClickNewBagType(context) != readClickNewBagTypeDefault(context)) {
            saveLoginType(context, readClickNewBagType(context));
            saveClickNewBagType(context, readClickNewBagTypeDefault(context));
        } else {
            saveLoginType(context, readClickNewBagTypeDefault(context));
        }
        LoginUtils.handlerLogin(weakReference.get(), type, phoneNumber);
    }

    /**
     * 跳转修改手机号页
     *
     * @param context context
     */
    @Override
    public void navigateToChangePhone(@NonNull Context context) {
        // Fills in the current login phone and opens the change-phone page with canChangePhone set
        // to false.
        String phoneNumber = AccountUtils.getLoginPhone();
        ARouter.getInstance()
                .build("/account/ChangePhoneActivity")
                .withString("phoneNumber", phoneNumber)
                .withBoolean("canChangePhone", false)
                .navigation(context);
    }

    /**
     * 跳转修改密码页
     *
     * @param context context
     */
    @Override
    public void navigateToChangePassword(@NonNull Context context) {
        String phoneNumber = AccountUtils.getLoginPhone();
        // Uses the same page as navigateToSetPassword; only the resetPasword extra differs, false
        // here and true there.
        ARouter.getInstance()
                .build("/account/ChangePasswordActivity")
                .withString("phoneNumber", phoneNumber)
                .withBoolean("canChangePhone", false)
                .withBoolean("resetPasword", false)
                .navigation(context);
    }

    /**
     * 跳转设置密码页
     *
     * @param context context
     */
    @Override
    public void navigateToSetPassword(@NonNull Context context) {
        String phoneNumber = AccountUtils.getLoginPhone();
        ARouter.getInstance()
                .build("/account/ChangePasswordActivity")
                .withString("phoneNumber", phoneNumber)
                .withBoolean("canChangePhone", false)
                .withBoolean("resetPasword", true)
                .navigation(context);
    }

    /**
     * openVerifyCodeView
     *
     * @param context   context
     * @param onSuccess onSuccess
     * @param onFailed  onFailed
     */
    @Override
    public void openVerifyCodeView(@NonNull Activity context, @NonNull Function1<String, Unit> onSuccess, @NonNull Function1<Integer, Unit> onFailed) {
        // Sets up the NetEase captcha with a listener that turns its callbacks into
        // onSuccess(validate token) or onFailed(error code), logging each event to the business
        // tracking table.
        CaptchaConfiguration captchaConfiguration = CaptchaCheckUtil.INSTANCE.initCaptcha(context, new CaptchaListener() {
            @Override
            public void onValidate(String result, String validate, String msg) {
                Tracker.d("易盾图形验证弹窗-onValidate result=" + result + ",validate=" + validate + ",msg=" + msg).trackToBizTable();
                // Succeeds only when the trimmed result is "true" and a validate token is present.
                // Any other result reports failure with code 1 and leaves the captcha instance
                // alive.
                if ("true".equals(result.trim()) && !TextUtils.isEmpty(validate)) {
                    onSuccess.invoke(validate);
                    Captcha.getInstance().destroy();
                } else {
                    onFailed.invoke(1);
                }
            }

            @Override
            public void onCaptchaShow() {
                Tracker.d("易盾图形验证弹窗-onCaptchaShow").trackToBizTable();
            }

            @Override
            public void onClose(Captcha.CloseType closeType) {
                Tracker.d("易盾图形验证弹窗-onClose closeType" + closeType.name()).trackToBizTable();
                // Only a close by the user destroys the captcha here; other close types leave the
                // instance for onValidate or onError to destroy.
                if (closeType == Captcha.CloseType.USER_CLOSE) {
                    Captcha.getInstance().destroy();
                }
            }

            @Override
            public void onError(int code, String msg) {
                Tracker.d("易盾图形验证弹窗-onError code=" + code + "msg=" + msg).trackToBizTable();
                // The captcha is destroyed before onFailed runs, so the callback can start a new
                // captcha.
                Captcha.getInstance().destroy();
                onFailed.invoke(code);
            }
        });
        // The captcha must be initialized with the configuration before validate() shows it.
        Captcha.getInstance().init(captchaConfiguration).validate();
    }

    @Override
    public void shanyanAuth(Function2<Integer, String, Unit> onSuccess) {

    }

    /**
     * 获取发送验证码所需的设备参数
     *
     * @return 参数表
     */
    @Override
    public Map<String, String> getPassCodeParams() {
        // Builds the device parameters for a passcode request. userIP and blackBox are always put,
        // while deviceToken is added only when the security SDK returns a session with code 10000,
        // so callers must cope with that key being absent.
        Map<String, String> params = new HashMap<>();
        params.put("userIP", AccountUtils.INSTANCE.getLocalIpAddress());
        // blackBox：同盾设备指纹
        String blackBox = TDRisk.getBlackBox();

        Tracker.d("getZenbedexBlackBox is $blackbox").track();
        params.put("blackBox", blackBox);
        // deviceToken：阿里设备指纹
        SecuritySessionId session = SecurityDevice.getInstance().getSessionId();

        if (session != null) {
            if (10000 == session.code) {
                MyLogger.d("getDeviceToken", "AliDeviceToken: " + session.sessionId);
                params.put("deviceToken", session.sessionId);
            } else {
                Tracker.d("getAliDeviceToken fail session.code is " + session.code).track();
            }
        } else {
            Tracker.d("getAliDeviceToken is null").track();
        }
        return params;
    }

    /**
     * getBlackBloc
     *
     * @param context context
     * @return api接口要求参数
     */
    @Override
    public String getBlackBloc(@NonNull Context context) {
        // Returns the TDRisk black box directly; the context parameter is not used.
        return TDRisk.getBlackBox();
    }

    /**
     * initShanYan
     *
     * @param context context
     * @param unionId 标识
     */
    @Override
    public void initShanYan(@NonNull Context context, String unionId) {


    }

    /**
     * initShanYanLogin
     *
     * @param context  context
     * @param callback 回调
     */
    @Override
    public void initShanYanLogin(Context context, Function2<Integer, String, Unit> callback) {
        // When one-tap login is not supported, the callback gets -1 plus a JSON string with code
        // "-1" and a message. When it is supported, this method does not invoke the callback.
        if (!AccountUtils.isSupportShanYan(context)) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("code", "-1");
                jsonObject.put("msg", "不支持闪验");
            } catch (JSONException e) {
                // A JSONException is rethrown in debug builds and only reported through Tracker in
                // release builds, where the callback still gets whatever JSON was built.
                if (Env.isDebug) {
                    throw new RuntimeException(e);
                } else {
                    Tracker.e(e);
                }
            }
            callback.invoke(-1, jsonObject.toString());
        }
    }

    /**
     * 已登录时执行操作，否则跳转登录页
     *
     * @param context       context context
     * @param loginByDirect 已登录时执行的操作
     */
    @Override
    public void needLoginAction(Context context, Function0<Unit> loginByDirect) {
        // Runs the action right away when a session exists; otherwise it opens the login page with
        // type 6 through the throttled overload, and the action is not run.
        if (SignInUser.getInstance().isSignIn()) {
            loginByDirect.invoke();
        } else {
            navigateToLogin(context, 6);
        }

    }

    /**
     * 登录成功后保存用户信息并上传推送id
     *
     * @param context        context context
     * @param response       后台返回的用户信息
     * @param passCode       密码
     * @param loginSufAction 加载用户信息后的回调
     */
    @Override
    public void performLoginSuccess(Context context, String response, String passCode, Function0<Unit> loginSufAction) {
        // Parses the server's JSON response into a UserProfile. The SignInEvent is posted before
        // the null check, so listeners get it even if parsing yields null and nothing else below
        // runs.
        UserProfile entity = GsonFactory.getGson().fromJson(response, UserProfile.class);
        EventBus.getDefault().post(new SignInEvent(1));
        if (entity != null) {
            // Stores the mobile, the given passcode and the region code as the saved login data.
            LoginData loginData = new LoginData(entity.mobile, passCode, entity.regionCode);
            String json = new Gson().toJson(loginData);
            CommonPrefHelper.getInstance(context).setLoginData(json);
            UserProfileManager.getInstance().updateUserProfile(entity);
            // The session id and name must be set on SignInUser before BuglyUtil reads its user id
            // on the next lines.
            SignInUser.getInstance().setSessionId(entity.session_id);
            SignInUser.getInstance().setUserName(entity.name);
            BuglyUtil.setUserId(context, SignInUser.getInstance().getUserId());
            BJPlatformType bjPlatformType = BJPushManager.getInstance().getCurrentType(context);
            String pushInfoUid = CommonPrefHelper.getInstance(context).getPushInfoUid();
            // The push id is uploaded with the current push platform's id only when a push uid was
            // stored earlier.
            if (!TextUtils.isEmpty(pushInfoUid)) {
                PushIDUploadHelper.uploadPushId(context, CommonPrefHelper.getInstance(context).getPushInfoUid(), bjPlatformType.getId());
            }
            AddAccountManager.INSTANCE.addAccount(entity);
            DialogManager.getInstance(context).dismissDialog();
            AppAccountUtils.loadExtraProfileData(context);
            // loginSufAction is handed to loadUserProfile, so it runs when that load calls it,
            // after the profile refresh rather than now.
            AppAccountUtils.loadUserProfile(context, loginSufAction);
        }
    }

    @Override
    public void init(Context context) {
        // Only logs that the provider was created; it keeps no state.
        Log.e("RouterProvider", "AccountServiceImp init");
    }

    @Override
    public void loginActivityClose(Activity activity, Function1<String, Unit> loginSuccess) {
        // Delegates directly to LoginHelper.
        LoginHelper.INSTANCE.loginActivityClose(activity, loginSuccess);
    }

    @Override
    public void loginSuccess(Activity activity, String response, String passcode, String nextPage) {
        // Parses the JSON response into a UserProfile with the shared Gson before handing it to
        // LoginHelper.
        LoginHelper.INSTANCE.loginSuccess(activity, GsonFactory.getGson().fromJson(response, UserProfile.class), passcode, nextPage);
    }
}
