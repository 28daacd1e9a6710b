/*
 * Supplies banner views to a pager from a list of banners, reusing recycled views through
 * RecyclingPagerAdapter and giving each banner the same indicator icon. When setInfiniteLoop turns
 * looping on, the count becomes Integer.MAX_VALUE and getRealPosition maps each pager position
 * back onto the list.
 */
package com.callaria.superclass.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.callaria.superclass.ad.R;
import com.callaria.superclass.common.banner.bean.ValdeNixBanner;
import com.callaria.superclass.common.view.BannerView;
import com.callaria.superclass.ui.base.adapter.RecyclingPagerAdapter;
import com.callaria.superclass.ui.widget.viewpagerindicator.IconPagerAdapter;

import java.util.List;

public class BannerPagerAdapter extends RecyclingPagerAdapter implements IconPagerAdapter {

    private Context context;
    private boolean infiniteLoop;
    private List<ValdeNixBanner> banners;

    public BannerPagerAdapter(Context context, List<ValdeNixBanner> banners) {
        this.context = context;
        this.banners = banners;
        infiniteLoop = false;
    }

    protected int getRealPosition(int position) {
        // Looping wraps positions with modulo, so with 3 banners position 7 maps to 7 % 3 = 1. A
        // null or empty list uses a divisor of 1, so the modulo never divides by zero.
        return infiniteLoop ? position % (banners == null || banners.size() == 0 ? 1 : banners.size()) : position;
    }

    @Override
    public int getCount() {
        // Infinite loop
        return banners == null || banners.size() == 0 ? 0 : infiniteLoop ? Integer.MAX_VALUE : banners.size();
    }

    @Override
    public int getIconCount() {
        // Counts only the real banners, so the indicator shows one icon per banner even while
        // looping.
        return banners == null ? 0 : banners.size();
    }

    @Override
    public int getIconResId(int index) {
        return R.drawable.home_icon_indicator_selector;
    }

    @Override
    public View getView(int position, View view, ViewGroup container) {
        BannerView view_banner;
        if (view == null) {
            view_banner = (BannerView) View.inflate(context, R.layout.view_banner_bannerview, null);
        } else {
            view_banner = (BannerView) view;
        }
        // The real position both picks the banner and tells the view its index. A null entry
        // leaves a reused view showing its earlier data.
        ValdeNixBanner banner = banners.get(getRealPosition(position));
        if (banner != null) {
            view_banner.setData(banner, getRealPosition(position));
        }
        return view_banner;
    }

    /**
     * @return the {@link #infiniteLoop } value.
     */
    public boolean isInfiniteLoop() {
        return infiniteLoop;
    }

    /**
     * @param infiniteLoop set the {@link #infiniteLoop} value.
     */
    public BannerPagerAdapter setInfiniteLoop(boolean infiniteLoop) {
        this.infiniteLoop = infiniteLoop;
        return this;
    }
}
