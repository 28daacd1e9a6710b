package com.valdenix.course.aisearch.camera.picker.internal.entity;

import com.theartofdev.edmodo.cropper.CropImageOptions;
import com.valdenix.course.aisearch.camera.picker.engine.ImageEngine;
import com.valdenix.course.aisearch.camera.picker.utils.MimeType;

import java.util.Set;

/**
 * The AI-search picker's settings for the current pick, filled by MatisseForAISearch's creator and read by its
 * picker screen. MatisseForAISearch.choose starts from the defaults.
 */
public final class SelectionSpecForAISearch {

    private static final SelectionSpecForAISearch INSTANCE = new SelectionSpecForAISearch();

    public Set<MimeType> mimeTypeSet;
    public boolean mediaTypeExclusive;
    public boolean showSingleMediaType;
    public String title;
    public boolean countable;
    public int maxSelectable;
    public boolean showPreview;
    /** Picked images go through the crop page (which uploads them) instead of back to the caller. */
    public boolean enableEdit;
    public CropImageOptions cropOptions;
    public int spanCount;
    public float thumbnailScale;
    public ImageEngine imageEngine;
    public boolean originalable;
    public boolean autoHideToolbar;
    /** The source mark the crop page hands on with the upload. */
    public String originalFrom;

    private SelectionSpecForAISearch() {
        reset();
    }

    public static SelectionSpecForAISearch getInstance() {
        return INSTANCE;
    }

    public static SelectionSpecForAISearch getCleanInstance() {
        INSTANCE.reset();
        return INSTANCE;
    }

    public void reset() {
        mimeTypeSet = null;
        mediaTypeExclusive = true;
        showSingleMediaType = false;
        title = null;
        countable = false;
        maxSelectable = 1;
        showPreview = true;
        enableEdit = false;
        cropOptions = null;
        spanCount = 3;
        thumbnailScale = 0.5f;
        imageEngine = null;
        originalable = false;
        autoHideToolbar = false;
        originalFrom = "";
    }
}
