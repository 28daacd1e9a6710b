/*
 * Bridges share requests from the hybrid web container to native share flows. Each overridden
 * entry point reads its first argument, usually a JSON string, and then does one of these things:
 * starts the share activity built by getShareIntent, posts work or a message to the container's
 * Handler, calls the WeChat platforms from Sharer, or hands off to the IShareService found by
 * ARouter path. Image shares load a bitmap with Glide on the handler's thread. ShareBitmapTarget
 * then returns it to saveOrShareImage, which shares it to WeChat or downloads it and reports
 * through handler messages. Study report data arrives asynchronously through shareListener.
 */
package com.callaria.superclass.hybrid.plugins;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.valdenix.ui.extension.ImageOption;
import com.valdenix.ui.util.listener.ImageOperateCallback;
import com.callaria.noah.plugin.CallbackContext;
import com.callaria.noah.plugin.NoahArgs;
import com.callaria.noah.plugins.share.NoahSharePlugin;
import com.callaria.superclass.base.logger.MyLogger;
import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.base.statistical.Tracker;
import com.callaria.superclass.base.utils.MD5Util;
import com.callaria.superclass.base.utils.PackageUtils;
import com.callaria.superclass.base.utils.SingleClickUtils;
import com.callaria.superclass.common.data.WechatJumpData;
import com.callaria.superclass.common.followwechat.WechatParamAppendUtilsKt;
import com.callaria.superclass.common.image.utils.ImageUtil;
import com.callaria.superclass.common.share.AnotherShareFragment;
import com.callaria.superclass.common.share.OpenMiniProgramUtil;
import com.callaria.superclass.common.share.ShareDialog;
import com.callaria.superclass.common.share.StudyShareHelper;
import com.callaria.superclass.common.share.bean.KeChengKaShareModel;
import com.callaria.superclass.common.share.bean.ShareInfoModel;
import com.callaria.superclass.common.share.bean.StudyReportShareData;
import com.callaria.superclass.common.share.listener.ShareListener;
import com.callaria.superclass.common.share.manager.Sharer;
import com.callaria.superclass.common.share.manager.platform.model.ShareMessage;
import com.callaria.superclass.common.share.manager.platform.wechat.ShareMessageFactory;
import com.callaria.superclass.common.util.GTLoganUtil;
import com.callaria.superclass.common.util.ShareUtil;
import com.callaria.superclass.common.utils.JumpWechatCountdownManager;
import com.callaria.superclass.common.utils.RetentionPopupManager;
import com.callaria.superclass.course.utils.CourseEnrollCalendarReminderManager;
import com.callaria.superclass.hybrid.INoahContainer;
import com.callaria.superclass.hybrid.R;
import com.callaria.superclass.hybrid.util.HybridHelperKt;
import com.callaria.superclass.router.service.IShareService;
import com.callaria.superclass.ui.dialog.DialogManager;
import com.callaria.superclass.ui.toast.ToastManager;
import com.callaria.superclass.util.SavePictureHelper;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

import org.json.JSONException;
import org.json.JSONObject;

public class GTSharePlugin extends NoahSharePlugin {
    private static final String TAG = "GTSharePlugin";
    /**
     * String share types; SHARE_TYPE_REPORT and SHARE_TYPE_BLOCK double as the JSON keys read in
     * sharePromotionInfo, and SHARE_TYPE_POSTER as the poster object key.
     */
    public static final String SHARE_TYPE_BLOCK = "block";
    public static final String SHARE_TYPE_REPORT = "against";
    public static final String SHARE_TYPE_DOWNLOAD = "download";
    public static final String SHARE_TYPE_COPY_LINK = "copylink";
    public static final String SHARE_TYPE_WECHAT = "wechat";
    public static final String SHARE_TYPE_QQ = "qq";
    public static final String SHARE_TYPE_POSTER = "poster";
    /**
     * Image action codes matched against the web "type" field; in saveOrShareImage only 1 and 2
     * share, and every other value, including a missing type read as 0, downloads.
     */
    public static final int TYPE_WX = 1;
    public static final int TYPE_PYQ = 2;
    public static final int TYPE_DOWNLOAD_POSTER = 3;
    /**
     * Source of the context, activity, handler and callback storage used by every flow; it is
     * never null-checked here, so it must be set at construction.
     */
    private INoahContainer mContainer;
    /**
     * When non-empty, showNativeSharePop shares this teacher info instead of forwarding the web
     * payload.
     */
    private String mTeacherInfo;
    /**
     * Lazily created list reused by saveOrShareImage for single-image downloads.
     */
    private List<String> mImgUrls;
    public GTSharePlugin(INoahContainer container, String teacherInfo) {
        this.mContainer = container;
        this.mTeacherInfo = teacherInfo;
    }

