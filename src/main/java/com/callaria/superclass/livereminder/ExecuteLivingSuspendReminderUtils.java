/*
 * Drives a floating live-lesson reminder inside a view supplied by the caller, using the times in
 * a PopUpRemind. executeShowLivingSuspendedReminder uses the begin flag and the begin, end and
 * remaining times to decide whether to show it. If shown, it binds one of two layouts and
 * dismisses the ad popup. If not, it hides the reminder, clears pending messages and shows the ad
 * popup. A status event is posted in both cases. A handler shared by the bind methods ticks once a
 * second to update the minutes-left text, rebinds the layout as live when the time runs out, and
 * hides the reminder at the end time.
 */
package com.callaria.superclass.livereminder;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valravia.hubble.sdk.HubbleStatisticsSDK;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.callaria.superclass.base.statistical.HubbleStatisticsUtils;
import com.callaria.superclass.common.home.event.RemindCapsuleStatusEvent;
import com.callaria.superclass.common.livingreminder.bean.LivingSuspendCourseData;
import com.callaria.superclass.common.util.GTLoganUtil;
import com.callaria.superclass.router.event.TabEvent;
import com.callaria.superclass.task_remind.R;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 直播悬浮球
 */
public class ExecuteLivingSuspendReminderUtils {
    /**
     * Created lazily in showEntranceView and reused; carries the one-second countdown ticks and
     * the end-of-live hide message.
     */
    private Handler countDownHandler;//直播状态 、是倒计时 handler
    private static final int MSG_TICK = 1;
    private static final int MSG_FINISH = 2;

    /**
     * Created on the first SVGA load and reused for later decodes.
     */
    private SVGAParser svgaParser;
    /**
     * Asset to decode; a bind method sets it just before calling loadSvgaAnimation.
     */
    private String svgaAssetName;
    private SVGAImageView svgImageView;
    private TextView liveStatusView,titleView,enterTextView;
    private View rootView, enterAreaView;
    private ImageView enterImageView;
    private LivingSuspendCourseData.PopUpRemind popUpRemind;
    private boolean liveStarted,adPopupEnabled;
    private long beginTimeSeconds,endTimeSeconds;
    /**
     * leftTimeSeconds is the countdown length from the data and elapsedTime counts ticks since the
     * last show call, so their difference is the seconds still left.
     */
    private int leftTimeSeconds,elapsedTime = 0;
    /**
     * Live-now or coming-soon label set by the last bind; empty until a layout is bound.
     */
    private String livingStatus = "";
    private AdPopupUtilInterface adPopupUtil;

    /**
     * The input times are parsed as whole seconds and compared with the current epoch second; a
     * non-numeric begin, end or left time throws NumberFormatException before any view is shown or
     * hidden.
     */
    public void executeShowLivingSuspendedReminder(View view, AdPopupUtilInterface adPopupUtil,
                                                   LivingSuspendCourseData.PopUpRemind popUpRemind, boolean adPopupEnabled) {
        this.popUpRemind = popUpRemind;
        rootView = view;
        this.adPopupUtil=adPopupUtil;
        svgImageView = view.findViewById(R.id.svg_live_view);
        titleView = view.findViewById(R.id.select_course_living_title_view);//标题
        liveStatusView = view.findViewById(R.id.live_status);//直播状态
        //直播间入口
        enterAreaView = view.findViewById(R.id.select_course_living_enter_area);//直播间入口
        enterTextView = view.findViewById(R.id.select_course_living_enter);//立即课程
        enterImageView  = view.findViewById(R.id.select_course_living_enter_img);//箭头

        liveStarted = this.popUpRemind.getBeginFlag();
        beginTimeSeconds = Long.parseLong(this.popUpRemind.getBeginTime());
        endTimeSeconds = Long.parseLong(this.popUpRemind.getEndTime());
        leftTimeSeconds = Integer.parseInt(this.popUpRemind.getLeftTime());
        // Restarts the countdown from the full remaining time on every call.
        elapsedTime = 0;
        this.adPopupEnabled = adPopupEnabled;

        boolean shouldShowLivingEntrance = false;
        long now = System.currentTimeMillis() / 1000;
        if (rootView != null) {
            // The reminder shows while a started lesson has not ended, or before the start while
            // time remains. For example, not started, begin in 600 seconds and 600 seconds left
            // shows it. Not started with the begin time already past hides it, as does a started
            // lesson after its end or a null root view.
            if (liveStarted && (now < this.endTimeSeconds)) {
                shouldShowLivingEntrance = true;
            } else if (now < this.beginTimeSeconds) {
                // 未开播时，仍有剩余时间才显示
                shouldShowLivingEntrance = (leftTimeSeconds > 0);
            }
        }

        if (shouldShowLivingEntrance) {//更新直播间提醒
            GTLoganUtil.w("log_tag_home", "SelectCourseMainFragment : showLivingEntranceView");
            this.showEntranceView(liveStarted, endTimeSeconds, now, this.popUpRemind, this.adPopupEnabled);
        } else {//隐藏直播间入口
            GTLoganUtil.w("log_tag_home", "SelectCourseMainFragment : hiddenLivingEntranceView");
            this.hideEntranceView();
            // Clears both the tick and the end-of-live message, so no later callback rebinds or
            // hides a reminder that is already hidden.
            this.removeHandlerMessage();
            // 显示广告球
            if (adPopupEnabled && this.adPopupUtil != null){
                this.adPopupUtil.adPopupUtilDisplay();
            }
        }

        // Posted whether or not the reminder is shown, together with the current tab flag.
        EventBus.getDefault().post(new RemindCapsuleStatusEvent(shouldShowLivingEntrance, TabEvent.Companion.getCurrentTabFlag()));
    }

