/*
 * Decides which home-page popups appear: a floating-window entry, a plan-guide floating window, a
 * seven-day gift dialog and a behavior dialog. show() resets the floating window and any open
 * dialog, then starts two independent chains. The first is a remote toggle check that leads either
 * to the plan-guide request or to the fixed-position banner request. The second, unless skipped,
 * requests the seven-day banner and falls back to the behavior-dialog position. Banner callbacks
 * store each banner in a field chosen by its adsense id, and the later show steps read those
 * fields. The new-bag guide starts from whichever of showFixBannerFloat() and
 * showNewBagFloatingWindow() runs second, linked through two flags.
 */
package com.callaria.superclass.courser.homepage.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.NonNull;

import com.ixtavan.rock.ToggleCallback;
import com.ixtavan.rock.http.pojo.Toggle;
import com.callaria.superclass.base.logger.MyLogger;
import com.callaria.superclass.base.rock.RockToggleName;
import com.callaria.superclass.base.rock.RockUtils;
import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.base.statistical.Tracker;
import com.callaria.superclass.base.storage.CommonPrefHelper;
import com.callaria.superclass.base.storage.v2.Storage;
import com.callaria.superclass.base.thread.ThreadManager;
import com.callaria.superclass.base.utils.DateTimeUtils;
import com.callaria.superclass.common.banner.api.ValdeNixBannerDataModel;
import com.callaria.superclass.common.banner.bean.BannerPosition;
import com.callaria.superclass.common.banner.bean.BannerPositionKt;
import com.callaria.superclass.common.banner.bean.ValdeNixBanner;
import com.callaria.superclass.common.banner.utils.BannerUtils;
import com.callaria.superclass.common.banner.utils.BannerUtilsV2;
import com.callaria.superclass.common.banner.utils.FilterBannerUtils;
import com.callaria.superclass.common.util.CommonDataUtils;
import com.callaria.superclass.courser.common.data.GlobalData;
import com.callaria.superclass.courser.common.ui.dialog.AppBannerDialog;
import com.callaria.superclass.courser.homepage.api.PlanGuideApiService;
import com.callaria.superclass.courser.homepage.network.PlanGuideData;
import com.callaria.superclass.courser.homepage.ui.view.NewBagFloatingWindowView;
import com.callaria.superclass.network.retrofit.APIFactory;
import com.callaria.superclass.network.retrofit.observer.BaseObserver;
import com.callaria.superclass.ui.guide.Guide;
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper;

import java.util.ArrayList;
import java.util.Map;

import org.apache.http.util.TextUtils;

public class AdPopupUtil {

    /**
     * Preference key that is set to true once the new-bag guide has been started;
     * ChangeSubjectContent reads and writes the same literal key.
     */
    public static final String NEW_BAG_FIX_DIALOG_GUIDE = "new_bag_fix_dialog_guide";
    private static final String TAG = "AdPopupUtil";
    private static final long ONE_WEEK_MILLIS = 60 * 60 * 24 * 7 * 1000L;

    /**
     * Cast to Activity in showBannerDialog, so callers must pass an Activity.
     */
    private Context context;

    private NewBagGuideContent guideContent;

    private NewBagFloatingWindowView floatingWindow;
    /**
     * Preference key whose stored boolean gates the popups: while it reads false, the behavior and
     * seven-day dialogs are held back and the new-bag guide is not queued.
     */
    private String guideKey;

    //1. 顶级七日弹窗
    private ValdeNixBanner newDialogBanner;
    //2. 固定广告位浮窗入口
    private ValdeNixBanner newBagFixDialogBanner;
    //行为n日弹窗
    private ValdeNixBanner appDialogBanner;
    /**
     * Runs the plan-guide display on the UI thread.
     */
    private Handler handler;

    private boolean paused; // 暂停
    private boolean floatingWindowHidden; // 隐藏过浮窗
    /**
     * Set by dismiss() only when a dialog was actually on screen, so display() re-shows just that
     * dialog.
     */
    private boolean dialogWasShowing;
    /**
     * Set when showNewBagFloatingWindow() arrives before a guide is pending, so
     * showFixBannerFloat() can start the guide later.
     */
    private boolean newBagWindowRequested;  // new_bag活动浮窗请求
    private boolean pendingNewBagGuide;
    /**
     * Selects which per-grade "last shown" time limits the behavior dialog to once a day.
     */
    private int gradeId;

