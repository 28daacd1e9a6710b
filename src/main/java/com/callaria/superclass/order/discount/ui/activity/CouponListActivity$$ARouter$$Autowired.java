/*
 * Copies the launch extras of CouponListActivity into its @Autowired fields when ARouter injects
 * it. inject looks up ARouter's SerializationService on every call and casts the target. It
 * decodes the JSON string under SELECT_DATA into a List<CouponData> through the TypeWrapper type,
 * and reads the boolean and float extras directly.
 */
package com.callaria.superclass.order.discount.ui.activity;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.order.common.network.bean.CouponData;

import java.util.List;

public class CouponListActivity$$ARouter$$Autowired implements ISyringe {
    /**
     * Looked up again on each inject call, so it holds whatever service was registered at the last
     * injection.
     */
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        this.serializationService = ARouter.getInstance().navigation(SerializationService.class);
        CouponListActivity $this = (CouponListActivity) target;
        // Without a serialization service the selection is not decoded; the field keeps the empty
        // list it was initialized with, and only an error is logged.
        if (this.serializationService != null) {
            $this.selectCouponList = (List) this.serializationService.parseObject($this.getIntent().getStringExtra(CouponListActivity.SELECT_DATA), new TypeWrapper<List<CouponData>>() {}.getType());
        } else {
            Log.e("ARouter::", "You want automatic inject the field 'selectCouponList' in class 'CouponListActivity' , then you should implement 'SerializationService' to support object auto inject!");
        }
        // The current field values serve as defaults, so a missing extra leaves isShowSelect false
        // and coursePrice 0 unless set earlier.
        $this.isShowSelect = $this.getIntent().getBooleanExtra(CouponListActivity.SHOW_SELECT, $this.isShowSelect);
        $this.coursePrice = $this.getIntent().getFloatExtra(CouponListActivity.COURSE_PRICE, $this.coursePrice);
    }
}
