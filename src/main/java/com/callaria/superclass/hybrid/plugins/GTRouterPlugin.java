/*
 * Turns calls from web pages into native navigation: it follows plain URIs, opens web containers,
 * the short video screen, the post photo picker and main tab pages. Calls that later return a
 * result keep their CallbackContext in pendingCallbacks. openScheme keys it by a fresh token,
 * while openShortVideo and openPhotoEditor use fixed keys. EventBus events remove the matching
 * entry and send an OK result. The constructor registers with EventBus and onDestroy unregisters,
 * so events reach this instance only between those two calls.
 */
package com.callaria.superclass.hybrid.plugins;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.noah.plugin.CallbackContext;
import com.callaria.noah.plugin.NoahArgs;
import com.callaria.noah.plugin.PluginResult;
import com.callaria.noah.plugins.router.NoahRouterPlugin;
import com.callaria.superclass.base.logger.MyLogger;
import com.callaria.superclass.base.runtime.Env;
import com.callaria.superclass.common.util.GTLoganUtil;
import com.callaria.superclass.gtpicker.engine.impl.GlideEngine;
import com.callaria.superclass.gtpicker.utils.Matisse;
import com.callaria.superclass.gtpicker.utils.MimeType;
import com.callaria.superclass.hybrid.INoahContainer;
import com.callaria.superclass.router.Router;
import com.callaria.superclass.router.event.JsBridgeEvent;
import com.callaria.superclass.router.event.PhotoEditorCloseEvent;
import com.callaria.superclass.router.event.ShortVideoCloseEvent;
import com.callaria.superclass.router.service.IntentService;
import com.callaria.superclass.router.service.WebService;
import com.callaria.superclass.ui.toast.ToastManager;
import com.callaria.superclass.util.AddParamToH5Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GTRouterPlugin extends NoahRouterPlugin {

    private static final String TAG = "GTRouterPlugin";
    /**
     * Fixed key, so only one short video callback can wait at a time; a second openShortVideo call
     * overwrites the first one's callback, which then never fires.
     */
    private final String shortVideoKey = "shortVideo";
    private final String openPhotoEditorKey = "openPhotoEditor";
    /**
     * Keys are either a millisecond token from openScheme or one of the two fixed keys; an entry
     * leaves the map only when its matching event arrives.
     */
    private HashMap<String, CallbackContext> pendingCallbacks;

    private INoahContainer container;

    public GTRouterPlugin(INoahContainer container) {
        this.container = container;
        pendingCallbacks = new HashMap<>();
        // Registration starts in the constructor, so onDestroy must run to stop event delivery to
        // this instance.
        EventBus.getDefault().register(this);
    }

    @Override
    public String getServiceName() {
        return "gtrouter";
    }

    @Override
    public void navigation(NoahArgs args, CallbackContext callbackContext) {

        // Reads the first argument as a plain string; an empty value is logged and the call ends
        // with no navigation and no result sent back.
        String uri = args.optString(0);

        if (TextUtils.isEmpty(uri)) {
            GTLoganUtil.w(TAG, "navigation url is null");
            return;
        }

        Router.navigation(container.getContext(), uri, 4);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After unregistering, callbacks still held in pendingCallbacks are never answered,
        // because no further events reach this instance.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(JsBridgeEvent event) {
        if (event == null) return;
        // remove rather than get makes each token answer at most once; a token that openScheme did
        // not store, or one already answered, is ignored.
        CallbackContext callbackContext = pendingCallbacks.remove(event.getToken());
        if (callbackContext == null) return;
        PluginResult result = new PluginResult(PluginResult.Status.OK, event.getResult());
        callbackContext.sendPluginResult(result);
    }

    @Override
    public void openPhotoEditor(NoahArgs args, CallbackContext callbackContext) {
        JSONObject params = args.optJSONObject(0);
        if (params == null) return;
        // With no maxLimit the limit is 9; a caller passing 3 lets the picker select three images.
        int maxLimit = params.optInt("maxLimit", 9);
        // offset is how far maxLimit falls below 9, floored at zero: maxLimit 3 gives 6, and
        // maxLimit 12 gives 9-12=-3, raised to 0.
        int offset = Math.max(9 - maxLimit, 0);
        String topicNumber = params.optString("topicNumber", "");
        // The key is read with this exact spelling and passed to the picker under the same key.
        boolean redirectTopicDetail = params.optBoolean("redirectTopicDetial", false);

        Set<MimeType> mmp = MimeType.ofImage();
        Matisse.from(container.getActivity())
                .choose(mmp, false)
                .showSingleMediaType(true)
                .countable(true)
                .maxSelectable(maxLimit)
                .showPreview(true)
                .enableEdit(true)
                .spanCount(3)
                .thumbnailScale(0.8f)
                .imageEngine(new GlideEngine())
                .autoHideToolbarOnSingleTap(true);

        // Opens the post picker screen with the topic, the redirect flag and the computed offset;
        // source is set to 1 here.
        ARouter.getInstance().build("/community/communityPostPickerActivity")
                .withString("topicNumber", topicNumber)
                .withBoolean("redirectTopicDetial", redirectTopicDetail)
                .withInt("source", 1)
                .withString("fromPage", "发布页")
                .withInt("offset", offset)
                .navigation(container.getActivity());
        // The callback is stored after navigation starts and is answered by a
        // PhotoEditorCloseEvent whose source is 0.
        pendingCallbacks.put(openPhotoEditorKey, callbackContext);
    }

    @Override
    public void openScheme(NoahArgs args, CallbackContext callbackContext) {
        String uri = "";
        boolean isNeedCloseTopPage = false;
        // Two argument shapes are accepted: a JSON object carrying jumpToUrl and an optional
        // isNeedCloseTopPage, or a bare URI string as the first argument.
        JSONObject params = args.optJSONObject(0);
        if (params != null) {
            uri = params.optString("jumpToUrl");
            isNeedCloseTopPage = params.optBoolean("isNeedCloseTopPage", false);
        } else {
            uri = args.optString(0);
        }

        if (TextUtils.isEmpty(uri)) {
            GTLoganUtil.w(TAG, "navigation url is null");
        } else {
            // The token is the current time in milliseconds. Two calls in the same millisecond get
            // the same token, and the later callback replaces the earlier one.
            String callbackToken = String.valueOf(System.currentTimeMillis());
            HashMap<String, String> paramsMap = new HashMap<String, String>();
            paramsMap.put("_callbackToken", callbackToken);
            pendingCallbacks.put(callbackToken, callbackContext);
            // Appends the token as the _callbackToken query parameter, so the opened page can post
            // a JsBridgeEvent with it and reach the stored callback.
            uri = AddParamToH5Util.urlAddParams(uri, paramsMap);

            Router.navigation(container.getContext(), uri, 2);
        }
        // 需要时关闭当前页面
        if (isNeedCloseTopPage) {
            // This runs whether or not a URI was present, so an empty jumpToUrl with
            // isNeedCloseTopPage true still finishes the activity.
            container.getActivity().finish();
        }
    }

    @Override
    public void openShortVideo(NoahArgs args, CallbackContext callbackContext) {
        JSONObject params = args.optJSONObject(0);
        // Without a params object nothing opens and no callback is stored.
        if (params == null) return;
        String momentNumber = params.optString("momentNumber");
        int momentPageType = params.optInt("momentPageType", 0);
        int position = params.optInt("position", 0);
        boolean needShowCommentDialog = params.optBoolean("needShowCommentDialog", false);

        // An empty momentNumber shows a toast and returns before the callback is stored, so the
        // page gets no result.
        if (TextUtils.isEmpty(momentNumber)) {
            ToastManager.getInstance().showToast(container.getContext(), "数据异常");
            return;
        }

        // position is read as an int but sent as the long extra videoPosition.
        Postcard postcard = ARouter.getInstance().build("/short_video/SVMainActivity")
                .withInt("momentPageType", momentPageType)
                .withLong("videoPosition", position)
                .withString("momentNumber", momentNumber)
                .withBoolean("forceShowCommentDialog", needShowCommentDialog)
                .withString("pageFrom", "Noah");

        // TagList
        JSONArray tagList = params.optJSONArray("tagList");
        // Empty entries are dropped: ["a","","b"] becomes [a, b]. A tagList whose entries are all
        // empty still sends an empty list.
        if (tagList != null) {
            ArrayList<String> tags = new ArrayList<>(tagList.length());
            for (int i = 0; i < tagList.length(); ++i) {
                if (!TextUtils.isEmpty(tagList.optString(i))) {
                    tags.add(tagList.optString(i));
                }
            }
            postcard.withStringArrayList("tagList", tags);
        }

        // PosterNumber
        String posterNumber = params.optString("posterNumber");
        if (!TextUtils.isEmpty(posterNumber)) {
            try {
                // A non-numeric posterNumber such as "12a" makes parseLong throw. The extra is
                // left out, and the stack is printed only in debug builds. Navigation still goes
                // ahead.
                postcard.withLong("posterNumber", Long.parseLong(posterNumber));
            } catch (Exception e) {
                if (Env.isDebug)
                    e.printStackTrace();
            }
        }

        postcard.navigation(container.getContext());

        // Answered by the next ShortVideoCloseEvent, which carries the event's JSON as the result.
        pendingCallbacks.put(shortVideoKey, callbackContext);
    }

    /**
     * 功能路由插件支持web网页传参数扩展，参数如下：
     * - 是否显示导航条("1"为显示，默认"1")
     * - 是否显示状态栏("1"为显示，默认"1")
     * - 屏幕方向(整数，默认1)
     * NoahArgsJson:
     * {
     * "url":"https://web.example/live/play",
     * "showNavigationBar":"1",
     * "showStatusBar":"1",
     * "orientation":"1",
     * "isNoah":"1"
     * }
     *
     * @param args
     * @param callbackContext
     */
    @Override
    public void openWindow(NoahArgs args, CallbackContext callbackContext) {
        // The first argument must be a JSON string. If parsing fails or "url" is missing,
        // getString throws, the outer catch logs it and no page opens.
        String arg = args.optString(0);
        MyLogger.i("webview openWindow", arg);
        try {
            JSONObject argsJson = new JSONObject(arg);
            String url = argsJson.getString("url");
            String showNavigationBarStr = argsJson.optString("showNavigationBar", "1");
            String showStatusBarStr = argsJson.optString("showStatusBar", "1");
            String orientationStr = argsJson.optString("orientation", "1");
            int orientation;
            String isNoahStr = argsJson.optString("isNoah");
            boolean isNoah = TextUtils.equals("1", isNoahStr);
            boolean showNavigationBar = TextUtils.equals(showNavigationBarStr, "1");
            boolean showStatusBar = TextUtils.equals(showStatusBarStr, "1");
            try {
                // A non-integer orientation such as "landscape" falls back to 1, and the failure
                // is logged.
                orientation = Integer.parseInt(orientationStr);
            } catch (Exception e) {
                orientation = 1;
                MyLogger.w(TAG, Log.getStackTraceString(e));
            }

            String cacheStrategy = null;
            String uaAppend = "";
            int pageType = 0;

            //noahConfig
            JSONObject noahConfig = argsJson.optJSONObject("noahConfig");
            String noahCache;
            // Without noahConfig, cacheStrategy stays null, uaAppend stays empty and pageType
            // stays 0.
            if (noahConfig != null) {
                noahCache = noahConfig.optString("noahCache");
                noahConfig.optString("productId");
                pageType = noahConfig.optInt("pageType");
                uaAppend = noahConfig.optString("uaAppend");
                cacheStrategy = noahCache;
            }

            Uri uri = Uri.parse(url);
            if (!TextUtils.isEmpty(url)) {

                // 多noah地址 多入口的判断
                String isNoahStrQ = uri.getQueryParameter("isNoah");
                String noahQ = uri.getQueryParameter("noah");

                if (TextUtils.equals(isNoahStrQ, "1") || TextUtils.equals(noahQ, "1")) {
                    isNoah = true;
                }
            }

            String hideLoading = uri.getQueryParameter("hideLoading");
            // Only hideLoading=1 in the URL's own query hides the loading view; the JSON arguments
            // cannot set it.
            boolean hideProgress = TextUtils.equals(hideLoading, "1");

            // Looks up the web provider through ARouter and casts it to WebService; the control
            // and info params below are built from the parsed values.
            WebService webService = (WebService) ARouter.getInstance().build("/web/provider").navigation(container.getContext());

            WebService.ControlParams controlParams = new WebService.ControlParams();
            // The right button is always turned off here, whatever the arguments say.
            controlParams.showRightBtn = false;
            controlParams.showNavigationBar = showNavigationBar;
            controlParams.showStatusBar = showStatusBar;
            controlParams.hideLoading = hideProgress;
            controlParams.orientation = orientation;
            controlParams.cacheStrategy = cacheStrategy;
            controlParams.uaAppend = uaAppend;

            WebService.InfoParams infoParams = new WebService.InfoParams();
            infoParams.pageType = pageType;

            if (isNoah) {
                webService.openWeb(container.getContext(), url, controlParams, infoParams);
            } else {
                webService.openWeb(container.getContext(), url, controlParams, infoParams);
            }

        } catch (Exception e) {
            MyLogger.w(TAG, Log.getStackTraceString(e));
        }
    }

    /**
     * Noah H5 方法
     * 设置web页点击返回时跳向的路由页面
     *
     * @param args    传递json {"scheme":"路由scheme"}
     * @param context 带回调方法
     */
    @Override
    public void setWebBackScheme(NoahArgs args, CallbackContext context) {
        String json = args.optString(0);
        try {
            JSONObject jsonObject = new JSONObject(json);
            // getString throws when "scheme" is missing, and the exception is logged. An empty
            // scheme is ignored, so the previous back scheme stays in place.
            String scheme = jsonObject.getString("scheme");
            if (!TextUtils.isEmpty(scheme)) {
                container.setWebBackScheme(scheme);
            }
        } catch (JSONException e) {
            MyLogger.w(TAG, Log.getStackTraceString(e));
        }
    }

    /**
     * Noah H5 方法
     * 跳转Native首页
     *
     * @param args    null
     * @param context 带回调方法
     */
    @Override
    public void showHomePage(NoahArgs args, CallbackContext context) {
        // "0" maps to internal index 2, which takes the default branch and passes "0" through to
        // skipToMainActivity.
        navigateToTab("0");
    }

    /**
     * Noah H5方法
     * 跳转入学报告单
     *
     * @param args    传递json {"admissionLetterNumber":"入学报告单ID","counselorNumber":"老师ID"}
     * @param context 带回调方法
     */
    @Override
    public void showNativeAdmissionLetterDetail(NoahArgs args, CallbackContext context) {
        String json = args.optString(0);
        // An empty argument returns at once; JSON that fails to parse is logged, and nothing
        // opens.
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            String admissionLetterNumber = jsonObject.optString("admissionLetterNumber");
            String counselorNumber = jsonObject.optString("counselorNumber");
            // The letter id is sent under the extra key letter_number, not under the JSON key
            // name.
            ARouter.getInstance().build("/order/AdmissionLetterDetailActivity")
                    .withString("letter_number", admissionLetterNumber)
                    .withString("counselorNumber", counselorNumber)
                    .navigation(container.getContext());
        } catch (JSONException e) {
            MyLogger.w(TAG, Log.getStackTraceString(e));
        }
    }

    /**
     * Noah H5方法
     * 跳转对应tab页面
     *
     * @param args    传递json {"index":"tab页面-String (1:学习中心,2:我的,其他值原样传递)"}
     * @param context 带回调方法
     */
    @Override
    public void showNativeTabbar(NoahArgs args, CallbackContext context) {
        String json = args.optString(0);
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            String index = jsonObject.optString("index");
            // index is whatever string the page sent, or "" if the key is missing, and it goes to
            // the same mapping as the other tab methods.
            navigateToTab(index);
        } catch (JSONException e) {
            MyLogger.w(TAG, Log.getStackTraceString(e));
        }
    }

    /**
     * Noah H5方法
     * 跳转我的
     *
     * @param args    null
     * @param context 带回调方法
     */
    @Override
    public void showNativeUserInfo(NoahArgs args, CallbackContext context) {
        // "2" maps to index 1, which opens the "mine" tab.
        navigateToTab("2");
    }

    /**
     * Noah H5方法
     * 加载新页面url
     *
     * @param args    传递json {"wap_url":"要加载成新页面的URL-String"}
     * @param context 带回调方法
     */
    @Override
    public void showWapUrlToNative(NoahArgs args, CallbackContext context) {
        String json = args.optString(0);
        try {
            JSONObject jsonObject = new JSONObject(json);
            // A missing wap_url throws and is logged, and an empty one is skipped, so
            // container.loadNewPage gets only non-empty URLs.
            String wap_url = jsonObject.getString("wap_url");
            if (!TextUtils.isEmpty(wap_url)) {
                container.loadNewPage(wap_url);
            }
        } catch (JSONException e) {
            MyLogger.w(TAG, Log.getStackTraceString(e));
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(ShortVideoCloseEvent event) {
        if (event == null) return;
        // Removing the fixed key means only the most recent openShortVideo caller is answered, and
        // only once.
        CallbackContext callbackContext = pendingCallbacks.remove(shortVideoKey);
        if (callbackContext == null) return;
        PluginResult result = new PluginResult(PluginResult.Status.OK, event.toJSONObject());
        callbackContext.sendPluginResult(result);
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(PhotoEditorCloseEvent event) {
        if (event == null) return;
        // Only events with source 0 answer the pending photo editor callback. Events from other
        // sources leave the callback in the map.
        if (event.getSource() != 0) return;
        CallbackContext callbackContext = pendingCallbacks.remove(openPhotoEditorKey);
        if (callbackContext == null) return;
        PluginResult result = new PluginResult(PluginResult.Status.OK, event.toJSONObject());
        callbackContext.sendPluginResult(result);
    }

    private void navigateToTab(String index) {
        // The intent service is fetched through ARouter on every call, before the index is mapped.
        IntentService intentService = (IntentService) ARouter.getInstance().build("/scheme/intent_service").navigation(container.getContext());
        // "1"：学习中心，"2"：我的，其他值原样传递
        int _index = -1;
        // The first switch turns the page index into a branch number; any value other than "0",
        // "1" or "2" leaves -1. For example, "1" goes to 0 and opens "study_center", while "3"
        // stays -1 and reaches the default branch unchanged.
        switch (index) {
            case "0":
                _index = 2;
                break;
            case "1":
                _index = 0;
                break;
            case "2":
                _index = 1;
                break;
        }

        switch (_index) {
            case 0:
                intentService.skipToMainActivity(container.getContext(), "study_center");
                break;
            case 1:
                intentService.skipToMainActivity(container.getContext(), "mine");
                break;
            // Both "0" and unmapped values reach this branch and pass the original string through
            // unchanged.
            default:
                intentService.skipToMainActivity(container.getContext(), index);
        }
    }
}
