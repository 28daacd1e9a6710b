/*
 * Routes incoming deeplink intents to in-app destinations. The singleton, built on the first
 * getInstance call, scans DeepLinkActionConfig for @DeepLink methods and maps each action string
 * to its method. navigation checks the scheme and decides whether login is needed, from the
 * annotation, the need_login parameter or a nested link. A signed-out user is sent to login after
 * the intent is saved. A signed-in user whose action is outside the cached whitelist gets a server
 * redirect instead. dispatchByCategory then opens a mini program, a web page or a React Native
 * screen, or reflectively calls the action method with @LinkParam arguments taken from the query.
 */
package com.callaria.superclass.schema.deeplink;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ixtavan.rock.ToggleCallback;
import com.ixtavan.rock.http.pojo.Toggle;
import com.callaria.superclass.api.SchemeApiService;
import com.callaria.superclass.base.IAppContext;
import com.callaria.superclass.base.rock.RockToggleName;
import com.callaria.superclass.base.rock.RockUtils;
import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.base.statistical.Tracker;
import com.callaria.superclass.base.storage.SharedPreferencesHelper;
import com.callaria.superclass.base.utils.BuglyUtil;
import com.callaria.superclass.common.followwechat.WechatParamAppendUtilsKt;
import com.callaria.superclass.network.retrofit.APIFactory;
import com.callaria.superclass.network.retrofit.observer.BaseObserver;
import com.callaria.superclass.router.IMiniProgramService;
import com.callaria.superclass.router.common.LoginIntentData;
import com.callaria.superclass.router.event.SignNotifyFromEvent;
import com.callaria.superclass.router.service.IntentService;
import com.callaria.superclass.router.service.WebService;
import com.callaria.superclass.schema.SchemaFilter;
import com.callaria.superclass.schema.deeplink.bean.DeepLinkDTO;
import com.callaria.superclass.schema.deeplink.bean.DeepLinkWhiteListDTO;
import com.callaria.superclass.statistic.SchemeTrackerKt;
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper;
import com.callaria.upgrade.user.AppVersionCheckManager;
import com.google.gson.Gson;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

/**
 * DeepLink 分发：通过 {@link #navigation(Context, Intent)} 解析 deeplink 并跳转到端内对应的页面。
 */
public class DeepLinkDispatcher {

    /**
     * Also the shared-preferences key under which updateDeepLinkWhiteList stores the whitelist and
     * isNotInWhiteList reads it back.
     */
    private static final String TAG = "DeepLinkDispatcher";

    /**
     * navigation returns without doing anything for any URI whose scheme differs from this value.
     */
    public static final String SCHEMA = SchemaFilter.INTERCEPTOR_SCHEMA_DEEPLINK;
    private static DeepLinkDispatcher instance;

    public static final String PAGE_SOURCE = "page_source";  // 跳转来源

    // ACTION_TYPE：对应 DeepLinkActionConfig 中 @DeepLink 注解的 action
    public static final String ACTION_TYPE = "action_type";

    /**
     * Copied from the query into the login bundle and the need-login tracking, then read back from
     * the event extras in onEvent after a successful login.
     */
    public static final String BUSINESS_TYPE = "business_type";

    public static final String FEATURE_TYPE = "feature_type";

    /**
     * Looked up first in the nested link, then in the outer URI; when both are empty the action
     * name is used as the login scene.
     */
    public static final String LOGIN_SCENE = "loginScene";

    // NEED_LOGIN：是否需要登录
    public static final String NEED_LOGIN = "need_login";

    /**
     * The four category values are turned into a small integer in dispatchByCategory before the
     * second switch picks the handler.
     */
    public static final String CATEGORY_WEB = "web";  // 类型为web

    public static final String CATEGORY_NATIVE = "native";  // 类型为 native

    public static final String CATEGORY_MINI_PROGRAM = "miniprogram";  // 类型为小程序