    @Override
    protected void shareUrlToWechat(NoahArgs args, CallbackContext callbackContext) {
        if (args == null) {
            return;
        }
        HybridHelperKt.shareUrlToWechat(args.optJSONObject(0),mContainer.getContext());
    }

    @Override
    public String getServiceName() {
        return "gtshare";
    }

    @Override
    public void showCommonShareView(NoahArgs noahArgs, CallbackContext callbackContext) {
        try {
            String json = noahArgs.optString(0);
            Intent intent = getShareIntent(mContainer.getContext(), json, null, true);
            // With no attached activity the intent is built but never started.
            if (mContainer.getActivity() != null) {
                mContainer.getActivity().startActivity(intent);
            }
        } catch (Exception e) {
            MyLogger.w(TAG,  Log.getStackTraceString(e));
        }
    }

    @Override
    public void showNativeSharePop(NoahArgs noahArgs, CallbackContext callbackContext) {
        // Without a handler neither branch can run, so the request is dropped silently.
        Handler handler = mContainer.getHandler();
        if (handler == null) {
            return;
        }
        if (!TextUtils.isEmpty(mTeacherInfo)) {
            // The service lookup and the share call run on the handler's thread rather than the
            // caller's.
            handler.post(() -> {
                IShareService service = (IShareService) ARouter.getInstance().build("/study/share/service")
                        .navigation(mContainer.getContext());
                service.shareTeacherInfo(mContainer.getActivity(), mTeacherInfo);
            });
        }else {
            // Otherwise the raw JSON string is forwarded as message code 15 for the container's
            // handler to process.
            Message message = handler.obtainMessage();
            message.what = 15;
            message.obj = noahArgs.optString(0);
            handler.sendMessage(message);
        }
    }

    @Override
    public void shareMiniProgram(NoahArgs noahArgs, CallbackContext callbackContext) {
        String json = noahArgs.optString(0);
        try {
            JSONObject jsonObject = new JSONObject(json);
            String title = jsonObject.optString("miniProgramTitle");
            String description = jsonObject.optString("miniProgramDescription");
            String webpageUrl = jsonObject.optString("miniProgramWebpageUrl");
            String userName = jsonObject.optString("miniProgramUserName");
            String path = jsonObject.optString("miniProgramPath");
            String hdImageData = jsonObject.optString("miniProgramHdImageUrl");
            boolean shareTicket = jsonObject.optBoolean("miniProgramWithShareTicket");
            ShareMessage shareMessage = new ShareMessageFactory().create(title, description, webpageUrl, hdImageData, userName, path, shareTicket);
            Sharer.getWeChatPlatform().share(shareMessage);
        } catch (Exception e) {
            MyLogger.w(TAG,  Log.getStackTraceString(e));
        }
    }

