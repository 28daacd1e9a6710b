/*
 * onCreate binds the collection to an activity's loader manager and callbacks. Each load packs the
 * album and the capture flag into a Bundle and restarts loader 2, so onCreateLoader rebuilds an
 * AlbumMediaLoader from those arguments. Results reach the callbacks only while the activity lives
 * and until onDestroy clears them.
 */
package com.callaria.superclass.gtpicker.internal.model;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.callaria.superclass.gtpicker.internal.entity.Album;
import com.callaria.superclass.gtpicker.internal.loader.AlbumMediaLoader;

import java.lang.ref.WeakReference;

/**
 * The items of the chosen album: loads them on the screen's loader manager (AlbumMediaLoader; a new
 * album restarts the load) and hands the answer to its callbacks.
 */
public class AlbumMediaCollection implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Kept apart from AlbumCollection's id 1 on the same loader manager.
     */
    private static final int LOADER_ID = 2;
    private static final String ARGS_ALBUM = "args_album";
    private static final String ARGS_ENABLE_CAPTURE = "args_enable_capture";

    private WeakReference<Context> mContext;
    private LoaderManager mLoaderManager;
    private AlbumMediaCallbacks mCallbacks;

    public void onCreate(@NonNull FragmentActivity context, @NonNull AlbumMediaCallbacks callbacks) {
        mContext = new WeakReference<>(context);
        mLoaderManager = LoaderManager.getInstance(context);
        mCallbacks = callbacks;
    }

    public void onDestroy() {
        if (mLoaderManager != null) {
            mLoaderManager.destroyLoader(LOADER_ID);
        }
        mCallbacks = null;
    }

    public void load(Album target, boolean enableCapture) {
        // Before onCreate, load does nothing.
        if (mLoaderManager == null) {
            return;
        }
        Bundle args = new Bundle();
        args.putParcelable(ARGS_ALBUM, target);
        args.putBoolean(ARGS_ENABLE_CAPTURE, enableCapture);
        // restartLoader drops any earlier loader with this id, so a new album's query replaces the
        // old one instead of reusing its cursor.
        mLoaderManager.restartLoader(LOADER_ID, args, this);
    }

    @NonNull
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Missing args give a null album, which AlbumMediaLoader treats as "all", with capture
        // off.
        Album album = args == null ? null : args.getParcelable(ARGS_ALBUM);
        boolean capture = args != null && args.getBoolean(ARGS_ENABLE_CAPTURE, false);
        return AlbumMediaLoader.newInstance(mContext.get(), album, capture);
    }

    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor data) {
        // Same guard as AlbumCollection: no forwarding after the activity is gone, after
        // onDestroy, or for a null cursor.
        if (mContext.get() == null || mCallbacks == null || data == null) {
            return;
        }
        mCallbacks.onAlbumMediaLoad(data);
    }

    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader) {
        if (mContext.get() == null || mCallbacks == null) {
            return;
        }
        mCallbacks.onAlbumMediaReset();
    }

    public interface AlbumMediaCallbacks {
        void onAlbumMediaLoad(Cursor cursor);

        void onAlbumMediaReset();
    }
}
