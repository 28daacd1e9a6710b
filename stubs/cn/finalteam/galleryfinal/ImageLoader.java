// Stand-in for GalleryFinal's image loader contract (cn.finalteam.galleryfinal.ImageLoader), which no
// registry serves. The app implements it to draw gallery thumbnails.
package cn.finalteam.galleryfinal;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import cn.finalteam.galleryfinal.widget.GFImageView;

import java.io.Serializable;

public interface ImageLoader extends Serializable {
    void displayImage(Activity activity, String path, GFImageView imageView, Drawable defaultDrawable,
            int width, int height);

    void clearMemoryCache();
}
