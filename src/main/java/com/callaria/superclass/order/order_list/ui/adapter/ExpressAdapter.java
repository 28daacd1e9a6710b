/*
 * Fills a list with ProductPayDetailData rows. Each row is shown by an ExpressCheckItemView that
 * is inflated once and reused when the list hands back a recycled view. The data arrives only
 * through setData, which swaps the list in and redraws, so the count stays 0 until then.
 */
package com.callaria.superclass.order.order_list.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.callaria.superclass.order.R;
import com.callaria.superclass.order.common.network.bean.ProductPayDetailData;
import com.callaria.superclass.order.order_list.ui.view.ExpressCheckItemView;
import com.callaria.superclass.ui.base.adapter.ModelBaseAdapter;

import java.util.List;

/**
 * 物流适配器
 */
public class ExpressAdapter extends ModelBaseAdapter<ProductPayDetailData> {

    private Context context;
    private List<ProductPayDetailData> products;

    public ExpressAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public int getCount() {
        return products == null ? 0 : products.size();
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ExpressCheckItemView itemView;
        if (view != null) {
            itemView = (ExpressCheckItemView) view;
        } else {
            itemView = (ExpressCheckItemView) View.inflate(context, R.layout.view_mysuperhigh_expresscheckitemview, null);
        }

        // A null list or an out-of-range position makes getItem return null, and that null is
        // still passed to the item view's setData.
        itemView.setData(getItem(i));

        return itemView;
    }

    public void setData(List<ProductPayDetailData> products){
        this.products = products;
        notifyDataSetChanged();
    }

    @Override
    public ProductPayDetailData getItem(int i) {
        return products != null && products.size() > i ? products.get(i) : null;
    }
}
