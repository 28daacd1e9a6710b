/*
 * Shows a grid of local image paths from the inherited data list, each with a delete button, and
 * routes taps on the image or the delete button to an OnPhotoAlbumDeletableListListener by
 * position. The adapter does not remove items itself, so the listener owns any change to the data
 * and any refresh that follows.
 */
package com.callaria.superclass.live.classroomtest.adapter.mysuperhigh;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.callaria.superclass.activity.mysuperhigh.OnPhotoAlbumDeletableListListener;
import com.callaria.superclass.ui.base.adapter.ModelBaseAdapter;
import com.callaria.superclass.ui.utils.ImageRender;
import com.callaria.superclass.user.R;

import java.util.List;

public class FeedbackPhotoAlbumDeletableAdapter
        extends ModelBaseAdapter<List<String>> {

    private OnPhotoAlbumDeletableListListener mActionListener = null;

    public FeedbackPhotoAlbumDeletableAdapter(Context context) {
        super(context);
    }

    public void setPhotoAlbumDeletableListListener(OnPhotoAlbumDeletableListListener listener) {
        mActionListener = listener;
    }

    @Override
    public int getCount() {
        // Null data counts as zero items, so an unset list shows an empty grid.
        return data == null ? 0 : data.size();
    }

    @Override
    public String getItem(int position) {
        // Null data gives a null item, but getView turns the result into a URL without a null
        // check.
        return data == null ? null : data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Views are inflated once and then reused through the holder stored in the tag, which
        // avoids repeated lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.view_feedback_deletable_photoalbum_itemview, parent, false);
            holder.mImageView = convertView.findViewById(R.id.photo_img);
            holder.mView = convertView.findViewById(R.id.photo_delete_btn);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Click listeners are attached on every bind because a reused view can represent a
        // different position than before.
        holder.mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mActionListener != null) {
                    mActionListener.onItemClicked(position);
                }
            }
        });
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mActionListener != null) {
                    mActionListener.onItemDeleted(position);
                }
            }
        });
        String url = getItem(position);
        if (!url.startsWith("file://")) {
            url = "file://" + url;
        }
        ImageRender.getInstance().setImage(holder.mImageView,
                url,
                0, 0);
        return convertView;
    }

    /**
     * Caches the image view and the delete control of one grid cell.
     */
    class ViewHolder {
        ImageView mImageView;
        View mView;
    }
}
