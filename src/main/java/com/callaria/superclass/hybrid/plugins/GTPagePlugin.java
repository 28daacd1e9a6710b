/*
 * Bridges page-level calls from web content in a Noah container to native behaviour: toasts,
 * clipboard copy, loading a new URL, the audio float window, closing the page, customer service, a
 * multi-purpose notifyPage dispatcher and cached data lookup. Every method reads its input from
 * the first element of NoahArgs, either parsing it as a JSON string or reading it as a JSON
 * object, and acts through the INoahContainer given to the constructor. Work that touches views is
 * mostly posted to the container's Handler, while EventBus posts and ARouter lookups run on the
 * calling thread. Failures are logged, and only openAudioFloatWindow and requestData report an
 * ERROR result back to the page.
 */
package com.callaria.superclass.hybrid.plugins;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.noah.plugin.CallbackContext;
import com.callaria.noah.plugin.NoahArgs;
import com.callaria.noah.plugin.PluginResult;
import com.callaria.noah.plugins.page.NoahPagePlugin;
import com.callaria.noah.prefetch.NoahPrefetchManager;
import com.callaria.noah.utils.UiThreadUtil;
import com.callaria.superclass.base.IAppContext;
import com.callaria.superclass.base.logger.MyLogger;
import com.callaria.superclass.base.runtime.Env;
import com.callaria.superclass.base.statistical.HubbleStatisticsUtils;
import com.callaria.superclass.courseapi.ICourseEnrollService;
import com.callaria.superclass.hybrid.INoahContainer;
import com.callaria.superclass.hybrid.util.HybridHelperKt;
import com.callaria.superclass.router.IHybridService;
import com.callaria.superclass.router.common.ShanXueDialogData;
import com.callaria.superclass.router.event.AdoleScentModelChangeEvent;
import com.callaria.superclass.router.event.ExerciseEvent;
import com.callaria.superclass.router.event.NoahClosePreviousActivityEvent;
import com.callaria.superclass.router.event.PhotoEditorStoreEvent;
import com.callaria.superclass.router.service.IStudy2Service;
import com.callaria.superclass.router.service.IntentService;
import com.callaria.superclass.statistical.HybridReportHelper;
import com.callaria.superclass.ui.float_view.FloatViewManager;
import com.callaria.superclass.ui.toast.ToastManager;
import com.callaria.superclass.util.AddParamToH5Util;

import jalnolor.model.BadgeIntroductionParams;
import jalnolor.model.SpecialEffectsInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance is bound to one container for its lifetime; the field is set only in the
 * constructor.
 */
public class GTPagePlugin extends NoahPagePlugin {
    private static final String TAG = "GTPagePlugin";
    /**
     * Supplies the context, activity, handler and origin URL used by every bridge method below,
     * none of which null-checks the container itself.
     */
    private INoahContainer container;

    public GTPagePlugin(INoahContainer container) {
        this.container = container;
    }

    @Override
    public String getServiceName() {
        // Service name reported to the Noah plugin framework; the page side has to use the same
        // string to reach these handlers.
        return "gtpage";
    }