    /**
     * The single dialog this helper owns; showBannerDialog creates no new one while this one is
     * showing.
     */
    private AppBannerDialog dialog;

    /**
     * The UI handler from ThreadManager is preferred, and a main-looper Handler is used if it is
     * null, so handler is never null afterwards.
     */
    public AdPopupUtil(Context context, NewBagFloatingWindowView floatingWindow, NewBagGuideContent guideContent, String guideKey) {
        this.context = context;
        this.floatingWindow = floatingWindow;
        this.guideContent = guideContent;
        this.guideKey = guideKey;
        handler = ThreadManager.getInstance().getUIHandler();
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
    }

    /**
     * Turns an adsense name into the numeric position id that a banner's adsenseId is compared
     * against.
     */
    private int toPositionId(String adsenseName) {
        return BannerPositionKt.getPosition(BannerUtilsV2.getBannerPosition(adsenseName));
    }

    /**
     * Routes a banner into one of the three banner fields by its parsed adsenseId; ids matching
     * none of the three positions are dropped, and a non-numeric id makes parseInt throw.
     */
    private void saveBanner(ValdeNixBanner banner) {
        if (banner == null) {
            return;
        }
        if (!TextUtils.isEmpty(banner.adsenseId)) {
            int adsense = Integer.parseInt(banner.adsenseId);
            if (adsense == toPositionId("APP_DIALOG")) {
                //重点行为弹窗
                appDialogBanner = banner;
            } else if (adsense == toPositionId("APP_NEW_DIALOG")) {
                //顶级七日弹窗
                newDialogBanner = banner;
            } else if (adsense == toPositionId("APP_NEW_FIX_DIALOG")) {
                //固定广告位浮窗
                newBagFixDialogBanner = banner;
            }
        }
    }

    //先查灰度，后获取资源
    private void checkPlanGuideToggle() {
        // Signed-in users in the toggle's "group" assignment get the plan-guide request; every
        // other outcome, including a failed toggle call, goes to the fixed-position banner
        // instead.
        RockUtils.getAsyncToggle(RockToggleName.HomePagePlanGuide, new ToggleCallback() {

            @Override
            public void onSuccess(@NonNull Toggle toggle) {
                if (toggle.isAllow() && toggle.getAssignment().getName().equals("group")) {
                    if (SignInUser.getInstance().isSignIn()) {
                        requestPlanGuideDisplay();
                        return;
                    }
                }
                requestBannerData("APP_NEW_FIX_DIALOG");
            }

            @Override
            public void onFailure(@NonNull Exception e) {
                requestBannerData("APP_NEW_FIX_DIALOG");
            }
        });
    }