    public static final String CATEGORY_RN = "react_native";

    /**
     * When this parameter is absent, dispatchByCategory goes straight to openByAction.
     */
    public static final String QUERY_PARAM_CATEGORY = "category";

    // UPGRADE：表示是否提示升级，1-需要提示升级
    public static final String UPGRADE = "upgrade";
    /**
     * Only the exact value finclip selects the Finclip path; any other value, or none, opens a
     * WeChat mini program.
     */
    public static final String QUERY_PARAM_SUB_CATEGORY = "sub_category"; //例如：类型为小程序时的具体小程序类型：finclip

    /**
     * Forwarded into the WeChat extras map as is, so the entry may hold null when the parameter is
     * missing.
     */
    public static final String PARAM_AIM_TYPE = "aimType";

    /**
     * 存储 DeepLink 解析的 key 和 method 的对应关系
     */
    private Map<String, Method> actionMethods = new HashMap<>();

    /**
     * Synchronized lazy creation means only one dispatcher is built, so only one instance
     * registers on EventBus and owns the hashCode used as the login callback id.
     */
    public static synchronized DeepLinkDispatcher getInstance() {
        if (instance == null) {
            instance = new DeepLinkDispatcher();
        }
        return instance;
    }

    private DeepLinkDispatcher() {
        // getDeclaredMethods also returns private methods, and its order is unspecified.
        Method[] methods = DeepLinkActionConfig.class.getDeclaredMethods();
        for (Method method : methods){
            if (method.isAnnotationPresent(DeepLink.class)) {
                DeepLink annotation = method.getAnnotation(DeepLink.class);
                String str = annotation.action();
                if (TextUtils.isEmpty(str)) {
                    return;
                }
                // If two methods declare the same action, the one scanned later replaces the
                // earlier entry.
                actionMethods.put(str, method);
            }
        }
        // Registration lets onEvent receive SignNotifyFromEvent after a login started from
        // navigation.
        EventBus.getDefault().register(this);
    }

    private void dispatchMiniProgram(Context context, Uri uri){
        String subCategory = uri.getQueryParameter(QUERY_PARAM_SUB_CATEGORY);
        // A switch on a null String throws NullPointerException, so a missing sub_category is
        // first replaced by an empty string that falls into the default branch.
        if (TextUtils.isEmpty(subCategory)){
            subCategory = "";
        }
        switch(subCategory){
            case "finclip":
                startFinclipApplet(context, uri);
                break;
            default:
                openWechatMiniProgram(context, uri);
                break;
        }
    }

    /**
     * 打开微信小程序
     */
    private void openWechatMiniProgram(Context context, Uri uri){

        //解析DEEPLINK的配置
        String link = uri.getQueryParameter("link");
        // Only the exact value 1 counts; the fifth argument passed to openMiniProgram is the
        // negation of this flag.
        boolean isConfirmDialogCancel = "1".equals(uri.getQueryParameter("confirmDialogIntercepted"));

        String userId = "";
        String sid = "";
        Map<String, String> extraMap = new HashMap<>();
        // userId and sid go into the extras only for a signed-in user; pClient and aimType are
        // added in every case.
        if (SignInUser.getInstance().isSignIn()){
            userId = SignInUser.getInstance().getUserId();
            extraMap.put("userId", userId);

            sid = SignInUser.getInstance().getSessionId();
            extraMap.put("sid", sid);
        }
        extraMap.put("pClient", IAppContext.Companion.get().getPClient());
        String aimType = uri.getQueryParameter(PARAM_AIM_TYPE);
        extraMap.put(PARAM_AIM_TYPE, aimType);
        String originId = uri.getQueryParameter("jumpWechatId");
        // The link arrives URL-encoded inside the outer query, so it is decoded once before it is
        // handed on.
        WechatParamAppendUtilsKt.openMiniProgram(context, URLDecoder.decode(link), originId,
                extraMap, !isConfirmDialogCancel, "", "");
    }

