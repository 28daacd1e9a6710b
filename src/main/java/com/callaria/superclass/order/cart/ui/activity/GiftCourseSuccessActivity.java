/*
 * Shows the confirmation after gifts are chosen and records a statistics event when it opens.
 * Tapping the look-course button gets IntentService from the /scheme/intent_service route and asks
 * it to open the main activity, passing main.
 */
package com.callaria.superclass.order.cart.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.base.statistical.HubbleStatisticsUtils;
import com.callaria.superclass.order.R;
import com.callaria.superclass.router.service.IntentService;
import com.callaria.superclass.ui.base.activity.BaseActivity;
import com.gyf.immersionbar.ImmersionBar;

@Route(path = "/cart/GiftCourseSuccessActivity")
public class GiftCourseSuccessActivity extends BaseActivity implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
        setContentView(R.layout.activity_gift_course_success);

        HubbleStatisticsUtils.onEvent(this, "6747478244878336");

        initViews();
    }

    private void initViews() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
        findViewById(R.id.tv_look_course).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.tv_look_course) {
            // The service is looked up through ARouter on each tap and cast to IntentService.
            IntentService intentService = (IntentService) ARouter.getInstance().build("/scheme/intent_service").navigation();
            intentService.skipToMainActivity(this, "main");
            // The click event is recorded after navigation has been requested.
            HubbleStatisticsUtils.onEvent(this, "6747481250031616");
        }
    }
}
