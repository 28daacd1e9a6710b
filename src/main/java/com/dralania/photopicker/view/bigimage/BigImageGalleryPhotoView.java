/*
 * A RelativeLayout that shows one photo at full size. It inflates a layout with a progress bar and
 * a BigImageView, and starts loading only when startGlide is called. The progress bar is hidden
 * when loading succeeds or fails, and a failure also shows a toast. Taps and long presses on the
 * image are passed on to an OnPhotoViewClickListener supplied by the caller. startGlide needs the
 * GalleryPhotoInterface given to the constructor to build the image's Uri.
 */
package com.dralania.photopicker.view.bigimage;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.dralania.photopicker.R;
import com.dralania.photopicker.photointerface.GalleryPhotoInterface;
import com.dralania.photopicker.util.ToastUtils;
import com.dralania.photopicker.view.bigimage.loader.BigImageLoaderCallback;
import com.dralania.photopicker.view.bigimage.loader.GlideImageViewFactory;
import com.dralania.photopicker.view.bigimage.view.BigImageView;

import java.io.File;

/**
 * 大图预览View，处理单击、长按图片时的回调
 */
public class BigImageGalleryPhotoView extends RelativeLayout {

    private BigImageView imageView;
    private ProgressBar progressBar;
    /**
     * May stay null. Both click handlers read it at click time, so it can be set or replaced at
     * any point.
     */
    private OnPhotoViewClickListener clickListener;
    private GalleryPhotoInterface photoInterface;

    /**
     * 单击和长按回调接口
     */
    public interface OnPhotoViewClickListener {
        void onPhotoViewClick();

        void onPhotoViewLongClick();
    }

    /**
     * 设置长宽图加载后自动匹配方式
     */
    public void setLongImageWidthAutoMatchParent(boolean autoMatchParentWidth) {
        if (null != imageView) {
            imageView.setLongImageWidthAutoMatchParent(autoMatchParentWidth);
        }
    }

    /**
     * 设置单击和长按大图时的回调接口
     */
    public void setPhotoViewClickListener(OnPhotoViewClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public BigImageGalleryPhotoView(Context context, GalleryPhotoInterface photoInterface) {
        super(context);
        this.photoInterface = photoInterface;
        initView(context);
        // Both outcomes hide the spinner, so it disappears whether or not the image arrives.
        imageView.setImageLoaderCallback(new BigImageLoaderCallback() {
            @Override
            public void onFail(Exception error) {
                progressBar.setVisibility(GONE);
                ToastUtils.showShortToast(context, "图片加载失败");
            }

            @Override
            public void onSuccess(File image) {
                progressBar.setVisibility(GONE);
            }
        });
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onPhotoViewClick();
                }
            }
        });
        imageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (clickListener != null) {
                    clickListener.onPhotoViewLongClick();
                }
                // Returning true consumes the long press even with no listener, so a plain click
                // is not also delivered.
                return true;
            }
        });
        imageView.setImageViewFactory(new GlideImageViewFactory());
    }

    private void initView(Context context) {
        // Passing this as the root attaches the inflated children to this layout, which is why
        // findViewById below finds them.
        inflate(context, R.layout.big_image_photo_picker_view_gallery, this);
        progressBar = (ProgressBar) findViewById(R.id.photo_picker_view_gallery_progressbar);
        imageView = (BigImageView) findViewById(R.id.photo_picker_view_gallery_my_photo_view);
    }

    public void startGlide() {
        // The photo resource is turned into text and parsed as a Uri, so its string form must be a
        // valid Uri. Nothing is loaded when no photo interface was given.
        if (null != imageView && null != photoInterface) {
            imageView.showImage(Uri.parse(photoInterface.getPhotoResource().toString()));
        }
    }
}