    /**
     * Stops a running SVGA animation along with hiding, so it does not keep playing in a gone
     * view; with no root view nothing happens.
     */
    private void hideEntranceView() {
        if (rootView != null) {
            rootView.setVisibility(View.GONE);
            if (svgImageView != null){
                if (svgImageView.isAnimating()){
                    svgImageView.stopAnimation();
                }
            }
        }
    }

    /**
     * 绑定下辅导班直播布局
     */
    private void bindSubjectLayout(boolean liveStarted, LivingSuspendCourseData.PopUpRemind popUpRemind) {
        // Builds the title as subject, bar, tag and lesson name, for example "Math | Live
        // Fractions".
        String titleString = popUpRemind.getSubject() + " | " + popUpRemind.getTag() + " " + popUpRemind.getLessonName();
        titleView.setText(titleString);
        enterAreaView.setVisibility(View.GONE);
        // A running animation is stopped first, so an earlier live animation does not keep playing
        // under the waiting icon.
        if (svgImageView != null){
            if (svgImageView.isAnimating()){
                svgImageView.stopAnimation();
            }
        }
        if (liveStarted) {//正在直播
            titleView.setTextColor(Color.parseColor("#FFFFFF"));
            liveStatusView.setText(popUpRemind.getLiveStr());
            liveStatusView.setTextColor(Color.parseColor("#FFFFFF"));
            rootView.setBackgroundResource(R.drawable.living_suspend_reminder);//背景颜色
            svgaAssetName = "living_suspend.svga";//正在直播图片
            loadSvgaAnimation(svgImageView);
            livingStatus = "正在直播";
        } else {//待直播
            // Before the start, the first tick is sent at once so the minutes text appears
            // immediately, and the handler then repeats it each second.
            rootView.setBackgroundResource(R.drawable.living_waiting_suspend_reminder);//背景颜色
            titleView.setTextColor(Color.parseColor("#FF382E"));
            //直播状态 、是倒计时
            countDownHandler.sendEmptyMessage(MSG_TICK);
            liveStatusView.setTextColor(Color.parseColor("#FF382E"));
            // 待直播图标
            svgImageView.setImageResource(R.drawable.living_suspend_waiting_icon);
            livingStatus = "即将直播";
        }
    }

    /**
     * 绑定名师直播布局
     */
    private void bindTeacherLayout(boolean liveStarted,LivingSuspendCourseData.PopUpRemind popUpRemind){
        if (svgImageView != null){
            if (svgImageView.isAnimating()){
                svgImageView.stopAnimation();
            }
        }
        // When live, the entry area and lesson name are shown, and the teacher icon is loaded
        // circle-cropped into the same image view that otherwise shows the SVGA animation.
        if (liveStarted) {//正在直播
            enterAreaView.setVisibility(View.VISIBLE);
            enterTextView.setTextColor(Color.parseColor("#FFFFFF"));

            titleView.setText(popUpRemind.getTeacherName());//老师名字
            titleView.setTextColor(Color.parseColor("#FFFFFF"));

            liveStatusView.setText(popUpRemind.getLessonName());//课程名字
            liveStatusView.setTextColor(Color.parseColor("#FFFFFF"));
            liveStatusView.setVisibility(View.VISIBLE);
            rootView.setBackgroundResource(R.drawable.living_suspend_reminder2);//背景颜色

            RequestOptions options =  RequestOptions.bitmapTransform(new CircleCrop());
            Glide.with(HubbleStatisticsSDK.getContext()).load(popUpRemind.getTeacherIcon()).apply(options).into(svgImageView);

            livingStatus = "正在直播";
        } else {//待直播
            // While waiting, the status view is hidden but the countdown still ticks; when it runs
            // out, the handler rebinds this layout as live, which shows the status view again.
            enterAreaView.setVisibility(View.GONE);
            liveStatusView.setVisibility(View.GONE);
            rootView.setBackgroundResource(R.drawable.living_suspend_reminder2);//背景颜色
            titleView.setTextColor(Color.parseColor("#FFFFFF"));
            titleView.setText(popUpRemind.getLessonName());//课程名字
            //直播状态 、是倒计时
            countDownHandler.sendEmptyMessage(MSG_TICK);
            svgaAssetName = "living_suspend.svga";//正在直播图片
            loadSvgaAnimation(svgImageView);
            livingStatus = "即将直播";
        }
    }

