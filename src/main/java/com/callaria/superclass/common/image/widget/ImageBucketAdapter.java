/*
 * Feeds album buckets to a list view, one row per bucket showing its name, image count and cover.
 * The cover is the bucket's first image, using its thumbnail path when present and its image path
 * otherwise. That path is set as the ImageView tag and looked up in the shared BitmapCache, with
 * an asynchronous load on a miss. The callback sets the bitmap only if the view's tag still equals
 * the loaded path, so a recycled row does not show another bucket's cover.
 */
package com.callaria.superclass.common.image.widget;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.callaria.superclass.common.R;
import com.callaria.superclass.common.image.model.ImageItem;

import java.util.List;

public class ImageBucketAdapter extends BaseAdapter {

    List<ImageBucket> dataList;

    BitmapCache cache;

    /**
     * params[0] is the file path that BitmapCache passes after the view; comparing it with the tag
     * drops results meant for a row that has since been rebound.
     */
    BitmapCache.ImageCallback callback = new BitmapCache.ImageCallback() {

        @Override
        public void imageLoad(ImageView imageView, Bitmap bitmap, Object... params) {
            if (imageView != null && bitmap != null) {
                String url = (String) params[0];
                if (url != null && url.equals(imageView.getTag())) {
                    imageView.setImageBitmap(bitmap);
                }
            }

        }
    };

    Activity activity;

    final String TAG = getClass().getSimpleName();

    public ImageBucketAdapter(Activity activity, List<ImageBucket> list) {
        this.activity = activity;
        this.dataList = list;
        cache = BitmapCache.getInstance();
    }

    @Override
    public int getCount() {

        if (dataList != null) {
            return dataList.size();
        }
        else {
            return 0;
        }

    }

    @Override
    public Object getItem(int position) {

        return null;
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        View rowView = convertView;
        // New rows are inflated and given a Holder; recycled rows reuse the Holder stored in their
        // tag.
        if (convertView == null) {
            holder = new Holder();
            rowView = View.inflate(activity, R.layout.view_album_list_item, null);
            holder.setIv((ImageView) rowView.findViewById(R.id.image));
            holder.setName((TextView) rowView.findViewById(R.id.name));
            holder.setCount((TextView) rowView.findViewById(R.id.count));
            rowView.setTag(holder);
        }
        else {
            holder = (Holder) convertView.getTag();
        }

        ImageBucket item = dataList.get(position);
        // Fills the row's format string with the bucket's image count, for example 12.
        holder.getCount2().setText(String.format(activity.getString(R.string.photo_album_count_format), item.count));
        holder.getName().setText(item.bucketName);

        if (item.imageList != null && item.imageList.size() > 0) {
            String thumbPath = item.imageList.get(0).thumbnailPath;
            String sourcePath = item.imageList.get(0).imagePath;

            String path = TextUtils.isEmpty(thumbPath) ? sourcePath : thumbPath;
            // The tag is set before any load starts, so the callback can check it against the
            // path.
            holder.getIv().setTag(path);

            Bitmap bitmap = cache.get(path);
            if (bitmap == null) {
                holder.getIv().setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                holder.getIv().setImageResource(R.drawable.pic_default_item);
                // A placeholder shows while loading; if this path is already in flight, loadBitmap
                // returns without queuing a second decode.
                cache.loadBitmap(holder.getIv(), path, callback);
            }
            else {
                holder.getIv().setScaleType(ImageView.ScaleType.CENTER_CROP);
                holder.getIv().setImageBitmap(bitmap);
            }
        }
        else {
            // Clearing the tag makes url.equals(null) false, so a late callback for the row's
            // earlier path is ignored.
            holder.getIv().setTag(null);
            holder.getIv().setImageBitmap(null);
        }

        return rowView;
    }

    class Holder {

        private ImageView iv;

        private TextView name;

        private TextView count;

        public ImageView getIv() {
            return iv;
        }

        public void setIv(ImageView iv) {
            this.iv = iv;
        }

        public TextView getName() {
            return name;
        }

        public void setName(TextView name) {
            this.name = name;
        }

        /**
         * Returns the TextView that shows the image count.
         */
        public TextView getCount2() {
            return count;
        }

        public void setCount(TextView count) {
            this.count = count;
        }
    }

}
