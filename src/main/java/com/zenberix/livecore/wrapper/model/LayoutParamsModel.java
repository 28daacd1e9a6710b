package com.zenberix.livecore.wrapper.model;

import android.widget.RelativeLayout;

/**
 * The two panes of a teacher's video view (ComputeLayoutUtil): the left (courseware) pane and the
 * right (camera) one.
 */
public class LayoutParamsModel {

    public RelativeLayout.LayoutParams layoutParamsLeft;

    public RelativeLayout.LayoutParams layoutParamsRight;

    public LayoutParamsModel(RelativeLayout.LayoutParams layoutParamsLeft, RelativeLayout.LayoutParams layoutParamsRight) {
        this.layoutParamsLeft = layoutParamsLeft;
        this.layoutParamsRight = layoutParamsRight;
    }
}