    @Override
    public void showToast(NoahArgs args, CallbackContext callbackContext) {
        try {
            // Argument 0 is a JSON string such as {"toast":"Saved","center":true}; a missing
            // center key reads as false.
            JSONObject jsonObject = new JSONObject(args.optString(0));
            final String toast = jsonObject.optString("toast");
            final boolean center = jsonObject.optBoolean("center");
            // The context is held weakly so the queued toast does not keep it reachable; if it has
            // been collected before the runnable runs, nothing is shown.
            final WeakReference<Context> contextWeakReference = new WeakReference<>(container.getContext());
            final Handler handler = container.getHandler();
            // An empty toast text or a missing handler drops the request silently, and no callback
            // result is sent in any case.
            if (!TextUtils.isEmpty(toast) && handler != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (contextWeakReference.get() != null) {
                            if (center) {
                                ToastManager.getInstance().showToastCenter(contextWeakReference.get(), toast);
                            } else {
                                ToastManager.getInstance().showToast(contextWeakReference.get(), toast);
                            }
                        }
                    }
                });
            }
        } catch (Exception e) {
            MyLogger.w(TAG, Log.getStackTraceString(e));
        }
    }

    @Override
    protected void copyText(NoahArgs args, CallbackContext callbackContext) {
        // A null args returns without a callback; if the first argument is not a JSON object,
        // optJSONObject yields null and that null is passed on to copyToClipboard.
        if (args == null) {
            return;
        }

        JSONObject jsonObject = args.optJSONObject(0);
        HybridHelperKt.copyToClipboard(jsonObject, container.getContext());
    }

    @Override
    protected void loadUrl(NoahArgs args, CallbackContext callbackContext) {
        // Unlike showToast, the first argument must already be a JSON object rather than a string
        // to parse; otherwise the call does nothing.
        JSONObject jsonObject = args.optJSONObject(0);
        if (jsonObject == null) {
            return;
        }
        final String url = jsonObject.optString("url");
        final String referer = jsonObject.optString("referer");
        final HashMap<String, String> headers = new HashMap<>();
        // The Referer header is always present, set to an empty string when the page omits
        // referer, because optString returns "" for missing keys.
        headers.put("Referer", referer);

        Handler handler = container.getHandler();
        // The page change is posted, so loadNewPage runs on the handler's thread after this bridge
        // call has returned.
        handler.post(new Runnable() {
            @Override
            public void run() {
                container.loadNewPage(url, headers, false);
            }
        });
    }

    /**
     * 开启音频浮窗
     */
    @Override
    public void openAudioFloatWindow(NoahArgs args, final CallbackContext callbackContext) {
        try {
            // Absent keys become empty strings and are passed to the study2 service unchanged.
            JSONObject jsonObject = new JSONObject(args.optString(0));
            final String materialId = jsonObject.optString("materialId");
            final String folderNumber = jsonObject.optString("folderNumber");
            final String type = jsonObject.optString("type");
            final String channel = jsonObject.optString("channel");
            final Handler handler = container.getHandler();
            // Only JSON parsing and the post itself are covered by the catch below; the ARouter
            // lookup and the service call run later inside the posted task.
            handler.post(() -> ((IStudy2Service) ARouter.getInstance().build("/study2/service").navigation())
                    .openAudioFloatWindow(container.getActivity(), folderNumber, materialId, channel, type, null));
        } catch (Exception e) {
            MyLogger.w(TAG, Log.getStackTraceString(e));
            // The stack trace text becomes the ERROR payload sent back to the page.
            callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR, Log.getStackTraceString(e)));
        }
    }

    /**
     * 关闭音频浮窗
     */
    @Override
    public void closeAudioFloatWindow(NoahArgs args, CallbackContext callbackContext) {
        final Handler handler = container.getHandler();
        // Takes no arguments and sends no result; the removal is posted to the container's
        // handler.
        handler.post(() -> FloatViewManager.INSTANCE.removeFloatView("AudioFloatView"));
    }

    @Override
    public void showTopAndBottomMaskView(NoahArgs args, CallbackContext callbackContext) {
        final Handler handler = container.getHandler();
        // Posts an empty task; nothing is done on the UI thread.
        handler.post(() -> {
        });
    }

    @Override
    public void hideTopAndBottomMaskView(NoahArgs args, CallbackContext callbackContext) {
        final Handler handler = container.getHandler();
        // Posts an empty task; nothing is done on the UI thread.
        handler.post(() -> {
        });
    }

    /**
     * webview 关闭当前页面
     */
    @Override
    public void closeWebView(NoahArgs args, CallbackContext callbackContext) {
        // Finishes the hosting activity directly on the calling thread, whereas closeWindow posts
        // a back press instead.
        if (container.getActivity() != null) {
            container.getActivity().finish();
        }
    }

    /**
     * 关闭当前窗口
     */
    @Override
    public void closeWindow(NoahArgs args, CallbackContext callbackContext) {
        final Handler handler = container.getHandler();
        if (handler != null) {
            // The activity is held weakly so the posted task neither keeps it reachable nor
            // touches it after it has been collected.
            final WeakReference<Activity> activity = new WeakReference<Activity>(container.getActivity());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (activity.get() != null) {
                        // A back press lets the activity's own back handling decide what happens,
                        // instead of an unconditional finish.
                        activity.get().onBackPressed();
                    }
                }
            });
        }
    }

    @Override
    public void customerService(NoahArgs args, CallbackContext callbackContext) {
        // The statistics event is recorded before parsing, so it is counted even when the
        // arguments are malformed.
        HubbleStatisticsUtils.onEvent(Env.getApplicationContext(), "30149722");
        MyLogger.d("WebView", "-------customerService-----");
        try {
            // contentText and from default to empty strings when the page omits them; only
            // JSONException is caught here.
            JSONObject params = new JSONObject(args.optString(0));
            String contentText = params.optString("contentText");
            String from = params.optString("from");
            IntentService intentService = (IntentService) ARouter.getInstance().build("/scheme/intent_service").navigation(container.getContext());
            intentService.startCustomService(container.getActivity(), from, contentText);
        } catch (JSONException e) {
            MyLogger.w(TAG, Log.getStackTraceString(e));
        }
    }

    /**
     * 展示消息
     */
    @Override
    public void notifyPage(NoahArgs args, CallbackContext callbackContext) {
        WeakReference<Context> contextWeakReference;
        try {
            // The object may carry several independent keys, and each block below checks only its
            // own, so one call can act in this order: loading, updateCache, updateHome,
            // stageResult, closePostPage, openAdolescentModel, showBottomDialog, showAnimDialog.
            JSONObject jsonObject = new JSONObject(args.optString(0));
            MyLogger.d("notifyPage", "params: " + jsonObject);
            /**
             * 全屏loading
             */
            JSONObject loadingObj = jsonObject.optJSONObject("loading");
            if (loadingObj != null) {
                // show must be the string "1"; a missing key (default "0") hides the loader, and
                // so does a boolean true, which optString reads as "true".
                boolean show = TextUtils.equals(loadingObj.optString("show", "0"), "1");
                // The loader is toggled only while the container's context is still available, and
                // the call runs on the current thread.
                contextWeakReference = new WeakReference<>(container.getContext());
                if (contextWeakReference.get() != null) {
                    if (show) {
                        container.showPageLoadingView();
                    } else {
                        container.hidePageLoadingView();
                    }
                }
            }

            /**
             * 更新SSR缓存
             */
            JSONObject updateCacheObj = jsonObject.optJSONObject("updateCache");
            if (updateCacheObj != null) {
                if (Env.isDebug) {
                    // Debug builds announce the cache update with a toast posted to the UI thread.
                    UiThreadUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastManager.getInstance().showToast(container.getContext(), "前端调用updateCache");
                        }
                    });
                }
                JSONArray urls = updateCacheObj.optJSONArray("urls");
                // updateCurPage is likewise compared against the string "1".
                boolean updateCurPage = TextUtils.equals(updateCacheObj.optString("updateCurPage"), "1");
                //更新urls中的缓存
                List<String> urlsSet = new ArrayList<>();
                // URLs keep their order and duplicates are kept; for urls ["a","b"] with
                // updateCurPage "1" the list becomes [a, b, originUrl], and with neither the empty
                // list is still passed on.
                if (urls != null) {
                    for (int i = 0; i < urls.length(); i++) {
                        urlsSet.add(urls.optString(i));
                    }
                }
                //更新当前页面的缓存
                if (updateCurPage) {
                    urlsSet.add(container.getOriginUrl());
                }

                // If the route does not resolve to a service, the prefetch is skipped without any
                // result to the page.
                IHybridService serviceProvider = (IHybridService)
                        ARouter.getInstance().build("/hybrid/hybrid_service").navigation(container.getContext());
                if (serviceProvider != null) {
                    serviceProvider.prefetchSSR(urlsSet);
                }
            }

            /**
             * 首页tab设置选中（理化生）
             */
            JSONObject updateHomeTabObj = jsonObject.optJSONObject("updateHome");
            if (updateHomeTabObj != null) {
                ExerciseEvent exerciseEvent = new ExerciseEvent();
                exerciseEvent.setEventKey(ExerciseEvent.TYPE_SELECT_TAB);
                // getInt and getString throw when exerciseType or lastCategoryId is missing, which
                // jumps to the outer catch, so no later key in the same call is processed.
                exerciseEvent.setExerciseType(updateHomeTabObj.getInt("exerciseType"));
                exerciseEvent.setSubjectId(updateHomeTabObj.getString("lastCategoryId"));
                EventBus.getDefault().post(exerciseEvent);
            }

            /**
             * 章节苗圃
             */
            JSONObject jsonStageResult = jsonObject.optJSONObject("stageResult");
            if (null != jsonStageResult) {
                String clazzNumber = jsonStageResult.optString("clazzNumber");
                String clazzLessonNumber = jsonStageResult.optString("clazzLessonNumber");
                String contentId = jsonStageResult.optString("contentId");
                boolean onceMoreBtnDisplay = jsonStageResult.optBoolean("onceMoreBtnDisplay");
                String nextSchema = jsonStageResult.optString("nextSchema");
                String endIpImage = jsonStageResult.optString("endIpImage");
                String stageId = jsonStageResult.optString("stageId");
                String courseId = jsonStageResult.optString("courseId");
                String stageName = jsonStageResult.optString("title");
                ArrayList<String> activityList = new ArrayList<>();
                // The first three arguments are fixed values (-1, -1 and an empty string) and
                // activityList is empty; only the stage fields come from the page.
                ShanXueDialogData mShanXueDialogData = new ShanXueDialogData(
                        -1,//intelCount
                        -1,//rightRatio
                        "",//reportButtonUrl
                        activityList,
                        clazzNumber,
                        clazzLessonNumber,
                        contentId,
                        onceMoreBtnDisplay,
                        nextSchema,
                        endIpImage,
                        courseId,
                        stageId,
                        stageName
                );
                Object navigation = ARouter.getInstance().build("/study2/service").navigation();
                // The instanceof check skips the dialog quietly when the route does not resolve to
                // IStudy2Service.
                if (navigation instanceof IStudy2Service) {
                    IStudy2Service study2Service = (IStudy2Service) navigation;

                    // The listener runs when the dialog reports an action and sends actionType
                    // back as a string, e.g. 2 becomes {"actionType":"2"}; this is the only OK
                    // result notifyPage ever sends.
                    study2Service.showShanXueDialog(container.getContext(), mShanXueDialogData, actionType -> {
                        if (callbackContext != null) {
                            MyLogger.d(TAG, "stageResult close dialog");
                            JSONObject data = new JSONObject();
                            try {
                                // If put fails, the failure is logged and an OK with an empty
                                // object is still sent.
                                data.put("actionType", String.valueOf(actionType));
                            } catch (JSONException e) {
                                MyLogger.w(TAG, Log.getStackTraceString(e));
                            }
                            callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, data));
                        }
                    });
                }
            }

            /**
             * 关闭发帖页
             */
            int closePostPage = jsonObject.optInt("closePostPage");
            // optInt gives 0 for a missing closePostPage, so an event is posted only for 1 or 2,
            // and json is used only by case 2.
            String json = jsonObject.optString("json", "");
            switch (closePostPage) {
                case 1:
                    EventBus.getDefault().post(new NoahClosePreviousActivityEvent("CommunityPostPickerActivity"));
                    break;
                case 2:
                    EventBus.getDefault().post(new PhotoEditorStoreEvent(json));
                    break;
            }
            /**
             * 开启关闭青少年模式
             */
            if (jsonObject.has("openAdolescentModel")) {
                // has() is checked first so a missing key posts no event; a present value other
                // than true or "true" posts false.
                boolean openAdolescentModel = jsonObject.optBoolean("openAdolescentModel");
                EventBus.getDefault().post(new AdoleScentModelChangeEvent(openAdolescentModel));
            }

            /**
             * Native弹窗
             */
            JSONObject bottomDialogObj = jsonObject.optJSONObject("showBottomDialog");
            if (bottomDialogObj != null) {
                //神奇花园勋章介绍弹窗
                JSONObject magicGardenBadgeIntroduce = bottomDialogObj.optJSONObject("magicGardenBadgeIntroduce");
                // Only the magicGardenBadgeIntroduce sub-key is handled, and a missing posterType
                // reads as 0.
                if (magicGardenBadgeIntroduce != null) {
                    String badgeId = magicGardenBadgeIntroduce.optString("badgeId");
                    String userId = magicGardenBadgeIntroduce.optString("userId");
                    int posterType = magicGardenBadgeIntroduce.optInt("posterType");
                    String userNickname = magicGardenBadgeIntroduce.optString("userNickname");
                    String userAvatar = magicGardenBadgeIntroduce.optString("userAvatar");
                    Object navigation = ARouter.getInstance().build("/course/enroll")
                            .navigation(container.getContext());
                    if (navigation instanceof ICourseEnrollService) {
                        ICourseEnrollService courseEnrollService = (ICourseEnrollService) navigation;
                        BadgeIntroductionParams badgeIntroductionParams = new BadgeIntroductionParams(
                                posterType,
                                userId,
                                badgeId,
                                userNickname,
                                userAvatar
                        );
                        // No listener is passed, so the page receives no result when this dialog
                        // closes.
                        courseEnrollService.showBadgeIntroductionBottomDialog(container.getContext(), badgeIntroductionParams, null);
                    }
                }
            }


            /**
             * Native 弹窗
             */
            JSONObject animDialogObj = jsonObject.optJSONObject("showAnimDialog");
            if (animDialogObj != null) {
                //神奇花园任务完成弹窗
                JSONObject magicGardenTaskComplete = animDialogObj.optJSONObject("magicGardenTaskComplete");
                // Only the magicGardenTaskComplete sub-key is handled, and imageUrl and text
                // default to empty strings.
                if (magicGardenTaskComplete != null) {
                    String imageUrl = magicGardenTaskComplete.optString("imageUrl");
                    String text = magicGardenTaskComplete.optString("text");
                    Object navigation = ARouter.getInstance().build("/course/enroll")
                            .navigation(container.getContext());
                    if (navigation instanceof ICourseEnrollService) {
                        ICourseEnrollService courseEnrollService = (ICourseEnrollService) navigation;
                        SpecialEffectsInfo specialEffectsInfo = new SpecialEffectsInfo(imageUrl, text);
                        courseEnrollService.showSummerEventTaskCompleteAnim(container.getContext(), specialEffectsInfo);
                    }
                }
            }


        } catch (JSONException e) {
            // Parse errors are only logged; actions already dispatched by earlier blocks stay in
            // effect and no result is sent.
            MyLogger.w(TAG, Log.getStackTraceString(e));
        }
    }

    /**
     * 对外暴露的接口，用于直接请求数据，返回预加载缓存中的请求结果
     */
    @Override
    protected void requestData(NoahArgs args, CallbackContext callbackContext) {
        try {
            // Argument 0 supplies pageUrl and dataApi; pageUrl is run through
            // AddParamToH5Util.generateCommonParam before it is used with dataApi as the cache
            // lookup key.
            JSONObject jsonObject = new JSONObject(args.optString(0));
            String pageUrl = jsonObject.optString("pageUrl");
            String dataApi = jsonObject.optString("dataApi");
            //1.尝试在cache里面拿NoahDataCache
            JSONObject targetJson = NoahPrefetchManager.INSTANCE.getNetDataCache(AddParamToH5Util.generateCommonParam(pageUrl, IAppContext.Companion.getApplication()), dataApi);
            MyLogger.e(TAG, "Noah端能力调用：requestData-result: " + targetJson);
            //2.将cache结果返回给前端
            callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, targetJson));

            // The cached result is sent before the debug toast and reporting, so neither delays
            // the page's callback.
            if (Env.isDebug) {
                container.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        String hitCache = targetJson.toString();
                        // The debug toast shows at most the first 60 characters of the cached
                        // JSON.
                        if (hitCache.length() > 60) {
                            hitCache = hitCache.substring(0, 60);
                        }
                        ToastManager.getInstance().showToast(container.getContext(), "命中数据缓存：" + hitCache);
                    }
                });
            }

            boolean isCacheHit = false;
            // A hit needs both a non-empty timestamp and a non-empty response; an entry with only
            // one of them is reported as a miss.
            if (!TextUtils.isEmpty(targetJson.optString("timestamp")) && !TextUtils.isEmpty(targetJson.optString("response"))) {
                isCacheHit = true;
            }
            String originUrl = container.getOriginUrl();
            // Reports the container's origin URL alongside the requested page and API, so hit
            // rates can be tied to the page that asked.
            HybridReportHelper.reportDataPrefetch(originUrl, pageUrl, dataApi, isCacheHit);
        } catch (Exception e) {
            MyLogger.w(TAG, Log.getStackTraceString(e));
            callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR, Log.getStackTraceString(e)));
        }
    }
}
