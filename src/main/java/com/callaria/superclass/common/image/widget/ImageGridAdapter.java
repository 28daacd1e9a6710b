/*
 * Backs a grid of image thumbnails in which the user ticks images up to a set limit. getView binds
 * each ImageItem to a recycled cell: it shows a cached thumbnail or a placeholder, and draws the
 * tick and tint from the item's isSelected flag. A tap flips that flag and keeps selectTotal, the
 * path map and the position set in step. It then reports the new count to the TextCallback and
 * posts message 0 to the Handler, or message 1 when an unticked image is tapped at the limit.
 * Until setMaxSelectNum is called the limit is 0, so no image can be ticked.
 */
package com.callaria.superclass.common.image.widget;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.callaria.superclass.common.R;
import com.callaria.superclass.common.image.model.ImageItem;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 功能：显示图片列表
 */
public class ImageGridAdapter extends BaseAdapter {
    final String TAG = getClass().getSimpleName();
    private Activity activity;
    private List<ImageItem> dataList;
    private BitmapCache cache;
    private TextCallback textcallback = null;
    private Handler mHandler;


    /**
     * Child views of one cell, stored as the cell's tag so that a recycled cell skips
     * findViewById.
     */
    class Holder {
        private ImageView imageView;
        private ImageView selectedImageView;
    }


    /**
     * Receives the new selection count after each tap that changes it.
     */
    public interface TextCallback {
        void onListen(int count);
    }

    // 当前选中的图片，用imagePath作为键和值
    public Map<String, String> map = new HashMap<>();

    // 选中的图片数量
    private int selectTotal = 0;

    // 最多允许选择的图片数量
    private int maxSelectImageNum = 0;

    // 保存选中图片的position
    private Set<Integer> selectPositionSet = new HashSet<>();

    // 选中图片的标记资源ID
    private int selectedResId;

    private int unselectedResId;

    /**
     * Holds a resolved color value from getColor, not a resource ID; it tints the thumbnails of
     * selected items.
     */
    private int colorFilterResId;

    /**
     * Builds the position set from isSelected flags already in the list but leaves selectTotal at
     * 0, so a caller restoring a selection sets the count with setSelectNum. A null list fails
     * here because makeSelectPositionList reads its size.
     */
    public ImageGridAdapter(Activity activity, List<ImageItem> list, Handler handler) {
        this.activity = activity;
        dataList = list;
        cache = BitmapCache.getInstance();
        mHandler = handler;
        makeSelectPositionList();
        selectedResId = R.drawable.photo_album_picker_picture_checkbox_selector;
        unselectedResId = R.drawable.checkbox_round_black_nonhook;
        colorFilterResId = this.activity.getResources().getColor(R.color.album_photo_picker_image_checked_bg);
    }

    public int getCount() {
        if (dataList != null) {
            return dataList.size();
        } else {
            return 0;
        }
    }

    public Object getItem(int position) {
        if (dataList != null) {
            return dataList.get(position);
        } else {
            return null;
        }
    }

    public long getItemId(int position) {
        return position;
    }


