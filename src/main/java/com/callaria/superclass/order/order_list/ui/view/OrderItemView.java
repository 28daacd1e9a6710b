/*
 * Renders one order as a row in an order list and turns taps on its buttons into order actions
 * such as paying, cancelling, deleting, tracking delivery, buying again, picking gifts and sharing
 * a group buy. The view must be inflated from XML so that onFinishInflate runs initViews before
 * the first setData call, because setData, setOrderStatus and the helpers they call use the
 * looked-up child views and the data field without null checks. setData stores the order, payment,
 * group state and flags in fields, then sets text and visibility in a fixed order in which later
 * steps may overwrite status text and buttons set by earlier ones. onClick reads those same fields
 * to choose which request or screen to start, and successful cancel, delete and exchange-cancel
 * calls post OperateOrderEvent on EventBus for subscribers to react. Countdown timers are held in
 * fields; setData cancels them before rebinding, and the owner must call destroy to stop them and
 * close the share dialog.
 */
package com.callaria.superclass.order.order_list.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.base.IAppContext;
import com.callaria.superclass.base.runtime.Env;
import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.base.statistical.HubbleStatisticsUtils;
import com.callaria.superclass.base.statistical.UploadHubbleStatistical;
import com.callaria.superclass.base.utils.DateTimeUtils;
import com.callaria.superclass.base.utils.StringUtils;
import com.callaria.superclass.common.address.ui.AddAddressDialog;
import com.callaria.superclass.common.address.ui.activity.AddressActivity;
import com.callaria.superclass.common.course.FullGiveValidateData;
import com.callaria.superclass.common.course.ProductData;
import com.callaria.superclass.common.course.PromotionData;
import com.callaria.superclass.common.course.api.CommonApiService;
import com.callaria.superclass.common.share.AnotherShareFragment;
import com.callaria.superclass.common.share.api.OnShareResponseListener;
import com.callaria.superclass.common.share.api.ShareRequestHelper;
import com.callaria.superclass.common.share.bean.KeChengKaShareModel;
import com.callaria.superclass.common.share.bean.ShareData;
import com.callaria.superclass.common.share.bean.ShareInfoModel;
import com.callaria.superclass.common.util.CommonDateUtil;
import com.callaria.superclass.common.util.ServerResponseHelper;
import com.callaria.superclass.common.util.UploadHubble;
import com.callaria.superclass.network.model.ContractBase;
import com.callaria.superclass.network.retrofit.APIFactory;
import com.callaria.superclass.network.retrofit.observer.FlatResultObserver;
import com.callaria.superclass.order.R;
import com.callaria.superclass.order.common.network.api.API;
import com.callaria.superclass.order.common.network.api.OrderApiService;
import com.callaria.superclass.order.common.network.bean.ActivityInfoData;
import com.callaria.superclass.order.common.network.bean.BalanceData;
import com.callaria.superclass.order.common.network.bean.GroupOrderStateInfo;
import com.callaria.superclass.order.common.network.bean.MyOrder;
import com.callaria.superclass.order.common.network.bean.OrderPay;
import com.callaria.superclass.order.common.util.APIUtil;
import com.callaria.superclass.order.common.util.SaveStaticVariableUtil;
import com.callaria.superclass.order.order_detail.ui.activity.OrderDetailActivity;
import com.callaria.superclass.order.order_list.ui.activity.ExpressCheckActivity;
import com.callaria.superclass.order.pay.ui.activity.PayActivity;
import com.callaria.superclass.order.pay.util.ShareManager;
import com.callaria.superclass.order.refund.ui.activity.RefundDetailActivity;
import com.callaria.superclass.router.Router;
import com.callaria.superclass.router.event.OperateOrderEvent;
import com.callaria.superclass.router.event.RefreshOrderListEvent;
import com.callaria.superclass.router.service.CartRouterService;
import com.callaria.superclass.router.service.WebService;
import com.callaria.superclass.ui.dialog.CommonDialog;
import com.callaria.superclass.ui.dialog.DialogManager;
import com.callaria.superclass.ui.dialog.DialogUtils;
import com.callaria.superclass.ui.support.rxlifecycle.observer.LoadingObserver;
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper;
import com.callaria.superclass.ui.toast.ToastManager;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * A single onClick handles every action button by comparing view ids, while the row itself gets a
 * separate anonymous listener in initViews that opens the order detail screen.
 */
public class OrderItemView extends LinearLayout implements View.OnClickListener {
    /**
     * Kept so that onDetachedFromWindow can dismiss the address dialog if it is still showing when
     * the row leaves the window.
     */
    private AddAddressDialog addAddressDialog;
    /**
     * Set by onShareGrouponInfo from the bound course and read later by handleShare when the share
     * response arrives, so both calls must run on the same bound order.
     */
    private String clazzNumber;
    private CommonDialog commonDialog;
    /**
     * Group-buy countdown; setData and destroy cancel it and set it to null so that a reused row
     * does not keep ticking with an old order's time.
     */
    private CountDownTimer groupOrderTimer;
    /**
     * Group-buy state passed to setData; operateGroupOrder looks in it for the entry whose
     * orderPayNumber matches this order's order_id.
     */
    private GroupOrderStateInfo groupStateData;
    /**
     * Filled only when the matching group entry has state 1, and passed to ShareManager when the
     * invite-friend button under the order is tapped.
     */
    private String grouponNumber;
    private ImageView grouponTagView;
    private Button inviteFriendView;
    private LinearLayout courseContainer;
    /**
     * Payment-deadline countdown started by startPayCountDown; it is cancelled together with
     * groupOrderTimer in setData and destroy.
     */
    private CountDownTimer payTimer;
    private MyOrder data;
    private TextView orderTimeView;
    private Button mInviteFriendBtn;
    private Button mEmptyAddressBtn;
    private TextView courseNumView;
    private TextView orderPriceView;
    private TextView coursePriceTipView;
    private TextView mTvOrderPriceDiscounts; // 订单优惠
    private TextView orderStatusView;
    private TextView parentTitleView;
    private View parentContainer;
    private Button queryExpressView;
    private Button operateOrderView;
    private Button repurchaseView;
    private Button payOrderView;
    private Button selectClassTypeView;
    /**
     * Formatted hour, minute and second parts, rewritten on every tick of the group countdown
     * before being placed into the deadline template.
     */
    private String countDownHour;
    private String countDownMinute;
    private String countDownSecond;
    private Button selectCourseView;
    /**
     * Rebuilt by transformData on each bind that has gifts to choose, then serialized to JSON with
     * Gson when the select-course button is tapped.
     */
    private List<FullGiveValidateData.GiftObjData> giftList = new ArrayList<>();
    /**
     * Payment data from setData; when its payStatusCode is 11, its description replaces the status
     * text that the order status would give.
     */
    private OrderPay pay;
    /**
     * Only compared with 4, in setOrderStatus, to decide whether a refunded order (status 6) shows
     * the refund-detail button.
     */
    private int orderType;
    /**
     * Controls whether the select-class-type button appears for paid orders (status 2).
     */
    private boolean showSelectClassBtn;
    private Button refundDetailView;
    /**
     * Reused by uploadToHubble: created on first use and cleared on each later call, so each event
     * carries only its own status and index.
     */
    private HashMap<String, String> hashMap;
    private ShareManager shareManager;
    /**
     * The id used by pay, select-class and gift actions; setData prefers detail_order_id and falls
     * back to order_id when it is empty.
     */
    private String orderId;
    private int courseType;
    /**
     * Formats cent amounts after division by 100 with exactly two decimals, e.g. 12345 becomes
     * "123.45" and 5 becomes "0.05".
     */
    private DecimalFormat decimalFormat = new DecimalFormat("0.00");

