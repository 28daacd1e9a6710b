/*
 * Shows the coupon usage rules screen and puts the app's display name into the first and fourth
 * rule lines at runtime.
 */
package com.callaria.superclass.order.discount.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.callaria.superclass.order.R;
import com.callaria.superclass.ui.base.activity.BaseActivity;

public class CouponInstructActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before the findViewById calls below, or those lookups return
        // null.
        setContentView(R.layout.activity_user_couponinstruct);
        ((TextView)findViewById(R.id.tv_1)).setText(String.format("1、优惠券仅可用来购买%s课程。",getString(R.string.app_name)));
        ((TextView)findViewById(R.id.tv_4)).setText(String.format("4、本券最终解释权归%s所有。",getString(R.string.app_name)));
    }
}
