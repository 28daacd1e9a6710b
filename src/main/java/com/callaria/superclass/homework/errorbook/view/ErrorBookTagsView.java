/*
 * Renders a list of tag descriptions as a row of grey rounded text chips inside an inflated
 * container. Each setData call with a non-empty list clears the container and builds one TextView
 * per tag. The container is looked up once in initView, which runs from the three-argument
 * constructor that the other two delegate to.
 */
package com.callaria.superclass.homework.errorbook.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.callaria.superclass.base.utils.DisplayUtils;
import com.callaria.superclass.homework.R;
import com.callaria.superclass.homework.errorbook.bean.ErrorBookTagData;

import java.util.List;

public class ErrorBookTagsView extends LinearLayout {

    private LinearLayout llTagsContainer;

    public ErrorBookTagsView(Context context) {
        this(context, null);
    }

    public ErrorBookTagsView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ErrorBookTagsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * 初始化一些view控件
     */
    private void initView() {
        // Inflated without a parent and then attached explicitly by addView below.
        View rootView = View.inflate(getContext(), R.layout.view_errobook_tag, null);
        llTagsContainer = rootView.findViewById(R.id.ll_tags_container);
        addView(rootView);
    }

    public void setData(List<ErrorBookTagData> tagDataList) {
        // Null or empty input returns before clearing, so chips from an earlier call stay visible.
        if (tagDataList == null || tagDataList.size() == 0) {
            return;
        }
        if (llTagsContainer != null) {
            // Clearing first keeps repeated calls from stacking duplicate chips.
            llTagsContainer.removeAllViews();
        } else {
            return;
        }
        for (ErrorBookTagData bookTagData : tagDataList) {
            TextView textView = new TextView(getContext());
            textView.setBackgroundResource(R.drawable.gray_bg_2dp_corner);
            textView.setTextColor(getResources().getColor(R.color.common_gray_color));
            // The single-argument setTextSize takes scaled pixels, so this is 14sp.
            textView.setTextSize(14);
            // 16dp left and right, 3dp top and bottom, each converted to pixels for the current
            // screen density.
            textView.setPadding(DisplayUtils.dpToPx(getContext(), 16),
                    DisplayUtils.dpToPx(getContext(), 3),
                    DisplayUtils.dpToPx(getContext(), 16),
                    DisplayUtils.dpToPx(getContext(), 3));
            textView.setText(bookTagData.getDesc());
            LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // A 10dp right margin separates neighbouring chips; the last chip keeps it too.
            layoutParams.setMargins(0, 0, DisplayUtils.dpToPx(getContext(), 10), 0);
            textView.setLayoutParams(layoutParams);
            llTagsContainer.addView(textView);
        }
    }
}