    /**
     * Every visual state is set again on each bind, because convertView may be a cell last used
     * for another item.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        final View view;
        final Holder holder;

        if (convertView == null) {
            holder = new Holder();
            view = View.inflate(activity, R.layout.view_album_photo_wall_item, null);
            holder.imageView = view.findViewById(R.id.image);
            holder.selectedImageView = view.findViewById(R.id.selectedImage);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (Holder) view.getTag();
        }

        final ImageItem item = dataList.get(position);


        // Prefers the thumbnail path and falls back to the full image path when the thumbnail path
        // is null or empty.
        String thumbnailPath = "";
        if (!TextUtils.isEmpty(item.thumbnailPath)) {
            thumbnailPath = item.thumbnailPath;
        } else {
            thumbnailPath = item.imagePath;
        }


        // The tag records which path the cell now shows. Only the cache is read here, so a miss
        // leaves the placeholder, scaled CENTER_INSIDE so that it is not cropped.
        holder.imageView.setTag(thumbnailPath);
        Bitmap bm = cache.get(thumbnailPath);
        if (bm != null) {
            holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            holder.imageView.setImageBitmap(bm);
        } else {
            holder.imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            holder.imageView.setImageResource(R.drawable.pic_default_item);
        }

        holder.selectedImageView.setImageResource(item.isSelected ? selectedResId : unselectedResId);
        // Both branches are needed because a recycled cell may still carry the tint of a selected
        // item.
        if (item.isSelected) {
            holder.imageView.setColorFilter(colorFilterResId);
        } else {
            holder.imageView.setColorFilter(null);
        }

        // The listener is replaced on each bind and captures this position, item and holder.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String path = dataList.get(position).imagePath;
                // Below the limit a tap toggles freely. For example, with a limit of 3 and 2
                // selected, ticking a third image makes selectTotal 3. At 3, tapping a ticked
                // image unticks it, brings the count back to 2 and posts 0. Tapping an unticked
                // image at 3 posts 1 and returns with nothing changed.
                if (selectTotal < maxSelectImageNum) {
                    item.isSelected = !item.isSelected;
                    if (item.isSelected) {
                        selectTotal++;
                        if (textcallback != null) {
                            textcallback.onListen(selectTotal);
                        }
                        // The map's keys and values are both the full imagePath, never the
                        // thumbnail path.
                        map.put(path, path);
                        selectPositionSet.add(position);
                    } else if (!item.isSelected) {
                        selectTotal--;
                        if (textcallback != null) {
                            textcallback.onListen(selectTotal);
                        }
                        map.remove(path);
                        selectPositionSet.remove(position);
                    }

                    holder.selectedImageView.setImageResource(item.isSelected ? selectedResId : unselectedResId);
                    if (item.isSelected) {
                        holder.imageView.setColorFilter(colorFilterResId);
                    } else {
                        holder.imageView.setColorFilter(null);
                    }
                } else if (selectTotal >= maxSelectImageNum) { // 已达到最大选择数
                    if (item.isSelected) {
                        item.isSelected = !item.isSelected;
                        selectTotal--;
                        if (textcallback != null) {
                            textcallback.onListen(selectTotal);
                        }
                        map.remove(path);
                        selectPositionSet.remove(position);
                        holder.selectedImageView.setImageResource(unselectedResId);
                        holder.imageView.setColorFilter(null);
                    } else {
                        // Message 1 tells the handler the limit was hit, and the return skips
                        // message 0.
                        Message.obtain(mHandler, 1).sendToTarget();
                        return;
                    }

                }
                // Message 0 follows every tap that changed the selection.
                Message.obtain(mHandler, 0).sendToTarget();
            }
        });

        return view;
    }

    BitmapCache.ImageCallback callback = new BitmapCache.ImageCallback() {
        public void imageLoad(ImageView imageView, Bitmap bitmap, Object... params) {
            if (imageView != null && bitmap != null) {
                String path = (String) params[0];
                if (path != null && path.equals(imageView.getTag())) {
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imageView.setImageBitmap(bitmap);
                }
            }
        }
    };

    public int getSelectNum() {
        return selectTotal;
    }

    /**
     * Rebuilds the position set from the isSelected flags only; it leaves selectTotal and the map
     * as they are.
     */
    public void makeSelectPositionList() {
        selectPositionSet.clear();

        int num = dataList.size();
        for (int i = 0; i < num; i++) {
            if (dataList.get(i).isSelected) {
                selectPositionSet.add(i);
            }
        }
    }

    /**
     * Returns the live set, so callers see later taps, and any change they make to it affects the
     * adapter.
     */
    public Set<Integer> getSelectionPositionSet() {
        return selectPositionSet;
    }

    /**
     * Overwrites the counter the limit checks use. It has to match the number of items with
     * isSelected set, or the limit counts wrongly.
     */
    public void setSelectNum(int selectNum) {
        selectTotal = selectNum;
    }

    public void setTextCallback(TextCallback listener) {
        textcallback = listener;
    }

    public void setMaxSelectNum(int maxSelectNum) {
        maxSelectImageNum = maxSelectNum;
    }


}
