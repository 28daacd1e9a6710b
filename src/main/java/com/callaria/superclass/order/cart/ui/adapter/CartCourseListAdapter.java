/*
 * Feeds cart groups into a list, one CartCourseView row per CartData entry, and pushes shared cart
 * state into each row: edit mode, the set of selected products, the list of products marked for
 * deletion, and two listeners. The same selectedSet and deleteList objects are handed to every
 * row, so rows see whatever the caller currently holds in them. Each state setter except the two
 * listener setters calls notifyDataSetChanged, so visible rows are rebound with the new value.
 * Listener changes reach rows only on their next bind.
 */
package com.callaria.superclass.order.cart.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.callaria.superclass.order.R;
import com.callaria.superclass.order.cart.bean.CartDetailData;
import com.callaria.superclass.order.cart.ui.view.CartCourseItemView;
import com.callaria.superclass.order.cart.ui.view.CartCourseView;
import com.callaria.superclass.ui.base.adapter.ModelBaseAdapter;

import java.util.HashSet;
import java.util.List;

public class CartCourseListAdapter extends ModelBaseAdapter<CartDetailData.CartData> {

    private List<CartDetailData.CartData> cartList;

    private HashSet<CartDetailData.Product> selectedSet;

    private List<CartDetailData.Product> deleteList;

    private boolean editStatus;

    private Context context;

    private CartCourseItemView.OnCourseClickListener courseClickListener;

    private CartCourseView.OnClearUnEffectiveListener clearUnEffectiveListener;

    public CartCourseListAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public int getCount() {
        return cartList == null ? 0 : cartList.size();
    }

    @Override
    public CartDetailData.CartData getItem(int position) {
        // Returns null instead of throwing when no list is set or position is at or past the end,
        // e.g. size 3 and position 3.
        return cartList == null || cartList.size() <= position ? null : cartList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CartCourseView view;
        if (convertView != null) {
            view = (CartCourseView) convertView;
        } else {
            view = (CartCourseView) View.inflate(context, R.layout.cart_course_view, null);
        }
        // A recycled convertView may still carry another row's state, so every property is
        // reassigned on each bind.
        view.isEditStatus(editStatus);
        view.setListener(courseClickListener);
        view.setOnClearUnEffectiveListener(clearUnEffectiveListener);
        view.setSelectedSet(selectedSet);
        view.setDeleteList(deleteList);
        // The second argument is true only for the final entry, e.g. position 4 of 5 entries.
        view.setData(cartList.get(position), position == cartList.size() - 1);
        return view;
    }

    public void isEditStatus(boolean editStatus) {
        this.editStatus = editStatus;
        notifyDataSetChanged();
    }

    public void notifySelectDataChange(HashSet<CartDetailData.Product> selectedSet) {
        this.selectedSet = selectedSet;
        notifyDataSetChanged();
    }

    public void setData(List<CartDetailData.CartData> list, HashSet<CartDetailData.Product> selectedSet) {
        this.cartList = list;
        this.selectedSet = selectedSet;
        notifyDataSetChanged();
    }

    public void setDeleteList(List<CartDetailData.Product> deleteList) {
        this.deleteList = deleteList;
        notifyDataSetChanged();
    }

    /**
     * This does not refresh the list, so set it before data arrives for rows to get it on their
     * first bind.
     */
    public void setListener(CartCourseItemView.OnCourseClickListener courseClickListener) {
        this.courseClickListener = courseClickListener;
    }

    public void setOnClearUnEffectiveListener(CartCourseView.OnClearUnEffectiveListener clearUnEffectiveListener) {
        this.clearUnEffectiveListener = clearUnEffectiveListener;
    }

}