    /**
     * 启动小程序的Activity
     * @param context 启动activity的context
     * @param uri 包含小程序id和path的uri
     */
    private void startFinclipApplet(Context context, Uri uri){
        // ARouter resolves the service by path. If nothing is registered it yields null and the
        // applet is silently not started.
        IMiniProgramService service = (IMiniProgramService) ARouter.getInstance().build("/miniprogram/service").navigation();
        if (service != null){
            service.startApplet(context, uri);
        }
    }

    private void openReactNative(Context context, Intent intent){
        Uri uri = intent.getData();
        if (uri == null){
            return;
        }
        Bundle bundle = new Bundle();
        // Every query parameter with a non-null value is copied as a string extra, so the React
        // Native screen receives the deeplink parameters unchanged.
        for (String key : uri.getQueryParameterNames()) {
            String value = uri.getQueryParameter(key);
            if (value != null) {
                bundle.putString(key, value);
            }
        }

        ARouter.getInstance()
                .build("/react_native/mainActivity")
                .with(bundle)
                .navigation(context);
    }

    /**
     * 打开 Web 页面
     */
    private void openWeb(Context context, Intent intent) {
        Uri uri = intent.getData();
        if (uri == null) {
            return;
        }

        // This check runs even when navigation has already decided, and it uses the login overload
        // taking an int rather than LoginIntentData.
        String needLogin = uri.getQueryParameter(NEED_LOGIN);
        if("true".equals(needLogin) && !SignInUser.getInstance().isSignIn()){
            SchemaFilter.saveFilterIntent(intent);
            IntentService intentService = (IntentService) ARouter.getInstance().build("/scheme/intent_service").navigation();
            intentService.navigateToLogin(context, 1);
            Tracker.w(TAG, new Throwable("openActivityByAction need login")).trackToBizTable();
            return;
        }

        String pageSource = uri.getQueryParameter("pageSource");
        String link = uri.getQueryParameter("link");

        Uri u = null;

        boolean hasLink = !TextUtils.isEmpty(link);
        if (hasLink) {
            // The nested link is decoded before parsing because it travels encoded inside the
            // outer query string.
            u = Uri.parse(URLDecoder.decode(link));

            String sid = SignInUser.getInstance().getSessionId();
            if (sid != null) {
                Uri.Builder builder = u.buildUpon().appendQueryParameter("sid", sid);
                builder.build();
            }
        }

        // Without a link there is no target page, so nothing opens.
        if (u == null) {
            return;
        }

        String noahStrategy = null;
        try {
            noahStrategy = uri.getQueryParameter("noahStrategy");
        } catch (Exception e) {
            Tracker.e(new Throwable("openWebPageActivity: exception" + e.getMessage())).trackToBizTable();
        }

        String hideHeadBar = uri.getQueryParameter("hide_head_bar");
        // Android returns false for a missing value or for false or 0 in any case, and true for
        // any other value.
        boolean isNoInterceptNotDomainWhiteList = uri.getBooleanQueryParameter("no_intercept_not_domain_white_list", false);
        // 处理H5
        WebService webService = (WebService) ARouter.getInstance().build("/web/provider").navigation(context);

        WebService.ControlParams controlParams = new WebService.ControlParams();
        controlParams.hideHead = "true".equals(hideHeadBar);
        controlParams.cacheStrategy = noahStrategy;
        // NEW_TASK is set because the context may not be an Activity, for example when called from
        // the redirect callback.
        controlParams.flags = Intent.FLAG_ACTIVITY_NEW_TASK;  //非activity环境 FLAG_ACTIVITY_NEW_TASK
        controlParams.isNoInterceptNotDomainWhiteList = isNoInterceptNotDomainWhiteList;
        WebService.InfoParams infoParams = new WebService.InfoParams();
        infoParams.pageSource = pageSource;

        webService.openWeb(context, u.toString(), controlParams, infoParams);
    }

