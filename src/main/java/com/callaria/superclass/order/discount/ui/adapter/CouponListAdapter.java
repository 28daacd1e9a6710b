/*
 * Binds a list of coupons to CouponItemView rows and tracks which rows are selected, which are
 * unfolded, and whether combining coupons is allowed. Each row reports unfold and retract clicks
 * through one shared listener, which edits the list of unfolded ids and redraws. Selection is
 * judged by list membership, and a row is flagged when another selected coupon cannot be combined
 * with others.
 */
package com.callaria.superclass.order.discount.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.callaria.superclass.order.R;
import com.callaria.superclass.order.common.network.bean.CouponData;
import com.callaria.superclass.order.discount.ui.view.CouponItemView;

import java.util.ArrayList;
import java.util.List;

public class CouponListAdapter extends BaseAdapter {
    private boolean comboAllowed = true;
    private Context context;
    private List<CouponData> couponList;
    private boolean hasSelection;
    private boolean selectable;
    private List<CouponData> selectedCoupons;
    /**
     * -1 means no coupon id is selected.
     */
    private int selectedCouponId = -1;
    /**
     * Ids of coupons whose rows are shown unfolded; every row receives this same list.
     */
    private List<String> unfoldedIds = new ArrayList<>();
    private CouponItemView.OnClickUpdateListener clickUpdateListener = new CouponItemView.OnClickUpdateListener() {
        @Override
        public void onRetract(String couponId) {
            // Removes only the first matching id. onUnfold adds without checking, so an id
            // unfolded twice needs two retracts to be cleared.
            int i = 0;
            if (CouponListAdapter.getUnfoldedIds(CouponListAdapter.this) != null && CouponListAdapter.getUnfoldedIds(CouponListAdapter.this).size() > 0) {
                while (true) {
                    int i2 = i;
                    if (i2 >= CouponListAdapter.getUnfoldedIds(CouponListAdapter.this).size()) {
                        break;
                    } else if (((String) CouponListAdapter.getUnfoldedIds(CouponListAdapter.this).get(i2)).equals(couponId)) {
                        CouponListAdapter.getUnfoldedIds(CouponListAdapter.this).remove(i2);
                        break;
                    } else {
                        i = i2 + 1;
                    }
                }
            }
            CouponListAdapter.this.notifyDataSetChanged();
        }

        @Override
        public void onUnfold(String couponId) {
            CouponListAdapter.getUnfoldedIds(CouponListAdapter.this).add(couponId);
            CouponListAdapter.this.notifyDataSetChanged();
        }
    };

    public CouponListAdapter(Context context) {
        this.context = context;
    }

    static List getUnfoldedIds(CouponListAdapter adapter) {
        return adapter.unfoldedIds;
    }

    public void selectCouponList(List<CouponData> list, boolean comboAllowed) {
        this.selectedCoupons = list;
        this.comboAllowed = comboAllowed;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (this.couponList == null) {
            return 0;
        }
        return this.couponList.size();
    }

    @Override
    public CouponData getItem(int position) {
        if (this.couponList == null) {
            return null;
        }
        // A null list gives null, but an index past the end is passed straight to List.get.
        return this.couponList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CouponItemView couponItemView = convertView != null ? (CouponItemView) convertView : (CouponItemView) View.inflate(this.context, R.layout.view_user_couponitemview, null);
        couponItemView.setData(getItem(position), this.selectable, isSelected(getItem(position), this.selectedCoupons), position == getCount() - 1, this.unfoldedIds);
        // The last argument is true when the selection holds a coupon that cannot be combined and
        // this row is not selected. For example, with [A] selected and A.support_combo false, row
        // B gets true and row A gets false.
        couponItemView.isSelectedNotSuperimpositionCoupon(isSelected(getItem(position), this.selectedCoupons), this.comboAllowed, isHasNotSuperimpositionCoupon(this.selectedCoupons) && !isSelected(getItem(position), this.selectedCoupons));
        // The same listener instance is set on every row, including recycled rows.
        couponItemView.setOnClickUpdateListener(this.clickUpdateListener);
        return couponItemView;
    }

    /**
     * True when any coupon in the list has support_combo false; a null or empty list gives false.
     */
    public boolean isHasNotSuperimpositionCoupon(List<CouponData> list) {
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (!list.get(i).support_combo) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    public boolean isSelected(CouponData coupon, List<CouponData> list) {
        // Membership uses List.contains, so it depends on how CouponData defines equals.
        return list != null && list.size() > 0 && list.contains(coupon);
    }

    public void setData(List<CouponData> list, boolean selectable) {
        this.couponList = list;
        this.selectable = selectable;
        notifyDataSetChanged();
    }

    /**
     * Selecting the same id twice toggles it off. For example, setting 5 while 5 is selected
     * resets the id to -1 and clears hasSelection, and setting 7 instead selects 7.
     */
    public void setSelectCouponId(int couponId) {
        if (this.selectedCouponId == couponId) {
            this.hasSelection = false;
            this.selectedCouponId = -1;
        } else {
            this.selectedCouponId = couponId;
            this.hasSelection = true;
        }
        notifyDataSetChanged();
    }
}
