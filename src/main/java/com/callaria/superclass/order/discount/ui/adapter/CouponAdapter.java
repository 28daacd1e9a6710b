/*
 * Adapts a list of coupons to CouponView rows. Each row receives its coupon together with the
 * shared selection list, the selectable flag and whether it is the last row. Both setters replace
 * references and redraw the list.
 */
package com.callaria.superclass.order.discount.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.callaria.superclass.order.R;
import com.callaria.superclass.order.common.network.bean.CouponBean;
import com.callaria.superclass.order.discount.ui.view.CouponView;
import com.callaria.superclass.ui.base.adapter.ModelBaseAdapter;

import java.util.List;

public class CouponAdapter extends ModelBaseAdapter<CouponBean.Coupon> {
    private boolean canSelect;
    private Context context;
    private boolean hasSelectMode;
    private List<CouponBean.Coupon> couponList;
    private List<CouponBean.Coupon> selectedCoupons;

    public CouponAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public int getCount() {
        if (this.couponList == null) {
            return 0;
        }
        return this.couponList.size();
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        CouponView couponView = view != null ? (CouponView) view : (CouponView) View.inflate(this.context, R.layout.view_pay_couponitemview, null);
        // The last-row flag is worked out from the list size. For example, with 3 coupons only
        // index 2 passes true.
        couponView.setData(getItem(i), this.selectedCoupons, this.canSelect, i == this.couponList.size() - 1);
        return couponView;
    }

    /**
     * Takes effect on the next redraw, because no refresh is triggered here.
     */
    public void isCanSelect(boolean canSelect) {
        this.canSelect = canSelect;
    }

    /**
     * Keeps the given lists by reference, and the selection is the same list every row receives.
     */
    public void setData(List<CouponBean.Coupon> couponList, List<CouponBean.Coupon> selectedCoupons) {
        this.couponList = couponList;
        this.selectedCoupons = selectedCoupons;
        notifyDataSetChanged();
    }

    public void setSelectCoupon(List<CouponBean.Coupon> list) {
        this.selectedCoupons = list;
        notifyDataSetChanged();
    }

    @Override
    public CouponBean.Coupon getItem(int i) {
        // Returns null for a missing list or an index past the end instead of throwing.
        return (this.couponList == null || this.couponList.size() <= i) ? null : this.couponList.get(i);
    }
}
