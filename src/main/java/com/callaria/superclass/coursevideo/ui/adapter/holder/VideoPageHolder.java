/*
 * Connects one list row to its VideoPageListItemView and passes along whether the row is the last
 * in the list.
 */
package com.callaria.superclass.coursevideo.ui.adapter.holder;

import android.view.View;

import com.callaria.superclass.coursevideo.bean.VideoPageData;
import com.callaria.superclass.coursevideo.ui.view.VideoPageListItemView;
import com.callaria.superclass.ui.widget.list.BaseViewHolder;

public class VideoPageHolder extends BaseViewHolder<VideoPageData.VideoInfo> {
    private VideoPageListItemView view;

    public VideoPageHolder(View itemView) {
        super(itemView);
        // Throws ClassCastException if the inflated root is any other view type.
        view = (VideoPageListItemView) itemView;
    }

    @Override
    public boolean isLastItem() {
        return super.isLastItem();
    }

    @Override
    public void bind(VideoPageData.VideoInfo model, int position) {
        // The last-item flag lets the card decide whether to show its end-of-list bottom text.
        view.bind(model, isLastItem());
    }
}
