/*
 * Binds the camera view layout: a FrameLayout root holding a CaptureLayout, a DarkLayout, a
 * VideoView and four ImageViews. inflate creates the views from the layout resource and calls
 * bind, which looks up the seven children by ID in a fixed order. bind stops at the first absent
 * child and throws with its resource name, and otherwise passes all of them to the private
 * constructor. getRoot returns the FrameLayout in which the lookups were made.
 */
package com.callaria.superclass.homework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.homework.R;
import com.callaria.superclass.homework.camera.view.CaptureLayout;
import com.callaria.superclass.homework.camera.view.DarkLayout;

public final class CameraViewBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootLayout;

    @NonNull
    public final CaptureLayout captureLayout;

    @NonNull
    public final DarkLayout darklayout;

    /**
     * The field name matches the R.id.fouce_view resource; bind finds the view by that ID, so
     * renaming one without the other breaks the lookup.
     */
    @NonNull
    public final ImageView fouceView;

    @NonNull
    public final ImageView imageFlash;

    @NonNull
    public final ImageView imagePhoto;

    @NonNull
    public final ImageView imageSwitch;

    @NonNull
    public final VideoView videoPreview;

    private CameraViewBinding(@NonNull FrameLayout rootView,
            @NonNull CaptureLayout captureLayout, @NonNull DarkLayout darklayout,
            @NonNull ImageView fouceView, @NonNull ImageView imageFlash,
            @NonNull ImageView imagePhoto, @NonNull ImageView imageSwitch,
            @NonNull VideoView videoPreview) {
        // Only bind calls this private constructor, after every lookup has returned non-null.
        this.rootLayout = rootView;
        this.captureLayout = captureLayout;
        this.darklayout = darklayout;
        this.fouceView = fouceView;
        this.imageFlash = imageFlash;
        this.imagePhoto = imagePhoto;
        this.imageSwitch = imageSwitch;
        this.videoPreview = videoPreview;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootLayout;
    }

    /**
     * Each lookup's result is assigned to a specific type, so a view with the right ID but another
     * class throws ClassCastException.
     */
    @NonNull
    public static CameraViewBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each search; for example, when the flash ImageView is missing, id is
        // R.id.image_flash at the break and the photo, switch and video lookups never run.
        missingId: {
            id = R.id.capture_layout;
            CaptureLayout captureLayout = ViewBindings.findChildViewById(rootView, id);
            if (captureLayout == null) {
                break missingId;
            }

            id = R.id.darklayout;
            DarkLayout darklayout = ViewBindings.findChildViewById(rootView, id);
            if (darklayout == null) {
                break missingId;
            }

            id = R.id.fouce_view;
            ImageView fouceView = ViewBindings.findChildViewById(rootView, id);
            if (fouceView == null) {
                break missingId;
            }

            id = R.id.image_flash;
            ImageView imageFlash = ViewBindings.findChildViewById(rootView, id);
            if (imageFlash == null) {
                break missingId;
            }

            id = R.id.image_photo;
            ImageView imagePhoto = ViewBindings.findChildViewById(rootView, id);
            if (imagePhoto == null) {
                break missingId;
            }

            id = R.id.image_switch;
            ImageView imageSwitch = ViewBindings.findChildViewById(rootView, id);
            if (imageSwitch == null) {
                break missingId;
            }

            id = R.id.video_preview;
            VideoView videoPreview = ViewBindings.findChildViewById(rootView, id);
            if (videoPreview == null) {
                break missingId;
            }

            // The FrameLayout cast happens only after all seven children are found.
            return new CameraViewBinding((FrameLayout) rootView, captureLayout, darklayout, fouceView, imageFlash, imagePhoto, imageSwitch, videoPreview);
        }
        // Converts the numeric id to its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static CameraViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CameraViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Unattached inflation returns the FrameLayout root for bind; parent supplies LayoutParams
        // and must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.camera_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
