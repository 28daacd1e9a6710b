/*
 * Callbacks for taps on and delete requests for pictures, by list position.
 */
package com.callaria.superclass.activity.mysuperhigh;

public interface OnPhotoAlbumDeletableListListener {
    void onItemClicked(int position);

    void onItemDeleted(int position);
}