    @Override
    public void shareNativeMiniProgram(NoahArgs noahArgs, CallbackContext callbackContext) {
        String json = noahArgs.optString(0);

        if (TextUtils.isEmpty(json)) {
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(json);

            String jumpWechatId = jsonObject.optString("jumpWechatId");
            String originId = jumpWechatId;
            String jumpWechatPath = jsonObject.optString("jumpWechatPath");
            String originPath = jumpWechatPath;
            String jumpWechatContentId = jsonObject.optString("jumpWechatContentId");
            String classNumber = jsonObject.optString("clazzNumber");
            String orderNumber = jsonObject.optString("orderNumber");
            int retainDialog = jsonObject.optInt("retainDialog");
            int type = jsonObject.optInt("jumpType");
            int jumpWechatMode = jsonObject.optInt("jumpWechatMode");
            // Only the exact string "1" counts as intercepted, and the flag is inverted before
            // being passed on as the confirm-dialog argument.
            boolean confirmDialogIntercepted = "1".equals(jsonObject.optString("confirmDialogIntercepted"));
            if (!TextUtils.isEmpty(jumpWechatId)) {
                // Reported before the open so it happens in both the countdown and the immediate
                // paths.
                OpenMiniProgramUtil.hubbleEnrollCourseToMiniProgram(originId, classNumber, orderNumber);
                Map<String, String> params = buildShareParams(type, jumpWechatContentId);
                // Mode 1 with a FragmentActivity context shows a countdown dialog and opens the
                // mini program only from its callback; any other mode or context opens it
                // immediately.
                if (jumpWechatMode == 1 && mContainer.getContext() instanceof FragmentActivity) {
                    JumpWechatCountdownManager.INSTANCE.showDialog(((FragmentActivity) mContainer.getContext()).getSupportFragmentManager(), () -> {
                        WechatParamAppendUtilsKt.openMiniProgram(mContainer.getContext(), originPath, originId, params, !confirmDialogIntercepted, "", "");
                        return Unit.INSTANCE;
                    }, classNumber, 2, "1");
                } else {
                    // noah 端能力 shareNativeMiniProgram 未弹出倒计时弹窗
                    Tracker.d("Noah 端能力 shareNativeMiniProgram 未弹出倒计时弹窗");
                    WechatParamAppendUtilsKt.openMiniProgram(mContainer.getContext(), originPath, originId, params, !confirmDialogIntercepted, "", "");
                }
                // Runs right after the open or dialog call in both paths: it stashes the same
                // path, id and params so the retention popup can reopen the identical target, and
                // schedules the calendar reminder for the order.
                if (retainDialog == 1) {
                    RetentionPopupManager.INSTANCE.setRetainDialogLogic(orderNumber);
                    RetentionPopupManager.INSTANCE.setFromSchema(false);
                    RetentionPopupManager.INSTANCE.stashWechatJumpData(new WechatJumpData(originPath, originId, params, !confirmDialogIntercepted, ""));
                    CourseEnrollCalendarReminderManager.INSTANCE.setCalendarReminderAfterWechatReturn("", orderNumber);
                }
            }
        } catch (Exception e) {
            MyLogger.w(TAG,  Log.getStackTraceString(e));
        }
    }
    


    // 拼接打开小程序时携带的参数
    private Map<String, String> buildShareParams(int type, String jumpWechatContentId) {
        Map<String, String> params = new HashMap<>();
        params.put("source", "3");
        if (!TextUtils.isEmpty(jumpWechatContentId) && type == 3) {
            params.put("jumpWechatContentId", jumpWechatContentId);
        }
        if (SignInUser.getInstance().isSignIn()) {
            params.put("userId", SignInUser.getInstance().getUserId());
        }
        return params;
    }

    /**
     * Converts fetched report data into a share model and opens the share screen in study-report
     * mode; null data shows the default error toast instead.
     */
    private void shareReport(StudyReportShareData reportShareData) {
        if (reportShareData == null) {
            getShareInfoError("");
            return;
        }
        ShareInfoModel model = new ShareInfoModel(reportShareData.long_url);
        model.img = reportShareData.image;
        model.content = reportShareData.content;
        model.title = reportShareData.title;
        model.url = reportShareData.url;
        Intent intent = getShareIntent(mContainer.getContext(), new Gson().toJson(model), null, true);
        if (mContainer.getActivity() != null) {
            mContainer.getActivity().startActivity(intent);
        }
    }

    /**
     * Parses the JSON into a KeChengKaShareModel and packs it with the fragment class name into an
     * intent limited to this app's own package. An explicit non-blank copyShareUrl wins, otherwise
     * the model's copyShareUrl is used; for example, null falls back to the model. Non-report
     * callers must include share_course, because its fields are dereferenced.
     */
    public Intent getShareIntent(Context context, String json, String copyShareUrl, boolean isStudyReport) {
        KeChengKaShareModel shareModel = new Gson().fromJson(json, KeChengKaShareModel.class);
        Intent intent = new Intent("com.valravia.plugins.share.noanim");
        intent.setPackage(context.getPackageName());
        Bundle bundle = new Bundle();
        bundle.putString("FRAGMENT", AnotherShareFragment.class.getName());
        bundle.putParcelable("ShareModel", shareModel);
        bundle.putString("copy_share_url", copyShareUrl == null || copyShareUrl.isBlank() ? shareModel.copyShareUrl : copyShareUrl);
        if (isStudyReport) {
            bundle.putString("isStudyReport", "true");
        } else {
            bundle.putString("course_number", shareModel.share_course.course_number);
            bundle.putInt("course_type", shareModel.share_course.course_type);
        }
        intent.putExtras(bundle);
        return intent;
    }

    private void dismissShareDialog() {
        // Closes the dialog opened by showSavingDialog.
        DialogManager.getInstance(mContainer.getContext()).dismissDialog();
    }

