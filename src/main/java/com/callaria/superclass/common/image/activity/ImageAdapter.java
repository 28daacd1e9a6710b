/*
 * RecyclerView adapter that shows a list of local image file paths, loading each one into its cell
 * with Glide. The list is supplied through refresh, which stores the reference and redraws all
 * cells. Until then the adapter reports zero items.
 */
package com.callaria.superclass.common.image.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.callaria.superclass.common.R;

import java.io.File;
import java.util.ArrayList;

public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ImageViewHolder2> {

    private Context context;
    private ArrayList<String> images;
    private LayoutInflater inflater;

    /**
     * images stays null until refresh is called, and getItemCount reports 0 meanwhile.
     */
    public ImageAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public ArrayList<String> getImages() {
        return images;
    }

    /**
     * 获取已添加的图片列表数量
     */
    @Override
    public int getItemCount() {
        return images == null ? 0 : images.size();
    }

    /**
     * Keeps the caller's list itself, not a copy, so later changes to it appear on the next
     * notify.
     */
    public void refresh(ArrayList<String> images) {
        this.images = images;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ImageViewHolder2 holder, int position) {
        // Each entry is treated as a local file path and wrapped in a File for Glide.
        String imageurl = images.get(position);
        Glide.with(context)
                .load(new File(imageurl))
                .into(holder.imageView);
    }

    @Override
    public ImageViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.adapter_image, parent, false);
        return new ImageViewHolder2(view);
    }

    static class ImageViewHolder2 extends RecyclerView.ViewHolder {

        ImageView imageView;

        public ImageViewHolder2(View itemView) {
            super(itemView);
            // Caches the image view once per inflated item so binding does not search the view
            // tree.
            this.imageView = itemView.findViewById(R.id.iv_image);
        }

    }
}
