/*
 * Collects the settings for one album pick. The constructor takes the spec from
 * SelectionSpec.getCleanInstance and sets the MIME types and the media-type exclusivity. Each
 * setter then writes one field of that spec and returns this, so calls chain. The range checks
 * throw IllegalArgumentException before writing, so a rejected value leaves the spec as it was.
 */
package com.valdenix.study2.utils;

import com.callaria.superclass.gtpicker.engine.ImageEngine;
import com.callaria.superclass.gtpicker.internal.entity.SelectionSpec;
import com.callaria.superclass.gtpicker.utils.MimeType;

import java.util.Set;

/**
 * Fluent setters for one pick of the writing-correction album (opened by its route afterwards); each
 * writes SelectionSpec, which the picker screen reads.
 */
public final class WritingCorrectSelectionCreator {

    private final WritingCorrectAlbumManager manager;
    private final SelectionSpec spec;

    /**
     * Package-private, so only code in this package can create a creator.
     */
    WritingCorrectSelectionCreator(WritingCorrectAlbumManager manager, Set<MimeType> mimeTypes, boolean mediaTypeExclusive) {
        this.manager = manager;
        // Every setter below writes into the spec obtained here.
        this.spec = SelectionSpec.getCleanInstance();
        spec.mimeTypeSet = mimeTypes;
        spec.mediaTypeExclusive = mediaTypeExclusive;
    }

    public WritingCorrectSelectionCreator showSingleMediaType(boolean showSingleMediaType) {
        spec.showSingleMediaType = showSingleMediaType;
        return this;
    }

    public WritingCorrectSelectionCreator countable(boolean countable) {
        spec.countable = countable;
        return this;
    }

    public WritingCorrectSelectionCreator maxSelectable(int maxSelectable) {
        // Zero or a negative number throws; 1 is the smallest accepted value.
        if (maxSelectable < 1) {
            throw new IllegalArgumentException("maxSelectable must be greater than or equal to one");
        }
        spec.maxSelectable = maxSelectable;
        return this;
    }

    public WritingCorrectSelectionCreator showPreview(boolean showPreview) {
        spec.showPreview = showPreview;
        return this;
    }

    public WritingCorrectSelectionCreator enableEdit(boolean enableEdit) {
        spec.enableEdit = enableEdit;
        return this;
    }

    public WritingCorrectSelectionCreator spanCount(int spanCount) {
        // A grid needs at least one column, so spanCount 0 throws.
        if (spanCount < 1) {
            throw new IllegalArgumentException("spanCount cannot be less than 1");
        }
        spec.spanCount = spanCount;
        return this;
    }

    public WritingCorrectSelectionCreator thumbnailScale(float scale) {
        // The accepted range is (0, 1]: 0.5 and 1.0 pass, while 0 and 1.5 throw.
        if (scale <= 0f || scale > 1f) {
            throw new IllegalArgumentException("Thumbnail scale must be between (0.0, 1.0]");
        }
        spec.thumbnailScale = scale;
        return this;
    }

    public WritingCorrectSelectionCreator imageEngine(ImageEngine imageEngine) {
        spec.imageEngine = imageEngine;
        return this;
    }

    /**
     * Stored in the spec's autoHideToolbar field.
     */
    public WritingCorrectSelectionCreator autoHideToolbarOnSingleTap(boolean enable) {
        spec.autoHideToolbar = enable;
        return this;
    }
}
