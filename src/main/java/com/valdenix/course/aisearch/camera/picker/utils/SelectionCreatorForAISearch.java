/*
 * Builds one pick by writing straight into the singleton spec. The constructor clears the spec and
 * stores the types, and each setter changes one field and returns this for chaining. forResult or
 * forPicker then starts AISearchPickerActivity, which reads that same object. Because the spec is
 * shared, making a second creator before the picker finishes wipes the first one's settings. A
 * validating setter that rejects its value throws IllegalArgumentException before it writes
 * anything.
 */
package com.valdenix.course.aisearch.camera.picker.utils;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.theartofdev.edmodo.cropper.CropImageOptions;
import com.valdenix.course.aisearch.camera.picker.engine.ImageEngine;
import com.valdenix.course.aisearch.camera.picker.internal.entity.SelectionSpecForAISearch;
import com.valdenix.course.aisearch.camera.picker.internal.ui.AISearchPickerActivity;

import java.util.Set;

/**
 * Fluent setters for one AI-search pick; each writes SelectionSpecForAISearch. forResult hands the picked images
 * back to the caller; forPicker lets the picker go on by itself (with enableEdit: to the crop page, which uploads).
 */
public final class SelectionCreatorForAISearch {

    private final MatisseForAISearch matisse;
    private final SelectionSpecForAISearch spec;

    SelectionCreatorForAISearch(MatisseForAISearch matisse, Set<MimeType> mimeTypes, boolean mediaTypeExclusive) {
        this.matisse = matisse;
        // getCleanInstance resets and returns the one shared instance, so no setting from an
        // earlier pick carries over.
        this.spec = SelectionSpecForAISearch.getCleanInstance();
        spec.mimeTypeSet = mimeTypes;
        spec.mediaTypeExclusive = mediaTypeExclusive;
    }

    public SelectionCreatorForAISearch showSingleMediaType(boolean showSingleMediaType) {
        spec.showSingleMediaType = showSingleMediaType;
        return this;
    }

    public SelectionCreatorForAISearch title(String title) {
        spec.title = title;
        return this;
    }

    public SelectionCreatorForAISearch countable(boolean countable) {
        spec.countable = countable;
        return this;
    }

    /**
     * The picker keeps at most this many chosen items. It allows multiple selection only above 1,
     * and never on the edit route.
     */
    public SelectionCreatorForAISearch maxSelectable(int maxSelectable) {
        if (maxSelectable < 1) {
            throw new IllegalArgumentException("maxSelectable must be greater than or equal to one");
        }
        spec.maxSelectable = maxSelectable;
        return this;
    }

    public SelectionCreatorForAISearch showPreview(boolean showPreview) {
        spec.showPreview = showPreview;
        return this;
    }

    /**
     * This takes effect only for a forPicker launch. AISearchPickerActivity returns the pick
     * unedited to a forResult caller.
     */
    public SelectionCreatorForAISearch enableEdit(boolean enableEdit) {
        spec.enableEdit = enableEdit;
        return this;
    }

    public SelectionCreatorForAISearch cropOptions(CropImageOptions cropOptions) {
        spec.cropOptions = cropOptions;
        return this;
    }

    public SelectionCreatorForAISearch spanCount(int spanCount) {
        if (spanCount < 1) {
            throw new IllegalArgumentException("spanCount cannot be less than 1");
        }
        spec.spanCount = spanCount;
        return this;
    }

    /**
     * The accepted range is above 0 up to 1. For example, 0.5 and 1 pass, while 0 and 1.5 throw.
     */
    public SelectionCreatorForAISearch thumbnailScale(float scale) {
        if (scale <= 0f || scale > 1f) {
            throw new IllegalArgumentException("Thumbnail scale must be between (0.0, 1.0]");
        }
        spec.thumbnailScale = scale;
        return this;
    }

    public SelectionCreatorForAISearch imageEngine(ImageEngine imageEngine) {
        spec.imageEngine = imageEngine;
        return this;
    }

    public SelectionCreatorForAISearch originalEnable(boolean enable) {
        spec.originalable = enable;
        return this;
    }

    public SelectionCreatorForAISearch autoHideToolbarOnSingleTap(boolean enable) {
        spec.autoHideToolbar = enable;
        return this;
    }

    /**
     * Null becomes an empty string, so the crop page's source mark is never null.
     */
    public SelectionCreatorForAISearch originalFrom(String originalFrom) {
        spec.originalFrom = originalFrom == null ? "" : originalFrom;
        return this;
    }

    /** Opens the picker; the choice comes back to the fragment's, or else the activity's, onActivityResult. */
    public void forResult(int requestCode) {
        // The activity is weakly held. Once it has been collected, nothing opens and no result
        // comes back.
        Activity activity = matisse.getActivity();
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, AISearchPickerActivity.class);
        Fragment fragment = matisse.getFragment();
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /** Opens the picker, which carries the pick on by itself (see AISearchPickerActivity). */
    public void forPicker() {
        Activity activity = matisse.getActivity();
        if (activity == null) {
            return;
        }
        // This starts without a request code, so no result returns to the caller. The extra lets
        // the picker route an edited image to the crop page.
        activity.startActivity(new Intent(activity, AISearchPickerActivity.class)
                .putExtra(AISearchPickerActivity.EXTRA_FOR_PICKER, true));
    }
}
