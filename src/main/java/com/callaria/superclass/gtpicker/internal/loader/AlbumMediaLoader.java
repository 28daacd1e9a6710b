/*
 * The factory turns the pick's settings and an optional album into a media-store selection and its
 * argument array, and the loader runs that query off the main thread. loadInBackground may then
 * put one extra capture row ahead of the query's rows. Each '?' in the selection is filled in
 * order: media types first, then the bucket id last.
 */
package com.callaria.superclass.gtpicker.internal.loader;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.MergeCursor;
import android.provider.MediaStore;

import androidx.loader.content.CursorLoader;

import com.callaria.superclass.gtpicker.internal.entity.Album;
import com.callaria.superclass.gtpicker.internal.entity.Item;
import com.callaria.superclass.gtpicker.internal.entity.SelectionSpec;

/**
 * Loads the items of one album (all of them for the "all" album), newest first, with the columns
 * Item.valueOf reads. With capture on, the "all" album starts with the camera cell (Item.ITEM_ID_CAPTURE).
 */
public class AlbumMediaLoader extends CursorLoader {

    /**
     * Rows of size 0 are left out, so entries without a file are not shown.
     */
    static final String SELECTION_TYPE = MediaStore.Files.FileColumns.MEDIA_TYPE + "=? AND "
            + MediaStore.MediaColumns.SIZE + ">0";
    /**
     * The parentheses make the size test apply to both types. SQL binds AND tighter than OR, so
     * without them only video rows would be size-checked.
     */
    static final String SELECTION_TWO_TYPES = "(" + MediaStore.Files.FileColumns.MEDIA_TYPE + "=? OR "
            + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?) AND " + MediaStore.MediaColumns.SIZE + ">0";
    /**
     * Appended only for a specific album; its '?' takes the album id, which must be the last
     * argument.
     */
    private static final String SELECTION_BUCKET = " AND " + Album.COLUMN_BUCKET_ID + "=?";

    private static final String COLUMN_DURATION = "duration";
    /**
     * The capture row built in loadInBackground fills these columns in this same order: id, name,
     * mime type, size, duration.
     */
    private static final String[] PROJECTION = {
            MediaStore.Files.FileColumns._ID,
            MediaStore.MediaColumns.DISPLAY_NAME,
            MediaStore.MediaColumns.MIME_TYPE,
            MediaStore.MediaColumns.SIZE,
            COLUMN_DURATION};

    private final boolean mEnableCapture;

    /**
     * Private, so newInstance is the only way to build a selection and arguments that match.
     */
    private AlbumMediaLoader(Context context, String selection, String[] selectionArgs, boolean capture) {
        super(context, AlbumLoader.QUERY_URI, PROJECTION, selection, selectionArgs, AlbumLoader.ORDER_BY);
        mEnableCapture = capture;
    }

    /**
     * Example: images only and an album with id "42" give SELECTION_TYPE plus SELECTION_BUCKET
     * with args {image, "42"}. A null album is treated like the "all" album.
     */
    public static CursorLoader newInstance(Context context, Album album, boolean capture) {
        String image = String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);
        String video = String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO);
        boolean imagesOnly = SelectionSpec.getInstance().onlyShowImages();
        boolean all = album == null || album.isAll();
        String selection = imagesOnly ? SELECTION_TYPE : SELECTION_TWO_TYPES;
        String[] args;
        if (all) {
            args = imagesOnly ? new String[]{image} : new String[]{image, video};
        } else {
            selection += SELECTION_BUCKET;
            args = imagesOnly ? new String[]{image, album.getId()} : new String[]{image, video, album.getId()};
        }
        // The camera cell is only asked for in the "all" view, whatever the caller passed.
        return new AlbumMediaLoader(context, selection, args, capture && all);
    }

    @Override
    public Cursor loadInBackground() {
        Cursor result = super.loadInBackground();
        // Without a camera the query's cursor is returned unchanged.
        if (!mEnableCapture || !getContext().getPackageManager().hasSystemFeature("android.hardware.camera")) {
            return result;
        }
        MatrixCursor capture = new MatrixCursor(PROJECTION);
        // Values follow PROJECTION's order: an empty mime type, size 0 and duration 0.
        capture.addRow(new Object[]{Item.ITEM_ID_CAPTURE, "Capture", "", 0, 0});
        // MergeCursor keeps the capture row at position 0. A null query result leaves only the
        // capture row.
        return result == null ? capture : new MergeCursor(new Cursor[]{capture, result});
    }
}
