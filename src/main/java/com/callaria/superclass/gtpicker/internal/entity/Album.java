/*
 * An Album is built either from an AlbumLoader cursor row through valueOf or from a Parcel when it
 * moves between screens; both paths fill the same four final fields. The "all" entry is recognised
 * only by its id, and it shows the fixed name in place of the stored one.
 */
package com.callaria.superclass.gtpicker.internal.entity;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * One album (a media-store bucket) of the picker's album list, or the list's first entry that holds
 * every item ("all"). Read from the rows AlbumLoader makes: bucket id, name, cover uri, item count.
 */
public class Album implements Parcelable {

    /**
     * The id -1 as a string, which isAll matches; other ids are the media store's bucket ids.
     */
    public static final String ALBUM_ID_ALL = String.valueOf(-1);
    public static final String ALBUM_NAME_ALL = "全部";

    /**
     * The column names valueOf reads, and the names AlbumLoader gives its rows.
     */
    public static final String COLUMN_BUCKET_ID = "bucket_id";
    public static final String COLUMN_BUCKET_DISPLAY_NAME = "bucket_display_name";
    public static final String COLUMN_URI = "uri";
    public static final String COLUMN_COUNT = "count";

    public static final Creator<Album> CREATOR = new Creator<Album>() {
        @Override
        public Album createFromParcel(Parcel source) {
            return new Album(source);
        }

        @Override
        public Album[] newArray(int size) {
            return new Album[size];
        }
    };

    private final String mId;
    private final Uri mCoverUri;
    private final String mDisplayName;
    private final long mCount;

    public Album(String id, Uri coverUri, String albumName, long count) {
        mId = id;
        mCoverUri = coverUri;
        mDisplayName = albumName;
        mCount = count;
    }

    /**
     * Reads the fields in the order writeToParcel writes them (id, cover, name, count); changing
     * one order without the other mixes up the fields.
     */
    private Album(Parcel source) {
        mId = source.readString();
        mCoverUri = source.readParcelable(Uri.class.getClassLoader());
        mDisplayName = source.readString();
        mCount = source.readLong();
    }

    /** The album of the row the cursor stands on. */
    public static Album valueOf(Cursor cursor) {
        // A null uri column, as in the "all" row when no media was found, is kept as a null cover
        // because it is never passed to Uri.parse.
        String uri = cursor.getString(cursor.getColumnIndex(COLUMN_URI));
        return new Album(
                cursor.getString(cursor.getColumnIndex(COLUMN_BUCKET_ID)),
                uri == null ? null : Uri.parse(uri),
                cursor.getString(cursor.getColumnIndex(COLUMN_BUCKET_DISPLAY_NAME)),
                cursor.getLong(cursor.getColumnIndex(COLUMN_COUNT)));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mId);
        dest.writeParcelable(mCoverUri, 0);
        dest.writeString(mDisplayName);
        dest.writeLong(mCount);
    }

    public String getId() {
        return mId;
    }

    public Uri getCoverUri() {
        return mCoverUri;
    }

    public long getCount() {
        return mCount;
    }

    public String getDisplayName(Context context) {
        if (isAll()) {
            return ALBUM_NAME_ALL;
        }
        return mDisplayName;
    }

    public boolean isAll() {
        return ALBUM_ID_ALL.equals(mId);
    }

    /**
     * True for an album with no items, for example the "all" row when the media query found
     * nothing (count 0).
     */
    public boolean isEmpty() {
        return mCount == 0;
    }
}
