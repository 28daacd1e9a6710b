/*
 * Opens a WeChat mini program from the app and records tracking events around that jump. The
 * public openMiniProgram overloads either go straight to openMiniProgramUrl or first show a
 * confirmation dialog, whose confirm button calls dispatchOpenMiniProgram. openMiniProgramUrl
 * tries a view intent for a given URL and falls back to launchMiniProgram, which sends a
 * release-type launch request through the WeChat SDK or shows a toast when WeChat is absent. Two
 * other overloads need a signed-in user and hand a parameter map to
 * WechatParamAppendUtilsKt.openMiniProgram instead.
 */
package com.callaria.superclass.common.share;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.callaria.superclass.base.IAppContext;
import com.callaria.superclass.base.logger.MyLogger;
import com.callaria.superclass.base.runtime.Env;
import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.base.statistical.Tracker;
import com.callaria.superclass.base.utils.BuglyUtil;
import com.callaria.superclass.base.utils.PackageUtils;
import com.callaria.superclass.common.followwechat.WechatParamAppendUtilsKt;
import com.callaria.superclass.common.rock.CommonRockHelper;
import com.callaria.superclass.ui.dialog.CommonDialog;
import com.callaria.superclass.ui.dialog.DialogUtils;
import com.callaria.superclass.ui.toast.ToastManager;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class OpenMiniProgramUtil {

    // 目标类型：群聊
    public final static String AIM_TYPE_GROUP = "1";
    // 目标类型：公众号
    public final static String AIM_TYPE_PUBLIC_ACCOUNT = "2";

    static void dispatchOpenMiniProgram(Context context, String path, String token, String text, String url) {
        openMiniProgramUrl(context, path, token, text, url);
    }

    /**
     * Uses a non-empty url as a view intent; if startActivity throws for any reason, such as no
     * activity handling the URI, it logs the URL and falls back to the SDK launch. An empty or
     * null url goes to the SDK launch directly, and a successful intent never reaches it.
     */
    private static void openMiniProgramUrl(Context context, String path, String token, String text, String url) {
        if (!TextUtils.isEmpty(url)) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // The new-task flag lets startActivity work when the context is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                context.startActivity(intent);
            } catch (Exception e) {
                Tracker.d("pureOpenMiniProgram", "shouldOverrideUrlLoading: "+ url);
                MyLogger.e("pureOpenMiniProgram", "shouldOverrideUrlLoading: "+ url);
                OpenMiniProgramUtil.launchMiniProgram(context, path, token, text);
            }
        } else {
            OpenMiniProgramUtil.launchMiniProgram(context, path, token, text);
        }
    }

    /**
     * token becomes the SDK userName, and path is set only when non-empty. Any exception while
     * creating the API or sending is reported as a generic error rather than rethrown. When WeChat
     * is not installed, text is shown as a centered toast, or the default uninstall message if
     * text is empty.
     */
    private static void launchMiniProgram(Context context, String path, String token, String text) {
        if (PackageUtils.isWechatInstalled(context)) {
            try {
                IWXAPI api = WXAPIFactory.createWXAPI(context, IAppContext.Companion.get().getWxAppId());
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = token;
                if (!TextUtils.isEmpty(path)) {
                    req.path = path;
                }
                //打开正式版
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
                api.sendReq(req);
            } catch (Exception e) {
                BuglyUtil.postError(new Throwable("openMiniProgram Error"));
            }
        } else {
            ToastManager.getInstance().showToastCenter(context,
                    TextUtils.isEmpty(text) ? context.getString(com.callaria.superclass.wechat.R.string.uninstall_wechat) : text);
        }
    }
    /**
     * APP跳转小程序新增埋点-报名场景
     *
     * @param clazzNumber 班级id
     * @param orderNumber 订单id
     */
    public static void hubbleEnrollCourseToMiniProgram(String type,String clazzNumber,String orderNumber){
        Tracker.d("APP跳转小程序新增埋点-报名场景")
                .withString("app_id",type)
                .withString("clazz_number",clazzNumber)
                .withString("order_number",orderNumber)
                .track("11182087776135168");
    }

    /**
     * 跳转微信确认弹窗按钮点击
     *
     * @param showSource 进入来源
     * @param buttonName 按钮名称
     */
    public static void hubbleMiniProgramConfirmDialogClick(String showSource, String buttonName) {
        Tracker.d("跳转微信确认弹窗按钮点击")
                .withString("show_source", showSource)
                .withString("button_name", buttonName)
                .track("11329511625091072");
    }

    /**
     * 跳转微信确认弹窗曝光  埋点
     *
     * @param showSource 进入来源
     */
    public static void hubbleMiniProgramConfirmDialogShow(String showSource) {
        Tracker.d("跳转微信确认弹窗曝光")
                .withString("show_source", showSource)
                .track("11329437266307072");
    }

    
    /**
     * showSource is not read here; the dialog events use the scene string instead.
     */
    public static void openMiniProgram(Context context, String path, String token, String text, boolean needTips, String showSource, String url) {
        // An Application context is swapped for the current activity so the dialog and resource
        // lookups have an activity to use.
        if (context instanceof Application) {
            context = Env.getCurrentActivity();
        }
        // The dialog appears only when the caller asks for tips and the helper's switch is on;
        // otherwise the URL or SDK path runs immediately.
        if (needTips && CommonRockHelper.showMiniProgramConfirmDialog()){
            String scene  = context.getString(com.callaria.superclass.wechat.R.string.scene_normal);
            String confirm = context.getString(com.callaria.superclass.wechat.R.string.to_wechat_confirm);
            String cancel = context.getString(com.callaria.superclass.wechat.R.string.to_wechat_cancel);
            String title = context.getString(com.callaria.superclass.wechat.R.string.to_wechat_title);
            String tip = context.getString(com.callaria.superclass.wechat.R.string.to_wechat_msg);
            //去小程序 确认弹窗曝光埋点
            hubbleMiniProgramConfirmDialogShow(scene);
            // context is reassigned above, so it is not effectively final; this copy is what the
            // anonymous listener can capture.
            Context mContext = context;
            DialogUtils.dialogMessage(context,
                    title,
                    tip,
                    confirm,
                    cancel,
                    new CommonDialog.OnCommonDialogClickListener() {
                @Override
                public void onCommonDialogClick(CommonDialog.CommonDialogClickType type) {
                    // Any click type other than Cancel counts as confirmation: it opens the mini
                    // program, then logs the confirm label.
                    if (type == CommonDialog.CommonDialogClickType.Cancel) {
                        hubbleMiniProgramConfirmDialogClick(scene, cancel);
                    } else {
                        dispatchOpenMiniProgram(mContext, path, token, text, url);
                        hubbleMiniProgramConfirmDialogClick(scene, confirm);
                    }
                }
            });
        } else {
            openMiniProgramUrl(context, path, token, text, url);
        }

    }

    /**
     * Defaults to showing the dialog, with an empty source and an empty URL, so the SDK launch is
     * used.
     */
    public static void openMiniProgram(Context context, String path, String token, String text) {
        openMiniProgram(context, path, token, text, true, "", "");
    }

    public static void openMiniProgram(Context context, String aimType) {
        // Without a signed-in user this returns silently and nothing opens.
        if (!SignInUser.getInstance().isSignIn()) {
            return;
        }

        String micSpaceId = IAppContext.Companion.get().getMiniProgramId();
        String path = IAppContext.Companion.get().getMiniProgramPath();
        Map<String, String> params = new HashMap<>();
        params.put("sid", SignInUser.getInstance().getSessionId());
        params.put("pClient", IAppContext.Companion.get().getPClient());
        params.put("aimType", aimType);

        WechatParamAppendUtilsKt.openMiniProgram(context, path, micSpaceId, params);
    }


    public static void openMiniProgram(Context context, String micSpaceId, String path, String url,
                                       String courseId, int price, String from) {
        if (!SignInUser.getInstance().isSignIn()) {
            return;
        }

        // The URL is encoded before it goes into the map. If encoding throws, the raw url is kept.
        try {
            url = URLEncoder.encode(url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        Map<String, String> params = new HashMap<>();
        params.put("userId", SignInUser.getInstance().getUserId());
        params.put("sid", SignInUser.getInstance().getSessionId());
        params.put("source", from);
        params.put("courseId", courseId);
        // price is read as hundredths and always printed with two decimals: 1999 gives "19.99", 5
        // gives "0.05". Locale.US keeps the decimal separator a dot.
        params.put("coursePrice", String.format(Locale.US, "%.2f", (float) price / 100));
        params.put("url", url);

        WechatParamAppendUtilsKt.openMiniProgram(context, path, micSpaceId, params);
    }


}
