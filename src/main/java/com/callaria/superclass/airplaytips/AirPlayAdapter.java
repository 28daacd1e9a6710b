/*
 * Binds a list of guide items into RecyclerView rows, each with a title, a text body and a
 * vertical run of images that Glide loads from URL strings. The adapter holds the list as passed
 * in and reads it by position at bind time. A null list yields zero rows, and each holder caches
 * its three views, looked up once when the holder is created.
 */
package com.callaria.superclass.airplaytips;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.callaria.superclass.base.utils.DisplayUtils;
import com.callaria.superclass.live.R;

import java.util.List;

public class AirPlayAdapter extends RecyclerView.Adapter<AirPlayAdapter.AirPlayItemViewHolder> {

    private List<AirPlayMethodData.MethodItem> mDataSet;
    private Context mContext;

    public AirPlayAdapter(Context context, List<AirPlayMethodData.MethodItem> data) {
        this.mDataSet = data;
        this.mContext = context;
    }

    @Override
    public int getItemCount() {
        // A null list gives an empty list view rather than a crash, so callers may pass the raw
        // guide list.
        return mDataSet == null ? 0 : mDataSet.size();
    }

    @Override
    public void onBindViewHolder(AirPlayItemViewHolder holder, int position) {
        holder.airplayTitle.setText(mDataSet.get(position).getTitle());
        holder.airplayContent.setText(mDataSet.get(position).getContent());
        List<String> imagelist = mDataSet.get(position).getImageList();
        // A null image list counts as zero images, so the loop below adds nothing and the
        // container stays empty after clearing.
        int listSize = imagelist == null ? 0 : imagelist.size();
        // A recycled holder still carries the images of its previous item
        holder.airplayImageContainer.removeAllViews();
        for (int i = 0; i < listSize; i++) {
            // Each URL gets a new full-width, wrap-height ImageView with a top margin, so three
            // URLs add three stacked views below the text.
            ImageView imageView = new ImageView(mContext);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.topMargin = DisplayUtils.dip2px(10.0F);
            imageView.setLayoutParams(params);
            String url = imagelist.get(i);
            Glide.with(mContext).load(url).into(imageView);
            holder.airplayImageContainer.addView(imageView);
        }
    }

    @Override
    public AirPlayItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.airplay_method_item, parent, false);
        return new AirPlayItemViewHolder(view);
    }

    static class AirPlayItemViewHolder extends RecyclerView.ViewHolder {
        TextView airplayTitle;
        TextView airplayContent;
        ViewGroup airplayImageContainer;

        AirPlayItemViewHolder(View itemView) {
            super(itemView);
            airplayTitle = itemView.findViewById(R.id.airplay_title);
            airplayContent = itemView.findViewById(R.id.airplay_content);
            airplayImageContainer = itemView.findViewById(R.id.airplay_image_container);
        }
    }
}