    /**
     * 手动检测更新
     */
    private void checkUpgrade(Context context, Uri uri) {
        if (uri == null) {
            return;
        }

        // 应用配置要求提示升级
        boolean isUpgradeOnActionOpen = IAppContext.Companion.get().isPromptUpgrade();

        // 链接参数 upgrade=1 要求提示升级
        boolean isUpgradeOnUrlOpen = "1".equals(uri.getQueryParameter(UPGRADE));

        if (isUpgradeOnActionOpen || isUpgradeOnUrlOpen) {
            new AppVersionCheckManager().loadAppVersion(context, 3);
        }
    }

    /**
     * 1、解析 Intent 包含的 Scheme，只处理 DeepLink 协议
     * 2、需要登录且未登录时跳转登录页；已登录且 action 不在白名单内时请求重定向
     * 3、解析 Intent 包含的 Category
     *      -- 判断是否命中 RN，唤起 RN 页面
     *      -- 判断是否命中小程序，唤起小程序
     *      -- 判断是否命中 Web，唤起 Web 页面
     *      -- 其余按 action 事件响应 {@link DeepLinkActionConfig}
     */
    public void navigation(@NonNull Context context, @NonNull Intent intent) {
        // Every failure inside navigation is logged and posted to Bugly rather than thrown to the
        // caller.
        try {
            final Uri uri = intent.getData();
            if (uri == null) {
                // With no data there is nothing to parse. The intent is restarted only from an
                // Activity context and is dropped otherwise.
                if (context instanceof Activity) {
                    context.startActivity(intent);
                }
                return;
            }

            String deeplink = uri.toString();
            String schema = uri.getScheme();

            Tracker.d(TAG, "navigation deeplink=" + deeplink).trackToBizTable();
            if (schema == null){
                return;
            }
            // Both the null check and this comparison end navigation quietly, after the deeplink
            // has been logged.
            if (!SCHEMA.equals(schema)) {
                // 非 Deeplink 协议
                return;
            }

            String action = uri.getQueryParameter(ACTION_TYPE);
            String businessType = uri.getQueryParameter(BUSINESS_TYPE);
            String featureType = uri.getQueryParameter(FEATURE_TYPE);
            String loginScene = getLoginScene(uri);

            // Defaults for the final log line. needRedirect stays true on paths where the
            // whitelist is never consulted.
            boolean needLogin = false;
            boolean needRedirect = true;
            if (action != null) {

                Method method = actionMethods.get(action);
                if (method != null) {
                    // The need_login parameter is read only when the action is registered. An
                    // unregistered action such as action_type=unknown keeps needLogin false and
                    // goes to dispatch even with need_login=true.
                    boolean needLoginParam = "true".equals(uri.getQueryParameter(NEED_LOGIN));
                    boolean needLoginAnnotation = method.getAnnotation(DeepLink.class).needLogin();
                    // Non-short-circuit OR on booleans gives the same result as ||. A method
                    // relying on the default needLogin=true requires login even without a
                    // need_login parameter.
                    needLogin = needLoginAnnotation | needLoginParam;
                }
                if (needLogin) {
                    if (!SignInUser.getInstance().isSignIn()) {
                        // The intent is stored with SchemaFilter before the login page is opened.
                        SchemaFilter.saveFilterIntent(intent);
                        IntentService intentService = (IntentService) ARouter.getInstance().build("/scheme/intent_service").navigation();
                        Bundle bundle = new Bundle();
                        bundle.putString(BUSINESS_TYPE, businessType);
                        bundle.putString(FEATURE_TYPE, featureType);
                        // Example: with action_type=openX and no loginScene anywhere, the login
                        // scene becomes openX.
                        bundle.putString(LOGIN_SCENE,TextUtils.isEmpty( loginScene) ? action : loginScene);
                        LoginIntentData intentData = new LoginIntentData("",
                                String.valueOf(hashCode()),
                                bundle);
                        intentService.navigateToLogin(context, intentData);
                        Tracker.w(TAG, new Throwable("navigation to login")).trackToBizTable();
                        SchemeTrackerKt.trackSchemeNeedLogin(businessType, featureType);
                        return;
                    } else {
                        // Only actions whose method requires login and whose user is signed in
                        // reach the whitelist check. Actions outside the list are resolved by the
                        // server before dispatch.
                        needRedirect = isNotInWhiteList(context, action);

                        if (needRedirect) {
                            redirect(context, uri, intent);
                        } else {
                            dispatchByCategory(context, intent);
                        }
                    }
                } else {
                    dispatchByCategory(context, intent);
                }
            } else {
                // Without an action, login is required when need_login=true appears on the outer
                // URI or on the nested link.
                needLogin = needLogin(uri);
                if(needLogin){
                    if (!SignInUser.getInstance().isSignIn()) {
                        SchemaFilter.saveFilterIntent(intent);
                        IntentService intentService = (IntentService) ARouter.getInstance().build("/scheme/intent_service").navigation();
                        Bundle bundle = new Bundle();
                        bundle.putString(BUSINESS_TYPE, businessType);
                        bundle.putString(FEATURE_TYPE, featureType);
                        bundle.putString(LOGIN_SCENE, TextUtils.isEmpty(loginScene) ? action : loginScene);
                        LoginIntentData intentData = new LoginIntentData("",
                                String.valueOf(hashCode()),
                                bundle);
                        intentService.navigateToLogin(context, intentData);
                        Tracker.w(TAG, new Throwable("navigation to login")).trackToBizTable();
                        SchemeTrackerKt.trackSchemeNeedLogin(businessType, featureType);
                        return;
                    }
                    // 没有 action 时不做白名单重定向
                    needRedirect = false;
                }
                dispatchByCategory(context, intent);
            }

            // Logged only on paths that did not return early for login.
            Tracker.w(TAG, new Throwable("navigation action="+action+",needRedirect="+needRedirect+",needLogin="+needLogin));
        } catch (Exception e) {
            Tracker.e(e).trackToBizTable();
            BuglyUtil.postError(e);
        }

    }

