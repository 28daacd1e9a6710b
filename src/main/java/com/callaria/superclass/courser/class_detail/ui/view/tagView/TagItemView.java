/*
 * One row of the tag detail list, showing a tag's title and detail text and a divider that only
 * the first row displays. Its child views are looked up in onFinishInflate, so the view must come
 * from an inflated layout before setData is called.
 */
package com.callaria.superclass.courser.class_detail.ui.view.tagView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callaria.superclass.courser.R;
import com.callaria.superclass.courser.common.network.bean.ClassCourseDetailData;

/**
 * Description: 标签详情，对应列表中的一项
 */
public class TagItemView extends LinearLayout {

    private View tagDivider;
    private TextView tagTitleView;
    private TextView tagDetailView;

    public TagItemView(Context context) {
        super(context);
    }

    public TagItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The constructors do no lookup, so these fields stay null until inflation finishes.
     */
    private void initViews() {
        tagDivider = findViewById(R.id.tag_divider);
        tagTitleView = findViewById(R.id.tag_title);
        tagDetailView = findViewById(R.id.tag_detail);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    /**
     * A null item leaves the row showing its previous content. When isFirst is true the divider is
     * visible; when false it is set to GONE and takes no space.
     */
    public void setData(ClassCourseDetailData.TagData data, boolean isFirst) {
        if (data != null) {
            tagDivider.setVisibility(isFirst ? View.VISIBLE : View.GONE);
            tagTitleView.setText(data.tag_title);
            tagDetailView.setText(data.tag_detail);
        }
    }
}
