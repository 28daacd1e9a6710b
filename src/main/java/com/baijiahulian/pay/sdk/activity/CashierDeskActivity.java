/*
 * Shows a checkout page for one order: it loads the order's details and payment options from
 * PayApi, lists the options in a single-select list, runs a per-second payment countdown, and
 * hands the chosen option to ThirdPay or to a pay-for-me URL request. onCreate binds the views
 * first, then initData fetches the model, and its success callback fills the views, preselects the
 * first option and starts the countdown thread. The background thread and the main-thread handler
 * share the volatile isCountDownStop flag and the handler reference, and release clears both to
 * stop the loop. Each exit path reports the outcome to the caller through setResult with a fixed
 * result code and then finishes.
 */
package com.baijiahulian.pay.sdk.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.baijiahulian.pay.sdk.BJPay;
import com.baijiahulian.pay.sdk.R;
import com.baijiahulian.pay.sdk.api.PayApi;
import com.baijiahulian.pay.sdk.api.model.CashierDeskModel;
import com.baijiahulian.pay.sdk.api.model.DaifuModel;
import com.baijiahulian.pay.sdk.api.utils.AbsHttpResponse;
import com.baijiahulian.pay.sdk.api.utils.HttpResponseError;
import com.baijiahulian.pay.sdk.api.utils.IHttpResponse;
import com.baijiahulian.pay.sdk.dialog.LoadingDialog;
import com.baijiahulian.pay.sdk.fragment.PayOutTimeDialog;
import com.baijiahulian.pay.sdk.hubble.HubbleConstants;
import com.baijiahulian.pay.sdk.image.ImageLoader;
import com.baijiahulian.pay.sdk.listener.PayTimeOutNoticeListener;
import com.baijiahulian.pay.sdk.third.ThirdPay;
import com.baijiahulian.pay.sdk.utils.ToastUtils;
import com.baijiahulian.pay.sdk.view.AdaptationListView;
import com.valravia.hubble.sdk.HubbleStatisticsSDK;
import com.valravia.hubble.sdk.model.EventType;

import java.util.HashMap;

/**
 * 收银台页
 */

public class CashierDeskActivity extends BaseActivity {

    /**
     * Request codes passed to ThirdPay.pay and matched in onActivityResult, where all four are
     * handled the same way.
     */
    private static final int CODE_PAY_ALIPAY = 401;
    private static final int CODE_PAY_WEIXIN = 402;
    private static final int CODE_PAY_UNION = 403;
    private static final int CODE_PAY_HUABAI = 404;

    /**
     * Names the preferences file that holds the order across recreation, and tags the loading
     * dialog fragment.
     */
    private static final String TAG = "CashierDeskActivity";

    private static String Tag = "CashierDeskActivity";
    private TextView cashierOrderMoney;//订单金额
    private TextView cashierOrderNumber;//订单号
    private TextView cashierOrderName;//订单名称
    private TextView cashierTimeCountDown;//支付剩余时间
    private TextView cashierPayOk;//立即支付

    private CashierDeskModel cashierDeskModel;
    private PayWayAdapter payWayAdapter;
    private AdaptationListView cashierPaywayListView;

    private SharedPreferences sharedPreferences;
    private String orderNumber;
    private String payType;

    final LoadingDialog mDialog = LoadingDialog.getInstance();
    private LinearLayout useHuabeiLl;//使用花呗ll
    private LinearLayout huabeiContentLl;//花呗content
    private ImageView closeHuabeiIv;

    /**
     * Set by formatTime from expireTime on each redraw.
     */
    int minute, second; // 分 ， 秒
    /**
     * True while the countdown runs: the thread loops on it and the pay button only pays while it
     * holds, and expiry, rePay and release set it false. It is volatile because the countdown
     * thread reads it while the main thread writes it.
     */
    private volatile boolean isCountDownStop = true;
    /**
     * Seconds left to pay, parsed from the order's expire_time and decremented once per tick on
     * the main thread.
     */
    private int expireTime = 0;
    private PayOutTimeDialog payOutTimeDialog;
    /**
     * Extra fields attached to the analytics events, filled with the order identifiers once the
     * order loads.
     */
    private HashMap<String, String> customParams;

    private TimeCountDownThread timeCountDownThread;

    /**
     * Builds the launch intent; initData reads its two extras back on a fresh start.
     */
    public static Intent createIntent(Context context, String orderNumber, String payType) {
        Intent intent = new Intent(context, CashierDeskActivity.class);
        intent.putExtra("order_number", orderNumber);
        intent.putExtra("pay_type", payType);
        return intent;
    }

