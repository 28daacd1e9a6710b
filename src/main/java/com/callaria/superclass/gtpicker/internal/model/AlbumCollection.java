/*
 * onCreate must run first: it binds the collection to an activity's loader manager and callbacks,
 * which loadAlbums and the loader callbacks then use. The chosen album's index survives recreation
 * through the save and restore pair. onDestroy drops the loader and clears the callbacks, so later
 * results reach no one.
 */
package com.callaria.superclass.gtpicker.internal.model;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.callaria.superclass.gtpicker.internal.loader.AlbumLoader;

import java.lang.ref.WeakReference;

/**
 * The picker's album list: loads it on the screen's loader manager (AlbumLoader) and hands the
 * answer to its callbacks; keeps which album is chosen (saved with the screen's state).
 */
public class AlbumCollection implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Differs from AlbumMediaCollection's id 2, so both loaders can share one activity's loader
     * manager.
     */
    private static final int LOADER_ID = 1;
    private static final String STATE_CURRENT_SELECTION = "state_current_selection";

    /**
     * Held weakly so a pending load does not keep a finished activity alive. Each callback checks
     * get() before forwarding.
     */
    private WeakReference<Context> mContext;
    private LoaderManager mLoaderManager;
    private AlbumCallbacks mCallbacks;
    private int mCurrentSelection;

    public void onCreate(FragmentActivity activity, AlbumCallbacks callbacks) {
        mContext = new WeakReference<>(activity);
        mLoaderManager = LoaderManager.getInstance(activity);
        mCallbacks = callbacks;
    }

    /**
     * A null bundle keeps the current index, which is 0 on a new object.
     */
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }
        mCurrentSelection = savedInstanceState.getInt(STATE_CURRENT_SELECTION);
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(STATE_CURRENT_SELECTION, mCurrentSelection);
    }

    public void onDestroy() {
        if (mLoaderManager != null) {
            mLoaderManager.destroyLoader(LOADER_ID);
        }
        mCallbacks = null;
    }

    /**
     * initLoader reuses a loader that already has this id and delivers its last data instead of
     * querying again.
     */
    public void loadAlbums() {
        mLoaderManager.initLoader(LOADER_ID, null, this);
    }

    public int getCurrentSelection() {
        return mCurrentSelection;
    }

    public void setStateCurrentSelection(int currentSelection) {
        mCurrentSelection = currentSelection;
    }

    @NonNull
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return AlbumLoader.newInstance(mContext.get());
    }

    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor data) {
        // Results are dropped once the activity is gone, after onDestroy, or when the cursor is
        // null.
        if (mContext.get() == null || mCallbacks == null || data == null) {
            return;
        }
        mCallbacks.onAlbumLoad(data);
    }

    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader) {
        // After onDestroy, a reset caused by destroyLoader is not forwarded.
        if (mContext.get() == null || mCallbacks == null) {
            return;
        }
        mCallbacks.onAlbumReset();
    }

    public interface AlbumCallbacks {
        void onAlbumLoad(Cursor cursor);

        void onAlbumReset();
    }
}
