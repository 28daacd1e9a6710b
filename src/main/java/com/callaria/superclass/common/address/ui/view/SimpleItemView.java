/*
 * Settings-style row whose child views come from its inflated layout. The children are looked up
 * once in onFinishInflate, so setData, setDivider and showIcon can only be called after inflation
 * has finished. setDivider shows exactly one of the two divider lines at a time.
 */
package com.callaria.superclass.common.address.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.callaria.superclass.common.R;

public class SimpleItemView extends RelativeLayout {

    private TextView leftText;

    private ImageView icon;

    private View divider;

    private View fullDivider;

    public SimpleItemView(Context context) {
        super(context);
    }

    public SimpleItemView(Context context,@Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Searches this view's own hierarchy by id; if a child with that id is absent, findViewById
     * returns null and the field stays null.
     */
    private void init() {
        leftText = findViewById(R.id.simpleitemview_left_text);
        icon = findViewById(R.id.simpleitemview_icon);
        divider = findViewById(R.id.simpleitemview_divider);
        fullDivider = findViewById(R.id.simpleitemview_line_divider_full);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        init();
    }

    public void setData(String text) {
        leftText.setText(text);
    }

    /**
     * true shows the full-width line and hides the short one; false does the reverse.
     */
    public void setDivider(boolean showFullDivider) {
        fullDivider.setVisibility(showFullDivider ? VISIBLE : GONE);
        divider.setVisibility(showFullDivider ? GONE : VISIBLE);
    }

    public void showIcon(boolean show) {
        icon.setVisibility(show ? VISIBLE : GONE);
    }
}
