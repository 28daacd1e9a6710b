package com.dralania.photopicker.view.bigimage.loader;

import java.io.File;

/**
 * The end of one image load: the downloaded file, or the error.
 */
public interface BigImageLoaderCallback {
    void onSuccess(File image);

    void onFail(Exception error);
}
