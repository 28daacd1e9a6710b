/*
 * Renders a clickable course-renewal entry. setData stores the data and class number, starts a
 * seconds countdown shown as day, hour, minute and second digits, and picks the background, the
 * animated go icon and the time labels from the status. A tap opens the renewal URL in a web page
 * through the routed WebService and reports statistics events. The timer and the animation are
 * kept in fields so onDetachedFromWindow can stop them. A detached view stays idle until setData
 * or setTimeCount is called again.
 */
package com.callaria.superclass.common.renewal.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.base.statistical.HubbleStatisticsUtils;
import com.callaria.superclass.base.utils.DateTimeUtils;
import com.callaria.superclass.base.utils.LifecycleUtil;
import com.callaria.superclass.common.R;
import com.callaria.superclass.common.renewal.bean.CommonCourseEntryData;
import com.callaria.superclass.router.service.WebService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CommonCourseEntryView extends LinearLayout {
    private ImageView bgView;
    private ImageView goView;

    private TextView dayView;
    private TextView hourView;
    private TextView minuteView;
    private TextView secondView;
    private TextView timeTipView;
    private TextView startTimeView;
    private LinearLayout timeContainer;

    private TimeCount timeCount;
    /**
     * Passed to DateTimeUtils.getTimeStr on every tick.
     */
    private List<String> timeList = new ArrayList<>();

    private AnimationDrawable anim;
    private CommonCourseEntryData data;
    private String clazzNumber;


    /**
     * Created on the first click and reused afterwards; both keys are overwritten each time.
     */
    private HashMap<String, String> hashMap;

    public CommonCourseEntryView(Context context) {
        super(context);
        initViews();
    }

    public CommonCourseEntryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public CommonCourseEntryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_course_commoncourseentry_view, this);

        bgView = findViewById(R.id.commoncourseentryview_bg_view);
        goView = findViewById(R.id.commoncourseentryview_go_view);

        dayView = findViewById(R.id.commoncourseentryview_day_view);
        hourView = findViewById(R.id.commoncourseentryview_hour_view);
        minuteView = findViewById(R.id.commoncourseentryview_minute_view);
        secondView = findViewById(R.id.commoncourseentryview_second_view);

        timeTipView = findViewById(R.id.tv_time_tip);
        startTimeView = findViewById(R.id.tv_start_time);
        timeContainer = findViewById(R.id.ll_time_container);

        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks do nothing until setData has stored data with a non-empty renewalUrl. A
                // non-empty class number is appended as a query, so a url "renew" with class
                // number "C12" becomes "renew?clazzNumber=C12".
                if (data != null && !TextUtils.isEmpty(data.renewalUrl)) {
                    String url = data.renewalUrl;
                    if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(clazzNumber)) {
                        url = url + "?clazzNumber=" + clazzNumber;
                    }
                    // The web service is taken from the router path "/web/provider" and cast to
                    // WebService. The page opens with the right button shown and page type 1.
                    WebService service = (WebService) ARouter.getInstance().build("/web/provider").navigation(CommonCourseEntryView.this.getContext());
                    WebService.ControlParams controlParams = new WebService.ControlParams();
                    controlParams.showRightBtn = true;
                    WebService.InfoParams infoParams = new WebService.InfoParams();
                    infoParams.pageType = 1;
                    service.openWeb(CommonCourseEntryView.this.getContext(), url, controlParams, infoParams);
                    uploadHubble(data.status, clazzNumber);
                }
            }
        });
    }

    private void uploadHubble(int status, String clazzNumber) {
        if (hashMap == null) {
            hashMap = new HashMap<>();
        }
        hashMap.put("renewal_status", String.valueOf(status));
        // index is "1" without a class number and "2" with one. The same map is passed as both
        // event arguments.
        hashMap.put("index", TextUtils.isEmpty(clazzNumber) ? "1" : "2");

        HubbleStatisticsUtils.onEvent(getContext(), "4595975736551424", hashMap, hashMap);
        // Each foreground check is separate: an extra event is sent when the section list activity
        // is in the foreground, and another when the main activity is.
        if (LifecycleUtil.isForeground(getContext(), "com.callaria.superclass.course.bought.ui.CourseSectionListActivity")) {
            HubbleStatisticsUtils.onEvent(getContext(), "5565531845519360");
        }
        if (LifecycleUtil.isForeground(getContext(), "com.callaria.superclass.ui.home.avtivity.MainActivity")) {
            HubbleStatisticsUtils.onEvent(getContext(), "5583059264235520");
        }
    }

    /**
     * FREE, PRICE and DEPOSIT show the animated go icon. NO_START, HAS_FORECASTED and unknown
     * codes hide it, and unknown codes fall back to the free background.
     */
    private void setViewsByStatus(int status) {
        int bgSrc;
        boolean goVisible;
        switch (status) {
            case CommonCourseEntryData.COMMON_COURSE_STATUS_FREE:
                bgSrc = R.drawable.commoncourse_free_bg;
                goVisible = true;
                break;

            case CommonCourseEntryData.COMMON_COURSE_STATUS_PRICE:
                bgSrc = R.drawable.commoncourse_price_bg;
                goVisible = true;
                break;

            case CommonCourseEntryData.COMMON_COURSE_STATUS_NO_START:
                bgSrc = R.drawable.commoncourse_free_bg;
                goVisible = false;
                break;

            case CommonCourseEntryData.COMMON_COURSE_STATUS_DEPOSIT:
                bgSrc = R.drawable.commoncourse_deposit_bg;
                goVisible = true;
                break;

            case CommonCourseEntryData.COMMON_COURSE_STATUS_HAS_FORECASTED:
                bgSrc = R.drawable.commoncourse_has_forecasted_bg;
                goVisible = false;
                break;

            default:
                bgSrc = R.drawable.commoncourse_free_bg;
                goVisible = false;
                break;
        }

        bgView.setImageResource(bgSrc);

        if (goVisible) {
            goView.setVisibility(VISIBLE);
            if (goVisible) {
                goView.setImageResource(R.drawable.commoncourse_go_gif);
                // The drawable is cast to AnimationDrawable and kept in anim so
                // onDetachedFromWindow can stop it.
                anim = (AnimationDrawable) goView.getDrawable();
                anim.start();
            } else {
                goView.setImageResource(R.drawable.commoncourse_no_begin);
            }
        } else {
            goView.setVisibility(GONE);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the animation and cancels the countdown before detaching, so the timer no longer
        // updates this view.
        if (anim != null) {
            anim.stop();
            anim = null;
        }

        if (timeCount != null) {
            timeCount.cancel();
            timeCount = null;
        }

        super.onDetachedFromWindow();
    }

    //开启倒计时
    public void setTimeCount(long countTime) {
        if (timeCount != null) {
            timeCount.cancel();
            timeCount = null;
        }

        timeCount = new TimeCount(countTime * 1000, 1000);
        timeCount.start();
    }

    private void setTimeViews(long time) {
        // The list is used only when it has at least four entries, read as day, hour, minute and
        // second. Otherwise the digits keep their old text.
        List<String> times = DateTimeUtils.getTimeStr(timeList, time);
        if(times != null && times.size() >= 4){
            dayView.setText(times.get(0));
            hourView.setText(times.get(1));
            minuteView.setText(times.get(2));
            secondView.setText(times.get(3));
        }
    }

    public void setData(final CommonCourseEntryData data, String clazzNumber) {
        // A null argument is ignored and the previous data stays. The countdown restarts on every
        // call, including for HAS_FORECASTED, where the digit container is hidden and the
        // start-time label is shown instead.
        if (data != null) {
            this.clazzNumber = clazzNumber;
            this.data = data;
            setTimeCount(data.countdown);
            setViewsByStatus(data.status);
            timeTipView.setText(getResources().getString(data.status == CommonCourseEntryData.COMMON_COURSE_STATUS_HAS_FORECASTED ?
                    R.string.renewal_course_time_start_tip : R.string.renewal_course_time_end_tip));
            startTimeView.setVisibility(data.status == CommonCourseEntryData.COMMON_COURSE_STATUS_HAS_FORECASTED ? VISIBLE : GONE);
            timeContainer.setVisibility(data.status == CommonCourseEntryData.COMMON_COURSE_STATUS_HAS_FORECASTED ? GONE : VISIBLE);

            if (data.status == CommonCourseEntryData.COMMON_COURSE_STATUS_HAS_FORECASTED) {
                // Only a positive start time is formatted; otherwise the label keeps its earlier
                // text.
                if (data.renewalStartTime > 0) {
                    startTimeView.setText(DateTimeUtils.getTime(data.renewalStartTime));
                }
            }
        }
    }

    /**
     * 定义一个倒计时的内部类
     */
    private class TimeCount extends CountDownTimer {
        /**
         * Runs for millisInFuture and calls onTick every countDownInterval milliseconds.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Milliseconds become whole seconds by truncation, so 59999 shows as 59 seconds.
            setTimeViews(millisUntilFinished/1000);
        }

        /**
         * Nothing happens at the end, so the digits keep the last value onTick wrote.
         */
        @Override
        public void onFinish() {

        }
    }
}
