/*
 * The media query runs through CursorLoader with the selection chosen in newInstance.
 * loadInBackground reads that cursor once, counts items per bucket in a LinkedHashMap and builds
 * the album rows in memory as a MatrixCursor. Buckets keep the order in which they are first seen,
 * and because rows come newest first, the first row of each bucket is its newest item.
 */
package com.callaria.superclass.gtpicker.internal.loader;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.loader.content.CursorLoader;

import com.callaria.superclass.gtpicker.internal.entity.Album;
import com.callaria.superclass.gtpicker.internal.entity.Item;
import com.callaria.superclass.gtpicker.internal.entity.SelectionSpec;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Loads the picker's album list: the media store's images (and videos, unless the pick shows images
 * only), newest first, grouped by bucket. The answer has one row an album (Album's columns): first
 * "all" (every item, the newest as its cover), then each bucket in the order its newest item comes.
 */
public class AlbumLoader extends CursorLoader {

    /**
     * The files table, so that images and videos come from one query.
     */
    static final Uri QUERY_URI = MediaStore.Files.getContentUri("external");
    static final String ORDER_BY = MediaStore.MediaColumns.DATE_MODIFIED + " DESC";

    private static final String[] PROJECTION = {
            MediaStore.Files.FileColumns._ID,
            Album.COLUMN_BUCKET_ID,
            Album.COLUMN_BUCKET_DISPLAY_NAME,
            MediaStore.MediaColumns.MIME_TYPE};

    /** The album rows: _id (the cover item's; a list adapter's row id) and Album's columns. */
    private static final String[] COLUMNS = {
            MediaStore.Files.FileColumns._ID, Album.COLUMN_BUCKET_ID, Album.COLUMN_BUCKET_DISPLAY_NAME, Album.COLUMN_URI, Album.COLUMN_COUNT};

    private AlbumLoader(Context context, String selection, String[] selectionArgs) {
        super(context, QUERY_URI, PROJECTION, selection, selectionArgs, ORDER_BY);
    }

    /**
     * Reads the shared SelectionSpec, so the pick must be set up before the loader is created. The
     * selection arguments are the media store's media type numbers for AlbumMediaLoader's
     * selection strings.
     */
    public static CursorLoader newInstance(Context context) {
        SelectionSpec spec = SelectionSpec.getInstance();
        if (spec.onlyShowImages()) {
            return new AlbumLoader(context, AlbumMediaLoader.SELECTION_TYPE,
                    new String[]{String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE)});
        }
        return new AlbumLoader(context, AlbumMediaLoader.SELECTION_TWO_TYPES,
                new String[]{String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE),
                        String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO)});
    }

    @Override
    public Cursor loadInBackground() {
        Cursor media = super.loadInBackground();
        MatrixCursor albums = new MatrixCursor(COLUMNS);
        Map<String, Object[]> buckets = new LinkedHashMap<>();
        long total = 0;
        Uri allCover = null;
        if (media != null) {
            try {
                while (media.moveToNext()) {
                    // The Item is built only to get its content uri, which depends on the mime
                    // type; size and duration are passed as 0 because nothing reads them here.
                    Item item = new Item(
                            media.getLong(media.getColumnIndex(MediaStore.Files.FileColumns._ID)),
                            media.getString(media.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE)), 0, 0);
                    String bucketId = media.getString(media.getColumnIndex(Album.COLUMN_BUCKET_ID));
                    Object[] row = buckets.get(bucketId);
                    // The first row seen for a bucket is its newest item, so that item's id and
                    // uri become the album's _id and cover. The count starts at 0 and is raised
                    // below.
                    if (row == null) {
                        row = new Object[]{item.id, bucketId,
                                media.getString(media.getColumnIndex(Album.COLUMN_BUCKET_DISPLAY_NAME)),
                                item.getContentUri().toString(), 0L};
                        buckets.put(bucketId, row);
                    }
                    // Counts every item: a bucket with rows A, B and C ends with count 3.
                    row[4] = (Long) row[4] + 1;
                    // The cover of "all" is the very first row, which is the newest item overall.
                    if (allCover == null) {
                        allCover = item.getContentUri();
                    }
                    total++;
                }
            } finally {
                // Closed here because only the MatrixCursor is returned to the caller.
                media.close();
            }
        }
        // This row is added even when the query returned nothing; then total is 0 and the cover is
        // null, and Album.valueOf makes an empty "all" album from it. ITEM_ID_CAPTURE (-1) is its
        // _id because no single item stands for it.
        albums.addRow(new Object[]{Item.ITEM_ID_CAPTURE, Album.ALBUM_ID_ALL, Album.ALBUM_NAME_ALL,
                allCover == null ? null : allCover.toString(), total});
        for (Object[] row : buckets.values()) {
            albums.addRow(row);
        }
        return albums;
    }
}
