/*
 * Checks, after a payment, whether the order joined a group course and sends the user to the
 * matching screen. judgeCourseState is the entry point: it shows a progress dialog, loads the
 * pay-success data for orderPayNumber and keeps it, then calls queryGroupState. That second
 * request either opens the group pay-success screen or reports through CheckResultListener that
 * this is not a group order. Both requests can reschedule themselves one second later through
 * scheduleRetry on a shared Handler, and the two share a single retry counter. Callers should call
 * destroy when they are done so that pending retries stop being posted.
 */
package com.callaria.superclass.order.pay.util;

import android.content.Context;
import android.os.Handler;

import androidx.annotation.NonNull;

import com.callaria.superclass.network.retrofit.APIFactory;
import com.callaria.superclass.network.retrofit.observer.BaseObserver;
import com.callaria.superclass.network.retrofit.observer.FlatResultObserver;
import com.callaria.superclass.order.adjust.ui.activity.PaySuccessForGroupOrderActivity;
import com.callaria.superclass.order.common.network.api.OrderApiService;
import com.callaria.superclass.order.pay.network.api.PayApiService;
import com.callaria.superclass.order.pay.network.bean.GrouponStateModel;
import com.callaria.superclass.order.pay.network.bean.PaySuccessData;
import com.callaria.superclass.order.pay.ui.activity.PayFailedActivity;
import com.callaria.superclass.router.event.FinishPayEvent;
import com.callaria.superclass.ui.dialog.DialogManager;
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 支付后检测课程是否类型
 */

public class CourseStateCheckManager {

    /**
     * Used to show and dismiss the progress dialog, to bind requests through TransformHelper, and
     * to open the result screens.
     */
    private Context context;
    /**
     * Receives every ending that is not a group result: an unknown state, a failed request or too
     * many retries. It may be null, so each call site checks it.
     */
    private CheckResultListener resultListener;
    /**
     * Created in the constructor without an explicit Looper, so the manager must be built on a
     * thread that has one, such as the main thread.
     */
    private Handler handler;
    /**
     * Built on first use and then reused for every retry of the same step, so destroy can remove
     * them all from the handler at once.
     */
    private Runnable judgeRunnable;
    private Runnable groupStateRunnable;
    /**
     * Attempts made since the last reset, shared by the judge retries and the group-state retries;
     * it is reset on a pay-success response and when the limit is reached.
     */
    private int retryCount;
    private String orderPayNumber;
    /**
     * Kept from the pay-success response so the group pay-success screen can be opened once the
     * later group-state query answers.
     */
    private PaySuccessData paySuccessData;

    public interface CheckResultListener {
        void isNotGroupOrder();
    }

    /**
     * The constructor only stores its arguments; no request starts until judgeCourseState is
     * called.
     */
    public CourseStateCheckManager(Context context, String orderPayNumber, CheckResultListener resultListener) {
        this.context = context;
        this.orderPayNumber = orderPayNumber;
        this.resultListener = resultListener;
        handler = new Handler();
    }

    /**
     * Posts orderPayNumber to the join-group state endpoint. States 1 and 2 close the dialog, post
     * FinishPayEvent and open the group success screen with the stored paySuccessData. State 0
     * polls again. Any other state, a null body or a failed request falls back to the listener.
     */
    private void queryGroupState() {
        Map<String, Object> params = new HashMap<>();
        params.put("orderPayNumber", this.orderPayNumber);

        APIFactory.Companion.getApiService(PayApiService.class)
                .getJoinGrouponState(params)
                .compose(TransformHelper.observableIO2Main(context))
                .subscribe(new BaseObserver<GrouponStateModel>() {
                    @Override
                    public void onSuccess(@NonNull GrouponStateModel data) {
                        super.onSuccess(data);
                        if (data != null) {
                            switch (data.state) {
                                case 1:
                                case 2:
                                    DialogManager.getInstance(context).dismissDialog();
                                    EventBus.getDefault().post(new FinishPayEvent());
                                    PaySuccessForGroupOrderActivity.navigateToPaySuccessForGroupOrder(context, paySuccessData, data.grouponNumber);
                                    break;
                                case 0:
                                    //重试
                                    scheduleRetry(false);
                                    break;
                                default:
                                    DialogManager.getInstance(context).dismissDialog();
                                    if (resultListener != null) {
                                        resultListener.isNotGroupOrder();
                                    }
                                    break;
                            }
                        } else {
                            DialogManager.getInstance(context).dismissDialog();
                            if (resultListener != null) {
                                resultListener.isNotGroupOrder();
                            }
                        }
                    }

                    @Override
                    public boolean onFailure(Throwable e, String msg, int code) {
                        DialogManager.getInstance(context).dismissDialog();
                        if (resultListener != null) {
                            resultListener.isNotGroupOrder();
                        }
                        return false;
                    }
                });
    }