    /**
     * Created with the no-argument constructor during field initialization, so it runs on the main
     * thread's looper and may touch views; each message is one countdown tick. It is volatile and
     * nulled by release so the thread sees the stop.
     */
    private volatile Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // When the time runs out, the loop flag is cleared and the timeout dialog is shown;
            // the tick still draws the text, so the label ends at zero seconds.
            if (expireTime == 0) {
                isCountDownStop = false;
                showNotice();
            }
                cashierTimeCountDown.setText(formatTime());
                expireTime--;
        }
    };

    /**
     * Posts one tick to the handler about once a second until isCountDownStop turns false. With
     * expireTime at 3, the label shows 3, 2, 1 and 0 seconds, and the fourth tick opens the
     * timeout notice.
     */
    private class TimeCountDownThread extends Thread {

        @Override
        public void run() {
            while (isCountDownStop) {
                try {
                    // Reads the field once into a local so that release nulling it cannot cause a
                    // null dereference between the check and the send; a null handler ends the
                    // loop.
                    Handler h = handler;
                    if (h == null) {
                        break;
                    }
                    Message message = h.obtainMessage(1);
                    h.sendMessage(message);
                    sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //事件统计-进入页面
        HubbleStatisticsSDK.onEvent(this, EventType.PAGE.getType(), HubbleConstants.BJP_PAY_SDK_Event_PAY_PAGE_VIEW, null, null);
        // Opened before initData, which reads the saved order from it when the activity is being
        // recreated.
        sharedPreferences = getSharedPreferences(TAG, Context.MODE_PRIVATE);
        setTitle("");
        setBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackClick();
            }
        });

        //初始化view
        initView();

        //初始化数据
        initData(savedInstanceState);

    }

    /**
     * Restores the order number and pay type, shows the loading dialog and requests the checkout
     * data; the views must already be bound because the callback writes to them.
     */
    private void initData(Bundle savedInstanceState) {
        customParams = new HashMap<>();
        // On recreation the values come from the preferences written in onSaveInstanceState rather
        // than from the intent.
        if (savedInstanceState != null) {
            orderNumber = sharedPreferences.getString("order_number", "");
            payType = sharedPreferences.getString("pay_type", "");
        } else {
            orderNumber = getIntent().getStringExtra("order_number");
            payType = getIntent().getStringExtra("pay_type");
        }
        mDialog.show(getSupportFragmentManager(), TAG);

        PayApi.resolveCashierMessage(this, orderNumber, payType, new IHttpResponse<CashierDeskModel>() {

            @Override
            public void onSuccess(@NonNull CashierDeskModel data, int requestCode) {
                // A missing field, an empty pay list or a non-numeric expire_time throws inside
                // this block, which leaves the page unfilled and shows the generic error toast;
                // finally always dismisses the loading dialog.
                try {
                    cashierDeskModel = data;
                    initModel(cashierDeskModel);
                    cashierOrderNumber.setText(cashierDeskModel.data.order_info.purchase_id);
                    cashierOrderName.setText(cashierDeskModel.data.order_info.title);
                    cashierOrderMoney.setText(cashierDeskModel.data.order_info.pay_money);
                    // The adapter was created in initView and shows nothing until this point,
                    // because getCount returns 0 while the model is null.
                    cashierPaywayListView.setAdapter(payWayAdapter);
                    expireTime = Integer.parseInt(cashierDeskModel.data.order_info.expire_time);
                    // A negative expiry is clamped to zero, so the first tick immediately shows
                    // the timeout notice.
                    if (expireTime < 0) {
                        expireTime = 0;
                    }
                    // Started only after expireTime is set, since each tick reads it.
                    startTimeCountDown();
                    if (customParams != null) {
                        customParams.put("order_number", cashierDeskModel.data.order_info.purchase_id);
                        customParams.put("purchase_id", cashierDeskModel.data.order_info.order_number);
                    }
                } catch (Exception e) {
                    //对于文档中返回字段的异常处理
                    ToastUtils.showShortToast(CashierDeskActivity.this, "系统异常，请稍后重试");
                } finally {
                    //关闭dialog
                    mDialog.dismiss();
                }
            }

            // Failure leaves the page open with empty fields and no countdown; the toast shows the
            // code and the reason joined by a colon.
            @Override
            public void onFailed(@NonNull HttpResponseError error, int requestCode) {
                //关闭dialog
                mDialog.dismiss();
                //显示错误码与错误信息
                ToastUtils.showShortToast(CashierDeskActivity.this, error.getCode() + ":" + error.getReason());
            }

            @Override
            public void onProgress(int progress, int total) {
                mDialog.dismiss();
            }
        });
    }

    /**
     * Splits the remaining seconds into minutes and seconds: 125 gives 2 and 5 and the text with
     * both parts, while 45 gives minute 0 and only the seconds part.
     */
    private String formatTime() {
        minute = expireTime / 60;
        second = expireTime % 60;
        if (minute == 0) {
            return "剩余支付时间:" + second + "秒";
        }
        return "剩余支付时间:" + minute + "分" + second + "秒";
    }

    /**
     * Each call creates a new thread; the shown code calls it once per successful load.
     */
    private void startTimeCountDown() {
        timeCountDownThread = new TimeCountDownThread();
        timeCountDownThread.start();
    }

    private void initView() {

        cashierOrderMoney = (TextView) findViewById(R.id.cashier_desk_pay_order_money_tv);
        cashierOrderNumber = (TextView) findViewById(R.id.cashier_desk_order_number_tv);
        cashierOrderName = (TextView) findViewById(R.id.cashier_desk_order_name_tv);

        cashierPaywayListView = (AdaptationListView) findViewById(R.id.cashier_desk_pay_way_lv);
        cashierTimeCountDown = (TextView) findViewById(R.id.layout_pay_sdk_time_countdown);
        useHuabeiLl = (LinearLayout) findViewById(R.id.cashier_desk_use_huabei_ll);
        huabeiContentLl = (LinearLayout) findViewById(R.id.cashier_desk_use_huabei_content_ll);
        closeHuabeiIv = (ImageView) findViewById(R.id.cashier_desk_use_huabei_content_close_iv);
        // These two listeners swap visibility between the collapsed entry and the expanded panel;
        // each click shows one and hides the other.
        useHuabeiLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                useHuabeiLl.setVisibility(View.GONE);
                huabeiContentLl.setVisibility(View.VISIBLE);
            }
        });

        closeHuabeiIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                useHuabeiLl.setVisibility(View.VISIBLE);
                huabeiContentLl.setVisibility(View.GONE);
            }
        });

        cashierPayOk = (TextView) findViewById(R.id.layout_pay_sdk_pay_ok);

        // Created before data arrives; it reads cashierDeskModel directly, so it reflects the
        // model once setAdapter or notifyDataSetChanged runs.
        payWayAdapter = new PayWayAdapter();
        cashierPayOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is true from construction, so a press before the order loads reaches
                // obtainPayWay, gets an empty string and hits the default toast. After expiry or
                // release the press opens the timeout notice instead.
                if (isCountDownStop) {
                    switch (obtainPayWay()) {
                        case "alipay":
                            // Hands the order number as a long and the amount as a float to
                            // ThirdPay; the result comes back through onActivityResult with the
                            // matching request code.
                            ThirdPay.pay(CashierDeskActivity.this, Long.parseLong(cashierDeskModel.data.order_info.order_number),
                                    Float.parseFloat(cashierDeskModel.data.order_info.pay_money), ThirdPay.PayType.PAY_ALIPAY, CODE_PAY_ALIPAY);
                            break;
                        case "weixinpay":
                            ThirdPay.pay(CashierDeskActivity.this, Long.parseLong(cashierDeskModel.data.order_info.order_number),
                                    Float.parseFloat(cashierDeskModel.data.order_info.pay_money), ThirdPay.PayType.PAY_WEIXIN, CODE_PAY_WEIXIN);
                            break;
                        case "friendpay"://代付
                            // The pay-for-me option does not start another screen; it fetches a
                            // URL and returns it to the caller.
                            mDialog.show(getSupportFragmentManager(), TAG);

                            PayApi.getDaifuUrl(CashierDeskActivity.this, Long.parseLong(cashierDeskModel.data.order_info.order_number), new AbsHttpResponse<DaifuModel>() {
                                @Override
                                public void onSuccess(@NonNull DaifuModel data, int requestCode) {
                                    //将代付url返回给调用方
                                    Intent returnIntent = new Intent();
                                    // The URL travels under the same extra key that returnError
                                    // uses for its message, so the two differ only by result code.
                                    returnIntent.putExtra(BJPay.INTENT_OUT_STR_MSG, data.data.payUrl);
                                    setResult(1003023902, returnIntent);
                                    mDialog.dismiss();
                                    release();
                                    CashierDeskActivity.this.finish();

                                }

                                @Override
                                public void onFailed(@NonNull HttpResponseError error, int requestCode) {
                                    // On failure the page stays open so another option can be
                                    // picked.
                                    Toast.makeText(CashierDeskActivity.this, error.toString(), Toast.LENGTH_SHORT).show();
                                    mDialog.dismiss();
                                }
                            });
                            break;
                        default:
                            ToastUtils.showShortToast(CashierDeskActivity.this, "暂无该支付方式，请刷新重试");
                            break;
                    }
                } else {
                    showNotice();
                }
                //事件统计--立即支付
                HubbleStatisticsSDK.onEvent(CashierDeskActivity.this, HubbleConstants.EVENT_TYPE_CLICK, HubbleConstants.BJP_PAY_SDK_Event_PAY_AT_NOW, null, customParams);
            }
        });
    }

    /**
     * Adds a new timeout dialog on each call. Cancel only closes the dialog and leaves the page
     * open, while rePay stops the countdown and finishes with the overtime result.
     * commitNowAllowingStateLoss lets the add go through even after the state has been saved.
     */
    private void showNotice() {
        payOutTimeDialog = new PayOutTimeDialog();
        payOutTimeDialog.setPayTimeOutNoticeListener(new PayTimeOutNoticeListener() {

            @Override
            public void cancel() {
                payOutTimeDialog.dismiss();
            }

            @Override
            public void rePay() {
                isCountDownStop = false;
                returnOverPayOrder();
            }
        });
        getSupportFragmentManager().beginTransaction().add(payOutTimeDialog, "payOutTimeDialog").commitNowAllowingStateLoss();
    }

    /**
     * Preselects the first option so that a selection exists after a successful load; an empty
     * pay_list throws here, and the success callback catches it.
     */
    private void initModel(CashierDeskModel cashierDeskModel) {

        cashierDeskModel.data.pay_list.get(0).selectState = true;
    }

    /**
     * Returns the action of the first selected option, or an empty string when nothing is selected
     * or the model is not loaded, which the pay button treats as an unknown method.
     */
    private String obtainPayWay() {
        if (cashierDeskModel != null && cashierDeskModel.data != null && cashierDeskModel.data.pay_list != null) {
            for (int i = 0; i < cashierDeskModel.data.pay_list.size(); i++) {
                if (cashierDeskModel.data.pay_list.get(i).selectState) {
                    return cashierDeskModel.data.pay_list.get(i).action;
                }
            }
        }
        return "";
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_cashier_desk_layout;
    }

    /**
     * Both the hardware back key and the toolbar back report a cancel and finish, in place of the
     * default back handling.
     */
    @Override
    public void onBackPressed() {
        //返回键
        onBackClick();
    }

    private void onBackClick() {
        returnCancel(null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the four pay request codes are handled; other codes pass through untouched.
        switch (requestCode) {
            case CODE_PAY_ALIPAY:
            case CODE_PAY_WEIXIN:
            case CODE_PAY_UNION:
            case CODE_PAY_HUABAI:
                if (resultCode == Activity.RESULT_OK) {
                    returnSuccess();
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    returnCancel(null);
                } else if (resultCode == 1) {
                    String msg = data.getStringExtra("msg");
                    returnCancel(msg);
                } else {
                    // Any other code is reported as an error, with -1 when the returned intent has
                    // no code extra.
                    int errorCode = data.getIntExtra("code", -1);
                    String errorMsg = data.getStringExtra("msg");
                    returnError(errorCode, errorMsg);
                }
                break;
        }
    }

    /**
     * Each return path calls release before finish, so the countdown thread and pending ticks stop
     * before the activity goes.
     */
    private void returnSuccess() {
        setResult(1003023900);
        release();
        finish();
    }

    /**
     * A null tips means a real cancel that ends the page; a non-null tips is only shown.
     */
    private void returnCancel(String tips) {
        if (tips == null) {
            setResult(1003023901);
            release();
            finish();
        } else {
            ToastUtils.showShortToast(this, tips);
        }
    }

    /**
     * Packs the third-party code and message under the BJPay output keys for the caller.
     */
    private void returnError(int errorCode, String errorMsg) {
        Intent data = new Intent();
        data.putExtra(BJPay.INTENT_OUT_INT_CODE, errorCode);
        data.putExtra(BJPay.INTENT_OUT_STR_MSG, errorMsg);
        setResult(-1003023900, data);
        release();
        finish();
    }

    private void returnOverPayOrder() {
        setResult(-1003023902);
        release();
        finish();
    }

    /**
     * Clearing the flag ends the thread's loop, removing queued messages drops ticks already
     * posted, and nulling the handler makes the thread break at its next check. A second call, as
     * onDestroy makes after a return path, finds the handler null and only resets the flag.
     */
    private void release() {
        isCountDownStop = false;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        handler = null;
    }

    @Override
    protected void onDestroy() {
        release();
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the order number and pay type to preferences rather than to the bundle; initData
        // reads them back when a saved state exists.
        if (sharedPreferences != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("order_number", orderNumber);
            editor.putString("pay_type", payType);
            editor.apply();
        }
    }

    /**
     * Renders pay_list straight from the model, using the model's selectState flags as the only
     * source of checkbox state.
     */
    private class PayWayAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Returns 0 until the model and its list exist, so the list stays empty before
            // loading.
            if (cashierDeskModel != null && cashierDeskModel.data != null && cashierDeskModel.data.pay_list != null) {
                return cashierDeskModel.data.pay_list.size();
            } else {
                return 0;
            }
        }

        @Override
        public Object getItem(int position) {
            return cashierDeskModel.data.pay_list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        class ViewHolder {
            ImageView icon;
            TextView payTv;
            CheckBox payWayCb;//微信、支付宝等帮助识别支付渠道的选项
            RelativeLayout convertView;//用于包裹一个checkbox,一个TextView,一个imageView
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Inflates and looks up the child views only for a new row and caches them in a
            // ViewHolder tag, so recycled rows skip findViewById.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(CashierDeskActivity.this).inflate(R.layout.item_pay_sdk_pay_channel, null, false);

                viewHolder.icon = (ImageView) convertView.findViewById(R.id.item_cashier_desk_pay_type_iv);
                viewHolder.payTv = (TextView) convertView.findViewById(R.id.item_cashier_desk_pay_type_tv);
                viewHolder.payWayCb = (CheckBox) convertView.findViewById(R.id.item_cashier_desk_pay_type_cb);
                viewHolder.convertView = (RelativeLayout) convertView.findViewById(R.id.item_cashier_desk_convert_rl);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            ImageLoader.with(CashierDeskActivity.this).diskCacheStrategy(0)
                    .placeholder(R.drawable.ic_pay_img_loading)
                    .error(R.drawable.ic_pay_img_loading)
                    .load(cashierDeskModel.data.pay_list.get(position).icon, viewHolder.icon);
            viewHolder.payTv.setText(cashierDeskModel.data.pay_list.get(position).name);

            // The listener sits on the wrapping layout; it updates the selection in the model and
            // redraws all rows so that the old checkbox clears.
            viewHolder.convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    changeSelectState(position);
                    notifyDataSetChanged();
                }
            });
            // Set on every bind, because a recycled row keeps the previous row's checked state.
            if (cashierDeskModel.data.pay_list.get(position).selectState) {
                viewHolder.payWayCb.setChecked(true);
            } else {
                viewHolder.payWayCb.setChecked(false);
            }
            return convertView;
        }
    }

    /**
     * Keeps a single selection: the tapped position becomes selected and every other entry is
     * cleared, then the choice is logged. Actions other than the three known ones log nothing.
     */
    private void changeSelectState(int position) {
        for (int i = 0; i < cashierDeskModel.data.pay_list.size(); i++) {
            if (position == i) {
                cashierDeskModel.data.pay_list.get(i).selectState = true;
                continue;
            }
            cashierDeskModel.data.pay_list.get(i).selectState = false;
        }

        //事件统计--修改支付渠道
        switch (cashierDeskModel.data.pay_list.get(position).action) {
            case "alipay":
                HubbleStatisticsSDK.onEvent(this, HubbleConstants.EVENT_TYPE_CLICK, HubbleConstants.BJP_PAY_SDK_Event_CHOOSE_ALI, null, customParams);
                break;
            case "weixinpay":
                HubbleStatisticsSDK.onEvent(this, HubbleConstants.EVENT_TYPE_CLICK, HubbleConstants.BJP_PAY_SDK_Event_CHOOSE_WEIXIN, null, customParams);
                break;
            case "friendpay":
                HubbleStatisticsSDK.onEvent(this, HubbleConstants.EVENT_TYPE_CLICK, HubbleConstants.BJP_PAY_SDK_Event_CHOOSE_FRIEND, null, customParams);
                break;
        }
    }


    /**
     * Returns the static Tag, not TAG; both hold the same text.
     */
    @Override
    public String getTAG() {
        return Tag;
    }

    private void payExit() {
    }
}
