/*
 * Shows the result page after paying for a group-buy order: it fetches the group's state by
 * groupon number, then renders either an in-progress view with a countdown and a remaining-member
 * tip or a success view, plus a row of member seats. onCreate reads the intent extras, initView
 * binds the views, and loadData requests the data, stores the response in paySuccessGroupOrderData
 * and draws it with updateView. When the countdown ends it calls loadData again, so the page
 * refreshes itself. The single action button opens sharing while the group is in progress, and
 * otherwise jumps to the bought course and closes the page.
 */
package com.callaria.superclass.order.adjust.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.common.util.CommonDateUtil;
import com.callaria.superclass.common.util.GTLoganUtil;
import com.callaria.superclass.common.util.UploadHubble;
import com.callaria.superclass.network.retrofit.APIFactory;
import com.callaria.superclass.network.retrofit.observer.FlatResultObserver;
import com.callaria.superclass.order.R;
import com.callaria.superclass.order.adjust.ui.activity.view.GroupMemberView;
import com.callaria.superclass.order.pay.network.api.PayApiService;
import com.callaria.superclass.order.pay.network.bean.PaySuccessData;
import com.callaria.superclass.order.pay.network.bean.PaySuccessGroupOrderModel;
import com.callaria.superclass.order.pay.util.ShareManager;
import com.callaria.superclass.router.service.IntentService;
import com.callaria.superclass.ui.base.activity.BaseActivity;
import com.callaria.superclass.ui.header.HeadBar;
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper;
import com.callaria.superclass.ui.toast.ToastManager;
import com.callaria.superclass.ui.view.BaseErrorView;
import com.google.gson.JsonObject;
import com.gyf.immersionbar.ImmersionBar;

import java.util.HashMap;
import java.util.Map;

public class PaySuccessForGroupOrderActivity extends BaseActivity implements View.OnClickListener {
    public static final String PAY_SUCCESS_DATA = "pay_success_data"; // 支付成功返回的课程数据
    public static final String GROUPON_NUMBER = "groupon_number"; // 拼团编号

    private Group groupOrderProgressing;  // 拼团中
    private Group groupOrderSuccess;  // 拼团成功
    private TextView countDownHour;  // 倒计时-时
    private TextView countDownMinute;  // 倒计时-分
    private TextView countDownSecond;  // 倒计时-秒
    private LinearLayout groupOrderMemberList; // 拼单成员列表
    private TextView needMemberCountTips; // 还差n人tips
    private TextView inviteOrCheckCourse;  // 立即拼单／查看课程

    /**
     * Null until the first successful response, and replaced on each reload; updateView and
     * onClick do nothing with it while it is null.
     */
    private PaySuccessGroupOrderModel paySuccessGroupOrderData; // 拼团支付成功接口数据

    private String grouponNumber;

