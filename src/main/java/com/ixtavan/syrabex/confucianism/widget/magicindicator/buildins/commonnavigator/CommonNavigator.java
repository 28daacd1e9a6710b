/*
 * Builds a horizontally scrolling tab strip from a CommonNavigatorAdapter and keeps it in step
 * with a pager. init makes the view tree, a scroll view over a frame holding the indicator
 * container under a row of title views, and asks the adapter for every title and the indicator. It
 * runs when the adapter is set or changes and when the navigator is attached. After each layout,
 * onLayout records each title's bounds in mPositionDataList and hands that list to the indicator.
 * Page events then blend titles, move the indicator and scroll the strip, and mScrollState decides
 * whether a selection is applied at once or left to the scroll callbacks.
 */
package com.ixtavan.syrabex.confucianism.widget.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.ixtavan.syrabex.confucianism.widget.magicindicator.ScrollState;
import com.ixtavan.syrabex.confucianism.widget.magicindicator.abs.IPagerNavigator;
import com.ixtavan.syrabex.confucianism.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.ixtavan.syrabex.confucianism.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.ixtavan.syrabex.confucianism.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.ixtavan.syrabex.confucianism.widget.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.ArrayList;
import java.util.List;

/**
 * A horizontally scrolling row of tab titles with an indicator under them, both made by the
 * adapter. Page events from the pager move the indicator, blend the titles next to the current
 * page (onEnter/onLeave) and keep the selected title at scrollPivotX of the visible width.
 */
public class CommonNavigator extends FrameLayout implements IPagerNavigator {
    private HorizontalScrollView mScrollView;
    private LinearLayout mTitleContainer;
    private FrameLayout mIndicatorContainer;
    private IPagerIndicator mIndicator;
    private CommonNavigatorAdapter mAdapter;
    /**
     * Fraction of the navigator's width where the selected title's centre is kept: 0.5 centres it
     * and 0 puts it at the left edge. A change shows at the next page event or layout.
     */
    private float mScrollPivotX = 0.5f;
    private int mSelectedIndex;
    private int mScrollState = ScrollState.SCROLL_STATE_IDLE;
    /**
     * The same list object is passed to the indicator, so clearing and refilling it here also
     * changes what the indicator reads.
     */
    private final List<PositionData> mPositionDataList = new ArrayList<>();