    /**
     * For the fixed-position banner, the request is skipped unless the request map carries a
     * non-empty subjectId list.
     */
    private void loadBanner(BannerPosition position) {
        Map<String, Object> maps = BannerUtils.getBannerRequestMaps(context, position);
        if ("APP_NEW_FIX_DIALOG".equals(position.getName())){
            if (maps.get("subjectId") == null) {
                return;
            }
            ArrayList<Integer> list = null;
            try {
                // A value that is not an ArrayList throws ClassCastException here; it is caught
                // and list stays null, which ends the request below.
                list = (ArrayList<Integer>) maps.get("subjectId");
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (list == null || list.isEmpty()) {
                MyLogger.d("AdPopupUtil", "loadBannerData failed list is empty bannerName" + position.getName());
                return;
            }
        }
        FilterBannerUtils.requestFilterBanner(context, position, new ValdeNixBannerDataModel.LoadBannerAbsListener() {
            @Override
            public void onFirstIconUrlSuccess(String url, ValdeNixBanner banner) {
                super.onFirstIconUrlSuccess(url, banner);
                //引导展示中或引导未完成时，不展示行为弹窗
                if (!android.text.TextUtils.isEmpty(banner.adsenseId)
                        && Integer.parseInt(banner.adsenseId) == toPositionId("APP_DIALOG")
                        && (GlobalData.getInstance().isShowChangeGradeAndSubjectGuide()
                        || GlobalData.getInstance().isShowNewBagGuide()
                        || !CommonPrefHelper.getInstance(context).getBoolean(guideKey))) {
                    return;
                }
                // The banner is stored before dispatch because tryShowFloatBanner and
                // showAppDialogIfDue read it from the fields rather than from this parameter.
                saveBanner(banner);
                if (!TextUtils.isEmpty(banner.adsenseId)) {
                    int adsenseId = Integer.parseInt(banner.adsenseId);
                    if (adsenseId == toPositionId("APP_NEW_FIX_DIALOG")) {
                        //固定广告位浮窗
                        CommonPrefHelper.getInstance(context).setNextFloatTriggerGiftTime(banner.getTriggerGiftTime());
                        tryShowFloatBanner();
                    } else if (adsenseId == toPositionId("APP_DIALOG")) {
                        //重点行为弹窗
                        showAppDialogIfDue();
                    }
                }
            }

            @Override
            public void onFirstIconUrlFail() {
                MyLogger.d("AdPopupUtil", "\u5e7f\u544a\u4f4d=" + String.valueOf(position) + "\u7684\u5f39\u7a97\u6570\u636e\u8bf7\u6c42\u5931\u8d25");
            }

        });
    }

    /**
     * Resolves the adsense name to its BannerPosition and loads it.
     */
    private void requestBannerData(String banner) {
        MyLogger.d("AdPopupUtil", "requestBannerData bannerName=" + banner);
        loadBanner(BannerUtilsV2.getBannerPosition(banner));
    }

    /**
     * Seven-day dialog chain: while any guide is showing or the guideKey flag is false, the banner
     * is ignored and the behavior position is requested instead; otherwise its trigger time is
     * stored and checked.
     */
    private synchronized void requestNewDialogBanner() {
        FilterBannerUtils.requestFilterBanner(context, "APP_NEW_DIALOG", new ValdeNixBannerDataModel.LoadBannerAbsListener() {
            @Override
            public void onFirstIconUrlSuccess(String url, ValdeNixBanner banner) {
                super.onFirstIconUrlSuccess(url, banner);
                if (GlobalData.getInstance().isShowChangeGradeAndSubjectGuide()
                        || GlobalData.getInstance().isShowNewBagGuide()
                        || !CommonPrefHelper.getInstance(context).getBoolean(guideKey)) {
                    requestBannerData("APP_DIALOG");
                } else {
                    saveBanner(banner);
                    CommonPrefHelper.getInstance(context).setNextTriggerGiftTime(banner.getTriggerGiftTime());
                    checkGiftTrigger();
                }

            }

            @Override
            public void onFirstIconUrlFail() {
                super.onFirstIconUrlFail();
                //顶级七日弹窗请求失败，请求广告位“APP_DIALOG”，
                requestBannerData("APP_DIALOG");
            }
        });
    }

    /**
     * Shows the stored seven-day banner (showType 1) or behavior banner (showType 2) matching the
     * id. Any other id, or a missing banner or material, shows nothing. The dialog is built at
     * once but only shown after its icon image has loaded.
     */
    private void showBannerDialog(String adsenseId) {
        ValdeNixBanner banner = null;
        if (context == null || ((Activity) context).isFinishing() || TextUtils.isEmpty(adsenseId)) {
            return;
        }
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        int bannerPosition = Integer.parseInt(adsenseId);
        int showType = 0;
        if (bannerPosition == toPositionId("APP_NEW_DIALOG")) {
            if (newDialogBanner != null) {
                banner = newDialogBanner;
                showType = 1;
            }
        } else if (bannerPosition == toPositionId("APP_DIALOG")) {
            if (appDialogBanner != null) {
                banner = appDialogBanner;
                showType = 2;
            }
        }
        if (banner != null && banner.material != null) {
            dialog = new AppBannerDialog(context, banner, showType);
            String url = banner.material.icon;
            CommonDataUtils.getLoadImageDrawable(context, url, new CommonDataUtils.GlideLoadDrawableCallback() {
                @Override
                public void getDrawableCallback(Drawable drawable) {
                    // The image callback may arrive after the Activity has finished, so the dialog
                    // is shown and a seven-day display recorded only while it is still alive.
                    if (context instanceof Activity && !((Activity) context).isFinishing() && !((Activity) context).isDestroyed()) {
                        if (bannerPosition == toPositionId("APP_NEW_DIALOG")) {
                            NewBagUtilKt.addNewBagGiftShowRecord(context, newDialogBanner.materialId);
                        }
                        dialog.setDrawable(drawable);
                        dialog.show();
                    }
                }
            });
        }
    }

    /**
     * A floating-window close recorded earlier today suppresses the banner; with the default 0 the
     * stored time is the epoch and the check passes.
     */
    private void tryShowFloatBanner() {
        long closeTime = Storage.INSTANCE.getCommonPrefs().getLong("sp_key_close_time", 0);
        boolean isSame = DateTimeUtils.isSameDay(System.currentTimeMillis(), closeTime);
        if (isSame) {
            Tracker.d("\u6d6e\u7a97\u5e7f\u544a\u540c\u4e00\u5929\u4e0d\u518d\u5c55\u793a").trackToBizTable();
            return;
        }
        showFixBannerFloat();
    }

    /**
     * Requires a non-empty icon. The new-bag-shown flag set here is what ChangeSubjectContent
     * reads to resume the guide after its own step.
     */
    private void showFixBannerFloat() {
        //固定广告位浮窗
        if (newBagFixDialogBanner != null && newBagFixDialogBanner.material != null && !TextUtils.isEmpty(newBagFixDialogBanner.material.icon)) {
            GlobalData.getInstance().setNewBagShow(true);
            // The guide is queued only if it has never run, the grade/subject guide is not
            // showing, and the guideKey flag is true.
            if (!CommonPrefHelper.getInstance(context).getBoolean(NEW_BAG_FIX_DIALOG_GUIDE)
                    && !GlobalData.getInstance().isShowChangeGradeAndSubjectGuide()
                    && CommonPrefHelper.getInstance(context).getBoolean(guideKey)) {
                pendingNewBagGuide = true;
                if (newBagWindowRequested) {
                    showNewBagFloatingWindow();
                }
            }
            //曝光
            BannerUtils.exposureHubble(context, newBagFixDialogBanner, 0);
            //浮窗
            floatingWindow.show(newBagFixDialogBanner);
        }
    }


    /**
     * Falls back to the behavior position whenever the seven-day banner is not showable or
     * NewBagUtilKt refuses another display of its material.
     */
    private void showNewDialogOrFallback() {
        //顶级七日弹窗不可展示时，降级为行为弹窗
        if (!newDialogBanner.isShow()) {
            requestBannerData("APP_DIALOG");
        } else {
            if (NewBagUtilKt.canDisplayNewBagGift(context, newDialogBanner.materialId)) {
                showBannerDialog(newDialogBanner.adsenseId);
            } else {
                requestBannerData("APP_DIALOG");
            }
        }
    }

    /**
     * Shares the same-day close key with tryShowFloatBanner; on a same-day close it returns
     * without requesting the fixed-position banner, so neither floating window is requested that
     * day.
     */
    private void requestPlanGuideDisplay() {
        long closeTime = Storage.INSTANCE.getCommonPrefs().getLong("sp_key_close_time", 0);
        boolean isSame = DateTimeUtils.isSameDay(System.currentTimeMillis(), closeTime);
        if (isSame) {
            Tracker.d("\u89c4\u5212\u6307\u5357\u6d6e\u7a97\u540c\u4e00\u5929\u4e0d\u518d\u5c55\u793a").trackToBizTable();
            return;
        }
        APIFactory.Companion.getApiService(PlanGuideApiService.class)
                .getHomePagePlanGuideDisplay()
                .compose(TransformHelper.observableIO2Main(context))
                .subscribe(new BaseObserver<PlanGuideData>() {
                    @Override
                    public void onSuccess(@NonNull PlanGuideData planGuideData) {
                        // A display answer shows the plan guide; any other answer or an error
                        // falls back to the fixed-position banner.
                        if (planGuideData.getDisplay()) {
                            handler.post(() -> {
                                showPlanGuide(planGuideData);
                            });
                            Tracker.d("\u89c4\u5212\u6307\u5357\u6d6e\u7a97\u66dd\u5149").track("13401772384413696");
                        } else {
                            requestBannerData("APP_NEW_FIX_DIALOG");
                        }
                        super.onSuccess(planGuideData);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        requestBannerData("APP_NEW_FIX_DIALOG");
                        super.onError(e);
                    }

                    private void showPlanGuide(PlanGuideData planGuideData) {
                        floatingWindow.showPlanGuide(planGuideData.getImg(), planGuideData.getSkipUrl());
                    }
                });
    }

    /**
     * The behavior dialog appears at most once per calendar day for the current gradeId. The time
     * is written before showBannerDialog runs, so the day counts as used even if that call returns
     * early.
     */
    private void showAppDialogIfDue() {
        //行为弹窗
        if (appDialogBanner != null) {
            long lastEntryTime = CommonPrefHelper.getInstance(context).getPopupShowTime(gradeId);
            // 该广告位今天未展示过
            if (lastEntryTime == 0 || !DateTimeUtils.isToday(lastEntryTime)) {
                // 保存该广告位最后一次展示的时间
                CommonPrefHelper.getInstance(context).setPopupShowTime(gradeId);
                showBannerDialog(appDialogBanner.adsenseId);
            }
        }
    }

    /**
     * Trigger times are compared in seconds. The value read was just stored from the banner, so
     * with a trigger time of 1000 and now at 2000 seconds, 1000 < 2000 lets the seven-day dialog
     * through. A trigger time of 0 always passes, and a missing banner goes to the behavior
     * fallback.
     */
    private void checkGiftTrigger() {
        long nextTriggerGiftTime = CommonPrefHelper.getInstance(context).getNextTriggerGiftTime();
        long currentSeconds = System.currentTimeMillis() / 1000;
        if (newDialogBanner != null && (newDialogBanner.getTriggerGiftTime() == 0 || nextTriggerGiftTime < currentSeconds)) {
            showNewDialogOrFallback();
        } else {
            //兜底，展示行为弹窗
            requestBannerData("APP_DIALOG");
        }
    }

    /**
     * Both flags are cleared first so only what is visible now is remembered for display().
     */
    public void dismiss() {
        paused = true;
        dialogWasShowing = false;
        floatingWindowHidden = false;

        if (dialog != null && dialog.isShowing()) {
            dialogWasShowing = true;
            dialog.dismiss();
        }
        if (floatingWindow != null && floatingWindow.getVisibility() == View.VISIBLE) {
            floatingWindow.setVisibility(View.GONE);
            floatingWindowHidden = true;
        }
    }

    /**
     * Does nothing unless dismiss() paused the helper, so repeated calls restore at most once.
     */
    public void display() {
        if (!paused) {
            return;
        }
        paused = false;
        if (dialogWasShowing && dialog != null) {
            dialog.show();
        }
        if (floatingWindowHidden && floatingWindow != null) {
            floatingWindow.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Should be set before show() so the daily behavior-dialog record uses the right grade.
     */
    public void setGradeId(int gradeId) {
        this.gradeId = gradeId;
    }

    /**
     * Passing true runs only the floating-window chain, which also means no behavior dialog is
     * requested, because that position is reached only through the seven-day chain.
     */
    public void show(boolean skipNewDialogBanner) {
        floatingWindow.reset();
        floatingWindow.updateAdImageViewLocation();
        floatingWindow.setVisibility(View.GONE);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
        floatingWindowHidden = dialogWasShowing = false;

        checkPlanGuideToggle();
        if (!skipNewDialogBanner) {
            requestNewDialogBanner();
        }
    }

    /**
     * If showFixBannerFloat() already queued the guide, it starts now and is marked done;
     * otherwise the request is remembered for when the guide gets queued.
     */
    public void showNewBagFloatingWindow() {
        if (pendingNewBagGuide) {
            pendingNewBagGuide = false;
            GlobalData.getInstance().setShowNewBagGuide(true);
            CommonPrefHelper.getInstance(context).putBoolean(NEW_BAG_FIX_DIALOG_GUIDE, true);
            Guide.with(context).bgColor("#B3000000").next(guideContent)
                    .hasLayoutParams(true).start();
        } else {
            newBagWindowRequested = true;
        }
    }
}
