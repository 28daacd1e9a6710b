/*
 * Drives the playback control overlay. It binds the top, bottom, left, right and mark-detail
 * panels, shows them on touch and hides them again after five seconds, and keeps the seek bar,
 * time labels, speed label and play icon in step with player and component events. Most user
 * actions become requests or numbered events sent through the base component, or open dialog
 * fragments bound to presenters. Mark dots on the seek bar open a detail panel that can seek three
 * seconds before the mark or delete it, and teacher marks are fetched in initData. A lifecycle
 * observer keeps the do-not-disturb state matched to the system notification-listener permission,
 * while the isForbiddenPro and gesture flags keep player ticks and auto-hide from overriding the
 * user's hand.
 */
package com.zenberix.playback.controller;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.valravia.android.zenberix.common.discuss.listener.ImageOperateCallback;
import com.valravia.android.zenberix.common.discuss.utils.LiveImageOperateKt;
import com.valravia.android.zenberix.common.discuss.utils.LiveImageOption;
import com.valravia.android.zenberix.common.menu.more.feedback.FeedbackCustomWrapper;
import com.valravia.android.zenberix.common.menu.more.feedback.FeedbackHandler;
import com.valravia.android.zenberix.common.menu.more.feedback.FlowFeedbackDialogFragment;
import com.valravia.android.zenberix.common.menu.util.MenuStatusKeeperKt;
import com.valravia.android.zenberix.common.support.permission.PermissionGuideDialog;
import com.valravia.android.zenberix_basesdk.service.NotificationService;
import com.valravia.android.zenberix_basesdk.util.BitmapUtil;
import com.valravia.android.zenberix_basesdk.util.CommonDialog;
import com.valravia.android.zenberix_basesdk.util.DisplayUtils;
import com.valravia.android.zenberix_basesdk.util.UIToastUtil;
import com.valravia.android.zenberix_download.OkDLCore;
import com.valravia.android.zenberix_download.utils.StorageUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.zenberix.pbvm.LPConstants;
import com.zenberix.pbvm.ZenbeRixPlayBackEngine;
import com.zenberix.pbvm.models.CustomParams;
import com.zenberix.pbvm.models.enterroomparams.biz.BIZParams;
import com.zenberix.playback.clarity.ClarityDialogFragment;
import com.zenberix.playback.clarity.ClarityPresenter;
import com.zenberix.playback.feedback.keyboardinput.PBKeyboardInputDotDialogFragment;
import com.zenberix.playback.feedback.keyboardinput.PBKeyboardInputPresenter;
import com.zenberix.playback.flow.logic.PBFeedbackTransformKt;
import com.zenberix.playback.flow.speed.PlaySpeed;
import com.zenberix.playback.flow.speed.PlaySpeedDialog;
import com.zenberix.playback.flow.util.VoiceHelperKt;
import com.zenberix.playback.gesture.PBGestureChangeView;
import com.zenberix.playback.model.DotModelWrapper;
import com.zenberix.playback.model.PBDotModel;
import com.zenberix.playback.service.IControllerControl;
import com.zenberix.playback.setting.SettingFragment;
import com.zenberix.playback.setting.SettingPresenter;
import com.zenberix.playback.speed.SpeedDialogFragment;
import com.zenberix.playback.speed.SpeedPresenter;
import com.zenberix.playback.ui.R;
import com.zenberix.playback.ui.component.controller.ControllerComponent;
import com.zenberix.playback.ui.listener.OnCustomTouchListener;
import com.zenberix.playback.ui.listener.OnSBStateChangeListener;
import com.zenberix.playback.ui.listener.PBDotDeleteListener;
import com.zenberix.playback.ui.listener.PlayerStatusGetter;
import com.zenberix.playback.ui.widget.custom.WzzbSeekBar;
import com.zenberix.playback.util.DotPreviewUrlHelperKt;
import com.zenberix.playback.util.PBActionStatistics;
import com.zenberix.playback.util.PBConstants;
import com.zenberix.playback.util.SkinAnalysisEngine;
import com.zenberix.wzzbvideoplayer.event.BundlePool;
import com.zenberix.wzzbvideoplayer.player.PlayerStatus;
import com.zenberix.wzzbvideoplayer.util.Utils;
import com.zenberix.wzzbvideoplayer.util.VideoUtils;

import java.util.HashMap;
import java.util.List;

public class PBControllerComponent extends ControllerComponent implements IControllerControl {

    /**
     * Static, so one map from course number to chosen play speed lives for the whole process and
     * is shared by every instance; it is written when a rate change arrives in onComponentEvent
     * and is not cleared anywhere in this class.
     */
    public static HashMap<String, Float> videoSpeedCourseNumber = new HashMap<>();
    private ConstraintLayout topContainer;
    private ConstraintLayout bottomContainer;
    private ConstraintLayout rightContainer;
    private ConstraintLayout leftContainer;
    /**
     * True while the overlay panels are on screen; it starts true, so the first toggle from
     * hideOrShowControl hides them. hideControl clears it and showControl sets it.
     */
    private boolean isShowControl = true;
    /**
     * Chat filter state read by updateChatOpenStatus. The chat button sends its negation as the
     * requested state, the flag flips only when that event comes back, and a player event in
     * onPlayerEvent resets it to false.
     */
    private boolean isTAShowControl = false;
    private RelativeLayout controlSwitch;

    /**
     * Set while the user drags the seek bar, from onStartTrackingTouch until onStopTrackingTouch;
     * while set, updatePosition leaves the seek bar alone, hideControl refuses to hide, and each
     * progress change is forwarded as an event.
     */
    private boolean isForbiddenPro = false;
    /**
     * Main-looper handler for the five-second auto-hide. destroy nulls it, and every later use
     * checks for null, so calls after destroy skip scheduling instead of throwing.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * A single runnable instance, so removeCallbacks can cancel exactly the pending auto-hide that
     * showControl posted.
     */
    private Runnable hideControlRunnable = () -> hideControl();

    private TextView mCurrPosTv;
    private TextView mDurationTv;
    private TextView servicePhone;
    private ImageView callServicePhone;
    private ImageView mControlLock;
    private ImageView mPauseOrStartIv;
    private TextView mRateTv;
    private TextView mBottomClarityTv;
    private WzzbSeekBar mSeekBar;
    private ConstraintLayout signContainer;
    private ImageView markPointSeekIv;
    private ImageView markPointSeekIv1;
    private ImageView markPointDelete;
    private ImageView mChatSwitchIv;
    private ImageView mMarkPointIv;
    private ImageView mExitIv;
    private TextView mTitleTv;
    private TextView mSummary;
    private TextView mTvCatalog;
    private ImageView mMoreMenuIv;
    private RelativeLayout dotTeacher;
    private ConstraintLayout dotStudent;
    private ImageView dotStudentDelete;
    private ImageView dotStudentVideo;
    private TextView dotStudentTime;
    private ImageView dotStudentPlay;
    private LinearLayout mDotsign;
    private ImageView mSnapshotIv;

    public PBControllerComponent(Context context) {
        super(context);
        useDotIncrement = true;
    }