    /**
     * Any notifyDataSetChanged on the adapter rebuilds the whole strip.
     */
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            init();
        }
    };

    public CommonNavigator(Context context) {
        super(context);
    }

    public CommonNavigatorAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * Setting the same adapter again does nothing. Otherwise the observer moves from the old
     * adapter to the new one before the rebuild, and a null adapter leaves an empty scroll view.
     */
    public void setAdapter(CommonNavigatorAdapter adapter) {
        if (mAdapter == adapter) {
            return;
        }
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
        }
        init();
    }

    public float getScrollPivotX() {
        return mScrollPivotX;
    }

    public void setScrollPivotX(float scrollPivotX) {
        mScrollPivotX = scrollPivotX;
    }

    /**
     * Returns null for an index outside the built titles, so callers may ask for position + 1 past
     * the last title.
     */
    public IPagerTitleView getPagerTitleView(int index) {
        if (mTitleContainer == null || index < 0 || index >= mTitleContainer.getChildCount()) {
            return null;
        }
        return (IPagerTitleView) mTitleContainer.getChildAt(index);
    }

    public IPagerIndicator getPagerIndicator() {
        return mIndicator;
    }

    private void init() {
        // Every call discards all children and builds new containers before asking the adapter
        // again.
        removeAllViews();
        mScrollView = new HorizontalScrollView(getContext());
        mScrollView.setHorizontalScrollBarEnabled(false);
        FrameLayout content = new FrameLayout(getContext());
        mIndicatorContainer = new FrameLayout(getContext());
        mTitleContainer = new LinearLayout(getContext());
        mTitleContainer.setOrientation(LinearLayout.HORIZONTAL);
        content.addView(mIndicatorContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        content.addView(mTitleContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        mScrollView.addView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(mScrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mIndicator = null;
        // Old positions are dropped until the next layout, and until then scrollToPivot returns
        // early.
        mPositionDataList.clear();
        if (mAdapter == null) {
            return;
        }
        int count = mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = mAdapter.getTitleView(getContext(), i);
            if (title instanceof View) {
                View view = (View) title;
                // A width and height the title already carries are kept. Without them, the title
                // wraps its width and fills the strip's height.
                ViewGroup.LayoutParams given = view.getLayoutParams();
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        given != null ? given.width : ViewGroup.LayoutParams.WRAP_CONTENT,
                        given != null ? given.height : ViewGroup.LayoutParams.MATCH_PARENT);
                mTitleContainer.addView(view, lp);
                // Titles start fully entered or left (fraction 1, no direction), so the selected
                // look shows before any scroll.
                if (i == mSelectedIndex) {
                    title.onSelected(i, count);
                    title.onEnter(i, count, 1f, false);
                } else {
                    title.onDeselected(i, count);
                    title.onLeave(i, count, 1f, false);
                }
            }
        }
        mIndicator = mAdapter.getIndicator(getContext());
        if (mIndicator instanceof View) {
            mIndicatorContainer.addView((View) mIndicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * Title bounds are known only after layout, so positions are rebuilt here. They are relative
     * to the title row, which starts at the same origin as the indicator container, so the
     * indicator can use them directly.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mAdapter == null || mTitleContainer == null) {
            return;
        }
        mPositionDataList.clear();
        for (int i = 0; i < mTitleContainer.getChildCount(); i++) {
            View v = mTitleContainer.getChildAt(i);
            PositionData data = new PositionData();
            data.mLeft = v.getLeft();
            data.mTop = v.getTop();
            data.mRight = v.getRight();
            data.mBottom = v.getBottom();
            mPositionDataList.add(data);
        }
        if (mIndicator != null) {
            mIndicator.onPositionDataProvide(mPositionDataList);
            // Places the indicator at the selected title with no offset, since a new layout may
            // have moved the titles.
            mIndicator.onPageScrolled(mSelectedIndex, 0f, 0);
        }
        if (mScrollState == ScrollState.SCROLL_STATE_IDLE) {
            scrollToPivot(mSelectedIndex, 0f);
        }
    }

    /**
     * Scrolls so the point between title index and the next, offset of the way across, sits at
     * mScrollPivotX of this view's width. Both indices are clamped, so the last title uses itself
     * as next. Example: centres 300 and 420, offset 0.5, width 400 and pivot 0.5 give centre 360
     * and scrollTo 160.
     */
    private void scrollToPivot(int index, float offset) {
        if (mScrollView == null || mPositionDataList.isEmpty()) {
            return;
        }
        int last = mPositionDataList.size() - 1;
        PositionData current = mPositionDataList.get(Math.min(Math.max(index, 0), last));
        PositionData next = mPositionDataList.get(Math.min(Math.max(index + 1, 0), last));
        float center = current.horizontalCenter() + (next.horizontalCenter() - current.horizontalCenter()) * offset;
        int scrollTo = (int) (center - getWidth() * mScrollPivotX);
        mScrollView.scrollTo(scrollTo, 0);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mAdapter == null) {
            return;
        }
        int count = mAdapter.getCount();
        // positionOffset is how far the pager has moved from position toward position + 1, so the
        // current title leaves and the next enters by the same fraction.
        IPagerTitleView current = getPagerTitleView(position);
        IPagerTitleView next = getPagerTitleView(position + 1);
        if (current != null) {
            current.onLeave(position, count, positionOffset, true);
        }
        if (next != null) {
            next.onEnter(position + 1, count, positionOffset, true);
        }
        if (mIndicator != null) {
            mIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
        scrollToPivot(position, positionOffset);
    }

    /**
     * mSelectedIndex changes first, so later layouts keep the new title. The direction flag is
     * true when the new page lies right of the previous one. While the pager scrolls, only
     * selection changes here, and blending, indicator and strip scrolling are left to
     * onPageScrolled.
     */
    @Override
    public void onPageSelected(int position) {
        if (mAdapter == null) {
            return;
        }
        int count = mAdapter.getCount();
        int previous = mSelectedIndex;
        mSelectedIndex = position;
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = getPagerTitleView(i);
            if (title == null) {
                continue;
            }
            if (i == position) {
                title.onSelected(i, count);
                if (mScrollState == ScrollState.SCROLL_STATE_IDLE) {
                    title.onEnter(i, count, 1f, position > previous);
                }
            } else {
                title.onDeselected(i, count);
                if (mScrollState == ScrollState.SCROLL_STATE_IDLE) {
                    title.onLeave(i, count, 1f, position > previous);
                }
            }
        }
        if (mIndicator != null) {
            mIndicator.onPageSelected(position);
            if (mScrollState == ScrollState.SCROLL_STATE_IDLE) {
                mIndicator.onPageScrolled(position, 0f, 0);
            }
        }
        if (mScrollState == ScrollState.SCROLL_STATE_IDLE) {
            scrollToPivot(position, 0f);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        mScrollState = state;
        if (mIndicator != null) {
            mIndicator.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onAttachToMagicIndicator() {
        init();
    }

    @Override
    public void onDetachFromMagicIndicator() {
    }

    @Override
    public void notifyDataSetChanged() {
        // Goes through the adapter so every navigator observing it rebuilds, this one included
        // through mObserver.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }
}
