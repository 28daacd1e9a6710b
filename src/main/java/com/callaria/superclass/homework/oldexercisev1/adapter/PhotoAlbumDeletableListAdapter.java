/*
 * Shows a list of local image paths, each cell with a photo and a delete control. Clicks are not
 * acted on here: the photo reports onItemClicked and the delete control onItemDeleted to the
 * registered listener, passing the row position, and the listener decides how the data changes.
 * Items come from the inherited data list and are read as path strings.
 */
package com.callaria.superclass.homework.oldexercisev1.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.callaria.superclass.homework.R;
import com.callaria.superclass.ui.base.adapter.ModelBaseAdapter;
import com.callaria.superclass.ui.utils.ImageRender;

import java.util.List;

public class PhotoAlbumDeletableListAdapter extends ModelBaseAdapter<List<String>> {
    /**
     * Null until set; while null, taps on photos and delete controls do nothing.
     */
    private OnPhotoAlbumDeletableListListener listener = null;

    public PhotoAlbumDeletableListAdapter(Context context) {
        super(context);
    }

    public void setPhotoAlbumDeletableListListener(OnPhotoAlbumDeletableListListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public String getItem(int position) {
        return data == null ? null : data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PhotoViewHolder holder = null;
        View result = convertView;
        if (result == null) {
            holder = new PhotoViewHolder();
            result = LayoutInflater.from(context)
                           .inflate(R.layout.view_shared_deletable_photoalbum_itemview, null);
            holder.photoView = result.findViewById(R.id.photo_imageview);
            holder.deleteContainer = result.findViewById(R.id.delete_btn_container);
            result.setTag(holder);
        } else {
            holder = (PhotoViewHolder)result.getTag();
        }

        // Both listeners are recreated on every bind so they capture this row's position; a
        // recycled view would otherwise report the row it showed before.
        holder.photoView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClicked(position);
                }
            }
        });
        holder.deleteContainer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemDeleted(position);
                }
            }
        });
        String url = getItem(position);
        if (!url.startsWith("file://")) {
            url = "file://" + url;
        }
        ImageRender.getInstance().setImage(holder.photoView, url, 0, 0);
        return result;
    }

    private final class PhotoViewHolder {
        public ImageView photoView;
        public View deleteContainer;
    }

    /**
     * Both callbacks get the adapter position of the tapped row and run from the view's click
     * handling.
     */
    public interface OnPhotoAlbumDeletableListListener {
        public void onItemDeleted(int position);

        public void onItemClicked(int position);
    }
}
