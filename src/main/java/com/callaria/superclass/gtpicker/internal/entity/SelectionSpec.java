package com.callaria.superclass.gtpicker.internal.entity;

import android.content.pm.ActivityInfo;

import com.callaria.superclass.gtpicker.engine.ImageEngine;
import com.callaria.superclass.gtpicker.filter.Filter;
import com.callaria.superclass.gtpicker.listener.OnCheckedListener;
import com.callaria.superclass.gtpicker.listener.OnSelectedListener;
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
    /** Whether a pick was set up (Matisse.choose: getCleanInstance); the picker screens close without one. */
    public boolean hasInited;
    /** The picker screens' theme: the app's (AppCompat light, no action bar) unless a pick names another. */
    public int themeId;
    /** The screen orientation the picker asks for; UNSPECIFIED leaves the screen's own. */
    public int orientation;
    /** Whether the grid starts with a camera cell. */
    public boolean capture;
    /** The wanted cell size in px; 0 means spanCount columns. */
    public int gridExpectedSize;
    public OnSelectedListener onSelectedListener;
    public OnCheckedListener onCheckedListener;

    private SelectionSpec() {
        reset();
    }

    public static SelectionSpec getInstance() {
        return INSTANCE;
    }

    public static SelectionSpec getCleanInstance() {
        INSTANCE.reset();
        INSTANCE.hasInited = true;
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
        themeId = androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar;
        orientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
        capture = false;
        gridExpectedSize = 0;
        onSelectedListener = null;
        onCheckedListener = null;
    }

    public boolean needOrientationRestriction() {
        return orientation != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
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