    /**
     * Opens the dialer instead of placing the call, so no call permission is needed. When no
     * number was supplied it falls back to the string resource and keeps that value in
     * helpPhoneNumber for later taps. Any exception, such as no activity handling the dial intent,
     * is caught and answered with a dialog that shows the number so the user can dial it by hand.
     */
    private void callServicePhone() {
        try {
            if (TextUtils.isEmpty(helpPhoneNumber)) {
                helpPhoneNumber = getContext().getString(R.string.live_service_phone);
            }
            Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + helpPhoneNumber));
            getContext().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            if (getContext() != null) {
                new MaterialDialog.Builder(getContext())
                        .content(getContext().getString(R.string.liveback_call_phone_tip_text, helpPhoneNumber))
                        .contentColor(ContextCompat.getColor(getContext(), R.color.liveback_call_phone_tip_content_color))
                        .positiveText(R.string.liveback_call_phone_tip_positive_text)
                        .positiveColor(ContextCompat.getColor(getContext(), R.color.live_blue))
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                dialog.dismiss();
                            }
                        })
                        .canceledOnTouchOutside(true).build().show();
            }
        }
    }

    /**
     * Fills the floating preview markPointFrameIv for a clicked mark according to its type code:
     * null or "0" is the user's own mark, "1", "2" and "3" are teacher marks, and a fixed set of
     * other codes are activity marks with their own label, icon and background. An unknown code
     * returns before the preview label is set and before any event is sent; a null model does
     * nothing.
     */
    private void checkPoint(PBDotModel dotModel) {
        if (null != dotModel) {
            if (null != dotModel.type && !dotModel.type.equals("0")) {
                if (dotModel.type.equals("1") || dotModel.type.equals("3") || dotModel.type.equals("2")) {
                    //老师的标记
                    String tempTeaStr = dotModel.title;
                    // Teacher titles longer than 11 characters are cut to 11 plus an ellipsis, so
                    // a 15-character title shows its first 11 characters followed by "...".
                    if (tempTeaStr.length() > 11) {
                        tempTeaStr = tempTeaStr.substring(0, 11) + "...";
                    }
                    markPointFrameIv.setPointView("老师标记", R.drawable.ic_preview_mark, R.drawable.bg_preview_blue1_5dp);
                    markPointFrameIv.setPreviewContent(tempTeaStr);
                    markPointFrameIv.setContentTextColor(R.color.liveback_white);
                } else {
                    //学生动态标记  更新预览和标记点checkpoint
                    markPointFrameIv.setPointSecond(dotModel.second);
                    // Clears content left by an earlier mark; only the red-packet case below puts
                    // a placeholder back.
                    markPointFrameIv.setPreviewContent(null);
                    String myStuMarkStr = "";
                    int backGroundid = R.drawable.bg_preview_blue_5dp;
                    int resourceId = R.drawable.ic_point_practice;
                    switch (dotModel.type) {
                        case "110": {//答题卡
                            resourceId = R.drawable.ic_point_practice;
                            myStuMarkStr = "答题卡" + dotModel.pointIndex;
                        }
                        break;
                        case "101": {//互动题
                            resourceId = R.drawable.ic_point_practice;
                            myStuMarkStr = "互动题" + dotModel.pointIndex;
                        }
                        break;
                        case "111": {//互动卡
                            resourceId = R.drawable.ic_point_practice;
                            myStuMarkStr = "互动卡" + dotModel.pointIndex;
                        }
                        break;
                        case "105": {//红包
                            resourceId = R.drawable.ic_envelope;
                            myStuMarkStr = "红包" + dotModel.pointIndex;
                            backGroundid = R.drawable.bg_preview_orange_5dp;
                            // Red packets get a one-space placeholder and orange text colour until
                            // setPointContentStatus supplies the real status text.
                            markPointFrameIv.setPreviewContent(" ");
                            markPointFrameIv.setContentTextColor(R.color.liveback_preview_orange);
                        }
                        break;
                        case "104": {//随堂测
                            resourceId = R.drawable.ic_point_practice;
                            myStuMarkStr = "随堂测" + dotModel.pointIndex;
                        }
                        break;
                        case "107": {//测试卷
                            resourceId = R.drawable.ic_point_practice;
                            myStuMarkStr = "测试卷" + dotModel.pointIndex;
                        }
                        break;
                        case "109": {//语音评测
                            myStuMarkStr = "语音评测" + dotModel.pointIndex;
                            resourceId = R.drawable.ic_audio_practice;
                            backGroundid = R.drawable.bg_preview_red_5dp;
                        }
                        break;
                        // Any other code leaves the preview cleared and sends no event.
                        default:
                            return;
                    }
                    markPointFrameIv.setPointView(myStuMarkStr, resourceId, backGroundid);
                    // Only activity marks send their model upward as a custom event; teacher marks
                    // and the user's own marks do not.
                    Bundle bundle = BundlePool.obtain();
                    bundle.putSerializable("serializable_data", dotModel);
                    requestCustomEvent(-60013, bundle);
                }
            } else {
                // Own marks show their place among the user's marks, e.g. pointIndex 2 with five
                // student dots gives "2/5".
                String stuStr = dotModel.pointIndex + "/" + getStuDotList().size();
                markPointFrameIv.setPointView("我的标记", R.drawable.ic_preview_mark, R.drawable.bg_preview_blue1_5dp);
                markPointFrameIv.setPreviewContent(stuStr);
                markPointFrameIv.setContentTextColor(R.color.liveback_white);
            }
        }
    }

    /**
     * Builds the thumbnail URL for a position from the snapshot prefix; a null prefix yields null,
     * which the caller passes straight to Glide. Every URL ends with the same crop query for a 960
     * by 720 area at the top-left corner.
     */
    private String getPreviewUrl(String mSnapshotPrefix, String[] snapshotIndex, int curPosition) {
        if (null == mSnapshotPrefix) {
            return null;
        }
        // Without an index list the file name comes from transformPreviewUrlName applied to the
        // position itself.
        if (null == snapshotIndex || snapshotIndex.length == 0) {
            return mSnapshotPrefix + DotPreviewUrlHelperKt.transformPreviewUrlName(curPosition) + ".jpg?x-oss-process=image/crop,x_0,y_0,w_960,h_720";
        }
        // Default is the last snapshot, kept when the position is at or past the last entry or no
        // interval matches.
        String result = mSnapshotPrefix + snapshotIndex[snapshotIndex.length - 1] + ".jpg?x-oss-process=image/crop,x_0,y_0,w_960,h_720";
        // Binary search over snapshotIndex, which must hold ascending integer strings, since
        // Integer.parseInt throws NumberFormatException otherwise. It picks the entry that ends
        // the interval holding the position, i.e. the first snapshot after it. Example with 0, 60,
        // 120, 180 and position 70: mid is 1, 70 lies in [60,120), so the result uses "120".
        int start = 0;
        int end = snapshotIndex.length - 1;
        while (start < end) {
            int mid = (start + end) / 2;
            if (curPosition >= Integer.parseInt(snapshotIndex[mid]) && curPosition < Integer.parseInt(snapshotIndex[mid + 1])) {
                result = mSnapshotPrefix + snapshotIndex[mid + 1] + ".jpg?x-oss-process=image/crop,x_0,y_0,w_960,h_720";
                break;
            }
            // Position below the tested interval: end moves down to mid. With the same list and
            // position 10, end becomes 1, then mid 0 finds [0,60) and the result uses "60".
            if (curPosition < Integer.parseInt(snapshotIndex[mid])) {
                end = mid;
            } else {
                // Position above the tested interval: when mid is the last pair start nothing is
                // left to test and the last-entry default stands, e.g. position 200 stops at mid 2
                // and keeps "180". Otherwise start moves to mid, which is below end - 1 there, so
                // each pass narrows the range.
                if (mid == end - 1) {
                    break;
                } else {
                    start = mid;
                }
            }
        }
        return result;
    }

    /**
     * Lets showControl reveal controlSwitch only on the first show of a multi-params type "3"
     * entity; later shows leave it as hideControl left it.
     */
    private boolean firstShow = true;

    /**
     * Do-not-disturb state as this component tracks it; it is passed to the settings menu, and the
     * resume observer and changeDNDStatus keep it matched to the notification-listener permission.
     */
    private boolean isOpenDND = false;
    private int oldPointIndex;
    private LiveImageOption imageOption = new LiveImageOption();
    private SettingFragment settingFragment;
    private boolean isEyeCare;
    /**
     * Type and second of the last clicked mark, copied in the seek bar's point-click listener; the
     * second also selects the thumbnail URL.
     */
    private String markPointType = "";
    private long markPointSeekPosition;
    private FlowFeedbackDialogFragment feedbackDialogFragment;
    private FeedbackHandler feedbackHandler;
    /**
     * Last clicked mark, kept so the delete buttons in the detail panel act on it after the click
     * handler has returned.
     */
    private PBDotModel clickPoint;

    /**
     * Applies a do-not-disturb toggle whose requested state is "bool_data". Turning off is
     * immediate. Turning on needs notification-listener access for this package: with it, the
     * state is set, the same bundle is forwarded and a report is sent; without it, a guide dialog
     * appears and, if accepted, the user goes to system settings with isToSetting set so the
     * resume observer can finish the switch.
     */
    private void doNotDisturbMode(Context context, Bundle bundle) {
        boolean notMute = bundle.getBoolean("bool_data");
        if (!notMute) {   //免打扰是否关闭
            onDNDModeStateChange(context, false);
            isOpenDND = false;
            notifyComponentEvent(-60008, bundle);
            PlayerStatusGetter playerStatusGetter = statusGetter;
            if (playerStatusGetter != null && playerStatusGetter.getCustomInfo() != null) {
                // The report runs only when status info exists, because the user number comes from
                // it.
                PBActionStatistics.getInstance().clickDNDReport(getContext(), "6200168678844416", statusGetter.getCustomInfo().userNumber);
            }
        } else {
            if (isNotificationListenersEnabled(context)) {
                onDNDModeStateChange(context, true);
                isOpenDND = true;
                notifyComponentEvent(-60008, bundle);
                PlayerStatusGetter playerStatusGetter = statusGetter;
                if (playerStatusGetter != null && playerStatusGetter.getCustomInfo() != null) {
                    PBActionStatistics.getInstance().clickDNDReport(getContext(), "6200165749188608", statusGetter.getCustomInfo().userNumber);
                }
            } else {
                PermissionGuideDialog.getInstance(context).title(context.getResources().getString(R.string.wzzb_permission_guide_title))
                        .content(context.getResources().getString(R.string.live_permission_guide_content, context.getString(R.string.app_name)))
                        .setAlertListener(new PermissionGuideDialog.AlertListener() {
                            @Override
                            public void cancel() {

                            }

                            @Override
                            public void ok() {
                                goToNotificationAccessSetting(context);
                                // Marks the trip to settings; DNDStatusChangeListener.onResume
                                // checks it when the user comes back.
                                isToSetting = true;
                            }
                        }).show();
            }
        }
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets the start work from a non-activity context. If no activity
     * handles the action the exception is only logged, and the caller still sets isToSetting.
     */
    private void goToNotificationAccessSetting(Context context) {
        try {
            Intent i = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 小可爱通知栏权限
     */
    private boolean isNotificationListenersEnabled(Context context) {
        if (context == null) {
            return false;
        }

        // Reads the secure setting that lists enabled notification listeners as flattened
        // component names joined by ':' and returns true when any entry belongs to this package. A
        // null context, an empty or missing setting, and entries that fail to parse all give
        // false.
        String packageName = context.getPackageName();
        final String flat = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
        if (!TextUtils.isEmpty(flat)) {
            final String[] names = flat.split(":");
            for (String name : names) {
                final ComponentName componentName = ComponentName.unflattenFromString(name);
                if (componentName != null) {
                    if (TextUtils.equals(packageName, componentName.getPackageName())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Support number used by callServicePhone; empty until the string resource fallback fills it
     * on first use.
     */
    private String helpPhoneNumber = "";
    /**
     * Set when the guide dialog sends the user to notification settings; cleared only on a resume
     * where the permission turned out to be granted.
     */
    private boolean isToSetting = false;


    /**
     * Toggle for the overlay tap: shows the panels when hidden, hides them when shown.
     */
    private void hideOrShowControl() {
        if (!isShowControl) {
            showControl();
        } else {
            hideControl();
        }
    }

    /**
     * Decides from the player's live state rather than the button icon, so a stale icon cannot
     * send the opposite request.
     */
    private void playOrPause() {
        if (statusGetter.isPlaying()) {
            requestPause(BundlePool.obtain());
        } else {
            requestPlay(BundlePool.obtain());
        }
    }

    /**
     * Switches to another entity: the new number from "string_data" is stored first, then
     * releaseData runs and every mark dot is cleared from the seek bar so dots of the previous
     * entity do not stay on screen.
     */
    private void playSwitch(Bundle bundle) {
        String entityNumber = bundle.getString("string_data");
        setEntityNumber(entityNumber);
        releaseData();
        mSeekBar.clearAllDot();
    }

    /**
     * Locking hides the top, bottom and right panels but leaves the left one; showControl likewise
     * shows only the left panel while the lock button is selected. The event carries true so other
     * components learn of the lock.
     */
    private void lockControl() {
        mControlLock.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.wzzb_gt_ic_bottom_control_unlock));
        bottomContainer.setVisibility(View.GONE);
        topContainer.setVisibility(View.GONE);
        rightContainer.setVisibility(View.GONE);

        notifyComponentEvent(-80031, BundlePool.obtain(true));

    }

    /**
     * Sets NotificationService's allow flag to the DND state and tells the user with a toast ("do
     * not disturb on" or "off").
     */
    private void onDNDModeStateChange(Context context, boolean isOpen) {
        if (isOpen) {
            setIsOpenNotification(true);
            UIToastUtil.showToast(context, "免打扰已开启");
        } else {
            setIsOpenNotification(false);
            UIToastUtil.showToast(context, "免打扰已关闭");
        }
    }

    /**
     * Lifecycle observer added in onCreateComponentView when the context is an AppCompatActivity.
     * Each resume reconciles isOpenDND with the real permission; pause clears the allow flag;
     * destroy clears it and unregisters the observer.
     */
    class DNDStatusChangeListener implements LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        void onResume() {
            // Coming back from settings with access now granted completes the switch-on begun in
            // doNotDisturbMode. If access was still not given, isToSetting stays set and the
            // checks below run instead.
            if (isToSetting) {
                if (isNotificationListenersEnabled(getContext())) {
                    isOpenDND = true;
                    onDNDModeStateChange(getContext(), true);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("bool_data", true);

                    notifyComponentEvent(-60008, bundle);

                    isToSetting = false;
                    return;
                }
            }
            // DND on but the permission withdrawn meanwhile: DND is switched off without a toast
            // and the off state is sent so the menu follows.
            if (isOpenDND) {
                if (isNotificationListenersEnabled(getContext())) {
                    setIsOpenNotification(true);
                } else {
                    isOpenDND = false;
                    setIsOpenNotification(false);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("bool_data", false);

                    notifyComponentEvent(-60008, bundle);
                }
            } else {
                // With DND off the flag is cleared and the off state is re-sent on every resume.
                isOpenDND = false;
                setIsOpenNotification(false);
                Bundle bundle = new Bundle();
                bundle.putBoolean("bool_data", false);

                notifyComponentEvent(-60008, bundle);
            }
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        void onPause() {
            // The allow flag stays cleared while paused; onResume sets it again only if DND is
            // still on and permitted.
            setIsOpenNotification(false);
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        void onDestory() {
            setIsOpenNotification(false);
            if (getContext() instanceof AppCompatActivity){
                ((AppCompatActivity) getContext()).getLifecycle().removeObserver(this);
            }
        }
    }

    /**
     * Disables and then re-enables the NotificationService component with DONT_KILL_APP, so the
     * app process keeps running while the component changes state. A null PackageManager skips
     * both steps.
     */
    private void reStartNotificationListenerService(Context context) {
        PackageManager pm = context.getPackageManager();
        if (pm != null) {
            pm.setComponentEnabledSetting(new ComponentName(context, NotificationService.class),
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
            pm.setComponentEnabledSetting(new ComponentName(context, NotificationService.class),
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        }
    }

    /**
     * Sets DND from outside. Switching on requires the listener permission; when granted, the
     * service component is toggled before the flag is set. A false request or missing permission
     * switches off.
     */
    @Override
    public void changeDNDStatus(boolean status) {
        if (status && isNotificationListenersEnabled(getContext())) {
            reStartNotificationListenerService(getContext());
            setIsOpenNotification(true);
            isOpenDND = true;
        } else {
            setIsOpenNotification(false);
            isOpenDND = false;
        }
    }

    @Override
    public void changeDNDModeStatus(Bundle bundle) {
        // The settings menu is dismissed with allowingStateLoss, so this also works after the
        // activity has saved its state, and only then is the toggle applied.
        super.changeDNDModeStatus(bundle);
        if (settingFragment != null) {
            settingFragment.dismissAllowingStateLoss();
        }
        doNotDisturbMode(getContext(), bundle);
    }

    /**
     * Static because it only forwards to NotificationService's static flag, whose value is shared
     * by the whole process.
     */
    private static void setIsOpenNotification(boolean isOpen) {
        NotificationService.setIsAllowNotification(isOpen);
    }

    /**
     * Bottom text button that opens either the segment list or the play list; showControl sets its
     * text and visibility by entity type.
     */
    private TextView segmentListIV;

    private void requestChangeRate(float speed) {
        SpeedDialogFragment speedDialogFragment = new SpeedDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putFloat("now_speed", speed);
        // Dialog width is a quarter of the width left after both side insets, plus one inset, plus
        // 30dp: mWidth 2000 and mProfiledWidth 100 give 1800 / 4 + 100 = 550 px, plus 30dp.
        bundle.putInt("profiled_screen_dialog_width", (int) ((mWidth - 2 * mProfiledWidth) / 4f + mProfiledWidth) + DisplayUtils.dip2px(getContext(), 30));
        speedDialogFragment.setArguments(bundle);

        SpeedPresenter speedPresenter = new SpeedPresenter(speedDialogFragment);
        bindVP(speedDialogFragment, speedPresenter);
        showDialogFragment(getContext(), speedDialogFragment);
    }

    /**
     * A new clarity dialog and presenter are built on each call, bound together, then shown.
     */
    private void showChangeClarityFragment() {
        ClarityDialogFragment clarityDialogFragment = new ClarityDialogFragment();
        Bundle bundle = new Bundle();
        // Same width rule as the speed dialog.
        bundle.putInt("profiled_screen_dialog_width", (int) ((mWidth - 2 * mProfiledWidth) / 4f + mProfiledWidth) + DisplayUtils.dip2px(getContext(), 30));
        clarityDialogFragment.setArguments(bundle);

        ClarityPresenter clarityPresenter = new ClarityPresenter(clarityDialogFragment);
        bindVP(clarityDialogFragment, clarityPresenter);
        showDialogFragment(getContext(), clarityDialogFragment);
        PBActionStatistics.getInstance().onClickReport(getContext(), "6477697046833152");
    }

    /**
     * Collects request parameters for teacher marks from the status info and hands them to
     * getGTTeaDotList; without a status getter or status info nothing is sent.
     */
    protected void getTeaDotList() {
        if (statusGetter == null || statusGetter.getCustomInfo() == null) {
            return;
        }
        String entityType = statusGetter.getCustomInfo().entityType;
        // Entity type "2" is keyed by videoId and sent as type "2"; every other type is keyed by
        // entityNumber and sent as "1".
        String entityNumber = entityType.equals("2") ? statusGetter.getCustomInfo().videoId : statusGetter.getCustomInfo().entityNumber;
        HashMap<String, String> map = new HashMap<>();
        map.put("entity_number", entityNumber);
        map.put("user_number", statusGetter.getCustomInfo().userNumber);
        map.put("entity_type", entityType.equals("2") ? "2" : "1");
        map.put("session_id", statusGetter.getCustomInfo().sessionId);
        map.put("app_version", Utils.getAppVersion(getContext()));
        // The sub-room id is added only when it is set, the type is not "2", and the session id is
        // neither "1" nor "2".
        if (!TextUtils.isEmpty(statusGetter.getCustomInfo().subRoomNumber) && !entityType.equals("2")
                && !statusGetter.getCustomInfo().sessionId.equals("1") && !statusGetter.getCustomInfo().sessionId.equals("2")) {
            map.put("sub_room_id", statusGetter.getCustomInfo().subRoomNumber);
        }
        map.put("is_zplan", "1");
        getGTTeaDotList(map);
    }

    /**
     * Adds a user mark at the current playback position; without network or status info nothing
     * happens. createDotPure builds the dot with type "0", which checkPoint reads as the user's
     * own mark, and the mark type from "int_data"; it is then wrapped as an ADD operation.
     */
    private void requestMarkDot(Bundle bundle) {
        if (!checkNetWork()) {
            return;
        }
        String content = bundle.getString("string_data");
        int markType = bundle.getInt("int_data");
        if (statusGetter.getCustomInfo() == null) {
            return;
        }
        PBDotModel dotModel = createDotPure(content, statusGetter.getCurrentPosition(), "0", markType, true);
        // Same entity key rule as getTeaDotList: videoId for type "2", entityNumber otherwise.
        String entityNumber = statusGetter.getCustomInfo().entityType.equals("2") ? statusGetter.getCustomInfo().videoId : statusGetter.getCustomInfo().entityNumber;
        if (null != dotModel) {
            CustomParams customParams = statusGetter.getCustomInfo();
            DotModelWrapper dotModelWrapper = new DotModelWrapper(DotModelWrapper.OperateMode.ADD);
            dotModelWrapper.setUserNumber(customParams.userNumber);
            dotModelWrapper.setSessionId(customParams.sessionId);
            dotModelWrapper.setEntityType(customParams.entityType);
            dotModelWrapper.setEntityNumber(entityNumber);
            dotModelWrapper.setDotModel(dotModel);
            addDot(dotModelWrapper);
        }
    }

    /**
     * Uses the flag's value before flipping: false switches the icon to the open-chat image and
     * toasts that only the teacher is shown; true switches it back and toasts that all messages
     * are shown. The flag is inverted last, so each call toggles.
     */
    private void updateChatOpenStatus() {
        if (isTAShowControl) {
            SkinAnalysisEngine.getInstance().setImageViewSkin(mChatSwitchIv, R.drawable.wzzb_ic_bottom_control_close_chat);
            UIToastUtil.showToast(getContext(), "查看全部消息");
        } else {
            SkinAnalysisEngine.getInstance().setImageViewSkin(mChatSwitchIv, R.drawable.wzzb_ic_bottom_control_open_chat);
            UIToastUtil.showToast(getContext(), "仅看老师发言");
            PBActionStatistics.getInstance().clickToCloseChat(getContext());
        }
        PBActionStatistics.getInstance().onClickReport(getContext(), "4562627603097600");
        isTAShowControl = !isTAShowControl;
    }

    private void saveKeyBoardInput(LPConstants.InputType inputType, String content) {
    }

    /**
     * Opens the keyboard input dialog preloaded with the input type and text that came with the
     * event.
     */
    private void showFeedBackInput(LPConstants.InputType inputType, String content) {
        PBKeyboardInputDotDialogFragment pbKeyboardInputDotDialogFragment = new PBKeyboardInputDotDialogFragment();
        PBKeyboardInputPresenter keyboardInputPresenter = new PBKeyboardInputPresenter(pbKeyboardInputDotDialogFragment);
        Bundle bundle = new Bundle();
        bundle.putSerializable("input_type", inputType);
        bundle.putString("input_msg", content);
        pbKeyboardInputDotDialogFragment.setArguments(bundle);
        bindVP(pbKeyboardInputDotDialogFragment, keyboardInputPresenter);
        showDialogFragment(getContext(), pbKeyboardInputDotDialogFragment);
    }

    /**
     * Rebuilds the settings menu on each call: any previous fragment gets onDestroy and is
     * dropped, then a new one receives the status getter, height and width, the feature switches
     * from the current BIZParams (left unset when there are none), and the current eye-care and
     * DND states. This component is set as its menu-action listener.
     */
    private void showMore() {
        hideControl();
        if (null != settingFragment) {
            settingFragment.onDestroy();
            settingFragment = null;
        }
        settingFragment = new SettingFragment();
        settingFragment.setPlayerStatusGetter(statusGetter);
        Bundle bundle = BundlePool.obtain();
        bundle.putFloat("float_arg1", mHeight);
        // Same width rule as the clarity and speed dialogs, passed as a float.
        bundle.putFloat("float_arg2", (mWidth - 2 * mProfiledWidth) / 4f + mProfiledWidth + DisplayUtils.dip2px(getContext(), 30));
        BIZParams currentParam = getCurrentParam();
        if (currentParam != null) {
            bundle.putBoolean("menu_share", currentParam.isShowShare);
            bundle.putBoolean("projection_screen", currentParam.isShowAirPlay);
            bundle.putBoolean("key_support_call_service_phone", currentParam.isSupportCallServicePhone);
            bundle.putBoolean("key_support_auto_play", currentParam.isSupportAutoPlay);
        }
        bundle.putBoolean("menu_feedback", true);
        bundle.putBoolean("is_open_eye_care", isEyeCare);
        bundle.putBoolean("is_open_do_not_distrub", isOpenDND);
        settingFragment.setArguments(bundle);
        settingFragment.setMenuActionListener(PBControllerComponent.this);
        SettingPresenter settingPresenter = new SettingPresenter(settingFragment);
        bindVP(settingFragment, settingPresenter);

        showDialogFragment(getContext(), settingFragment);
    }

    @Override
    public void seekProgress(int currentPos) {
        if (null != mSeekBar) {
            mSeekBar.setProgress(currentPos);
        }
    }

    /**
     * -1 means onInitView has not bound the seek bar yet; getSeekMax returns the same value in
     * that case.
     */
    @Override
    public int getCurProgress() {
        if (null != mSeekBar) {
            return mSeekBar.getProgress();
        }
        return -1;
    }

    @Override
    public int getSeekMax() {
        if (null != mSeekBar) {
            return mSeekBar.getMax();
        }
        return -1;
    }

    /**
     * After a 480 ms delay the toast fades in over 240 ms; when that ends it waits another 480 ms,
     * fades out over 240 ms and goes GONE, about 1.44 s in all.
     */
    private void showToastView(boolean isSave) {
        TextView toastView = (TextView) findViewById(R.id.live_view_snap_shot_toast);
        toastView.setVisibility(View.VISIBLE);
        if (isSave) {
            toastView.setText("截图已保存至相册");
            PBActionStatistics.getInstance().onClickReport(getContext(), "4211171136333824");
        } else {
            toastView.setText("图片保存失败");
        }
        toastView.animate().setStartDelay(480)
                .alpha(1)
                .setDuration(240)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // This second animation runs on the same animator, and its setListener
                        // replaces the first listener, so the hide step runs once.
                        toastView.animate().setStartDelay(480)
                                .alpha(0)
                                .setDuration(240).setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                toastView.setVisibility(View.GONE);
                            }
                        });
                    }
                });
    }

    //保存截图
    private void saveSnapshot() {
        // Saves snapShotBitmap, which onTakeSnapshotResult sets, to the album. Success flashes an
        // overlay, hides the controls, plays the shutter sound if that setting is on, and shows
        // the saved toast; failure shows the failure toast. disposePermission re-runs this method
        // once storage permission is granted for request code 2001.
        BitmapDrawable bmpDraw = new BitmapDrawable(snapShotBitmap);
        imageOption.setOperateCallback(new ImageOperateCallback() {
            @Override
            public void operateSuccess(String filePath) {
                FrameLayout showView = (FrameLayout) findViewById(R.id.live_view_snap_shot);
                showView.setVisibility(View.VISIBLE);
                hideControl();
                if (MenuStatusKeeperKt.isSnapShotVoiceOpen(getContext())) {
                    VoiceHelperKt.playAssetsVoice(getContext(), "snap_shot.mp3");
                }
                // The flash overlay fades in over 320 ms, then out over 400 ms, then leaves the
                // layout.
                showView.animate()
                        .alpha(1)
                        .setDuration(320)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                showView.animate()
                                        .alpha(0)
                                        .setDuration(400)
                                        .setListener(new AnimatorListenerAdapter() {
                                            @Override
                                            public void onAnimationEnd(Animator animation) {
                                                super.onAnimationEnd(animation);
                                                showView.setVisibility(View.GONE);
                                            }
                                        });
                            }
                        });
                showToastView(true);
            }

            @Override
            public void operateFail() {
                showToastView(false);
            }

            @Override
            public void operateFailNoPermission() {

            }
        });
        LiveImageOperateKt.liveSaveToAlbum(getContext(), bmpDraw, imageOption);
    }

    /**
     * Handles the player's position tick. While the user drags, the seek bar stays where the
     * finger put it; during a gesture seek only the progress is held. The time labels are updated
     * in every case, and when checkIFrame returns a mark for this position it is forwarded as a
     * custom event.
     */
    private void updatePosition(int currentPos, int duration) {
        if (!isForbiddenPro) {
            mSeekBar.setMarkProgress(duration);
            if (!isChangeProgressByGesture) {
                mSeekBar.setProgress(currentPos);
            }
        }
        mCurrPosTv.setText(VideoUtils.formatDuration(currentPos));
        mDurationTv.setText(VideoUtils.formatDuration(duration));
        PBDotModel dotModel = checkIFrame(currentPos);
        if (null != dotModel) {
            Bundle bundle = BundlePool.obtain();
            bundle.putSerializable("serializable_data", dotModel);
            requestCustomEvent(-60009, bundle);
        }
    }

    /**
     * Student and teacher lists are added to the bar's existing points, while notifyAllDotList
     * hands the whole list to invalidateMarkPoint.
     */
    @Override
    public void notifyStuDotList(List<PBDotModel> stuDotList) {
        super.notifyStuDotList(stuDotList);
        mSeekBar.addMarkPoint(stuDotList);
    }

    @Override
    public void notifyTeaDotList(List<PBDotModel> teaDotList) {
        super.notifyTeaDotList(teaDotList);
        mSeekBar.addMarkPoint(teaDotList);
    }

    @Override
    public void notifyAllDotList(List<PBDotModel> allDotList) {
        super.notifyAllDotList(allDotList);
        mSeekBar.invalidateMarkPoint(allDotList);
    }

    @Override
    public void setCatalogVisibility(boolean isScroll) {
        super.setCatalogVisibility(isScroll);
        // The catalog button follows the same flag the base class receives.
        mTvCatalog.setVisibility(isScroll ? View.VISIBLE : View.GONE);
    }

    private Bitmap snapShotBitmap;

    /**
     * Set through setChangeProgressByGesture while a gesture changes progress; while true,
     * updatePosition does not move the seek bar and hideControl does not hide.
     */
    boolean isChangeProgressByGesture = false;

    @Override
    public void setChangeProgressByGesture(boolean isChangeProgressByGesture) {
        this.isChangeProgressByGesture = isChangeProgressByGesture;
    }

    /**
     * Cancels the pending auto-hide before dropping the handler; with mHandler null, later
     * showControl and hideControl calls skip the handler entirely.
     */
    @Override
    public void destroy() {
        super.destroy();
        if (null != mHandler) {
            mHandler.removeCallbacks(hideControlRunnable);
            mHandler = null;
            hideControlRunnable = null;
        }
    }

    /**
     * Cancels any pending auto-hide first, then hides all panels, the mark panel and
     * controlSwitch. Nothing is hidden while already hidden, while dragging or during a gesture
     * seek. Many click handlers call this before opening a dialog.
     */
    public void hideControl() {
        if (null != mHandler) {
            mHandler.removeCallbacks(hideControlRunnable);
        }
        if (isShowControl && !isForbiddenPro&& !isChangeProgressByGesture) {
            isShowControl = false;
            bottomContainer.setVisibility(View.GONE);
            topContainer.setVisibility(View.GONE);
            rightContainer.setVisibility(View.GONE);
            leftContainer.setVisibility(View.GONE);
            signContainer.setVisibility(View.GONE);
            controlSwitch.setVisibility(View.GONE);
            if (null != mSeekBar) {
                mSeekBar.setClickNothing();
            }
        }
    }

    /**
     * Shows the panels and schedules hiding in 5000 ms. While the lock is selected only the left
     * panel appears. For type "3" the segment button shows only when the engine holds more than
     * one params entry, titled with the session title or "课中回放" (in-class replay) when empty; for
     * type "2" it reads "播放列表" (play list) when isShowTopCatalog is set.
     */
    private void showControl() {
        if (null != mHandler) {
            mHandler.postDelayed(hideControlRunnable, 5000);
        }
        isShowControl = true;
        if (!mControlLock.isSelected()) {
            bottomContainer.setVisibility(View.VISIBLE);
            topContainer.setVisibility(View.VISIBLE);
            rightContainer.setVisibility(View.VISIBLE);
        }
        leftContainer.setVisibility(View.VISIBLE);
        if (statusGetter.getCustomInfo().entityType.equals("3")) {

            if (ZenbeRixPlayBackEngine.getInstance().getParams() != null && ZenbeRixPlayBackEngine.getInstance().getParams().size() > 1) {
                segmentListIV.setVisibility(View.VISIBLE);
                String courseName = statusGetter.getCustomInfo().sessionTitle;
                segmentListIV.setText(TextUtils.isEmpty(courseName) ? "课中回放" : courseName);
                // controlSwitch appears only on the first show; after hideControl hides it, later
                // shows do not bring it back.
                if (firstShow) {
                    controlSwitch.setVisibility(View.VISIBLE);
                    firstShow = false;
                }
            }
        } else if (statusGetter.getCustomInfo().entityType.equals("2")) {
            if (statusGetter.getCustomInfo().isShowTopCatalog) {
                segmentListIV.setVisibility(View.VISIBLE);
                segmentListIV.setText("播放列表");
            }
        }
    }

    /**
     * Progress at the start of a drag, reported together with the end position when the drag
     * stops.
     */
    private int lastProgress;

    /**
     * Fills the title and summary, fetches teacher marks when asked to, and sets the mark and chat
     * buttons by entity type and permissions.
     */
    @SuppressLint("SetTextI18n")
    @Override
    protected void initData() {
        super.initData();
        if (statusGetter.getCustomInfo() != null) {
            String title = statusGetter.getCustomInfo().title;
            String summary = statusGetter.getCustomInfo().summary;
            mTitleTv.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
            mSummary.setVisibility(TextUtils.isEmpty(summary) ? View.GONE : View.VISIBLE);
            // The summary length counts two extra for the brackets added when it is set. A
            // 10-character summary gives 12; with a 20-character title, 20 + 12 = 32 exceeds 26,
            // so the title is limited to 26 - 12 = 14 ems. A summary of 24 or more characters (26
            // or more with brackets) sets the title limit to that length instead.
            int summaryLen = TextUtils.isEmpty(summary) ? 0 : summary.length() + 2;
            if (summaryLen >= 26) {
                mTitleTv.setMaxEms(summaryLen);
            } else if (!TextUtils.isEmpty(title) && title.length() + summaryLen > 26) {
                mTitleTv.setMaxEms(26 - summaryLen);
            }
            mTitleTv.setText(title);
            mSummary.setText("[" + summary + "]");
        }
        // Teacher marks are fetched only when status info asks for marks.
        if (statusGetter.getCustomInfo() != null && statusGetter.getCustomInfo().isShowMark) {
            getTeaDotList();
        }

        // The mark button needs type "3" or "2" and is hidden again when canMarkPoint is false, so
        // both conditions must hold.
        if (null != statusGetter.getCustomInfo() && (statusGetter.getCustomInfo().entityType.equals("3") || statusGetter.getCustomInfo().entityType.equals("2"))) {
            mMarkPointIv.setVisibility(View.VISIBLE);
        } else {
            mMarkPointIv.setVisibility(View.GONE);
        }
        if (null != statusGetter.getCustomInfo() && !statusGetter.getCustomInfo().canMarkPoint) {
            mMarkPointIv.setVisibility(View.GONE);
        }

        // The chat filter button exists only for type "3".
        if (null != statusGetter.getCustomInfo() && statusGetter.getCustomInfo().entityType.equals("3")) {
            mChatSwitchIv.setVisibility(View.VISIBLE);
        } else {
            mChatSwitchIv.setVisibility(View.GONE);
        }
    }

    /**
     * Binds every view, attaches the shared touch listener to the top and bottom panels, insets
     * the side panels and starts unlocked; the listeners in onInitListeners rely on these fields
     * being set.
     */
    @Override
    protected void onInitView() {
        mSeekBar = (WzzbSeekBar) findViewById(R.id.bottom_control_seekbar);
        mCurrPosTv = (TextView) findViewById(R.id.layout_liveback_bottom_control_current_pos_tv);
        mDurationTv = (TextView) findViewById(R.id.layout_liveback_bottom_control_duration_tv);
        mChatSwitchIv = (ImageView) findViewById(R.id.liveback_only_see_teacher);
        mPauseOrStartIv = (ImageView) findViewById(R.id.layout_liveback_bottom_control_play_btn);
        mMarkPointIv = (ImageView) findViewById(R.id.layout_liveback_control_right_mark);
        mExitIv = (ImageView) findViewById(R.id.layout_liveback_control_cancel);
        mTitleTv = (TextView) findViewById(R.id.liveback_title);
        mSummary = (TextView) findViewById(R.id.liveback_summary);
        mTvCatalog = (TextView) findViewById(R.id.liveback_tv_catalog);
        mMoreMenuIv = (ImageView) findViewById(R.id.liveback_menu);

        topContainer = (ConstraintLayout) findViewById(R.id.control_top_container);
        topContainer.setOnTouchListener(touchListener);
        bottomContainer = (ConstraintLayout) findViewById(R.id.control_bottom_container);
        bottomContainer.setOnTouchListener(touchListener);
        leftContainer = (ConstraintLayout) findViewById(R.id.control_left_container);
        rightContainer = (ConstraintLayout) findViewById(R.id.control_right_container);
        mControlLock = (ImageView) findViewById(R.id.layout_liveback_control_screen_orientation);
        mSnapshotIv = (ImageView) findViewById(R.id.layout_liveback_control_right_snapshot);

        mBottomClarityTv = (TextView) findViewById(R.id.layout_liveback_bottom_control_definition);
        mRateTv = (TextView) findViewById(R.id.layout_liveback_bottom_control_speed);
        controlSwitch = (RelativeLayout) findViewById(R.id.layout_liveback_bottom_control_layout);
        segmentListIV = (TextView) findViewById(R.id.layout_liveback_bottom_control_classType);


        signContainer = (ConstraintLayout) findViewById(R.id.control_sign_container);
        dotStudent = (ConstraintLayout) findViewById(R.id.layout_liveback_dot_sign_student);
        dotTeacher = (RelativeLayout) findViewById(R.id.layout_liveback_dot_sign_teacher);

        dotStudentDelete = (ImageView) findViewById(R.id.layout_liveback_dot_sign_delete);
        dotStudentPlay = (ImageView) findViewById(R.id.layout_liveback_dot_sign_play);
        dotStudentVideo = (ImageView) findViewById(R.id.layout_liveback_dot_sign_video);
        dotStudentTime = (TextView) findViewById(R.id.layout_liveback_dot_sign_time);

        markPointSeekIv = (ImageView) findViewById(R.id.layout_liveback_dot_sign_seek_to_iv);
        markPointSeekIv1 = (ImageView) findViewById(R.id.layout_liveback_dot_sign_seek_to_iv1);
        markPointDelete = (ImageView) findViewById(R.id.layout_liveback_dot_sign_delete_tv);

        mDotsign = (LinearLayout) findViewById(R.id.layout_liveback_dot_sign_localmark);
        markPointFrameIv = (PBGestureChangeView) findViewById(R.id.layout_liveback_dot_sign_thumbnail_iv);
        servicePhone = (TextView) findViewById(R.id.layout_liveback_bottom_control_service_phone);
        callServicePhone = (ImageView) findViewById(R.id.layout_liveback_bottom_control_call_service_phone);

        // The casts require both side panels to sit in a RelativeLayout; any other parent throws
        // ClassCastException. Margins equal mProfiledWidth on the outer side.
        RelativeLayout.LayoutParams leftParams = (RelativeLayout.LayoutParams) leftContainer.getLayoutParams();
        leftParams.leftMargin = (int) mProfiledWidth;
        leftContainer.setLayoutParams(leftParams);
        RelativeLayout.LayoutParams rightParams = (RelativeLayout.LayoutParams) rightContainer.getLayoutParams();
        rightParams.rightMargin = (int) mProfiledWidth;
        rightContainer.setLayoutParams(rightParams);
        mControlLock.setSelected(false);
    }

    /**
     * Re-applies the side insets after measuring, so they use the value mProfiledWidth has at that
     * time; the null checks cover a call that comes before onInitView.
     */
    @Override
    protected void onViewMeasuredOver() {
        super.onViewMeasuredOver();
        if (null != leftContainer) {
            RelativeLayout.LayoutParams leftParams = (RelativeLayout.LayoutParams) leftContainer.getLayoutParams();
            leftParams.leftMargin = (int) mProfiledWidth;
            leftContainer.setLayoutParams(leftParams);
        }
        if (null != rightContainer) {
            RelativeLayout.LayoutParams rightParams = (RelativeLayout.LayoutParams) rightContainer.getLayoutParams();
            rightParams.rightMargin = (int) mProfiledWidth;
            rightContainer.setLayoutParams(rightParams);
        }
    }

    @Override
    protected void onInitListeners() {
        mSeekBar.setOnMarkPointSeekBarChangeListener(new OnSBStateChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // During a drag, each progress change of online content is forwarded with the new
                // position; offline content sends nothing.
                if (isForbiddenPro) {
                    if (statusGetter.getCustomInfo() != null && !statusGetter.getCustomInfo().isOffline) {
                        Bundle bundle = BundlePool.obtain();
                        bundle.putInt("int_data", progress);
                        notifyComponentEvent(-80041, bundle);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // A drag freezes player updates and auto-hide through isForbiddenPro and remembers
                // where it began.
                isForbiddenPro = true;
                lastProgress = seekBar.getProgress();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Drag end: the label shows the target, the flag is cleared, the mark panel
                // closes, a seek is requested, the move from lastProgress is reported, and online
                // content also gets an end event with the position.
                int progress = seekBar.getProgress();
                mCurrPosTv.setText(VideoUtils.formatDuration(progress));
                isForbiddenPro = false;
                signContainer.setVisibility(View.GONE);
                requestSeek(BundlePool.obtain(progress));
                PBActionStatistics.getInstance().touchToSeekReport(getContext(), lastProgress, progress);
                PBActionStatistics.getInstance().onClickReport(getContext(), "6510656877848576");
                if (statusGetter.getCustomInfo() != null && !statusGetter.getCustomInfo().isOffline) {
                    notifyComponentEvent(-80042, BundlePool.obtain(progress));
                }
            }
        });
        mSeekBar.setCustomTouchListenr(new OnCustomTouchListener() {
            @Override
            public void touch(MotionEvent event) {
                // Finger down on the bar cancels auto-hide so the controls stay up while touching;
                // finger up calls showControl, which restarts the five-second timer.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (null != mHandler) {
                        mHandler.removeCallbacks(hideControlRunnable);
                    }
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    showControl();
                }
            }
        });
        segmentListIV.setOnClickListener(view -> {
            hideControl();
            // Type "2" with a top catalog sends a custom event; every other case opens the segment
            // list fragment.
            if (statusGetter.getCustomInfo().entityType.equals("2") && statusGetter.getCustomInfo().isShowTopCatalog) {
                requestCustomEvent(-60014, null);
            } else {
                showSegmentListFragment(true);
                PBActionStatistics.getInstance().onClickReport(getContext(),"4596816329533440");
            }
        });
        mSeekBar.setOnPointClickListener((position, marginLeft, dotModel) -> {
            // measure(0, 0) passes UNSPECIFIED specs so the mark panel can be measured before it
            // is shown. The tag holds the mark's second for the seek buttons, and the left margin
            // follows the dot's place reported by the seek bar.
            signContainer.measure(0, 0);
            int w = signContainer.getMeasuredWidth();    //获取宽   getMeasuredHeight:获取高
            signContainer.setTag(dotModel.second);
            clickPoint = dotModel;
            markPointSeekPosition = dotModel.second;
            markPointType = dotModel.dotType;
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) signContainer.getLayoutParams();
            layoutParams.leftMargin = (int) marginLeft;
            signContainer.setLayoutParams(layoutParams);
            // dotType "1" shows the teacher layout with its own seek button; every other type
            // shows the student layout with time, thumbnail, play and delete.
            if (dotModel.dotType.equals("1")) {
                //老师动态标记
                mDotsign.setVisibility(View.GONE);
                markPointSeekIv1.setVisibility(View.VISIBLE);
                dotStudent.setVisibility(View.GONE);
                dotTeacher.setVisibility(View.VISIBLE);
            } else {
                dotStudent.setVisibility(View.VISIBLE);
                dotTeacher.setVisibility(View.GONE);

                mDotsign.setVisibility(View.VISIBLE);
                markPointSeekIv1.setVisibility(View.GONE);
                String url = "";
                // The thumbnail prefix comes from status info, falling back to getSnapShotPrefix
                // when empty; without status info the URL stays "". Glide draws it with 6 px
                // rounded corners, the loading image meanwhile, and the default preview on error.
                if (statusGetter.getCustomInfo() != null) {
                    String prefix = statusGetter.getCustomInfo().snapshotPrefix;
                    if (TextUtils.isEmpty(prefix)) {
                        prefix = getSnapShotPrefix();
                    }
                    url = getPreviewUrl(prefix, statusGetter.getCustomInfo().snapshotIndex, (int) markPointSeekPosition);
                }
                dotStudentTime.setText(VideoUtils.formatDuration(dotModel.second));
                RequestOptions requestOptions = new RequestOptions().
                        transform(new RoundedCorners(6)).
                        placeholder(R.drawable.loading_image).
                        error(R.drawable.ic_dot_preview_default);
                Glide.with(getContext())
                        .load(url)
                        .apply(requestOptions)
                        .into(dotStudentVideo);
            }
            // checkPoint fills the floating preview before the panel becomes visible.
            checkPoint(dotModel);
            signContainer.setVisibility(View.VISIBLE);
            markPointFrameIv.show(true);
            PBActionStatistics.getInstance().onClickReport(getContext(),"4987813660026880");

        });
        // Seeks three seconds before the mark, floored at zero, so a mark at 2 s seeks to 0 and
        // one at 90 s to 87. The report carries the old and new positions with "1"; the student
        // play button does the same with "0".
        markPointSeekIv1.setOnClickListener(view -> {
            int second = (int) signContainer.getTag();
            int curPosition = mSeekBar.getProgress();
            int seekPosition = Math.max(second - 3, 0);
            requestSeek(BundlePool.obtain(Math.max(second - 3, 0)));
            signContainer.setVisibility(View.GONE);
            mSeekBar.setPosition();
            PBActionStatistics.getInstance().onClickReport(getContext(),"4211181391210496");
            PBActionStatistics.getInstance().markPointSeekReport(getContext(), curPosition, seekPosition, "1");


        });
        // Same three-second seek as the other buttons, without the seek report.
        markPointSeekIv.setOnClickListener(view -> {
            requestSeek(BundlePool.obtain(Math.max((int) signContainer.getTag() - 3, 0)));
            signContainer.setVisibility(View.GONE);
            mSeekBar.setPosition();

        });
        // Deletes through the listener form of deletePoint; on success the seek bar drops the same
        // clicked point.
        markPointDelete.setOnClickListener(view -> {
            signContainer.setVisibility(View.GONE);
            deletePoint(clickPoint, new PBDotDeleteListener() {
                @Override
                public void deleteFailed() {
                    UIToastUtil.showToast(getContext(), "删除失败");
                }

                @Override
                public void deleteSuccess() {
                    UIToastUtil.showToast(getContext(), "删除成功");
                    mSeekBar.deletePoint(clickPoint);
                }
            });
            PBActionStatistics.getInstance().onClickReport(getContext(),"4211144546674688");
        });
        mBottomClarityTv.setOnClickListener(view -> {
            hideControl();
            showChangeClarityFragment();
        });
        // Preselects the current speed in the dialog. The tag written for the speed label holds
        // the speed as a Float; with no tag or no exact match SPEED_1 is preselected. A chosen
        // speed is routed through onComponentEvent, the same path as an outside rate change.
        mRateTv.setOnClickListener(view -> {
            hideControl();

            int currentOrdinal = PlaySpeed.SPEED_1.ordinal();
            Object temp = mRateTv.getTag();
            float speed = -1;
            if (temp instanceof Float) {
                speed = (float) temp;
            }
            if (speed != -1) {
                for (PlaySpeed valueSpeed : PlaySpeed.values()) {
                    if (valueSpeed.getSpeedValue() == speed) {
                        currentOrdinal = valueSpeed.ordinal();
                        break;
                    }
                }
            }

            PlaySpeedDialog playSpeedDialog = new PlaySpeedDialog();
            Bundle bundle = BundlePool.obtain();
            bundle.putInt("playSpeedOrdinal", currentOrdinal);
            playSpeedDialog.setArguments(bundle);
            playSpeedDialog.setSpeedSelectedCallback(value -> {
                onComponentEvent(-80010, BundlePool.obtain(value.getSpeedValue()));
                return null;
            });
            showDialogFragment(getContext(), playSpeedDialog);
            PBActionStatistics.getInstance().onClickReport(getContext(),"50461907");
        });
        // Adds a mark named "自定义" (custom) with mark type 0 at the current position.
        mMarkPointIv.setOnClickListener(view -> {
            if (statusGetter.getCustomInfo() == null) {
                return;
            }
            hideControl();
            Bundle requestMarkDotData = BundlePool.obtain();
            requestMarkDotData.putString("string_data", "自定义");
            requestMarkDotData.putInt("int_data", 0);
            requestMarkDot(requestMarkDotData);
            PBActionStatistics.getInstance().clickToShowDotOption(getContext());
            PBActionStatistics.getInstance().onClickReport(getContext(),"4757099447085056");
        });
        mPauseOrStartIv.setOnClickListener(view -> playOrPause());
        // Asks for the opposite of the current filter; the state changes only when the event comes
        // back to onComponentEvent.
        mChatSwitchIv.setOnClickListener(view -> {
            notifyComponentEvent(-80039, BundlePool.obtain(!isTAShowControl));
        });
        mExitIv.setOnClickListener(view -> {
            notifyComponentEvent(-80012, BundlePool.obtain());
        });
        mMoreMenuIv.setOnClickListener(view -> {
            showMore();
        });
        mTvCatalog.setOnClickListener(view -> {requestCustomEvent(-60016, null);
        });
        mSnapshotIv.setOnClickListener(v -> {
            hideControl();
            notifyComponentEvent(-80022, BundlePool.obtain());
        });
        // Reports the new status ("on" when locking), locks or unlocks, then flips the selected
        // state; showControl reads that state, so the flip must stay after the calls.
        mControlLock.setOnClickListener(view -> {
            HashMap<String, String> map = new HashMap<>();
            map.put("event_id", "6477699004000256");
            if (mControlLock.isSelected()) {
                map.put("status", "off");
                PBActionStatistics.getInstance().onClickReportParams(getContext(),map, "6477699004000256");
                unLockControl();
            } else {
                map.put("status", "on");
                PBActionStatistics.getInstance().onClickReportParams(getContext(),map, "6477699004000256");
                lockControl();
            }
            mControlLock.setSelected(!mControlLock.isSelected());
        });
        dotStudentPlay.setOnClickListener(view -> {
            int second = (int) signContainer.getTag();
            int curPosition = mSeekBar.getProgress();
            int seekPosition = Math.max(second - 3, 0);
            requestSeek(BundlePool.obtain(Math.max(second - 3, 0)));
            signContainer.setVisibility(View.GONE);
            mSeekBar.setPosition();

            PBActionStatistics.getInstance().onClickReport(getContext(), "4211181391210496");
            PBActionStatistics.getInstance().markPointSeekReport(getContext(), curPosition, seekPosition, "0");

        });
        // The panel closes and the click is reported even without network; only the delete itself
        // needs it.
        dotStudentDelete.setOnClickListener(view -> {
            signContainer.setVisibility(View.GONE);
            if (checkNetWork()) {
                deletePoint(clickPoint, true, null);
            }
            PBActionStatistics.getInstance().onClickReport(getContext(),"4211144546674688");
        });
        servicePhone.setOnClickListener(view -> {
            callServicePhone();
        });
        callServicePhone.setOnClickListener(view -> {
            callServicePhone();
        });
    }

    /**
     * Shared by the top and bottom panels: finger down cancels auto-hide, finger up restarts it
     * through showControl. Returning false leaves the touch unconsumed, so children of the panels
     * still get their clicks.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (null != mHandler) {
                    mHandler.removeCallbacks(hideControlRunnable);
                }
            }
            if (event.getAction() == MotionEvent.ACTION_UP) {
                showControl();
            }
            return false;
        }
    };

    /**
     * A new feedback dialog is made on each call while one handler is created lazily and reused;
     * without a status getter the dialog is shown without being attached to the handler.
     */
    @Override
    public void feedbackOption() {
        feedbackDialogFragment = new FlowFeedbackDialogFragment();
        if (feedbackHandler == null) {
            feedbackHandler = new FeedbackHandler();
        }
        if (statusGetter != null) {
            FeedbackCustomWrapper feedbackCustomWrapper = PBFeedbackTransformKt.transformToFeedback(statusGetter.getCustomInfo());
            feedbackHandler.attachFeedbackDialog(feedbackDialogFragment, feedbackCustomWrapper);
        }
        showDialogFragment(getContext(), feedbackDialogFragment);
        PBActionStatistics.getInstance().onClickReport(getContext(),"4817858090985472");
    }

    /**
     * Kept so repeated network changes dismiss or skip an existing dialog instead of stacking new
     * ones.
     */
    private CommonDialog netWorkChangeDialog;
    private CommonDialog netWorkUnKnowDialog;

    /**
     * Reacts only when the download cache for this content's tag is non-zero; the tag is ""
     * without status info. Disconnected or unknown shows an info dialog unless one is showing.
     * Connected dismisses both dialogs; for netType 0 or 4 it pauses and asks, showing the
     * formatted cache size: confirm resumes, cancel sends the same event as the exit button.
     */
    @Override
    protected void handleNetChange() {
        long cacheSize = OkDLCore.getInstance().getCacheSize(statusGetter != null && statusGetter.getCustomInfo() != null ? statusGetter.getCustomInfo().tag : "");
        if (cacheSize == 0) {
            return;
        }
        if (netState == NetworkInfo.State.DISCONNECTED || netState == NetworkInfo.State.UNKNOWN) {
            if (null != netWorkUnKnowDialog && netWorkUnKnowDialog.isShowing()) {
                return;
            }
            netWorkUnKnowDialog = CommonDialog.getInstance(getContext())
                    .title(getContext().getResources().getString(R.string.liveback_network_unknow_tip))
                    .singleSelect("确定")
                    .setAlertListener(new CommonDialog.AlertListener() {
                        @Override
                        public void cancel() {

                        }

                        @Override
                        public void ok() {
                        }
                    });
            netWorkUnKnowDialog.show();
        } else if (netState == NetworkInfo.State.CONNECTED) {
            if (null != netWorkUnKnowDialog && netWorkUnKnowDialog.isShowing()) {
                netWorkUnKnowDialog.dismiss();
            }
            if (null != netWorkChangeDialog && netWorkChangeDialog.isShowing()) {
                netWorkChangeDialog.dismiss();
            }
            if (netType == 0 || netType == 4) {
                requestPause(BundlePool.obtain());
                netWorkChangeDialog = CommonDialog.getInstance(getContext())
                        .title(getContext().getResources().getString(R.string.liveback_network_mobile_tip_title))
                        .content(String.format(getContext().getResources().getString(R.string.liveback_network_mobile_tip_content), StorageUtil.formatFileSizeUnit(cacheSize)))
                        .positiveText(getContext().getResources().getString(R.string.liveback_network_mobile_tip_ok))
                        .negativeText(getContext().getResources().getString(R.string.liveback_network_mobile_tip_cancel))
                        .cancelAble(false)
                        .setAlertListener(new CommonDialog.AlertListener() {
                            @Override
                            public void cancel() {
                                notifyComponentEvent(-80012, BundlePool.obtain());
                            }

                            @Override
                            public void ok() {
                                requestPlay(BundlePool.obtain());
                            }
                        });
                netWorkChangeDialog.show();
            }
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onComponentEvent(int eventCode, Bundle bundle) {
        // The base class handles each event first; the cases below add this overlay's part.
        super.onComponentEvent(eventCode, bundle);
        switch (eventCode) {
            case -70005:
                hideOrShowControl();
                break;
            case -80010: //倍数更改
                float speed = bundle.getFloat("float_data");
                requestRate(bundle);
                if (null != statusGetter.getCustomInfo()) {
                    videoSpeedCourseNumber.put(statusGetter.getCustomInfo().courseNumber, speed);
                }
            case -80019:
                showControl();
                break;
            case -80006:
                // The speed is stored as the button tag for the rate dialog. A speed equal to
                // SPEED_1 shows "倍速" (speed); any other, such as 1.5, shows "1.5X". The report
                // uses that label text.
                float speedTemp = bundle.getFloat("float_data");
                mRateTv.setTag(speedTemp);
                if (speedTemp == PlaySpeed.SPEED_1.getSpeedValue()) {
                    mRateTv.setText("倍速");
                } else {
                    mRateTv.setText(speedTemp + "X");
                }
                PBActionStatistics.getInstance().clickToSpeedUpReport(getContext(), mRateTv.getText().toString());
                HashMap<String, String> map = new HashMap<>();
                map.put("event_id", "6510660078430208");
                map.put("speed", String.valueOf(speedTemp));
                PBActionStatistics.getInstance().onClickReportParams(getContext(),map, "6510660078430208");
                break;
            case -80002:
                // A position pushed by another component updates the label and the bar even during
                // a drag.
                int currentPositon = bundle.getInt("int_data");
                mCurrPosTv.setText(VideoUtils.formatDuration(currentPositon));
                mSeekBar.setProgress(currentPositon);
                break;
            case -60006:
                LPConstants.InputType inputType = (LPConstants.InputType) bundle.getSerializable("int_arg1");
                String input_msg = bundle.getString("int_arg2");
                saveKeyBoardInput(inputType, input_msg);
                break;
            case -60005:
                LPConstants.InputType inputTypeFeedBack = (LPConstants.InputType) bundle.getSerializable("int_arg1");
                String input_msgFeedback = bundle.getString("int_arg2");
                showFeedBackInput(inputTypeFeedBack, input_msgFeedback);
                break;
            case -80039:
                updateChatOpenStatus();
                break;
            case -80044:
                showMore();
                break;
            case -50001:
                // Stored only to be passed to the next settings menu built by showMore.
                isEyeCare = bundle.getBoolean("bool_data");
                break;
        }
    }

    @Override
    protected View onCreateComponentView(Context context) {
        // Registers a new observer each time the view is created; the observer removes itself on
        // destroy.
        if (getContext() instanceof AppCompatActivity) {
            ((AppCompatActivity) getContext()).getLifecycle().addObserver(new DNDStatusChangeListener());
        }
        return LayoutInflater.from(context).inflate(R.layout.wzzb_playback_control, null, false);
    }

    @Override
    public void onPlayerEvent(int event, Bundle bundle) {
        // The base class handles each player event first; the cases below update this overlay.
        super.onPlayerEvent(event, bundle);
        switch (event) {
            case -99031:
                // Only started and paused states change the play icon and send reports; other
                // states leave it as it is.
                PlayerStatus playerStatus = (PlayerStatus) bundle.getSerializable("serializable_data");
                if (playerStatus == PlayerStatus.STATE_STARTED) {//播放状态
                    mPauseOrStartIv.setImageResource(R.drawable.wzzb_bottom_control_pause);
                    PBActionStatistics.getInstance().clickToPlayReport(getContext());
                    PBActionStatistics.getInstance().onClickReport(getContext(),"6477704437393408");

                } else if (playerStatus == PlayerStatus.STATE_PAUSED) {//暂停状态
                    mPauseOrStartIv.setImageResource(R.drawable.wzzb_bottom_control_play);
                    PBActionStatistics.getInstance().clickToPauseReport(getContext());
                    PBActionStatistics.getInstance().onClickReport(getContext(),"6477703107209216");


                }
                break;
            case -99019:
                int currentPositon = bundle.getInt("int_arg1");
                int duration = bundle.getInt("int_arg2");
                updatePosition(currentPositon, duration);
                break;
            case -99018:
                showControl();
                break;
            case -99055:
                if (null != mChatSwitchIv) {
                    SkinAnalysisEngine.getInstance().setImageViewSkin(mChatSwitchIv, R.drawable.wzzb_ic_bottom_control_close_chat);
                    isTAShowControl = false;
                }
                break;
            case -80021:
                playSwitch(bundle);
                break;
            case -80043:
                mSeekBar.showPoint();
                break;
        }
    }

    /**
     * A null bitmap only shows a retry toast. For entity type "3" the image is cropped to its left
     * three quarters; any other or empty type keeps the whole bitmap. The result goes to
     * saveSnapshot.
     */
    @Override
    public void onTakeSnapshotResult(Bitmap bitmap) {
        super.onTakeSnapshotResult(bitmap);
        if (null == bitmap) {
            UIToastUtil.showToast(getContext(), "截图失败，请重试");
        } else {
            String entityType = "";
            if (null != statusGetter.getCustomInfo()) {
                entityType = statusGetter.getCustomInfo().entityType;
            }
            snapShotBitmap = bitmap;
            if (!TextUtils.isEmpty(entityType)) {
                if (entityType.equals("3")) {
                    // Division comes before multiplication: width 1921 gives 1921 / 4 = 480, times
                    // 3 = 1440 px kept.
                    snapShotBitmap = BitmapUtil.cropBitmap(bitmap, 0, 0, bitmap.getWidth() / 4 * 3, bitmap.getHeight());//截取视频以外的像素
                } else {
                    snapShotBitmap = bitmap;
                }
            }
            saveSnapshot();
        }
    }

    /**
     * Restores the three panels that lockControl hid; the left one was never hidden. The event
     * carries false.
     */
    private void unLockControl() {
        mControlLock.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.wzzb_gt_ic_bottom_control_lock));
        bottomContainer.setVisibility(View.VISIBLE);
        topContainer.setVisibility(View.VISIBLE);
        rightContainer.setVisibility(View.VISIBLE);
        notifyComponentEvent(-80031, BundlePool.obtain(false));
    }


    /**
     * Handles only request code 2001 with non-empty arrays. Write-storage granted as the first
     * entry re-runs saveSnapshot; any other result toasts that storage permission is needed. Other
     * codes are ignored.
     */
    @Override
    public void disposePermission(Bundle bundle) {
        int requestCode = bundle.getInt("int_data");
        String[] permissions = bundle.getStringArray("string_data");
        int[] grantResults = bundle.getIntArray("string_data1");
        if (requestCode == 2001 &&
                permissions != null && grantResults != null &&
                permissions.length > 0 && grantResults.length > 0) {
            if (permissions[0].equals(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) &&
                    grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                saveSnapshot();
            } else {
                UIToastUtil.showToast(getContext(), "该功能需要小可爱开启存储权限哦~");
            }
        }
    }

    private PBGestureChangeView markPointFrameIv;

    @Override
    public void shareOption() {
        // Sharing itself is left to whoever handles the custom event.
        requestCustomEvent(-60001, null);
        PBActionStatistics.getInstance().onClickReport(getContext(), "6477689007925248");

    }

    /**
     * After the base handling, hides the controls and forwards the selected id with 'from'
     * converted to a string.
     */
    @Override
    public void doPlayGTSelect(String selectKnowledgeId, int from) {
        super.doPlayGTSelect(selectKnowledgeId, from);
        hideControl();
        Bundle bundle = new Bundle();
        bundle.putString("string_data", selectKnowledgeId);
        bundle.putString("string_data1", String.valueOf(from));

        notifyComponentEvent(-80045, bundle);
    }

    @Override
    public void setPointContentStatus(PBDotModel dotModel, PBConstants.PointStatus status) {
        // Null arguments, a missing type, or status values below -1 are dropped.
        if (dotModel == null || status == null || dotModel.type == null || status.pointStatusValue < -1 || status.starCount < -1)
            return;
        // Applies only to the mark the preview shows now: the seconds must differ by less than 2,
        // so a preview at 100 accepts dots at 99 to 101 and rejects 102.
        if (Math.abs(markPointFrameIv.getPointSecond() - dotModel.second) >= 2)
            return;
        int color = R.color.liveback_white;
        if (Math.abs(markPointFrameIv.getPointSecond() - dotModel.second) < 2) {

            // A star count of 0 or more, or a positive percent score, is shown through
            // setAudioStatus and nothing else changes.
            if (status.starCount > -1 || status.percentScore > 0) {
                markPointFrameIv.setAudioStatus(status);
                return;
            }

            String previewStr = null;
            // Status text replaces the preview content; empty text clears it.
            if (!TextUtils.isEmpty(status.pointStatusText)) {
                previewStr = status.pointStatusText;
            }
            if (status.pointStatusValue > -1) {
                switch (status.pointStatusValue) {
                    case 0:
                    case 2:
                        color = R.color.liveback_preview_orange;
                        break;
                    case 1:
                        color = R.color.liveback_transment_white_50;
                        break;
                }
                // A "105" mark with status value 1 gets the opened-envelope icon.
                if (dotModel.type != null && dotModel.type.equals("105") && status.pointStatusValue == 1) {
                    markPointFrameIv.setRightIcon(R.drawable.ic_envelope_open);
                }
            }
            markPointFrameIv.setPreviewContent(previewStr);
            markPointFrameIv.setContentTextColor(color);
        }
        if (Math.abs(markPointFrameIv.getPointSecond() - dotModel.second) < 2) {
            if (status.starCount > -1 || status.percentScore > 0) {
                markPointFrameIv.setAudioStatus(status);
                return;
            }
            String previewStr = null;
            if (!TextUtils.isEmpty(status.pointStatusText)) {
                previewStr = status.pointStatusText;
            }
            if (status.pointStatusValue > -1) {
                switch (status.pointStatusValue) {
                    case 0:
                        color = R.color.liveback_preview_orange;
                        break;
                    case 1:
                        color = R.color.liveback_white;
                        break;
                    case 2:
                        color = R.color.liveback_preview_orange;
                        break;

                }
                if (dotModel.type != null && dotModel.type.equals("105") && status.pointStatusValue == 1) {
                    markPointFrameIv.setRightIcon(R.drawable.ic_envelope_open);
                }
            }
            markPointFrameIv.setPreviewContent(previewStr);
            markPointFrameIv.setContentTextColor(color);
        }
    }

    @Override
    public void incrementAddDotSuccess(DotModelWrapper dotModelWrapper) {
        // Only a toast here; the seek bar dots for added marks come through the notify list
        // methods.
        UIToastUtil.showToast(getContext(), R.string.mark_point_succees);
    }

    @Override
    public void incrementDeleteDotSuccess(DotModelWrapper dotModelWrapper) {
        // A null wrapper is ignored; otherwise the dot is also removed from the seek bar when the
        // bar exists.
        if (dotModelWrapper == null) {
            return;
        }
        UIToastUtil.showToast(getContext(), "删除成功");
        if (null != mSeekBar) {
            mSeekBar.deletePoint(dotModelWrapper.getDotModel());
        }
    }

    @Override
    public void incrementDeleteDotFail() {
        // Only a toast; the panel was already closed by the delete click.
        UIToastUtil.showToast(getContext(), "删除失败");

    }

}
