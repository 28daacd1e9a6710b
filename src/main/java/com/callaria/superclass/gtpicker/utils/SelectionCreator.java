/*
 * Collects one pick's options into a SelectionSpec and then launches MatisseActivity. The
 * constructor takes the spec from SelectionSpec.getCleanInstance() and every setter writes
 * straight into it, returning this for chaining. Nothing is passed in the launch intent:
 * MatisseActivity reads SelectionSpec.getInstance(), so all setters must run before forResult, and
 * the options take effect only when both calls give the same object.
 */
package com.callaria.superclass.gtpicker.utils;

import com.callaria.superclass.gtpicker.engine.ImageEngine;
import com.callaria.superclass.gtpicker.filter.Filter;
import com.callaria.superclass.gtpicker.internal.entity.SelectionSpec;

import java.util.ArrayList;
import java.util.Set;

/**
 * Fluent setters for one pick; each writes SelectionSpec.
 */
public final class SelectionCreator {

    private final Matisse matisse;
    private final SelectionSpec spec;

    SelectionCreator(Matisse matisse, Set<MimeType> mimeTypes, boolean mediaTypeExclusive) {
        this.matisse = matisse;
        this.spec = SelectionSpec.getCleanInstance();
        spec.mimeTypeSet = mimeTypes;
        spec.mediaTypeExclusive = mediaTypeExclusive;
    }

    public Matisse getMatisse() {
        return matisse;
    }

    public SelectionCreator showSingleMediaType(boolean showSingleMediaType) {
        spec.showSingleMediaType = showSingleMediaType;
        return this;
    }

    /** The picker screen's title; null or empty keeps the default one. */
    public SelectionCreator title(String title) {
        spec.title = title;
        return this;
    }

    public SelectionCreator countable(boolean countable) {
        spec.countable = countable;
        return this;
    }

    public SelectionCreator maxSelectable(int maxSelectable) {
        // 1 means a single choice: MatisseActivity then doesn't ask the system picker for multiple
        // items.
        if (maxSelectable < 1) {
            throw new IllegalArgumentException("maxSelectable must be greater than or equal to one");
        }
        spec.maxSelectable = maxSelectable;
        return this;
    }

    public SelectionCreator showPreview(boolean showPreview) {
        spec.showPreview = showPreview;
        return this;
    }

    public SelectionCreator enableEdit(boolean enableEdit) {
        spec.enableEdit = enableEdit;
        return this;
    }

    public SelectionCreator spanCount(int spanCount) {
        // Zero or negative columns are rejected before reaching the spec.
        if (spanCount < 1) {
            throw new IllegalArgumentException("spanCount cannot be less than 1");
        }
        spec.spanCount = spanCount;
        return this;
    }

    public SelectionCreator thumbnailScale(float scale) {
        // Open at zero, closed at one: 0.5 and 1.0 pass, 0 and 1.5 throw.
        if (scale <= 0f || scale > 1f) {
            throw new IllegalArgumentException("Thumbnail scale must be between (0.0, 1.0]");
        }
        spec.thumbnailScale = scale;
        return this;
    }

    public SelectionCreator imageEngine(ImageEngine imageEngine) {
        spec.imageEngine = imageEngine;
        return this;
    }

    public SelectionCreator autoHideToolbarOnSingleTap(boolean enable) {
        spec.autoHideToolbar = enable;
        return this;
    }

    public SelectionCreator originalEnable(boolean enable) {
        spec.originalable = enable;
        return this;
    }

    /** A check run on each picked item (see Filter). */
    public SelectionCreator addFilter(Filter filter) {
        if (filter == null) {
            throw new IllegalArgumentException("filter cannot be null");
        }
        // The list is created on the first filter; filters keep their add order and the same
        // filter may be added twice.
        if (spec.filters == null) {
            spec.filters = new ArrayList<>();
        }
        spec.filters.add(filter);
        return this;
    }

    /**
     * Opens the picker (MatisseActivity) from the fragment, or else the activity, Matisse was made
     * from; the choice comes back to its onActivityResult under requestCode.
     */
    public void forResult(int requestCode) {
        android.app.Activity activity = matisse.getActivity();
        // The activity was collected, or the fragment wasn't attached when Matisse was made:
        // nothing opens and no result ever comes.
        if (activity == null) {
            return;
        }
        // Carries no extras; the options travel through SelectionSpec.
        android.content.Intent intent = new android.content.Intent(activity, com.callaria.superclass.gtpicker.ui.MatisseActivity.class);
        androidx.fragment.app.Fragment fragment = matisse.getFragment();
        // Started from the fragment so that the answer reaches the fragment's onActivityResult
        // rather than only the activity's.
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
