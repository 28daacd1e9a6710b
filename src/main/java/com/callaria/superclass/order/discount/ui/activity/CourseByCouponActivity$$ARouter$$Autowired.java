/*
 * Copies launch arguments from the activity's intent into the CourseByCouponActivity fields marked
 * for injection, under the same extra keys those fields declare.
 */
package com.callaria.superclass.order.discount.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CourseByCouponActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        // The serialization service is fetched from the router on every inject call before any
        // field is filled.
        this.serializationService = ARouter.getInstance().navigation(SerializationService.class);
        CourseByCouponActivity substitute = (CourseByCouponActivity) target;
        // The voucher id is read only when the intent carries an extras bundle; otherwise, or when
        // the key is absent, the field keeps its current value.
        substitute.voucherId = substitute.getIntent().getExtras() == null ? substitute.voucherId : substitute.getIntent().getExtras().getString("voucher_id", substitute.voucherId);
        // The current listType value serves as the default, so a missing extra leaves the field
        // unchanged.
        substitute.listType = substitute.getIntent().getIntExtra(CourseByCouponActivity.LIST_TYPE, substitute.listType);
    }
}
