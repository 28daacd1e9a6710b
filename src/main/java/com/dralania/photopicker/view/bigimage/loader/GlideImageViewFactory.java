package com.dralania.photopicker.view.bigimage.loader;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;

/**
 * Makes BigImageView's image view and shows a downloaded file in it with Glide (which also plays
 * GIFs).
 */
public class GlideImageViewFactory {

    public ImageView createMainView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return imageView;
    }

    public void loadFile(ImageView imageView, File image) {
        Glide.with(imageView).load(image).into(imageView);
    }
}
