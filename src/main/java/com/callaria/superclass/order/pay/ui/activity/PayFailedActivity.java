/*
 * Shows the payment-failed screen, with a title and explanation that depend on whether the order
 * was a group-buy order. Callers start it through navigateToPayFailed, which writes the order id
 * and the group-buy flag into the intent. onCreate reads both back before initViews, so the texts
 * match the flag. Clicks resolve an IntentService through ARouter and go to the order list, to the
 * main screen's "discover" tab, or to customer service. The first two kinds of destination finish
 * the activity at once. The customer-service path goes through a camera permission check and
 * finishes inside that check's callback.
 */
package com.callaria.superclass.order.pay.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valdenix.ui.extension.CameraOperateExtKt;
import com.callaria.superclass.base.statistical.HubbleStatisticsUtils;
import com.callaria.superclass.order.R;
import com.callaria.superclass.router.service.IntentService;
import com.callaria.superclass.ui.base.activity.BaseActivity;
import com.gyf.immersionbar.ImmersionBar;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class PayFailedActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Extra key for the group-buy flag; onCreate reads a missing extra as false, which selects the
     * course-purchase texts.
     */
    public static final String IS_ACTIVITY_ORDER = "is_activity_order";
    public static final String ORDER_ID = "order_id";

    /**
     * Both fields are filled from the launching intent in onCreate, before any view is set up.
     */
    private String orderId;
    private boolean isActivityOrder;

    /**
     * Must run after setContentView and after isActivityOrder is read, because the texts chosen
     * here depend on that flag.
     */
    private void initViews() {
        findViewById(R.id.payfailed_left_btn_container).setOnClickListener(this);
        findViewById(R.id.payfailed_right_btn_container).setOnClickListener(this);
        findViewById(R.id.payfailed_skip_main_view).setOnClickListener(this);
        findViewById(R.id.payfailed_skip_order_view).setOnClickListener(this);
        TextView titleTV = findViewById(R.id.payfailed_title_view);
        TextView introTV = findViewById(R.id.payfailed_intro_view);
        // True gives the group-buy failure title ("group buy failed"); false gives the course
        // purchase failure title.
        String title = isActivityOrder ? "拼团失败" : "购课失败";
        String intro = isActivityOrder ? "当前课程拼团已结束，退款将返回原支付账户，请注意查收" : "当前课程不可进行插班学习，退款将返回原支付账户，请注意查收";
        titleTV.setText(title);
        introTV.setText(intro);
    }

    /**
     * Puts both extras under the same keys that onCreate reads, so the screen shows the texts for
     * the given flag.
     */
    public static void navigateToPayFailed(Context context, String orderID, boolean isActivityOrder) {
        Intent intent = new Intent(context, PayFailedActivity.class);
        intent.putExtra(ORDER_ID, orderID);
        intent.putExtra(IS_ACTIVITY_ORDER, isActivityOrder);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View view) {

        int id = view.getId();

        // The left button and the "skip to order" link do the same thing: open the order list with
        // index 0, then close this screen.
        if (id == R.id.payfailed_left_btn_container) {
            IntentService orderService = (IntentService) ARouter.getInstance()
                    .build("/scheme/intent_service")
                    .navigation(this);
            orderService.navigateToOrderList(this, 0);
            finish();
        } else if (id == R.id.payfailed_skip_order_view) {
            IntentService orderService = (IntentService) ARouter.getInstance()
                    .build("/scheme/intent_service")
                    .navigation(this);
            orderService.navigateToOrderList(this, 0);
            finish();
        } else if (id == R.id.payfailed_skip_main_view) {
            IntentService orderService = (IntentService) ARouter.getInstance()
                    .build("/scheme/intent_service")
                    .navigation(this);
            // Opens the main activity with "discover" as its target argument, then closes this
            // screen.
            orderService.skipToMainActivity(this, "discover");
            finish();
        } else if (id == R.id.payfailed_right_btn_container) {
            // The customer-service route ("/order/app_service") is resolved only inside the
            // callback handed to the camera permission check; the event is logged and the screen
            // finished there too.
            CameraOperateExtKt.checkCameraPermission(this, null, new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    IntentService orderService = (IntentService) ARouter.getInstance()
                            .build("/order/app_service")
                            .navigation(PayFailedActivity.this);
                    orderService.startCustomService(PayFailedActivity.this, null, null);
                    HubbleStatisticsUtils.onEvent(PayFailedActivity.this, "30154134");
                    PayFailedActivity.this.finish();
                    return Unit.INSTANCE;
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews looks up its views by id.
        setContentView(R.layout.activity_webpay_payfailedactivity);
        // Configures the status bar through ImmersionBar with dark font, so its icons stay
        // readable on a light background.
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();

        orderId = getIntent().getStringExtra(ORDER_ID);
        isActivityOrder = getIntent().getBooleanExtra(IS_ACTIVITY_ORDER, false);
        initViews();
    }

    /**
     * Adds nothing beyond the superclass teardown.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
