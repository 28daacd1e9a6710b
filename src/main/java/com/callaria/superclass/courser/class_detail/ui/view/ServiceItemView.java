/*
 * Inflates a small tag row into itself in every constructor and offers two setters: one sets the
 * tag text, and one removes the point view from layout.
 */
package com.callaria.superclass.courser.class_detail.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callaria.superclass.courser.R;

public class ServiceItemView extends LinearLayout {

    private TextView tagView;
    private View pointView;

    public ServiceItemView(Context context) {
        super(context);
        initViews();
    }

    public ServiceItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ServiceItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_classcourse_serviceitemview, this);
        tagView = findViewById(R.id.tag_text);
        pointView = findViewById(R.id.tag_view);
    }

    /**
     * Empty text is ignored and the previous text stays; the null check covers a layout without
     * the tag_text id.
     */
    public void setData(final String tagText) {
        if (!TextUtils.isEmpty(tagText) && tagView != null) {
            tagView.setText(tagText);
        }
    }
    /**
     * GONE rather than INVISIBLE, so the point view no longer takes space in the row.
     */
    public void setTagViewHidden() {
        if (pointView != null) {
            pointView.setVisibility(GONE);
        }
    }
}
