/*
 * Holds the Activity, and optionally the Fragment, that an album selection is started from, and
 * hands itself to a WritingCorrectSelectionCreator built by choose. Both are held through weak
 * references, so the accessors can return null once the host is collected.
 */
package com.valdenix.study2.utils;

import android.app.Activity;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.callaria.superclass.gtpicker.utils.MimeType;

import java.lang.ref.WeakReference;
import java.util.Set;

public class WritingCorrectAlbumManager {
    private final WeakReference<Activity> activityRef;
    private final WeakReference<Fragment> fragmentRef;

    private WritingCorrectAlbumManager(Activity activity) {
        this(activity, null);
    }

    public static WritingCorrectAlbumManager from(Activity activity) {
        return new WritingCorrectAlbumManager(activity);
    }

    @Nullable
    Activity getActivity() {
        return activityRef.get();
    }

    @Nullable
    Fragment getFragment() {
        // from(Activity) still creates a reference wrapping null, so the getter returns null in
        // that case as well.
        return fragmentRef != null ? fragmentRef.get() : null;
    }

    public WritingCorrectSelectionCreator choose(Set<MimeType> mimeTypes , boolean mediaTypeExclusive){
        return new WritingCorrectSelectionCreator(this, mimeTypes, mediaTypeExclusive);
    }

    private WritingCorrectAlbumManager(Fragment fragment){
        // The activity is whatever the fragment returns at construction time, which is null if the
        // fragment is not yet attached.
        this(fragment.getActivity(), fragment);
    }

    public static WritingCorrectAlbumManager from(Fragment fragment) {
        return new WritingCorrectAlbumManager(fragment);
    }

    private WritingCorrectAlbumManager(Activity activity, Fragment fragment){
        activityRef = new WeakReference<>(activity);
        fragmentRef = new WeakReference<>(fragment);
    }
}