    /**
     * The flag picks which runnable is posted: true re-runs the whole judgeCourseState, false only
     * repeats queryGroupState. The counter is incremented before the limit check, so each call
     * uses up one attempt.
     */
    private void scheduleRetry(boolean isNeedRetryGroupState) {
        retryCount++;
        if (isNeedRetryGroupState) {
            if (judgeRunnable == null) {
                judgeRunnable = new Runnable() {
                    @Override
                    public void run() {
                        judgeCourseState();
                    }
                };
            }
        } else {
            if (groupStateRunnable == null) {
                groupStateRunnable = new Runnable() {
                    @Override
                    public void run() {
                        queryGroupState();
                    }
                };
            }
        }

        // For example, after a pay-success response resets the counter to 0, state-0 answers raise
        // it to 1, 2 and so on. The call that raises it to 30 stops the polling, so at most 29
        // delayed re-queries follow the first query.
        if (retryCount < 30) {
            if (isNeedRetryGroupState) {
                //1000毫秒
                handler.postDelayed(judgeRunnable, 1000);
            } else {
                handler.postDelayed(groupStateRunnable, 1000);
            }
        } else {
            // Reset here so that a later judgeCourseState call starts with a full set of attempts.
            retryCount = 0;
            DialogManager.getInstance(context).dismissDialog();
            if (resultListener != null) {
                resultListener.isNotGroupOrder();
            }
        }
    }

    /**
     * Drops every runnable still queued on this handler. Requests that are already running are not
     * cancelled here, so their callbacks may still arrive.
     */
    public void destroy() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Shows the dialog again on every call, including retries.
     */
    public void judgeCourseState() {
        DialogManager.getInstance(context).showDialog(true, "处理中");
        APIFactory.Companion.getApiService(OrderApiService.class)
                .paySuccessOrder(orderPayNumber)
                .compose(TransformHelper.observableIO2Main(context))
                .subscribe(new FlatResultObserver<PaySuccessData, JsonObject>() {
                    @Override
                    public void onSuccess(PaySuccessData result) {
                        super.onSuccess(result);
                        // The counter is cleared because judge retries and group-state retries
                        // share it; without this reset, group polling would get fewer attempts
                        // after any judge retry.
                        retryCount = 0;
                        paySuccessData = result;
                        //查询是否是拼课
                        queryGroupState();
                    }

                    @Override
                    public boolean onFailure(Throwable e, String msg, int code) {
                        // Codes 60003 and 60004 end on the pay-failed screen. Codes 25 and 426
                        // re-run this method after one second. Any other code closes the dialog
                        // and falls back to the listener.
                        switch (code) {
                            case 60003:
                            case 60004:
                                DialogManager.getInstance(context).dismissDialog();
                                EventBus.getDefault().post(new FinishPayEvent());
                                PayFailedActivity.navigateToPayFailed(context, orderPayNumber, false);
                                break;
                            default:
                                switch (code) {
                                    case 25:
                                    case 426:
                                        scheduleRetry(true);
                                        break;
                                    default:
                                        DialogManager.getInstance(context).dismissDialog();
                                        if (resultListener != null) {
                                            resultListener.isNotGroupOrder();
                                        }
                                        break;
                                }
                                break;
                        }
                        return false;
                    }

                });
    }


}