    public OrderItemView(Context context) {
        super(context);
    }

    public OrderItemView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public OrderItemView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    /**
     * Needs an Activity context and non-null order and course; if any is missing it returns
     * without sending a request.
     */
    private void cancelExChangeCourse() {
        final Context context = this.getContext();
        if (!(context instanceof Activity)) {
            return;
        }
        if (this.data == null) {
            return;
        }
        if (this.data.order == null) {
            return;
        }
        if (this.data.course == null) {
            return;
        }
        // The request runs off the main thread and its callbacks run on the main thread through
        // observableIO2Main; on success OperateOrderEvent is posted so that subscribers can react
        // to the changed order.
        APIFactory.Companion.getApiService(OrderApiService.class).applyCancelExchangedCourse(this.data.order.order_id, this.data.course.course_id).compose(TransformHelper.observableIO2Main(context)).subscribe(new LoadingObserver<Object>(context) {
            @Override
            public boolean onFailure(Throwable throwable, String s, int code) {
                super.onFailure(throwable, s, code);
                ToastManager.getInstance().showToastCenter(context, "调课取消失败", ToastManager.TOAST_TYPE.DONE);
                return false;
            }

            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                EventBus.getDefault().post(new OperateOrderEvent());
                ToastManager.getInstance().showToastCenter(context, "调课取消成功", ToastManager.TOAST_TYPE.DONE);
            }
        });
    }

    /**
     * Asks the cashier endpoint whether the order can be paid and, only on a non-null success
     * body, continues to startPay; a loading dialog is shown first and dismissed in both
     * callbacks.
     */
    private void chargeCanPay(String s) {
        this.showLoadingDialog();
        APIFactory.Companion.getApiService(OrderApiService.class).payCashier(s, "Android", Env.getVersion(), 1).compose(TransformHelper.observableIO2Main(this.getContext())).subscribe(new FlatResultObserver<ContractBase, JsonObject>() {
            @Override
            public boolean onFailure(Throwable t, String message, int code) {
                // Dismissing before the super call means the loading dialog closes even when the
                // base observer handles the error and returns true.
                OrderItemView.this.finishRequest();
                // A true result means the base observer has already handled this failure, so no
                // further toast or dialog is shown.
                if (super.onFailure(t, message, code)) {
                    return true;
                }
                // Code 60002 shows a non-cancelable dialog with the server message; any other
                // unhandled failure shows the generic no-internet toast instead.
                if (code == 60002) {
                    OrderItemView.this.showNoInterClassLearningDialog(message);
                } else {
                    ToastManager.getInstance()
                            .showToastCenter(OrderItemView.this.getContext(),
                                    OrderItemView.this.getResources().getString(R.string.no_internet_available),
                                    ToastManager.TOAST_TYPE.ERROR);
                }
                return false;
            }

            @Override
            public void onSuccess(ContractBase contractBase) {
                super.onSuccess(contractBase);
                OrderItemView.this.finishRequest();
                // A null body ends the flow quietly with the dialog closed and no payment screen
                // opened.
                if (contractBase != null) {
                    OrderItemView.this.startPay();
                }
            }
        });
    }

    /**
     * Only dismisses a dialog that exists and is showing; a null or hidden dialog is ignored.
     */
    private void destroyDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Closes the shared DialogManager dialog opened by showDialog; finishRequest below does the
     * same and pairs with showLoadingDialog.
     */
    private void dismissDialog() {
        DialogManager.getInstance(this.getContext()).dismissDialog();
    }

    private void finishRequest() {
        DialogManager.getInstance(this.getContext()).dismissDialog();
    }

    /**
     * Copies the share response into a ShareInfoModel, serializes it to JSON and hands it to
     * getShareIntent, which parses it back as a KeChengKaShareModel for the share screen. A null
     * response falls through to the default error toast.
     */
    private void handleShare(ShareData shareData) {
        if (shareData != null) {
            ShareInfoModel shareInfoModel = new ShareInfoModel(shareData.url);
            shareInfoModel.img = shareData.image;
            shareInfoModel.content = shareData.content;
            shareInfoModel.title = shareData.title;
            shareInfoModel.share_course = new ShareInfoModel.ShareCourse();
            // These values come from the fields set by onShareGrouponInfo before the request was
            // made.
            shareInfoModel.share_course.course_number = this.clazzNumber;
            shareInfoModel.share_course.course_type = this.courseType;
            this.getContext().startActivity(this.getShareIntent(this.getContext(), new Gson().toJson(
                    shareInfoModel)));
        } else {
            this.getShareInfoError("");
        }
    }

    /**
     * Expects showDialog to have been called first; both callbacks dismiss that dialog before
     * anything else.
     */
    private void handlerCancelOrder() {
        HubbleStatisticsUtils.onEvent(this.getContext(), "30153863");
        APIFactory.Companion.getApiService(OrderApiService.class).cancelOrder(this.data.order.order_id).compose(
                TransformHelper.observableIO2Main(this.getContext())).subscribe(
                new FlatResultObserver<ContractBase, JsonObject>() {
                    @Override
                    public boolean onFailure(Throwable t, String message, int code) {
                        OrderItemView.this.dismissDialog();
                        if (super.onFailure(t, message, code)) {
                            return true;
                        }
                        // An empty server message is replaced with a fixed network-trouble text so
                        // the toast is never blank.
                        ToastManager.getInstance().showToastCenter(
                                OrderItemView.this.getContext(),
                                TextUtils.isEmpty(message) ? "网络不给力" : message,
                                ToastManager.TOAST_TYPE.ERROR);
                        return false;
                    }

                    @Override
                    public void onSuccess(ContractBase contractBase) {
                        super.onSuccess(contractBase);
                        OrderItemView.this.dismissDialog();
                        ToastManager.getInstance().showToastCenter(
                                OrderItemView.this.getContext(),
                                "取消订单成功",
                                ToastManager.TOAST_TYPE.DONE);
                        EventBus.getDefault().post(new OperateOrderEvent());
                    }
                });
    }

    /**
     * Sends the session id with the order id; on success it shows a confirmation and posts
     * OperateOrderEvent, and on an unhandled failure it toasts the server message or the fixed
     * fallback.
     */
    private void handlerDeleteOrder() {
        APIFactory.Companion.getApiService(OrderApiService.class).orderDelete(SignInUser.getInstance()
                        .getSessionId(), this.data.order.order_id)
                .compose(TransformHelper.observableIO2Main(this.getContext())).subscribe(
                new LoadingObserver<Object>(this.getContext()) {
                    @Override
                    public boolean onFailure(Throwable t, String message, int code) {
                        if (super.onFailure(t, message, code)) {
                            return true;
                        }
                        ToastManager.getInstance().showToastCenter(
                                OrderItemView.this.getContext(),
                                TextUtils.isEmpty(message) ? "网络不给力" : message,
                                ToastManager.TOAST_TYPE.ERROR);
                        return false;
                    }

                    @Override
                    public void onSuccess(Object o) {
                        super.onSuccess(o);
                        ToastManager.getInstance().showToastCenter(
                                OrderItemView.this.getContext(),
                                "删除订单成功",
                                ToastManager.TOAST_TYPE.DONE);
                        EventBus.getDefault().post(new OperateOrderEvent());
                    }
                });
    }

    /**
     * Looks up every child by id and registers this view as their click listener. It runs from
     * onFinishInflate, so the inflated layout must contain all of these ids, or the
     * setOnClickListener calls fail with a null view.
     */
    private void initViews() {
        grouponTagView = this.findViewById(R.id.orderitem_groupon_tag_view);
        mTvOrderPriceDiscounts = this.findViewById(R.id.orderitem_order_price_discounts);
        parentContainer = this.findViewById(R.id.divider_container);
        parentTitleView = this.findViewById(R.id.orderitem_parent_title_view);
        orderTimeView = this.findViewById(R.id.orderitem_order_time_view);
        orderStatusView = this.findViewById(R.id.orderitem_order_status_view);
        courseContainer = this.findViewById(R.id.orderitem_course_container);
        courseNumView = this.findViewById(R.id.orderitem_course_num_view);
        coursePriceTipView = this.findViewById(R.id.orderitem_course_price_tip_view);
        orderPriceView = this.findViewById(R.id.orderitem_order_price_view);
        queryExpressView = this.findViewById(R.id.orderitem_express_query_view);
        operateOrderView = this.findViewById(R.id.orderitem_order_operate);
        selectCourseView = findViewById(R.id.orderitem_order_select_course);
        repurchaseView = this.findViewById(R.id.orderitem_order_repurchase_view);
        selectClassTypeView = this.findViewById(R.id.orderitem_select_class_type_view);
        inviteFriendView = this.findViewById(R.id.orderitem_invite_friend_view);
        payOrderView = this.findViewById(R.id.orderitem_order_pay_view);
        refundDetailView = this.findViewById(R.id.orderitem_refund_detail_view);
        mEmptyAddressBtn = this.findViewById(R.id.orderitem_order_empty_address);
        mInviteFriendBtn = this.findViewById(R.id.orderitem_order_invite_friend);
        this.queryExpressView.setOnClickListener(this);
        this.operateOrderView.setOnClickListener(this);
        this.payOrderView.setOnClickListener(this);
        this.selectClassTypeView.setOnClickListener(this);
        this.inviteFriendView.setOnClickListener(this);
        this.repurchaseView.setOnClickListener(this);
        this.refundDetailView.setOnClickListener(this);
        this.mEmptyAddressBtn.setOnClickListener(this);
        this.mInviteFriendBtn.setOnClickListener(this);
        selectCourseView.setOnClickListener(this);
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the row does nothing before data is bound; when detail_order_id is
                // present it is preferred over order_id for the detail screen.
                if (data != null && data.order != null) {
                    HubbleStatisticsUtils.onEvent(getContext(), "30153936");
                    if (!TextUtils.isEmpty(data.order.detail_order_id)) {
                        OrderDetailActivity.navigateToOrderDetail(getContext(), data.order.detail_order_id);
                    } else {
                        OrderDetailActivity.navigateToOrderDetail(getContext(), data.order.order_id);
                    }
                }
            }
        });
    }

    /**
     * True only when orderInfoSource.busiCode equals "PIN_TUAN"; this is separate from the
     * activity-status test in startPay, and both results are passed to PayActivity.
     */
    private boolean isGroupOrder() {
        boolean b = false;
        MyOrder myOrder = data;
        if (myOrder != null && myOrder.orderInfoSource != null && TextUtils.equals(
                data.orderInfoSource.busiCode,
                "PIN_TUAN")) {
            b = true;
        }
        return b;
    }

    /**
     * Takes the course from data.course, or else from the first course_list entry that has a
     * course; if neither exists, clazzNumber and courseType keep whatever an earlier call stored.
     * The request answers through shareResponseListener, which dismisses the dialog opened here.
     */
    private void onShareGrouponInfo(ActivityInfoData activityInfoData) {
        if (activityInfoData != null && this.data != null) {
            final MyOrder.CourseData course_data = this.data.course;
            if (course_data != null) {
                this.clazzNumber = course_data.course_id;
                this.courseType = course_data.course_type;
            } else if (this.data.course_list != null && this.data.course_list.size() > 0 && this.data.course_list.get(
                    0).course != null) {
                this.clazzNumber = this.data.course_list.get(0).course.course_id;
                this.courseType = this.data.course_list.get(0).course.course_type;
            }
            this.showDialog();
            ShareRequestHelper.getGrouponShareData(this.getContext(), this.clazzNumber, this.courseType, activityInfoData.activity_type, activityInfoData.activity_number, activityInfoData.activity_ext_info, this.shareResponseListener);
        }
    }

    /**
     * Receives whole seconds (startPayCountDown divides the remaining milliseconds by 1000). If
     * getDeadlineTime returns an empty string the previous text stays; otherwise the first
     * occurrence of the time text inside the filled template is coloured red.
     */
    private void operateDeadlineTime(long remainderTime) {
        String format = StringUtils.getDeadlineTime(remainderTime);
        if (!TextUtils.isEmpty(format)) {
            SpannableString ss = new SpannableString(String.format(this.getResources().getString(
                    R.string.order_pay_deadline_time_tip_1), format));
            int startTimeTextIndex = ss.toString().indexOf(format);
            if (startTimeTextIndex != -1) {
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(
                        Color.parseColor("#F63232"));
                ss.setSpan(
                        foregroundColorSpan,
                        startTimeTextIndex,
                        startTimeTextIndex + format.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (this.orderTimeView != null) {
                this.orderTimeView.setText(ss);
            }
        }
    }

    /**
     * The invite button is hidden first so it only appears when a matching state-1 entry is found
     * in this bind. The loop stops at the first entry whose orderPayNumber equals order_id, and
     * entries that are null or for other orders are skipped.
     */
    private void operateGroupOrder() {
        this.mInviteFriendBtn.setVisibility(View.GONE);
        if (this.data != null && this.data.order != null && this.groupStateData != null && this.groupStateData.grouponInfoDtoList != null && this.groupStateData.grouponInfoDtoList.size() > 0) {
            for (GroupOrderStateInfo.GrouponInfo item : this.groupStateData.grouponInfoDtoList) {
                if (item == null || !TextUtils.equals(item.orderPayNumber, this.data.order.order_id)) {
                    continue;
                }
                // State 1 shows the waiting text and the invite button and remembers the group
                // number; state 2 shows the success text; any other state leaves the status text
                // as setOrderStatusDesView set it.
                if (item.state == 1) {
                    this.orderStatusView.setText(getResources().getString(R.string.group_order_wait_state));
                    this.mInviteFriendBtn.setVisibility(View.VISIBLE);
                    this.grouponNumber = item.grouponNumber;
                } else if (item.state == 2) {
                    this.orderStatusView.setText(
                            getResources().getString(R.string.group_order_success_state));
                }
                // The end time is kept in the static SaveStaticVariableUtil map, keyed by the
                // countDownTime string, so a row that is rebound resumes the countdown instead of
                // restarting it.
                if (item.state == 1) {
                    String orderTime = SaveStaticVariableUtil.hashMap.get(item.countDownTime);
                    long countDownTime = 0L;
                    // First bind: for countDownTime "60000" at time T, T+60000 is stored and 60000
                    // ms is counted; a rebind 10000 ms later reads T+60000 and counts the
                    // remaining 50000 ms. A countDownTime that is not a number makes
                    // Long.parseLong throw NumberFormatException.
                    if (TextUtils.isEmpty(orderTime)) {
                        SaveStaticVariableUtil.hashMap.put(
                                item.countDownTime,
                                Long.parseLong(item.countDownTime)
                                        + System.currentTimeMillis() + "");
                        countDownTime = Long.parseLong(item.countDownTime);
                    } else {
                        countDownTime = Long.parseLong(orderTime) - System.currentTimeMillis();
                    }
                    // When the stored end time has passed, the difference is zero or negative, so
                    // no timer starts and the time text stays as setData set it.
                    if (countDownTime > 0) {
                        this.groupOrderTimer = new CountDownTimer(countDownTime, 1000) {
                            @Override
                            public void onFinish() {
                                // When the countdown ends, RefreshOrderListEvent is posted so that
                                // subscribers can reload the orders.
                                EventBus.getDefault().post(new RefreshOrderListEvent());
                            }

                            @Override
                            public void onTick(long millisUntilFinished) {
                                countDownHour = CommonDateUtil.formatHour(millisUntilFinished);
                                countDownMinute = CommonDateUtil.formatMinute(millisUntilFinished);
                                countDownSecond = CommonDateUtil.formatSecond(millisUntilFinished);
                                orderTimeView.setText(String.format(
                                        getResources().getString(
                                                R.string.group_order_deadline_time_tip),
                                        countDownHour,
                                        countDownMinute,
                                        countDownSecond));
                            }
                        }.start();
                    }
                }
                break;
            }
        }
    }

    /**
     * Runs last in setData, so hiding here overrides visibility set earlier; the else branch shows
     * the price tip and price but leaves the discount line as earlier steps left it.
     */
    private void operatePriceViewDisplay(MyOrder myOrder) {
        if (myOrder.shouldHidePrice()) {
            coursePriceTipView.setVisibility(View.GONE);
            orderPriceView.setVisibility(View.GONE);
            mTvOrderPriceDiscounts.setVisibility(View.GONE);
        } else {
            coursePriceTipView.setVisibility(View.VISIBLE);
            orderPriceView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Acts only for renewal type 2. Because setData calls it after setOrderStatus, it can show the
     * pay button for status 8, which the default branch of setOrderStatus had hidden.
     */
    private void operateRenewalOrder(int orderStatus, MyOrder.OrderRenewalVO orderRenewalVO) {
        if (orderRenewalVO != null && orderRenewalVO.type == 2) {
            // For statuses 8 and 2 the renewal deduction is shown in yuan, e.g. deductionPrice
            // 5000 becomes "50.00"; the value is read from data.orderDetailRenewalVO, which
            // setData passes in as orderRenewalVO.
            if (orderStatus == 8 || orderStatus == 2) {
                mTvOrderPriceDiscounts.setVisibility(View.VISIBLE);
                mTvOrderPriceDiscounts.setText(String.format(getContext().getString(
                        R.string.renewal_discount_tip), decimalFormat.format(
                        data.orderDetailRenewalVO.deductionPrice / 100.0)));
            } else {
                mTvOrderPriceDiscounts.setVisibility(View.GONE);
            }

            if (orderStatus == 8) {
                orderStatusView.setText(data.order != null && !TextUtils.isEmpty(
                        data.order.statusDescription) ? data.order.statusDescription : "等待支付尾款");
                orderStatusView.setTextColor(getResources().getColor(R.color.common_red_color));

                payOrderView.setVisibility(View.VISIBLE);
                payOrderView.setText("支付尾款");

                // A positive countDown means the balance period has not started: the button gets
                // the not-clickable background but still receives taps, and onClick then shows the
                // start-time toast instead of paying.
                if (orderRenewalVO.countDown > 0) {
                    payOrderView.setBackgroundResource(R.drawable.red_btn_bg_not_click_corner);
                } else {
                    payOrderView.setBackgroundResource(R.drawable.red_btn_bg_corner);
                }
            } else if (orderStatus == 1) {
                payOrderView.setVisibility(View.VISIBLE);
                payOrderView.setText("支付定金");

                mTvOrderPriceDiscounts.setVisibility(View.GONE);
            }
        }
    }

    /**
     * With gifts still to choose, the select-course button is shown and giftList is rebuilt from
     * them; otherwise the button is hidden and giftList keeps its previous contents.
     */
    private void operateSelectGiftCourse(MyOrder data) {
        List<MyOrder.ChooseGift> chooseGiftList = data.needChooseGifts;
        if (chooseGiftList != null && chooseGiftList.size() > 0) {
            selectCourseView.setVisibility(View.VISIBLE);
            // 转换数据
            transformData(data.needChooseGifts);
            HubbleStatisticsUtils.onEvent(getContext(), "6747447362283520");
            return;
        }
        selectCourseView.setVisibility(View.GONE);
    }

    /**
     * Requests the balance order and, on success, opens the web pay screen with the returned order
     * id and price; the price is the cent value over 100 as a float string, so 9900 becomes
     * "99.0". Unhandled failures toast the server message.
     */
    private void payBalance(String balanceOrderId, String productId) {
        APIFactory.Companion.getApiService(OrderApiService.class).payBalance(balanceOrderId, productId, false, false).compose(TransformHelper.observableIO2Main(this.getContext())).subscribe(new LoadingObserver<BalanceData>(this.getContext()) {
            @Override
            public boolean onFailure(Throwable throwable, String message, int code) {
                if (super.onFailure(throwable, message, code)) {
                    return true;
                }
                ToastManager.getInstance().showToastCenter(OrderItemView.this.getContext(), message, ToastManager
                        .TOAST_TYPE.DONE);
                return false;
            }

            @Override
            public void onSuccess(BalanceData balanceData) {
                super.onSuccess(balanceData);
                PayActivity.navigateToWebPay(
                        OrderItemView.this.getContext(), balanceData.orderId, String.valueOf(
                                balanceData.price / 100.0f),
                        false,
                        false,
                        OrderItemView.this.isGroupOrder(),
                        balanceData);
            }
        });
    }

    /**
     * Choosing the status text takes three steps in order: a pay status code of 11 uses the
     * payment's own description and skips the rest; otherwise the order status picks a label;
     * then, unless a group buy is in progress, an empty address or a missing textbook year
     * replaces that label in red. Statuses outside the switch, such as 8, start from an empty
     * string.
     */
    private void setOrderStatusDesView(MyOrder order) {
        String statusDesc = "";
        int colorId = R.color.common_black_color;
        boolean isUnInputAddress = false;
        if (order.order != null) {
            if (pay != null && pay.payStatus != null && pay.payStatus.payStatusCode == 11) {
                statusDesc = pay.payStatus.payStatusDesc;
            } else {
                switch (order.order.status) {
                    case 1:
                        statusDesc = "待支付";
                        colorId = R.color.common_red_color;
                        break;
                    case 2:
                        statusDesc = "已支付";
                        // For a paid order, user_activity_status 2 gives the group-in-progress
                        // text and blocks the address check below, so that text stays even if the
                        // address is empty; status 3 gives the group-success text, which the
                        // address check can still replace.
                        if (order.activity != null) {
                            if (order.activity.user_activity_status == 2) {
                                statusDesc = "正在拼团";
                                isUnInputAddress = true;
                                colorId = R.color.common_red_color;
                            } else if (order.activity.user_activity_status == 3) {
                                statusDesc = "拼团成功";
                            }
                        }
                        break;
                    case 3:
                        statusDesc = "已支付待确认";
                        break;
                    case 4:
                    case 5:
                        statusDesc = "已取消";
                        break;
                    case 6:
                        statusDesc = "已退款";
                        break;
                }

                if (!isUnInputAddress) {
                    if (order.isAddressEmpty()) {
                        statusDesc = "未填写收货地址";
                        colorId = R.color.common_red_color;
                    } else if (order.order.needChooseAcadameicYear) {
                        statusDesc = "未填写教材学年";
                        colorId = R.color.common_red_color;
                    }
                }
            }
            orderStatusView.setText(statusDesc);
            orderStatusView.setTextColor(getResources().getColor(colorId));
        }
    }

    /**
     * Only the Ok choice starts the cancel request; every other click type returns without acting.
     */
    private void showCancelExchangedCourseDialog() {
        DialogUtils.dialogMessage(
                this.getContext(), "是否取消调课?", "", "是", "否",
                new CommonDialog.OnCommonDialogClickListener() {
                    @Override
                    public void onCommonDialogClick(CommonDialog.CommonDialogClickType commonDialogClickType) {
                        switch (commonDialogClickType) {
                            default: {
                                return;
                            }
                            case Ok:
                                OrderItemView.this.cancelExChangeCourse();
                                return;
                        }
                    }
                });
    }

    /**
     * On Ok the processing dialog is shown before handlerCancelOrder, whose callbacks dismiss it.
     */
    private void showCancelOrderDialog() {
        DialogUtils.dialogMessage(
                this.getContext(), "是否取消当前订单?", "", "是", "否",
                new CommonDialog.OnCommonDialogClickListener() {
                    @Override
                    public void onCommonDialogClick(CommonDialog.CommonDialogClickType commonDialogClickType) {
                        switch (commonDialogClickType) {
                            default: {
                                return;
                            }
                            case Ok:
                                OrderItemView.this.showDialog();
                                OrderItemView.this.handlerCancelOrder();
                                return;
                        }
                    }
                });
    }

    /**
     * On Ok the processing dialog is shown and then handlerDeleteOrder is called.
     */
    private void showDeleteOrderDialog() {
        DialogUtils.dialogMessage(
                this.getContext(), "删除订单", "确认删除当前订单?", "删除", "取消",
                new CommonDialog.OnCommonDialogClickListener() {
                    @Override
                    public void onCommonDialogClick(CommonDialog.CommonDialogClickType commonDialogClickType) {
                        switch (commonDialogClickType) {
                            default: {
                                return;
                            }
                            case Ok:
                                OrderItemView.this.showDialog();
                                OrderItemView.this.handlerDeleteOrder();
                                return;
                        }
                    }
                });
    }

    /**
     * Shows the shared cancelable "processing" dialog that dismissDialog later closes.
     */
    private void showDialog() {
        DialogManager.getInstance(this.getContext()).showDialog(true, "处理中...");
    }

    /**
     * Same shared dialog with the loading text, used by chargeCanPay and closed by finishRequest.
     */
    private void showLoadingDialog() {
        DialogManager.getInstance(this.getContext()).showDialog(
                true,
                this.getResources().getString(R.string.dialog_loading_info));
    }

    /**
     * A one-button dialog that cannot be cancelled by back or by touching outside, so it closes
     * only through its button, which posts OperateOrderEvent. An empty server message falls back
     * to a string resource.
     */
    private void showNoInterClassLearningDialog(String s) {
        Dialog commonDialog = DialogUtils.dialogSigleButtonMessage(this.getContext(),
                "提示",
                TextUtils.isEmpty(s) ? this.getResources().getString(R.string.str_no_interclass_learning) : s,
                "知道了",
                new CommonDialog.OnCommonDialogClickListener() {
                    @Override
                    public void onCommonDialogClick(CommonDialog.CommonDialogClickType commonDialogClickType) {
                        EventBus.getDefault().post(new OperateOrderEvent());
                    }
                });
        if (commonDialog != null) {
            commonDialog.setCancelable(false);
            commonDialog.setCanceledOnTouchOutside(false);
        }
    }

    /**
     * The raw casts require each passed list to be an ArrayList instance; any other List type
     * throws ClassCastException. The navigation marks the source as buying again.
     */
    private void skipToCartGoodsPayActivity(List<ProductData> list, List<PromotionData> promotionList, List<FullGiveValidateData.GiftPromotionData> giftPromotionList) {
        ARouter.getInstance().build("/order/CartGoodsPayActivity").withParcelableArrayList(
                "KEY_PRODUCT_LIST", (ArrayList) list)
                .withParcelableArrayList("KEY_PROMOTION_LIST", (ArrayList) promotionList)
                .withParcelableArrayList("KEY_GIFT_PROMOTION_LIST", (ArrayList) giftPromotionList)
                .withInt("KEY_CREATE_SOURCE", 0)
                .withString("last_page", "重新购买").navigation(getContext());
    }

    /**
     * Opens payment only for an order in status 1 with a non-empty order_id. isGroup needs
     * activity_status 2 and user_activity_status 1. The amount is cents over 100 as a float
     * string, so 1990 becomes "19.9", and the fifth argument is true only when cancel_order_status
     * is 0.
     */
    private void startPay() {
        if (this.data != null && this.data.order != null) {
            // 续报订单埋点
            if (data.orderDetailRenewalVO != null && data.orderDetailRenewalVO.type == 2) {
                // 点击事件：1
                uploadToHubble("4749282742331392", 1);
            }

            HubbleStatisticsUtils.onEvent(this.getContext(), "30153922");
            final ActivityInfoData activity_data = this.data.activity;
            boolean isGroup = activity_data != null && activity_data.activity_status == 2 && activity_data.user_activity_status == 1;
            if (!TextUtils.isEmpty(this.data.order.order_id) && this.data.order.status == 1) {
                HubbleStatisticsUtils.onEvent(this.getContext(), "30153878");
                if (data.order.cancel_order_status == 0) {
                    PayActivity.navigateToWebPay(
                            this.getContext(),
                            this.data.order.order_id,
                            String.valueOf(this.data.order.price / 100.0f),
                            isGroup,
                            true,
                            this.isGroupOrder());
                    return;
                }
                PayActivity.navigateToWebPay(
                        this.getContext(),
                        this.data.order.order_id,
                        String.valueOf(this.data.order.price / 100.0f),
                        isGroup,
                        false,
                        this.isGroupOrder());
            }
        }
    }

    /**
     * deadline_time is in seconds and is scaled to milliseconds before the current time is
     * subtracted; setData starts this only when the deadline is still in the future, so the
     * duration is positive.
     */
    private void startPayCountDown() {
        this.payTimer = new CountDownTimer(data.order.deadline_time * 1000L - System.currentTimeMillis(), 1000) {
            @Override
            public void onFinish() {
                EventBus.getDefault().post(new RefreshOrderListEvent());
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Each tick passes whole seconds, e.g. 125900 ms becomes 125.
                OrderItemView.this.operateDeadlineTime(millisUntilFinished / 1000L);
            }
        }.start();
    }

    /**
     * Clears giftList and converts each choice into a GiftObjData with its promotion number, gift
     * type, pool number and required count, keeping the input order.
     */
    private void transformData(List<MyOrder.ChooseGift> chooseGiftList) {
        this.giftList.clear();
        if (chooseGiftList != null && chooseGiftList.size() > 0) {
            for (int i = 0; i < chooseGiftList.size(); i++) {
                MyOrder.ChooseGift mChooseGift = chooseGiftList.get(i);
                FullGiveValidateData.GiftObjData mGiftObjData = new FullGiveValidateData.GiftObjData(mChooseGift.promotionNumber, mChooseGift.giftType, mChooseGift.giftPoolNumber, mChooseGift.needChooseCount);
                giftList.add(mGiftObjData);
            }
        }
    }

    /**
     * Old child rows are removed before adding new ones so a reused view does not pile up courses;
     * the -1 and -2 sizes are MATCH_PARENT width and WRAP_CONTENT height. An empty or null list
     * hides the container instead.
     */
    private void updateCourseViews(List<MyOrder.CourseAndOrder> list) {
        if (list != null && list.size() > 0) {
            this.courseContainer.removeAllViews();
            for (int i = 0; i < list.size(); ++i) {
                OrderListCourseItemView orderListCourseItemView = new OrderListCourseItemView(this.getContext());
                orderListCourseItemView.setData(
                        list.get(i),
                        this.data.shouldHidePrice(),
                        this.data.shouldHideCourseTag());
                this.courseContainer.addView(
                        orderListCourseItemView,
                        -1, -2);
            }
        } else {
            this.courseContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Must be called by the owner when the row is no longer needed; onDetachedFromWindow only
     * dismisses the address dialog and does not stop the timers or the share dialog.
     */
    public void destroy() {
        CountDownTimer countDownTimer = this.groupOrderTimer;
        if (countDownTimer != null) {
            countDownTimer.cancel();
            this.groupOrderTimer = null;
        }
        CountDownTimer payCountDownTimer = this.payTimer;
        if (payCountDownTimer != null) {
            payCountDownTimer.cancel();
            this.payTimer = null;
        }
        ShareManager shareManager = this.shareManager;
        if (shareManager != null) {
            shareManager.dismissShareDialog();
        }
    }

    /**
     * Sends the product list under the key "productList" to the full-give check and, on a non-null
     * result, opens the cart payment screen with the returned promotion and gift-promotion lists.
     */
    public void fullGiveValidate(final Context context, final List<ProductData> productList) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("productList", productList);
        APIFactory.Companion.getApiService(CommonApiService.class).fullGiveValidate(map).compose(TransformHelper.observableIO2Main(context)).subscribe(new LoadingObserver<FullGiveValidateData>(context) {
            @Override
            public void onSuccess(FullGiveValidateData data) {
                super.onSuccess(data);
                if (data != null) {
                    OrderItemView.this.skipToCartGoodsPayActivity(productList, data.promotionList, data.giftPromotionList);
                }
            }

            @Override
            public boolean onFailure(Throwable throwable, String s, int code) {
                // When the base observer handles the failure, this code still shows the
                // no-internet toast; a server-overload code is handled by the helper; anything
                // else toasts the raw message.
                if (super.onFailure(throwable, s, code)) {
                    ToastManager.getInstance().showToastCenter(context, context.getResources().getString(R.string.no_internet_available), ToastManager.TOAST_TYPE.ERROR);
                    return true;
                } else if (ServerResponseHelper.isServerOverLoad(code, context)) {
                    return true;
                } else {
                    ToastManager.getInstance().showToastCenter(context, s);
                    return false;
                }
            }
        });
    }

    /**
     * A null or empty message is replaced with a fixed "failed to get share info" text.
     */
    public void getShareInfoError(String s) {
        // 显示报错信息
        if (TextUtils.isEmpty(s)) {
            s = "获取分享信息失败";
        }
        ToastManager.getInstance().showToast(this.getContext(), s);
    }

    /**
     * Builds an implicit intent for the share action, limited to this app's package, and reads
     * course number and type from the parsed model, so the JSON must contain share_course or this
     * throws NullPointerException.
     */
    public Intent getShareIntent(Context context, String s) {
        KeChengKaShareModel shareModel = new Gson().fromJson(s, KeChengKaShareModel.class);
        final Intent intent = new Intent("com.valravia.plugins.share.noanim");
        intent.setPackage(context.getPackageName());
        Bundle bundle = new Bundle();
        bundle.putString("FRAGMENT", AnotherShareFragment.class.getName());
        bundle.putParcelable("ShareModel", shareModel);
        bundle.putString("course_number", shareModel.share_course.course_number);
        bundle.putInt("course_type", shareModel.share_course.course_type);
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * Each branch corresponds to a button wired in initViews; the button visibility chosen in
     * setOrderStatus and related methods decides which branches a user can reach.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.orderitem_express_query_view) {
            if (this.data == null) {
                return;
            }
            // With delivery info, the web tracking page is opened using delivery_query_url if
            // present, otherwise the URL template filled with detail_order_id or, failing that,
            // order_id; without delivery info the native express screen is opened for order_id.
            if (this.data.delivery != null) {
                HubbleStatisticsUtils.onEvent(this.getContext(), "30153891");
                if (this.data.order == null || TextUtils.isEmpty(this.data.order.order_id)) {
                    ToastManager.getInstance().showToast(this.getContext(), "网络异常，请稍后重试！");
                    return;
                }
                String url;
                if (!TextUtils.isEmpty(this.data.delivery.delivery_query_url)) {
                    url = this.data.delivery.delivery_query_url;
                } else if (!TextUtils.isEmpty(this.data.order.detail_order_id)) {
                    url = String.format(API.ORDER_EXPRESS_URL_FORMAT, this.data.order.detail_order_id);
                } else {
                    url = String.format(API.ORDER_EXPRESS_URL_FORMAT, this.data.order.order_id);
                }
                ((WebService) ARouter.getInstance().build(
                        "/web/provider").navigation(
                        this.getContext())).openWeb(
                        this.getContext(),
                        url, new WebService.ControlParams("物流列表", false), null);
            } else {
                ExpressCheckActivity.navigateToExpressCheck(this.getContext(), this.data.order.order_id);
            }
        } else if (id == R.id.orderitem_order_operate) {
            // Mirrors the labels set in setOrderStatus: status 1 with cancel_order_status 0 offers
            // cancelling the class exchange, other status 1 orders offer cancellation, and
            // statuses 4 and 5 offer deletion; other statuses do nothing.
            switch (this.data.order.status) {
                default: {
                    return;
                }
                case 1: {
                    if (this.data.order.cancel_order_status == 0) {
                        this.showCancelExchangedCourseDialog();
                        return;
                    }
                    this.showCancelOrderDialog();
                    return;
                }
                case 4:
                case 5: {
                    this.showDeleteOrderDialog();
                    return;
                }
            }
        } else if (id == R.id.orderitem_order_pay_view) {
            // 续报相关业务代码
            if (data != null && data.order != null) {
                // A renewal order of type 2 waiting for its balance (status 8) never goes through
                // the cashier check: before the balance period it shows the start time, afterwards
                // it pays the balance, and each path logs its own click status.
                if (data.orderDetailRenewalVO != null && data.orderDetailRenewalVO.type == 2 && data.order.status == 8) {
                    if (data.orderDetailRenewalVO.countDown > 0) {
                        String startTimeFormat = DateTimeUtils.getTime(data.orderDetailRenewalVO.balanceStartTime);
                        ToastManager.getInstance().showToastCenter(getContext(),
                                String.format(getResources().getString(R.string.continue_course_balance_time),
                                        startTimeFormat));
                        // 点击事件：1
                        uploadToHubble("4749285574076416", 1);
                    } else {
                        // 支付
                        payBalance(orderId, data.course.product_id);
                        // 点击事件：2
                        uploadToHubble("4749285574076416", 2);
                    }
                    return;
                }
                // Every other pay tap goes through the cashier check using orderId, which prefers
                // the detail order id.
                chargeCanPay(orderId);
            }
        } else if (id == R.id.orderitem_select_class_type_view) {
            String url = APIUtil.getAccountCompleteUrl(
                    orderId,
                    SignInUser.getInstance().getSessionId(),
                    2);
            url = IAppContext.Companion.get().getDeepLinkSchema() + "://jump?category=web&link=" + url;
            if (!TextUtils.isEmpty(url)) {
                EventBus.getDefault().post(new OperateOrderEvent());
                Router.navigation(getContext(), url);
            } else {
                ToastManager.getInstance().showToast(getContext(), "skipurl为空");
            }
            HubbleStatisticsUtils.onEvent(getContext(), "6941547383580672");
        } else if (id == R.id.orderitem_invite_friend_view) {
            onShareGrouponInfo(this.data.activity);
        } else if (id == R.id.orderitem_order_repurchase_view) {
            // Buying again drops gift products (isPresent other than 0) and sends only the rest to
            // fullGiveValidate; an order with no products does nothing.
            if (this.data != null && this.data.order != null) {
                List<ProductData> mProductList = this.data.order.orderInfo;
                if (mProductList != null && mProductList.size() > 0) {
                    HubbleStatisticsUtils.onEvent(getContext(), "30153922");
                    UploadHubbleStatistical.getInstance().put("last_page", "订单列表页").commit(getContext(), "5752714635077632");
                    List<ProductData> noPresentProducts = new ArrayList<>();
                    for (ProductData product : this.data.order.orderInfo) {
                        // 去除赠品
                        if (product.isPresent == 0) {
                            noPresentProducts.add(product);
                        }
                    }
                    this.fullGiveValidate(this.getContext(), noPresentProducts);
                }
            }
        } else if (id == R.id.orderitem_refund_detail_view) {
            if (this.data != null && this.data.order != null) {
                RefundDetailActivity.navigateToRefundDetail(this.getContext(), this.data.order.order_id);
            }
        } else if (id == R.id.orderitem_order_empty_address) {
            // The dialog returned by the address screen is stored so it can be dismissed when the
            // row detaches, and it is set to locate automatically.
            if (this.data != null && this.data.order != null && this.data.isAddressEmpty()) {
                this.addAddressDialog = AddressActivity.navigateToOrderAddressDetail(this.getContext(), this.data.order.order_id);
                this.addAddressDialog.setNeedAutoLocation(true);
            }
        } else if (id == R.id.orderitem_order_select_course) {
            HubbleStatisticsUtils.onEvent(getContext(), "6747448832387072");
            // Gift selection opens only while the deadline stored by setData is still ahead of the
            // current time; after it, a timeout toast is shown.
            if (this.giftList != null && this.giftList.size() > 0) {
                if (data.getChooseGiftDeadline() > System.currentTimeMillis()) {
                    ((CartRouterService) ARouter.getInstance().build(
                            "/cart/provider").navigation(
                            getContext())).loadGiftCourseSelectData(getContext(), orderId, new Gson().toJson(giftList));
                } else {
                    ToastManager.getInstance().showToastCenter(getContext(), getContext().getResources().
                            getString(R.string.str_choose_gift_timeout));
                }
            }
        } else if (id == R.id.orderitem_order_invite_friend) {
            // 点击分享
            UploadHubble.getInstance().commitClick(this.getContext(), "6941524002236416");
            // The ShareManager is created once per view and kept so that destroy can dismiss its
            // dialog; grouponNumber comes from the state-1 group entry found in operateGroupOrder.
            if (this.data != null && this.data.course != null) {
                if (shareManager == null) {
                    shareManager = new ShareManager();
                }
                shareManager.getShareInfo(this.getContext(), this.data.course.course_id,
                        this.data.course.course_type, grouponNumber, 2);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        this.destroyDialog(this.addAddressDialog);
        super.onDetachedFromWindow();
    }

    /**
     * Child views exist only after inflation finishes, so their lookup and listener wiring happen
     * here.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.initViews();
    }

    /**
     * A null order returns before any field changes, leaving the previous binding and its timers
     * in place.
     */
    public void setData(MyOrder data, OrderPay mOrderPay, int orderType, GroupOrderStateInfo groupOrderStateInfo, boolean isDisplay) {
        if (data == null) {
            return;
        }
        // Stopping old timers first keeps a recycled row from writing an earlier order's countdown
        // into orderTimeView.
        if (this.payTimer != null) {
            this.payTimer.cancel();
            this.payTimer = null;
        }
        if (this.groupOrderTimer != null) {
            this.groupOrderTimer.cancel();
            this.groupOrderTimer = null;
        }

        this.pay = mOrderPay;
        this.groupStateData = groupOrderStateInfo;
        this.data = data;
        this.showSelectClassBtn = isDisplay;

        // The gift deadline is copied into the model only when there are gifts to choose.
        List<MyOrder.ChooseGift> chooseGiftList = data.needChooseGifts;
        if (chooseGiftList != null && chooseGiftList.size() > 0) {
            data.setChooseGiftDeadline(data.chooseGiftValidMilli);
        }

        if (this.data.order != null) {
            if (!TextUtils.isEmpty(data.order.detail_order_id)) {
                orderId = data.order.detail_order_id;
            } else {
                orderId = data.order.order_id;
            }
        }
        this.orderType = orderType;
        if (data.order != null) {
            // This visibility can be overridden below when an activity is present, since the
            // activity block sets the same container again.
            this.parentContainer.setVisibility(
                    !TextUtils.isEmpty(data.order.activity_name) ? View.VISIBLE : View.GONE);
            com.callaria.superclass.ui.utils.TextUtils.addTagToTextView(this.getContext(), this.parentTitleView, data.order.activity_name,
                    "联报", 14);
            // For an unpaid order whose deadline has passed, the create time is shown and the
            // model's status is changed to 5, so the later steps show the cancelled label and, if
            // support_delete is set, the delete button; the change stays in the shared MyOrder
            // object.
            if (data.order.status == 1) {
                if (data.order.deadline_time > System.currentTimeMillis() / 1000L) {
                    this.startPayCountDown();
                } else {
                    this.orderTimeView.setText(DateTimeUtils.formatOrderDateTime(
                            data.order.create_time));
                    // 待支付状态转为已取消
                    data.order.status = 5;
                }
            } else {
                this.orderTimeView.setText(DateTimeUtils.formatOrderDateTime(
                        data.order.create_time));
            }
            // totalPrice is in cents and shown with two decimals through the price template, e.g.
            // 2990 becomes "29.90".
            if (mOrderPay != null) {
                this.orderPriceView.setText(String.format(
                        getResources().getString(R.string.price_param_string),
                        decimalFormat.format(mOrderPay.totalPrice / 100.0f)));
            }
            // 订单优惠
            if (mOrderPay != null) {
                mTvOrderPriceDiscounts.setText(String.format(getResources().getString(
                        R.string.price_discounts), decimalFormat.format(
                        pay.totalDisCountPrice / 100.0f)));
                mTvOrderPriceDiscounts.setVisibility(View.VISIBLE);
            } else {
                mTvOrderPriceDiscounts.setText(String.format(getResources().getString(
                        R.string.price_discounts), decimalFormat.format(0)));
                mTvOrderPriceDiscounts.setVisibility(View.GONE);
            }
            this.setOrderStatusDesView(data);
            this.setOrderStatus(data.order);
            // Paid (2) and refunded (6) orders are labelled as a total; every other status is
            // labelled as amount due.
            this.coursePriceTipView.setText(
                    data.order.status != 2
                            && data.order.status != 6 ? "应付款" : "合计");
            // Tracking is offered only when delivery info exists with delivery_status above 1.
            this.queryExpressView.setVisibility(
                    data != null && data.delivery != null && data.delivery.delivery_status
                            > 1 ? View.VISIBLE : View.GONE);
        }
        if (data.course_list != null && data.course_list.size() > 0) {
            this.courseNumView.setVisibility(View.VISIBLE);
            this.courseContainer.setVisibility(View.VISIBLE);
            // The count shown is the number of entries in course_list.
            this.courseNumView.setText(String.format(
                    this.getResources().getString(R.string.course_num),
                    data.course_list.size()));
            this.updateCourseViews(data.course_list);
        } else {
            this.courseNumView.setVisibility(View.GONE);
            this.courseContainer.setVisibility(View.GONE);
        }
        // The activity name replaces any title set from the order's activity_name, and the group
        // tag appears only when that name is non-empty.
        if (data.activity != null) {

            this.parentContainer.setVisibility(
                    !TextUtils.isEmpty(data.activity.activity_name) ? View.VISIBLE : View.GONE);
            this.parentTitleView.setText(data.activity.activity_name);
            this.grouponTagView.setVisibility(
                    !TextUtils.isEmpty(data.activity.activity_name) ? View.VISIBLE : View.GONE);
        } else {
            this.grouponTagView.setVisibility(View.GONE);
        }
        // The order of these last steps matters: renewal handling can override status text and the
        // pay button, the group step can replace the status text and start its timer, gift
        // handling sets the select button, and price display may hide price views last.
        if (data.order != null) {
            this.operateRenewalOrder(data.order.status, data.orderDetailRenewalVO);
        }
        this.operateGroupOrder();
        this.operateSelectGiftCourse(data);
        this.operatePriceViewDisplay(data);
    }

    /**
     * Reads this.data, so setData must assign it first. Refund and select-class buttons are reset
     * before the switch so each status starts from a known state, and the address button follows
     * isAddressEmpty for every status.
     */
    public void setOrderStatus(MyOrder.OrderData orderData) {
        int status = orderData.status;
        this.refundDetailView.setVisibility(View.GONE);
        this.selectClassTypeView.setVisibility(View.GONE);
        this.mEmptyAddressBtn.setVisibility(this.data.isAddressEmpty() ? View.VISIBLE : View.GONE);
        switch (status) {
            // Statuses not listed, including 3 and 8, hide all action buttons; operateRenewalOrder
            // may show the pay button again afterwards.
            default: {
                this.repurchaseView.setVisibility(View.GONE);
                this.operateOrderView.setVisibility(View.GONE);
                this.operateOrderView.setText("删除订单");
                this.payOrderView.setVisibility(View.GONE);
                this.selectClassTypeView.setVisibility(View.GONE);
                this.inviteFriendView.setVisibility(View.GONE);
                return;
            }
            case 1: {
                this.repurchaseView.setVisibility(View.GONE);
                this.operateOrderView.setVisibility(View.VISIBLE);
                // A cancel_order_status of 0 changes the operate button to cancel the class
                // exchange, which onClick matches with the same test.
                if (orderData.cancel_order_status == 0) {
                    this.operateOrderView.setText("取消调课");
                } else {
                    this.operateOrderView.setText("取消订单");
                }
                this.payOrderView.setVisibility(View.VISIBLE);
                this.selectClassTypeView.setVisibility(View.GONE);
                this.inviteFriendView.setVisibility(View.GONE);
                return;
            }
            case 2: {
                this.repurchaseView.setVisibility(View.GONE);
                this.operateOrderView.setVisibility(View.GONE);
                this.payOrderView.setVisibility(View.GONE);
                if (this.showSelectClassBtn) {
                    this.selectClassTypeView.setVisibility(View.VISIBLE);
                    HubbleStatisticsUtils.onEvent(this.getContext(), "6941546524403712");
                } else {
                    this.selectClassTypeView.setVisibility(View.GONE);
                }
                // The invite button needs activity_status 2 and user_activity_status 2, the same
                // pair that setOrderStatusDesView shows as a group in progress.
                if (this.data.activity != null && this.data.activity.activity_status == 2
                        && this.data.activity.user_activity_status == 2) {
                    this.inviteFriendView.setVisibility(View.VISIBLE);
                } else {
                    this.inviteFriendView.setVisibility(View.GONE);
                }
                return;
            }
            case 4:
            case 5: {
                // Cancelled orders show delete only when support_delete is set and buy again only
                // when retry_buy_status is 2.
                this.operateOrderView.setVisibility(this.data.order.support_delete ? View.VISIBLE : View.GONE);
                this.operateOrderView.setText("删除订单");
                this.payOrderView.setVisibility(View.GONE);
                this.selectClassTypeView.setVisibility(View.GONE);
                this.inviteFriendView.setVisibility(View.GONE);
                this.repurchaseView.setVisibility(this.data.order.retry_buy_status == 2 ? View.VISIBLE : View.GONE);
                return;
            }
            case 6: {
                this.repurchaseView.setVisibility(View.GONE);
                this.operateOrderView.setVisibility(View.GONE);
                this.operateOrderView.setText("删除订单");
                this.payOrderView.setVisibility(View.GONE);
                this.selectClassTypeView.setVisibility(View.GONE);
                this.inviteFriendView.setVisibility(View.GONE);
                // The refund-detail button appears only when orderType is 4; the extra return
                // paths end the same way.
                if (this.orderType == 4) {
                    this.refundDetailView.setVisibility(View.VISIBLE);
                    return;
                }
                return;
            }
        }
    }

    /**
     * Each call sends status and a fixed index of "1", and the same map is passed for both map
     * parameters of onEvent.
     */
    private void uploadToHubble(String eventID, int status) {
        if (hashMap == null) {
            hashMap = new HashMap<>(16);
        } else {
            hashMap.clear();
        }
        hashMap.put("status", String.valueOf(status));
        hashMap.put("index", "1");
        HubbleStatisticsUtils.onEvent(getContext(), eventID, hashMap, hashMap);
    }

    /**
     * Created when the view is constructed and used as the callback for group-buy share requests;
     * both callbacks first dismiss the dialog opened by onShareGrouponInfo, and an error whose
     * message is null ends in the default error text.
     */
    public OnShareResponseListener shareResponseListener = new OnShareResponseListener() {
        @Override
        public void onErrorResponse(Throwable throwable) {
            OrderItemView.this.dismissDialog();
            getShareInfoError(throwable.getMessage());
        }

        @Override
        public void onResponse(ShareData shareData) {
            OrderItemView.this.dismissDialog();
            OrderItemView.this.handleShare(shareData);
        }
    };
}
