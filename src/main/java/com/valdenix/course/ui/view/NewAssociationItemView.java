/*
 * Shows one suggestion row: the suggestion word rendered from its HTML, with the group title
 * beside it.
 */
package com.valdenix.course.ui.view;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valdenix.course.R;
import com.valdenix.course.data.AssociationUIState;

public class NewAssociationItemView extends RelativeLayout {
    public NewAssociationItemView(Context context) {
        super(context);
    }

    public NewAssociationItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public NewAssociationItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private TextView typeView;
    private TextView detailView;

    /**
     * Runs from onFinishInflate, so the text views are found only when the view comes from XML
     * inflation, and setData relies on them being found.
     */
    private void bindViews() {
        detailView = findViewById(R.id.tv_detail);
        typeView = findViewById(R.id.tv_type);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindViews();
    }

    public void setData(AssociationUIState itemData) {
        // A null item or empty HTML clears the text the recycled view
        // showed before and returns early.
        if (itemData == null || TextUtils.isEmpty(itemData.getDetailHtml())) {
            detailView.setText(null);
            typeView.setText(null);
            return;
        }
        // Html.fromHtml turns the markup in the suggestion into styled text instead of showing the
        // tags.
        detailView.setText(Html.fromHtml(itemData.getDetailHtml()));
        typeView.setText(itemData.getTitle());
        // INVISIBLE rather than GONE hides the title on the rows after a group's first while the
        // title still takes up its space.
        typeView.setVisibility(itemData.getDisplayType() ? VISIBLE : INVISIBLE);
    }

}
