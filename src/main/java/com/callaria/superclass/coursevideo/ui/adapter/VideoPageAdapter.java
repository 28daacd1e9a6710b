/*
 * Supplies the video page list with its rows. Each row is inflated from the view_recycle_item
 * layout and wrapped in a VideoPageHolder, which binds one VideoPageData.VideoInfo to it.
 */
package com.callaria.superclass.coursevideo.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.callaria.superclass.coursevideo.bean.VideoPageData;
import com.callaria.superclass.coursevideo.ui.adapter.holder.VideoPageHolder;
import com.callaria.superclass.study.R;
import com.callaria.superclass.ui.widget.list.BaseRecyclerViewAdapter;
import com.callaria.superclass.ui.widget.list.BaseViewHolder;

public class VideoPageAdapter extends BaseRecyclerViewAdapter<VideoPageData.VideoInfo> {

    private Context context;

    public VideoPageAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public BaseViewHolder<VideoPageData.VideoInfo> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater.from(parent.getContext());
        // Passing the parent lets the layout's params resolve, and false leaves attaching to the
        // RecyclerView. The layout's root must be a VideoPageListItemView, because VideoPageHolder
        // casts it to that type.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_recycle_item,
                parent, false);
        return new VideoPageHolder(view);
    }

}