    /**
     * Skips the scheme, login and whitelist checks and dispatches the intent's current data
     * directly.
     */
    public void navigationAfterLogin(@NonNull Context context, @NonNull Intent intent){
        dispatchByCategory(context, intent);
    }

    /**
     * 根据 category 分发路由
     */
    private void dispatchByCategory(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        final Uri uri = intent.getData();
        if (uri == null) {
            return;
        }
        // A missing category goes to action handling, the same as native or any unknown value.
        String category = uri.getQueryParameter(QUERY_PARAM_CATEGORY);
        if (category == null) {
            openByAction(context, uri, intent);
            return;
        }

        // An unrecognized category leaves -1, which reaches the default branch. For example,
        // category=react_native maps to 2 and opens the React Native screen.
        int intCategory = -1;
        switch (category) {
            case CATEGORY_WEB:
                intCategory = 1;
                break;
            case CATEGORY_NATIVE:
                intCategory = 3;
                break;
            case CATEGORY_RN:
                intCategory = 2;
                break;
            case CATEGORY_MINI_PROGRAM:
                intCategory = 0;
                break;
        }

        switch (intCategory) {
            case 0 :
                dispatchMiniProgram(context, uri);
                break;
            case 1: // category = web --> Activity 页面
                openWeb(context, intent);
                break;
            case 2:
                openReactNative(context, intent);
                break;
            case 3: // category = native --> 端内对应的特定的 Activity
            default:
                openByAction(context, uri, intent);
                break;
        }
    }

