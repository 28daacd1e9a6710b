/*
 * Tab strip for a ViewPager: a horizontal scroll view holding a row of TextViews, one for each
 * adapter page. setViewPager must be called first, because it stores the pager, adds a page
 * listener and builds the tabs; notifyDataSetChanged reads the stored pager. A tap sets the
 * pager's item, the pager reports the selected page, and updateSelection restyles every tab and
 * scrolls the chosen one toward the centre.
 */
package com.callaria.superclass.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * The tab strip over a ViewPager: one tab a page, titled with the adapter's page title. Tapping a
 * tab shows its page; the tab of the page shown is selected (bold, dark) and scrolled into view.
 */
public class CustomSlidingTabLayout extends HorizontalScrollView {

    private static final int SELECTED_COLOR = Color.parseColor("#333333");
    private static final int UNSELECTED_COLOR = Color.parseColor("#999999");

    /**
     * The scroll view's single child. It holds the tabs in page order, so a child's index equals
     * its page position.
     */
    private final LinearLayout tabsContainer;
    private ViewPager viewPager;

    public CustomSlidingTabLayout(Context context) {
        this(context, null);
    }

    public CustomSlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomSlidingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setHorizontalScrollBarEnabled(false);
        // Stretches the row to at least the scroll view's width when the tabs are narrower than
        // it.
        setFillViewport(true);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager viewPager) {
        if (viewPager == null || viewPager.getAdapter() == null) {
            // Thrown before anything is stored or registered.
            throw new IllegalStateException("ViewPager or its adapter can not be null");
        }
        this.viewPager = viewPager;
        // Each call adds another listener; calling twice with the same pager runs updateSelection
        // twice per page change.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateSelection(position);
            }
        });
        notifyDataSetChanged();
    }

    /** Builds the tabs again from the pager's adapter. */
    public void notifyDataSetChanged() {
        // Old tabs are removed first, so afterwards the tab count equals the adapter's page count.
        tabsContainer.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        // 12 dp of side padding, converted to px.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            CharSequence title = adapter.getPageTitle(i);
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            final int position = i;
            tab.setOnClickListener(v -> viewPager.setCurrentItem(position));
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
        }
        // Styles the tabs for the page already shown, since no onPageSelected comes for it.
        updateSelection(viewPager.getCurrentItem());
    }

    public int getTabCount() {
        return tabsContainer.getChildCount();
    }

    /** The tab of this page (a TextView); null when there is none. */
    public TextView getTitleView(int position) {
        // An out-of-range position, such as -1 or the tab count, gives null instead of throwing.
        return position >= 0 && position < tabsContainer.getChildCount() ? (TextView) tabsContainer.getChildAt(position) : null;
    }

    private void updateSelection(int position) {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            // Only the tab at position is selected; a position with no tab leaves every tab
            // unselected.
            boolean selected = i == position;
            tab.setSelected(selected);
            tab.setTextColor(selected ? SELECTED_COLOR : UNSELECTED_COLOR);
            tab.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
        TextView current = getTitleView(position);
        if (current != null) {
            // Centres the tab. For example, a tab at left 400 and 100 wide, in a 300-wide strip,
            // gives 400 - (300 - 100) / 2 = 300. A negative result is clamped to 0.
            smoothScrollTo(Math.max(0, current.getLeft() - (getWidth() - current.getWidth()) / 2), 0);
        }
    }
}
