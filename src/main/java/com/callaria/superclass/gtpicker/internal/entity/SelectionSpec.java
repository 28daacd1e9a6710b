package com.callaria.superclass.gtpicker.internal.entity;

import com.callaria.superclass.gtpicker.engine.ImageEngine;
import com.callaria.superclass.gtpicker.filter.Filter;
import com.callaria.superclass.gtpicker.utils.MimeType;

import java.util.List;
import java.util.Set;

/**
 * The picker's settings for the current pick, filled by Matisse/SelectionCreator and read by
 * the picker screens. Matisse.choose starts from the defaults (reset).
 */
public final class SelectionSpec {

    private static final SelectionSpec INSTANCE = new SelectionSpec();

    public Set<MimeType> mimeTypeSet;
    public boolean mediaTypeExclusive;
    public boolean showSingleMediaType;
    public boolean countable;
    public int maxSelectable;
    public boolean showPreview;
    public boolean enableEdit;
    public int spanCount;
    public float thumbnailScale;
    public ImageEngine imageEngine;
    public boolean autoHideToolbar;
    public boolean originalable;
    public String title;
    public List<Filter> filters;

    private SelectionSpec() {
        reset();
    }

    public static SelectionSpec getInstance() {
        return INSTANCE;
    }

    public static SelectionSpec getCleanInstance() {
        INSTANCE.reset();
        return INSTANCE;
    }

    public void reset() {
        mimeTypeSet = null;
        mediaTypeExclusive = true;
        showSingleMediaType = false;
        countable = false;
        maxSelectable = 1;
        showPreview = true;
        enableEdit = false;
        spanCount = 3;
        thumbnailScale = 0.5f;
        imageEngine = null;
        autoHideToolbar = false;
        originalable = false;
        title = null;
        filters = null;
    }

    public boolean singleSelectionModeEnabled() {
        return !countable && maxSelectable == 1;
    }

    public boolean onlyShowImages() {
        if (!showSingleMediaType || mimeTypeSet == null || mimeTypeSet.isEmpty()) {
            return false;
        }
        for (MimeType type : mimeTypeSet) {
            if (!type.isImage()) {
                return false;
            }
        }
        return true;
    }
}