    /**
     * Only one timer is kept: startCountDown cancels the previous one before creating another, and
     * onDestroy cancels it so onFinish cannot start a reload after the page is gone.
     */
    private CountDownTimer countDownTimer;
    /**
     * Start offset of the remaining-count digits inside the formatted need_member_count_tips text,
     * so the string resource must place the number at this index.
     */
    private final int SPAN_START = 2;
    /**
     * Cap on drawn member seats; when the group is larger, the middle seats are skipped in
     * updateView.
     */
    private final int MAX_DISPLAY_COUNT = 5;//最大展示头像数
    private final int MILL_SECONDS_ONE_SECOND = 1000; // 一秒包含的毫秒值
    private final String DEFAULT_COUNT_TIME = "00"; // 默认倒计时时间
    private PaySuccessData paySuccessData;
    public static final String COURSE_TYPE = "course_type";
    private ShareManager shareManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webpay_paysuccess_for_group_order);
        ImmersionBar.with(this)
                .statusBarColor(R.color.common_head_divider_color)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .init();
        // Both extras are read before initView and loadData, because the request sends
        // grouponNumber as group_number.
        grouponNumber = getIntent().getStringExtra(GROUPON_NUMBER);
        paySuccessData = (PaySuccessData)getIntent().getSerializableExtra(PAY_SUCCESS_DATA);
        // initView must run first, since loadData and its callbacks write into the views it looks
        // up.
        initView();
        loadData();
    }

    /**
     * 初始化view
     */
    private void initView() {
        UploadHubble.getInstance().commitBrowse(this, "6941504916056064");
        ConstraintLayout errorViewContainer = findViewById(R.id.errorview_content_container);
        setupErrorView(errorViewContainer);
        HeadBar headerBar = findViewById(R.id.paysuccessactivity_for_group_order_headerBar);
        headerBar.setOnHeadBarClickListener(new HeadBar.OnHeadBarClickListener() {
            @Override
            public void onHeadBarClick(HeadBar.ClickType click) {
                if (click == HeadBar.ClickType.Back) {
                    onBackPressed();
                }
            }
        });
        headerBar.setTitle(getResources().getString(R.string.pay_success_for_group_order_title));
        headerBar.setDividerVisibility(View.VISIBLE);
        groupOrderProgressing = findViewById(R.id.group_order_progressing);
        groupOrderSuccess = findViewById(R.id.group_order_success);
        countDownHour = findViewById(R.id.count_down_hour);
        countDownMinute = findViewById(R.id.count_down_minute);
        countDownSecond = findViewById(R.id.count_down_second);
        groupOrderMemberList = findViewById(R.id.group_order_member_list);
        needMemberCountTips = findViewById(R.id.need_member_count_tips);
        inviteOrCheckCourse = findViewById(R.id.invite_or_check_course);
        inviteOrCheckCourse.setOnClickListener(this);
    }

    /**
     * The keys written here are the ones onCreate reads back; paySuccessData is stored as a
     * Serializable extra and cast back with getSerializableExtra.
     */
    public static void navigateToPaySuccessForGroupOrder(Context context, PaySuccessData paySuccessData, String grouponNumber) {
        Intent intent = new Intent(context, PaySuccessForGroupOrderActivity.class);
        intent.putExtra(GROUPON_NUMBER, grouponNumber);
        intent.putExtra(PAY_SUCCESS_DATA, paySuccessData);
        context.startActivity(intent);
        GTLoganUtil.w("进入拼团支付成功页");
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // The loading state stays until the response arrives; onSuccess hides it and onFailure
        // replaces it with the no-data state.
        setupErrorView(BaseErrorView.ErrorType.Loading);
        Map<String, Object> map = new HashMap<>();
        map.put("group_number", grouponNumber);
        APIFactory.Companion.getApiService(PayApiService.class)
                .paySuccessGroupOrder(map)
                .compose(TransformHelper.observableIO2Main(PaySuccessForGroupOrderActivity.this))
                .subscribe(new FlatResultObserver<PaySuccessGroupOrderModel, JsonObject>() {
                    @Override
                    public void onSuccess(@NonNull PaySuccessGroupOrderModel data) {
                        hideErrorView();
                        super.onSuccess(data);
                        paySuccessGroupOrderData = data;
                        updateView();
                    }

                    @Override
                    public boolean onFailure(Throwable e, String msg, int code) {
                        setupErrorView(BaseErrorView.ErrorType.NoData);
                        return super.onFailure(e, msg, code);
                    }
                });
    }

    /**
     * 刷新倒计时
     *
     * @param totalCountTime 总时长 秒
     */
    private void startCountDown(long totalCountTime) {
        // A reload from onFinish or a repeated success reaches here again, and without this cancel
        // two timers would write to the same three fields.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Zero or negative remaining time shows 00 in all three fields and starts no timer, so no
        // automatic reload follows.
        if (totalCountTime <= 0) {
            countDownHour.setText(DEFAULT_COUNT_TIME);
            countDownMinute.setText(DEFAULT_COUNT_TIME);
            countDownSecond.setText(DEFAULT_COUNT_TIME);
        } else {
            // The value is treated as seconds remaining and ticks once a second; for example, 3725
            // becomes a 3,725,000 ms timer whose remaining millis are split into hour, minute and
            // second by CommonDateUtil.
            countDownTimer = new CountDownTimer(totalCountTime * MILL_SECONDS_ONE_SECOND, MILL_SECONDS_ONE_SECOND) {
                @Override
                public void onTick(long millisUntilFinished) {
                    countDownHour.setText(CommonDateUtil.formatHour(millisUntilFinished));
                    countDownMinute.setText(CommonDateUtil.formatMinute(millisUntilFinished));
                    countDownSecond.setText(CommonDateUtil.formatSecond(millisUntilFinished));
                }

                @Override
                public void onFinish() {
                    // Reloading fetches the group's current status, which decides whether the
                    // progressing view stays or the success view replaces it.
                    loadData();
                }
            }.start();
        }
    }

    /**
     * 刷新页面
     */
    private void updateView() {
        if (paySuccessGroupOrderData != null) {
            // Status 1 is drawn as still in progress, with countdown and invite text; every other
            // value draws the success state and the view-course text.
            if (paySuccessGroupOrderData.status == 1) {
                startCountDown(paySuccessGroupOrderData.endTimeInSecond);
                // 拼团中
                groupOrderProgressing.setVisibility(View.VISIBLE);
                groupOrderSuccess.setVisibility(View.GONE);
                inviteOrCheckCourse.setText(getResources().getString(R.string.invite_immediate));
                SpannableString spannableString = new SpannableString(
                        String.format(getResources().getString(R.string.need_member_count_tips), String.valueOf(paySuccessGroupOrderData.left)));
                // The colored range spans the digits of left. For left = 3 it covers characters 2
                // to 3, and for left = 12 it covers 2 to 4. This holds only if the template puts
                // the number at offset 2.
                spannableString.setSpan(
                        new ForegroundColorSpan(getResources().getColor(R.color.color_FC3005)),
                        SPAN_START,
                        String.valueOf(paySuccessGroupOrderData.left).length() + SPAN_START, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                needMemberCountTips.setText(spannableString);
            } else {
                // 拼团成功
                groupOrderProgressing.setVisibility(View.GONE);
                groupOrderSuccess.setVisibility(View.VISIBLE);
                inviteOrCheckCourse.setText(getResources().getString(R.string.check_course));
            }
            inviteOrCheckCourse.setVisibility(View.VISIBLE);
            if (paySuccessGroupOrderData.joinedUser != null) {
                // Cleared first so that a reload redraws the row instead of appending a second set
                // of seats.
                groupOrderMemberList.removeAllViews();
                // One seat per joined member plus one per missing member.
                int childCount = paySuccessGroupOrderData.joinedUser.size() + paySuccessGroupOrderData.left;
                for (int i = 0; i < childCount; i++) {
                    // With more than five seats, only indices 0 to 3 and the last index are drawn.
                    // For example, 2 joined and 5 left give 7 seats, so indices 4 and 5 are
                    // skipped and 0, 1, 2, 3 and 6 remain.
                    if (childCount > MAX_DISPLAY_COUNT && (i > MAX_DISPLAY_COUNT - 2 && i < childCount - 1)) {
                        continue;
                    }
                    GroupMemberView groupMemberView = new GroupMemberView(this);
                    // Indices below the joined count get that member, and the rest become empty
                    // seats flagged with true. The original index i is passed, so the last drawn
                    // seat keeps index childCount - 1 even after skips.
                    if (i < paySuccessGroupOrderData.joinedUser.size()) {
                        groupMemberView.setGroupCount(paySuccessGroupOrderData.joinedUser.get(i), paySuccessGroupOrderData.joinedUser.size() + paySuccessGroupOrderData.left, i, false);
                    } else {
                        groupMemberView.setGroupCount(null, paySuccessGroupOrderData.joinedUser.size() + paySuccessGroupOrderData.left, i, true);
                    }
                    groupOrderMemberList.addView(groupMemberView);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.invite_or_check_course) {  // 立即拼单／查看课程
            if (paySuccessGroupOrderData != null) {
                if (paySuccessGroupOrderData.status == 1) {
                    getShareInfo();
                    UploadHubble.getInstance().commitClick(this, "6941508734576640");//点击群拼页分享按钮
                } else {
                    if (paySuccessData != null) {
                        String courseId = "";
                        // With an activity present, or for any course type other than 23, the
                        // first course in course_list is used, falling back to course_id when the
                        // list is null or empty.
                        if (paySuccessData.activity != null) {
                            if (paySuccessData.course_list != null
                                    && paySuccessData.course_list.size() > 0) {
                                courseId = paySuccessData.course_list.get(0).course_id;
                            } else {
                                courseId = paySuccessData.course_id;
                            }
                        } else if (paySuccessData.course_type == 23) {
                            if (paySuccessData.course_list != null && paySuccessData.course_list.size() > 0) {
                                courseId = paySuccessData.course_list.get(0).course_id;
                            } else {
                                courseId = "";
                            }
                        } else {
                            if (paySuccessData.course_list != null
                                    && paySuccessData.course_list.size() > 0) {
                                courseId = paySuccessData.course_list.get(0).course_id;
                            } else {
                                courseId = paySuccessData.course_id;
                            }
                        }
                        if (!TextUtils.isEmpty(courseId)) {
                            // The page finishes after navigating, so going back from the course
                            // does not return here.
                            IntentService service = (IntentService) ARouter.getInstance().build("/scheme/intent_service").navigation(this);
                            service.navigateToCourseSection(this, true, courseId);
                            this.finish();
                        } else {
                            ToastManager.getInstance().showToast(this, "课程id为空");
                        }
                    }
                    // Logged on every view-course click, whether or not navigation happened.
                    GTLoganUtil.w("点击查看课程");
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (shareManager != null)
            shareManager.dismissShareDialog();
        super.onDestroy();
    }


    private void getShareInfo() {
        // Sharing needs both the group number from the response and the course id and type from
        // the intent data, so it is skipped until both exist.
        if (paySuccessGroupOrderData == null || paySuccessData == null)
            return;

        // Created on the first share click and reused afterwards; onDestroy dismisses its dialog.
        if (shareManager == null) {
            shareManager = new ShareManager();
        }
        shareManager.getShareInfo(this, paySuccessData.course_id,paySuccessData.course_type, paySuccessGroupOrderData.groupNumber, 1);
    }

}
