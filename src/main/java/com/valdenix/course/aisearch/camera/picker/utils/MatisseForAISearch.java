/*
 * Holds the caller that started a pick through weak references, so a pending creator does not keep
 * a finished screen alive. As a result, getActivity and getFragment may return null, and the
 * creator then opens nothing. choose builds a creator, which resets the shared spec, so each pick
 * starts from defaults.
 */
package com.valdenix.course.aisearch.camera.picker.utils;

import android.app.Activity;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;
import java.util.Set;

/**
 * Entry of the AI-search picker: MatisseForAISearch.from(activity).choose(types, exclusive) starts a fresh
 * selection spec and returns its creator.
 */
public final class MatisseForAISearch {

    private final WeakReference<Activity> activity;
    private final WeakReference<Fragment> fragment;

    private MatisseForAISearch(Activity activity, Fragment fragment) {
        this.activity = new WeakReference<>(activity);
        this.fragment = new WeakReference<>(fragment);
    }

    public static MatisseForAISearch from(Activity activity) {
        return new MatisseForAISearch(activity, null);
    }

    public static MatisseForAISearch from(Fragment fragment) {
        // The fragment's host activity is captured now. A fragment that is not attached gives a
        // null activity, so later launches do nothing.
        return new MatisseForAISearch(fragment.getActivity(), fragment);
    }

    public SelectionCreatorForAISearch choose(Set<MimeType> mimeTypes) {
        return choose(mimeTypes, true);
    }

    public SelectionCreatorForAISearch choose(Set<MimeType> mimeTypes, boolean mediaTypeExclusive) {
        return new SelectionCreatorForAISearch(this, mimeTypes, mediaTypeExclusive);
    }

    @Nullable
    public Activity getActivity() {
        return activity.get();
    }

    @Nullable
    public Fragment getFragment() {
        return fragment.get();
    }
}
