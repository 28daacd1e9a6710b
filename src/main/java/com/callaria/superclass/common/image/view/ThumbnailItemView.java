/*
 * Compound view showing one image thumbnail plus a selection background. setData stores the Image
 * and posts a decode to the thumbnail's queue, where the file is read at a sample size matched to
 * the view's measured size or a 56dp fallback. showSelectBg toggles the background, and
 * getImagePath returns the stored image's path.
 */
package com.callaria.superclass.common.image.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.callaria.superclass.base.utils.DisplayUtils;
import com.callaria.superclass.base.utils.ImageUtils;
import com.callaria.superclass.common.R;
import com.callaria.superclass.common.image.entry.Image;

/**
 * 显示图片缩略图的view
 */
public class ThumbnailItemView extends RelativeLayout {

    /*获取到的图片*/
    private Image image;

    private View imageBgView;
    private ImageView thumbnailView;
    //下标索引位置
    private int position = -1;

    public ThumbnailItemView(Context context) {
        super(context);
        initViews();
    }

    public ThumbnailItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ThumbnailItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Null until setData has received a non-null image.
     */
    public String getImagePath() {
        if (image == null) {
            return null;
        }
        return image.getPath();
    }

    /**
     * Passing -1 keeps any position set earlier.
     */
    public void setData(Image item) {
        setData(item, -1);
    }

    public void setData(final Image image, int position) {
        if (position != -1) {
            this.position = position;
        }
        // A null image is ignored, leaving the previous image and bitmap in place.
        if (image != null && thumbnailView != null) {
            this.image = image;

            // Posting defers the decode until the view's queue runs, by which time it may have
            // been measured; the decode itself runs on the UI thread.
            thumbnailView.post(new Runnable() {
                @Override
                public void run() {
                    Bitmap bitmap = getCompressBitmap(image.getPath(), thumbnailView);
                    thumbnailView.setImageBitmap(bitmap);
                }
            });

        }
    }

    private Bitmap getCompressBitmap(String path, View view) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // First pass reads only the image dimensions into options and decodes no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inPreferredConfig = Bitmap.Config.RGB_565;

        // Used when the view has not been measured yet and reports zero.
        int defaultSize = DisplayUtils.dpToPx(getContext(), 56);

        int reqWidth = view.getMeasuredWidth();
        int reqHeight = view.getMeasuredHeight();
        if (reqWidth == 0) {
            reqWidth = defaultSize;
        }
        if (reqHeight == 0) {
            reqHeight = defaultSize;
        }

        options.inSampleSize = ImageUtils.calculateBitmapInSampleSize(options, reqWidth, reqHeight);
        // Second pass decodes pixels at the computed sample size in RGB_565.
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_thumbnailitemview, this);
        imageBgView = findViewById(R.id.thumbnailitemview_img_bg);
        thumbnailView = findViewById(R.id.thumbnailitemview_imageview);
    }


    public void showSelectBg(boolean isShow) {
        // INVISIBLE rather than GONE keeps the background's space in the layout.
        imageBgView.setVisibility(isShow ? VISIBLE : INVISIBLE);
    }

}
