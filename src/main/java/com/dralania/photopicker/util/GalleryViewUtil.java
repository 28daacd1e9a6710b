/*
 * Builds the GalleryPhotoParameterModel that opens the gallery. It records the start position and
 * the resource as a string, and the ImageView overload adds that view's screen position and size.
 */
package com.dralania.photopicker.util;

import android.widget.ImageView;

import com.dralania.photopicker.model.GalleryPhotoParameterModel;

public class GalleryViewUtil {

    public static GalleryPhotoParameterModel getGalleryPhotoParameterModel(int currentPosition, Object photoResource) {
        GalleryPhotoParameterModel model = new GalleryPhotoParameterModel();
        model.setCurrentPosition(currentPosition);
        // toString lets any resource type fit the String field; a null resource stays null.
        model.setPhotoResource(photoResource == null ? null : photoResource.toString());
        return model;
    }

    /**
     * Also records where the source view stands on screen and its size.
     */
    public static GalleryPhotoParameterModel getGalleryPhotoParameterModel(int currentPosition, Object photoResource,
                                                                           ImageView view) {
        GalleryPhotoParameterModel model = getGalleryPhotoParameterModel(currentPosition, photoResource);
        int[] location = new int[2];
        // This fills the array with absolute screen coordinates. A view not yet laid out gives 0
        // for width and height.
        view.getLocationOnScreen(location);
        model.setLocOnScreenX(location[0]);
        model.setLocOnScreenY(location[1]);
        model.setWidth(view.getWidth());
        model.setHeight(view.getHeight());
        return model;
    }
}