    /**
     * The outer value must be exactly true, while the nested one goes through Boolean.parseBoolean
     * and ignores case. For example, need_login=TRUE counts only inside the link.
     */
    public boolean needLogin(Uri uri) {
        String link = uri.getQueryParameter("link");
        if(TextUtils.isEmpty(link)){
            return false;
        }
        boolean linkNeedLogin = false;
        try {
            // The nested link is parsed as it comes out of getQueryParameter, without the extra
            // decode that openWeb applies.
            Uri u = Uri.parse(link);
            linkNeedLogin = Boolean.parseBoolean(u.getQueryParameter(NEED_LOGIN));
        }catch (Exception e){
            e.printStackTrace();
        }
        boolean uriNeedLogin = "true".equals(uri.getQueryParameter(NEED_LOGIN));
        return uriNeedLogin || linkNeedLogin;
    }

    private boolean isNotInWhiteList(@NonNull Context context , @NonNull String action) {
        // Returning false means no redirect. An empty action or a whitelist never fetched lets
        // every action dispatch directly.
        if (TextUtils.isEmpty(action)) {
            return false;
        }
        DeepLinkWhiteListDTO deepLinkWhiteListDTO = SharedPreferencesHelper.getInstance(context).get(TAG, null);

        if(deepLinkWhiteListDTO == null){
            return false;
        }
        // Matching is exact and case-sensitive against each stored entry.
        for (String item : deepLinkWhiteListDTO.getList()){
            if (action.equals(item)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Sends the full deeplink to the server, replaces the intent's data with the returned target
     * and dispatches by category. Scheme and login checks are not run again on the new URI.
     */
    private void redirect(Context context, @NotNull Uri uri, Intent intent){
        APIFactory.Companion.getApiService(SchemeApiService.class)
                .getDeepLinkRedirectList(uri.toString())
                .compose(TransformHelper.observableIO2Main(context))
                .subscribe(new BaseObserver<DeepLinkDTO>() {
                    @Override
                    public void onSuccess(DeepLinkDTO response) {
                        super.onSuccess(response);
                        if (response == null) {
                            Tracker.e(new Throwable("doRedirect response failed, because data is null")).trackToBizTable();
                            return;
                        }

                        List<String> deeplinkList = response.getSchemaList();
                        if (deeplinkList == null || deeplinkList.size() == 0) {
                            Tracker.e(new Throwable("doRedirect response failed, because deeplinkList is null")).trackToBizTable();
                            return;
                        }

                        Tracker.d("doRedirect response:" + response.toString()).trackToBizTable();
                        // Only the last entry is used. For a returned list [a, b, c] the intent is
                        // dispatched to c.
                        Uri uri = Uri.parse(deeplinkList.get(deeplinkList.size() - 1));
                        // The caller's intent is changed in place, so it carries the redirected
                        // URI afterwards.
                        intent.setData(uri);
                        DeepLinkDispatcher.this.dispatchByCategory(context, intent);
                    }

                    @Override
                    public boolean onFailure(@NotNull Throwable throwable, @NotNull String error, int statusCode) {
                        return super.onFailure(throwable, error, statusCode);
                    }
                });
    }

    private String getLoginScene(Uri uri){
        String loginScene = "";
        try{
            String link = uri.getQueryParameter("link");
            if (!TextUtils.isEmpty(link)){
                // The nested link's loginScene takes priority over the outer one. Any parsing
                // exception is tracked and leaves whatever value was found so far.
                loginScene = Uri.parse(link).getQueryParameter(LOGIN_SCENE);
            }
            if (TextUtils.isEmpty(loginScene)){
                loginScene = uri.getQueryParameter(LOGIN_SCENE);
            }
        }catch (Exception e){
            Tracker.e(e).trackToBizTable();
        }
        return loginScene;
    }

    /**
     * 根据 Action 尝试唤起原生页面。只能跳转到端内的一些页面
     */
    private void openByAction(@NonNull Context context, @NonNull Uri uri, @NonNull Intent intent) {
        // For repeated keys getQueryParameter returns the first value, so each key maps to one
        // string.
        Map<String, String> paramMap = new HashMap<>();
        for (String key: uri.getQueryParameterNames()) {
            String value = uri.getQueryParameter(key);
            if (value != null) {
                paramMap.put(key, value);
            }
        }

        // A missing action_type gives null here; HashMap accepts a null key and finds no method,
        // which leads to the upgrade path.
        String action = paramMap.get(ACTION_TYPE);

        Method method = actionMethods.get(action);

        Tracker.w(TAG, new Throwable("openActivityByAction action: ["
                + action + "]")).trackToBizTable();

        if (method == null) {
            // 检查升级
            checkUpgrade(context, uri);
            SchemeTrackerKt.trackSchemeNoneTarget(uri);
            return;
        }

        List<String> arguments = new ArrayList<>();
        // Values are gathered in parameter order, one per @LinkParam parameter, and a parameter
        // absent from the query contributes null.
        for (Annotation[] annotations : method.getParameterAnnotations()) {
            for (Annotation annotation : annotations) {
                if (annotation instanceof LinkParam) {
                    arguments.add(paramMap.get(((LinkParam) annotation).value()));
                }
            }
        }

        // The first slot holds the Context, so the target method must take Context first, followed
        // only by @LinkParam strings. Example: openWebPage(Context, @LinkParam("link") String)
        // with link=x is called with [context, "x"].
        Object[] params = new Object[arguments.size() + 1];
        params[0] = context;
        for (int i = 0; i < arguments.size(); i++) {
            params[i + 1] = arguments.get(i);
        }
        try {
            // A new DeepLinkActionConfig is created for each call. Reflection or invocation errors
            // are posted to Bugly and tracked instead of propagating.
            method.invoke(DeepLinkActionConfig.class.newInstance(), params);
        } catch (Exception ex) {
            BuglyUtil.postError(ex);
            Tracker.w(TAG, new Throwable("openActivityByAction "+ex.getMessage())).trackToBizTable();
        }

    }

    /**
     * Runs on the posting thread and ignores events whose callback id belongs to another caller.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(SignNotifyFromEvent event) {
        if (String.valueOf(hashCode()).equals(event.getCallbackId())) {
            SchemeTrackerKt.trackSchemeNeedLoginLoginSuccess(event.getExtra().getString(BUSINESS_TYPE),
                    event.getExtra().getString(FEATURE_TYPE));
        }
    }

    public void updateDeepLinkWhiteList(Context context) {
        // Fetches the whitelist toggle asynchronously. When it is allowed and has params, the data
        // JSON is parsed with Gson and committed under TAG; otherwise the cached list stays
        // unchanged.
        RockUtils.getAsyncToggle(RockToggleName.DEEPLINK_WHITELIST, new ToggleCallback() {
            @Override
            public void onFailure(@NonNull Exception e) {
                Tracker.e(e).withActionValue("DeepLink白名单 更新失败").trackToBizTable();
            }

            @Override
            public void onSuccess(@NonNull Toggle toggle) {
                String data = "";
                if (toggle.isAllow() && null != toggle.getParams()) {
                    data = (String) toggle.getParams().get("data");
                    // An empty data string keeps the old whitelist and skips the final log.
                    if (TextUtils.isEmpty(data)) {
                        Tracker.w("DeepLink白名单 更新失败 data is empty").trackToBizTable();
                        return;
                    }

                    DeepLinkWhiteListDTO deepLinkWhiteListDTO =
                            new Gson().fromJson(data, DeepLinkWhiteListDTO.class);
                    if(deepLinkWhiteListDTO != null){
                        SharedPreferencesHelper.getInstance(context)
                                .put(TAG,deepLinkWhiteListDTO)
                                .commit();
                    }
                }

                // Logged whether or not the toggle was allowed; data stays empty when it was not.
                Tracker.d("DeepLink白名单 更新 isAllow" + toggle.isAllow() + "data=" + data).trackToBizTable();
            }
        });
    }
}
