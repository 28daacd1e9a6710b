/*
 * Shows one full image in a browser child page. It reads the image from the shared BitmapCache and
 * asks the cache to load it. setData may arrive before or after the view exists. updateViews does
 * nothing until both the ImageView and the item are set, and onCreateView calls it again once the
 * view is built. Whichever of the two comes last therefore draws the image.
 */
package com.callaria.superclass.common.image.widget;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.callaria.superclass.common.R;
import com.callaria.superclass.common.image.model.ImageItem;

public class PhotoBrowserChildFragment extends Fragment {
    final String TAG = getClass().getSimpleName();
    private ImageView imageView;
    private ImageItem imageItemData;
    private BitmapCache cache;
    private View rootView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cache = BitmapCache.getInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_photo_browser_child, null);
        initViews(rootView);
        updateViews();
        return rootView;
    }

    public void setData(ImageItem itemData) {
        imageItemData = itemData;
        updateViews();
    }


    private void initViews(View rootView) {
        imageView = rootView.findViewById(R.id.imageView);
    }

    private void updateViews() {
        // This check also keeps cache from being used before onCreate, since imageView is only set
        // in onCreateView, which runs after onCreate.
        if (imageView == null || imageItemData == null) {
            return;
        }
        if (TextUtils.isEmpty(imageItemData.imagePath)) {
            return;
        }

        // Tagging the view with the path lets the callback drop a result that arrives after the
        // fragment was given another item.
        imageView.setTag(imageItemData.imagePath);
        Bitmap bmp = cache.get(imageItemData.imagePath);
        if (bmp == null) { //内存缓存中没有时先显示默认图
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setImageResource(R.drawable.pic_default_item);
        }
        // A cached bitmap is never drawn here; the image reaches the view only through the
        // callback, and on a miss the placeholder shows until then.
        cache.loadBitmap(imageView, imageItemData.imagePath, callback, 1024, 1024);

    }

    /**
     * Treats the first extra param as the requested path and draws the bitmap only while that path
     * matches the view's tag.
     */
    private BitmapCache.ImageCallback callback = new BitmapCache.ImageCallback() {
        @Override
        public void imageLoad(ImageView imageView, Bitmap bitmap, Object... params) {
            if (imageView != null && bitmap != null) {
                String path = (String) params[0];
                if (path != null && path.equals(imageView.getTag())) {
                    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    imageView.setImageBitmap(bitmap);
                }
            }
        }
    };



}
