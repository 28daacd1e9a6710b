/*
 * Mirrors a ViewPager as a row of icon ImageViews built from the pager's adapter when that adapter
 * is an IconPagerAdapter. It registers itself as the pager's page change listener: each page
 * selection marks the matching icon as selected, and all three callbacks are passed on to an
 * optional listener. After the adapter's pages change, notifyDataSetChanged() must be called to
 * rebuild the icons.
 */
package com.callaria.superclass.ui.widget.viewpagerindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A row of icons under a ViewPager, one a page (from its IconPagerAdapter); the current page's icon is selected.
 * Page changes are passed on to the listener set here.
 */
public class IconPageIndicator extends LinearLayout implements ViewPager.OnPageChangeListener {

    @Nullable
    private ViewPager mViewPager;
    @Nullable
    private ViewPager.OnPageChangeListener mListener;
    /**
     * Last page passed to setCurrentItem, before any wrapping.
     */
    private int mSelectedIndex;

    public IconPageIndicator(Context context) {
        this(context, null);
    }

    public IconPageIndicator(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void setViewPager(ViewPager viewPager) {
        // Setting the same pager again returns early so that this indicator is not registered
        // twice.
        if (mViewPager == viewPager) {
            return;
        }
        if (mViewPager != null) {
            // Detaches from the previous pager so that its page changes no longer move these
            // icons.
            mViewPager.removeOnPageChangeListener(this);
        }
        mViewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    public void setOnPageChangeListener(@Nullable ViewPager.OnPageChangeListener listener) {
        mListener = listener;
    }

    public void notifyDataSetChanged() {
        // Old icons are always cleared, so without a pager or without an IconPagerAdapter the row
        // stays empty.
        removeAllViews();
        if (mViewPager == null) {
            return;
        }
        PagerAdapter adapter = mViewPager.getAdapter();
        if (!(adapter instanceof IconPagerAdapter)) {
            return;
        }
        IconPagerAdapter iconAdapter = (IconPagerAdapter) adapter;
        int count = iconAdapter.getIconCount();
        for (int i = 0; i < count; i++) {
            ImageView icon = new ImageView(getContext());
            icon.setImageResource(iconAdapter.getIconResId(i));
            // Four density-independent pixels on each side, so neighbouring icons sit 8 dp apart;
            // at density 2 that is 8 px per side.
            int margin = (int) (4 * getResources().getDisplayMetrics().density);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.setMargins(margin, 0, margin, 0);
            addView(icon, params);
        }
        // Selects the pager's page right away instead of waiting for the next page change.
        setCurrentItem(mViewPager.getCurrentItem());
    }

    public void setCurrentItem(int item) {
        mSelectedIndex = item;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            // Wraps the page number onto the icons; with 3 icons, page 4 selects icon 1, so an
            // adapter can report more pages than it has icons.
            getChildAt(i).setSelected(count > 0 && i == item % count);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mListener != null) {
            mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // The icon is updated before the outside listener hears of the page.
        setCurrentItem(position);
        if (mListener != null) {
            mListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mListener != null) {
            mListener.onPageScrollStateChanged(state);
        }
    }
}
