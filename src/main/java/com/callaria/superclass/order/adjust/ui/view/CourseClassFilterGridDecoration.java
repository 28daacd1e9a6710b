/*
 * Sets the spacing around each cell of a course and class filter grid in a RecyclerView. For every
 * child it finds the matching ICourseClassFilter in the adapter's data list and picks offsets by
 * filter type. Type 0 gets only a top gap. Types 1 to 3 get top and right gaps, plus a bottom gap
 * in the last row. Any adapter that is not a BaseCourseClassFilterAdapter keeps the default
 * offsets.
 */
package com.callaria.superclass.order.adjust.ui.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.callaria.superclass.base.runtime.Env;
import com.callaria.superclass.base.utils.DisplayUtils;
import com.callaria.superclass.order.pay.network.bean.ICourseClassFilter;
import com.callaria.superclass.order.pay.ui.adapter.BaseCourseClassFilterAdapter;

import java.util.List;

public final class CourseClassFilterGridDecoration extends RecyclerView.ItemDecoration {

    /**
     * All pixel sizes are converted from dp once, through the application context, when the
     * decoration is constructed.
     */
    private int mSectionPaddingTopInPx = DisplayUtils.dp2px(Env.getApplication(), 25.0f);

    private int mItemPaddingRightInPx = DisplayUtils.dp2px(Env.getApplication(), 9.0f);
    private int mItemPaddingTopInPx = DisplayUtils.dp2px(Env.getApplication(), 10.0f);

    private int mItemPaddingTopInFirstRowInPx = DisplayUtils.dp2px(Env.getApplication(), 25.0f);
    private int mItemPaddingBottomInLastRowInPx = DisplayUtils.dp2px(Env.getApplication(), 25.0f);

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        if (parent == null) {
            return;
        }

        RecyclerView.Adapter adapter = parent.getAdapter();
        if (!(adapter instanceof BaseCourseClassFilterAdapter)) {
            return;
        }

        List<ICourseClassFilter> dataList = ((BaseCourseClassFilterAdapter) adapter).getDataList();

        // getChildAdapterPosition returns RecyclerView.NO_POSITION (-1) for a view with no adapter
        // position, and the position < 0 check catches it.
        int position = parent.getChildAdapterPosition(view);
        // A position outside the data list keeps the offsets that super set.
        if (dataList == null || position < 0 || position >= dataList.size()) {
            return;
        }

        ICourseClassFilter filter = dataList.get(position);
        // Filter types other than 0 to 3 match no case and keep super's offsets.
        switch (filter.getFilterType()) {
            case 0:
                // section header
                outRect.top = mSectionPaddingTopInPx;
                break;
            case 1:
            case 2:
            case 3: {
                // For example, an item in the first row gets 25dp above it and one in any later
                // row gets 10dp; every item gets 9dp on its right.
                outRect.top = filter.isInFirstRow() ? mItemPaddingTopInFirstRowInPx : mItemPaddingTopInPx;
                outRect.right = mItemPaddingRightInPx;

                // Only last-row items get bottom space; other items keep the bottom value set by
                // super.
                if (filter.isInLastRow()) {
                    outRect.bottom = mItemPaddingBottomInLastRowInPx;
                }

                break;
            }
        }
    }
}