    /**
     *显示直播间入口
     */
    private void showEntranceView(boolean liveStarted, long endTimeSeconds, long now, LivingSuspendCourseData.PopUpRemind popUpRemind, boolean adPopupEnabled) {
        // Made on the first show with the no-argument Handler constructor, so it is bound to the
        // calling thread's looper.
        if (countDownHandler == null) {
            countDownHandler = new LiveCountDownHandler();
        }
        //结束状态 handler显示隐藏
        countDownHandler.removeMessages(MSG_FINISH);
        // Any earlier end message is replaced and the hide is scheduled for the end time; with the
        // end 1800 seconds after now, the delay is 1,800,000 ms.
        countDownHandler.sendEmptyMessageDelayed(MSG_FINISH, (endTimeSeconds - now) * 1000);
        if (rootView != null) {
            rootView.setVisibility(View.VISIBLE);
            // Remind type 2 selects the teacher layout; any other value selects the subject
            // layout.
            if(popUpRemind.getRemindType()==2){
               //名师直播布局
                bindTeacherLayout(liveStarted,popUpRemind);
            }else{
                //下辅导班直播布局
                bindSubjectLayout(liveStarted,popUpRemind);
            }
            // The ad popup is dismissed only when the reminder was actually shown in a root view.
            if (adPopupEnabled && this.adPopupUtil != null){
                this.adPopupUtil.adPopupUtilDismiss();
            }
        }
        // The open event is reported on every show, with the lesson number added only when it is
        // non-empty.
        HashMap<String, String> params = new HashMap<>();
        if(!TextUtils.isEmpty(popUpRemind.getLessonNumber())){
            params.put("clazz_lesson_number", popUpRemind.getLessonNumber());
        }
        HubbleStatisticsUtils.onEvent(HubbleStatisticsSDK.getContext(), "5509253095122944", params);// 打开漂浮球
    }



    /**
     * 解析并播放svga动画
     */
    private void loadSvgaAnimation(final SVGAImageView imageView) {
        // Without the SDK context no parser can be made, so no animation starts.
        if (HubbleStatisticsSDK.getContext() == null){
            return;
        }
        if (svgaParser == null) {
            svgaParser = new SVGAParser(HubbleStatisticsSDK.getContext());//svga动画赋值
        }
        // The decoded result arrives through the completion callback, which sets the drawable on
        // the view and starts it.
        svgaParser.decodeFromAssets(svgaAssetName, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(@NonNull SVGAVideoEntity svgaVideoEntity) {
                SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
                if (imageView == null){
                    return;
                }
                imageView.setImageDrawable(drawable);
                imageView.startAnimation();
            }

            @Override
            public void onError() {
            }
        });
    }

    /**
     * Drops every pending tick and end-of-live message, which stops both the countdown and the
     * scheduled hide.
     */
    public void removeHandlerMessage() {
        if (countDownHandler != null) {
            countDownHandler.removeCallbacksAndMessages(null);
        }
    }

    public String getLivingStatus() {
        return livingStatus;
    }

    /**
     * Non-static inner handler that reads and writes the outer instance's fields directly.
     */
    public class LiveCountDownHandler extends Handler {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_TICK:
                    // Removing queued ticks first keeps a single chain running, even when a bind
                    // method sends a new tick while one is still pending.
                    removeMessages(MSG_TICK);
                    if (leftTimeSeconds - elapsedTime > 0) {
                        // Shows minutes as the remaining seconds divided by 60 plus one: 125
                        // seconds left gives 3, 60 gives 2 and 59 gives 1; the number is followed
                        // by the data's will-live suffix.
                        if(liveStatusView!=null){
                            // 更新剩余时间
                            int minute = (leftTimeSeconds - elapsedTime) / 60 + 1;
                            String liveStatusTime = minute + popUpRemind.getWillLive();
                            liveStatusView.setText(liveStatusTime);
                        }

                        // Counted even when there is no status view, so the time still runs down.
                        elapsedTime++;
                        sendEmptyMessageDelayed(MSG_TICK, 1000);
                    } else {
                        // When time is up, the same layout type is rebound as live; no further
                        // tick is sent, so the countdown stops.
                        if (rootView != null) {
                            if(popUpRemind!=null&&popUpRemind.getRemindType()!=2){
                                //直播布局
                                bindSubjectLayout(true,popUpRemind);
                            }else{
                                //直播布局
                                bindTeacherLayout(true,popUpRemind);
                            }
                        }
                    }
                    break;
                // Sent by showEntranceView for the end time; hides the reminder and stops its
                // animation.
                case MSG_FINISH:
                    hideEntranceView();
                    break;
                default:
                    break;
            }
        }
    }
}
