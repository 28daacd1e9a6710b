/*
 * Holds the screen that will receive the picker's result: an activity, plus a fragment when made
 * from one, both behind weak references so a kept Matisse doesn't keep a destroyed screen alive.
 * choose hands it to a new SelectionCreator, whose forResult reads them back.
 */
package com.callaria.superclass.gtpicker.utils;

import android.app.Activity;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;
import java.util.Set;

/**
 * Entry of the picker settings: Matisse.from(activity).choose(types, exclusive) starts a fresh
 * SelectionSpec and returns its SelectionCreator.
 */
public final class Matisse {

    private final WeakReference<Activity> activity;
    private final WeakReference<Fragment> fragment;

    private Matisse(Activity activity, Fragment fragment) {
        this.activity = new WeakReference<>(activity);
        this.fragment = new WeakReference<>(fragment);
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity, null);
    }

    public static Matisse from(Fragment fragment) {
        // getActivity() is null for a fragment not yet attached; forResult then opens nothing.
        return new Matisse(fragment.getActivity(), fragment);
    }

    public SelectionCreator choose(Set<MimeType> mimeTypes) {
        // Defaults mediaTypeExclusive to true.
        return choose(mimeTypes, true);
    }

    public SelectionCreator choose(Set<MimeType> mimeTypes, boolean mediaTypeExclusive) {
        return new SelectionCreator(this, mimeTypes, mediaTypeExclusive);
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