    @Override
    public void shareImageToNative(NoahArgs noahArgs, CallbackContext callbackContext) {
        String json = noahArgs.optString(0);
        if (TextUtils.isEmpty(json)) {
            return;
        }
        List<String> imgUrls = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            String url = jsonObject.optString("url");
            int type = jsonObject.optInt("type");
            showImageAcquisition(url, type);
        } catch (JSONException e) {
            MyLogger.w(TAG,  android.util.Log.getStackTraceString(e));
        }
    }

    private void showImageAcquisition(String url, int type) {
        // No handler means no load at all.
        Handler handler = mContainer.getHandler();
        if (handler == null) {
            return;
        }
        // The posted task holds only a weak reference, so a queued load does not keep the context
        // alive; if it has been collected, or the url is empty, the task exits.
        WeakReference<Context> reference = new WeakReference<>(mContainer.getContext());
        handler.post(() -> {
            if (TextUtils.isEmpty(url) || reference.get() == null) {
                return;
            }
            // The target carries this plugin, url and type so the ready bitmap comes back through
            // saveOrShareImageFor.
            Glide.with(reference.get()).asBitmap().load(url).into(new ShareBitmapTarget(this, url, type));
        });
    }

    // 供 ShareBitmapTarget 图片加载完成后回调
    static void saveOrShareImageFor(GTSharePlugin plugin, Bitmap bitmap, String url, int type) {
        plugin.saveOrShareImage(bitmap, url, type);
    }

    /**
     * Types 1 and 2 first write the bitmap to a sandbox file named by the MD5 of the url, then
     * share; the file path is passed on only when the bitmap is null, so the in-memory bitmap is
     * preferred.
     */
    private void saveOrShareImage(Bitmap bitmap, String url, int type) {
        WeakReference<Context> reference = new WeakReference<>(mContainer.getContext());
        switch (type) {
            // 分享给微信好友
            case TYPE_WX:
            // 分享给微信朋友圈
            case TYPE_PYQ:
                String localPath =
                        ImageUtil.saveImageToSandboxWithFilePath(reference.get(), bitmap, MD5Util.MD5Encode(url, "UTF-8"));
                shareToWechatPlatform(type, bitmap, bitmap != null ? null : localPath);
                break;
            // 保存到本地
            default:
                // The list is cleared before the add, so each call downloads exactly the current
                // url, not earlier ones.
                if (mImgUrls == null) {
                    mImgUrls = new ArrayList<>();
                }
                mImgUrls.clear();
                mImgUrls.add(url);
                downloadPictures(mImgUrls);
                break;
        }

    }

    private void shareToWechatPlatform(int type, Bitmap bitmap, String path) {
        // Without WeChat installed a centered toast is shown and nothing is shared; a type other
        // than TYPE_WX or TYPE_PYQ also shares nothing.
        if (!PackageUtils.isWechatInstalled(mContainer.getContext())) {
            ToastManager.getInstance()
                    .showToastCenter(mContainer.getContext(), mContainer.getContext().getResources().getString(R.string.uninstall_wechat));
            return;
        }
        ShareMessage shareMessage = new ShareMessageFactory().create(bitmap, path);
        if (type == TYPE_WX) {
            Sharer.getWeChatPlatform().share(shareMessage);
        } else if (type == TYPE_PYQ) {
            Sharer.getWeChatMomentsPlatform().share(shareMessage);
        }
    }

    @Override
    public void shareReport(NoahArgs noahArgs, CallbackContext callbackContext) {
        String json = noahArgs.optString(0);
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            String id = jsonObject.optString("clazzLessonId");
            shareStudyReportByLessonId(id);
        } catch (Exception e) {
            MyLogger.w(TAG,  Log.getStackTraceString(e));
        }
    }

    private void shareStudyReportByLessonId(String clazzLessonId) {
        StudyShareHelper.getStudyShare(mContainer.getContext(), clazzLessonId, this.shareListener);
    }

    /**
     * An empty message falls back to the built-in default text.
     */
    public void getShareInfoError(String msg) {
        ToastManager.getInstance()
                .showToast(mContainer.getContext(), TextUtils.isEmpty(msg) ? "获取分享信息失败" : msg);
    }

    /**
     * Routes a successful report fetch to the private shareReport and a failed one to the error
     * toast.
     */
    public ShareListener shareListener = new ShareListener() {
        @Override
        public void onResponse(StudyReportShareData reportShareData) {
            shareReport(reportShareData);
        }

        @Override
        public void onErrorResponse(String msg) {
            getShareInfoError(msg);
        }
    };

    private void sharePromotionInfo(String shareInfo) {
        // The service is looked up before parsing, so a malformed payload still performs the
        // lookup; parse and share errors are only printed.
        IShareService shareService = (IShareService) ARouter.getInstance().build("/study/share/service")
                .navigation(mContainer.getContext());
        try {
            JSONObject json = new JSONObject(shareInfo);
            String url = json.optString("url");
            String title = json.optString("title");
            String content = json.optString("content");
            String img = json.optString("img");
            String page = json.optString("page");
            String pageFrom = json.optString("pageFrom");
            String blacklistedPosterNumber = json.optString("blacklistedPosterNumber");
            String againstUrl = json.optString("againstUrl");
            // Absent boolean keys read as false, so report and block stay off unless the page
            // sends them.
            boolean against = json.optBoolean(SHARE_TYPE_REPORT);
            boolean block = json.optBoolean(SHARE_TYPE_BLOCK);
            String blockStatus = json.optString("blockStatus");
            JSONObject poster = json.optJSONObject(SHARE_TYPE_POSTER);
            JSONObject flashLearnCard = json.optJSONObject("flashLearnCard");
            boolean shareQQ = json.optBoolean("shareQQ");
            boolean shareQZone = json.optBoolean("shareQZone");
            String pasteShareUrl = json.optString("pasteShareUrl");
            shareService.sharePromotion(mContainer.getActivity(), title, content, img, url, page, against, againstUrl, block, blockStatus,
                    pageFrom, blacklistedPosterNumber, poster, flashLearnCard, shareQQ, shareQZone, pasteShareUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void sharePoster(NoahArgs noahArgs, CallbackContext callbackContext) {
        String shareInfo = noahArgs.optString(0);
        IShareService shareService = (IShareService) ARouter.getInstance().build("/study/share/service")
                .navigation(mContainer.getContext());
        shareService.sharePoster(mContainer.getContext(), shareInfo);
    }

    @Override
    public void sharePosterFromCorner(NoahArgs noahArgs, CallbackContext callbackContext) {
        String shareInfo = noahArgs.optString(0);
        IShareService shareService = (IShareService) ARouter.getInstance().build("/study/share/service")
                .navigation(mContainer.getContext());
        shareService.sharePosterFromCorner(mContainer.getContext(), shareInfo);
    }

    @Override
    public void sharePromotion(NoahArgs noahArgs, CallbackContext callbackContext) {
        String shareInfo = noahArgs.optString(0);
        sharePromotionInfo(shareInfo);
        mContainer.setCallbackContext(callbackContext);
    }

    @Override
    public void shareExerciseEverdayResult(NoahArgs noahArgs, CallbackContext callbackContext) {
        String json = noahArgs.optString(0);
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            String url = jsonObject.optString("url");
            String clazzNumber = jsonObject.optString("clazzNumber");
            shareDailyExercise(url, clazzNumber);
        } catch (JSONException e) {
            MyLogger.w(TAG,  android.util.Log.getStackTraceString(e));
        }
    }

    @Override
    public void sharePosterFromNative(NoahArgs noahArgs, CallbackContext callbackContext) {
        String json = noahArgs.optString(0);
        WeakReference<Context> reference = new WeakReference<>(mContainer.getContext());
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            String url = jsonObject.optString("url");
            Handler handler = mContainer.getHandler();
            // An empty url or a missing handler skips the dialog entirely.
            if (!TextUtils.isEmpty(url) && null != handler) {
                handler.post(() -> {
                    if (reference.get() == null) {
                        return;
                    }
                    // A one-element array lets the anonymous Glide target store the bitmap in a
                    // variable that the lambda has captured.
                    final Bitmap[] tempBitmap = new Bitmap[1];
                    Glide.with(reference.get())
                            .asBitmap()
                            .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE))
                            .load(url)
                            .into(new SimpleTarget<Bitmap>() {
                                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                    tempBitmap[0] = resource;
                                }
                            });
                    ShareDialog shareDialog = new ShareDialog(reference.get());
                    shareDialog.setClickListener(new ShareDialog.ClickListener() {
                        @Override
                        public void clickShareDownloadPoster() {
                            // Each button uses the preloaded bitmap if it has arrived; otherwise
                            // it falls back to a fresh load through loadImageAndShare with the
                            // matching type.
                            if (tempBitmap[0] != null) {
                                ShareUtil.saveToLocal(reference.get(), tempBitmap[0]);
                            } else {
                                loadImageAndShare(reference.get(), url, TYPE_DOWNLOAD_POSTER);
                            }
                        }

                        @Override
                        public void clickSharePyq() {
                            if (tempBitmap[0] != null) {
                                ShareUtil.shareToPyq(tempBitmap[0]);
                            } else {
                                loadImageAndShare(reference.get(), url, TYPE_PYQ);
                            }
                        }

                        @Override
                        public void clickShareWx() {
                            if (tempBitmap[0] != null) {
                                ShareUtil.shareToWx(tempBitmap[0]);
                            } else {
                                loadImageAndShare(reference.get(), url, TYPE_WX);
                            }
                        }
                    });
                    shareDialog.show();
                });
            }

        } catch (JSONException e) {
            GTLoganUtil.w(TAG, "分享海报Exception：" + e.getMessage());
            MyLogger.w(TAG,  android.util.Log.getStackTraceString(e));
        }
    }

    private void shareDailyExercise(String url, String exerciseEverydayNumber) {
        // The exercise number is stored on the container before the url check, so it is set even
        // when the url is empty and the error toast is shown.
        this.mContainer.setExerciseEverydayNumber(exerciseEverydayNumber);
        if (TextUtils.isEmpty(url)) {
            this.getShareInfoError("");
            return;
        }

        ShareInfoModel model = new ShareInfoModel(url);
        model.img = "https://img.example/64954206_f6kz840y.png";
        String str = "免费赠你一节%s精品课\\n快来领取一起学习吧";
        String shareContent = mContainer.getContext().getString(R.string.app_name);
        // The app name fills the %s in the content template.
        model.content = String.format(str, shareContent);
        model.title = "每日一练成就分享";
        model.url = url;
        // Reuses study-report mode so no share_course data is needed.
        Intent intent = this.getShareIntent(this.mContainer.getContext(), new Gson().toJson(model), null, true);
        if (null != this.mContainer.getActivity()) {
            this.mContainer.getActivity().startActivity(intent);
        }
    }

    private void loadImageAndShare(Context context, String url, final int type) {
        //fast double click
        if (!SingleClickUtils.isAllowClick()) {
            return;
        }
        Glide.with(context)
                .asBitmap()
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE))
                .load(url)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        if (type == TYPE_WX) {
                            //分享微信好友
                            ShareUtil.shareToWx(resource);
                        } else if (type == TYPE_PYQ) {
                            //分享微信朋友圈
                            ShareUtil.shareToPyq(resource);
                        } else if (type == TYPE_DOWNLOAD_POSTER) {
                            ShareUtil.saveToLocal(context, resource);
                        }
                    }
                });
    }

    /**
     * Shows the saving dialog, downloads through SavePictureHelper, and on completion closes the
     * dialog and sends handler message 16 on success or 17 on either failure callback.
     */
    private void downloadPictures(List<String> imgUrls) {
        Handler handler = mContainer.getHandler();
        // The empty-list toast is posted to the handler; execution continues to the dialog and
        // download afterwards.
        if ((imgUrls == null || imgUrls.size() == 0) && handler != null) {
            handler.post(() ->
                    ToastManager.getInstance()
                            .showToast(mContainer.getContext(), "未发现发票图片")
            );
        }
        showSavingDialog();
        ImageOption imageOption = new ImageOption();
        imageOption.setOperateCallback(new ImageOperateCallback() {
            @Override
            public void operateSuccess(@NonNull String saveImagePath) {
                dismissShareDialog();
                Handler handler = mContainer.getHandler();
                if (handler != null) {
                    handler.sendEmptyMessage(16);
                }
            }

            @Override
            public void operateFail() {
                dismissShareDialog();
                Handler handler = mContainer.getHandler();
                if (handler != null) {
                    handler.sendEmptyMessage(17);
                }
            }

            @Override
            public void operateFailNoPermission() {
                dismissShareDialog();
                Handler handler = mContainer.getHandler();
                if (handler != null) {
                    handler.sendEmptyMessage(17);
                }
            }
        });
        SavePictureHelper.getInstance().downloadPicture(mContainer.getContext(), imgUrls, imageOption);
    }

    private void showSavingDialog() {
        // Shows the shared modal dialog that the download callbacks later dismiss.
        DialogManager.getInstance(mContainer.getContext()).showDialog(true, "保存图片中...");
    }

}
