/*
 * Holds typed references to the camera screen's views: a CameraView preview, a preview container,
 * a status text, a close image and two picture images. inflate creates the layout and passes it to
 * bind. bind looks up the six children in order, throws naming the first one that is absent, and
 * otherwise builds the object through the private constructor. The root passed to bind has to be a
 * ConstraintLayout, because it is cast to one when the object is built.
 */
package com.ixtavan.maodouloveidiom.camera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtavan.maodouloveidiom.camera.R;
import com.otaliastudios.cameraview.CameraView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CameraOperationActivityBinding implements ViewBinding {

    /**
     * Private and reached through getRoot. It is the view that bind received, not a looked-up
     * child.
     */
    @NotNull
    private final ConstraintLayout rootView;

    @NotNull
    public final CameraView cameraOperationView;

    @NotNull
    public final FrameLayout cameraPreviewLayout;

    @NotNull
    public final AppCompatTextView checking;

    @NotNull
    public final ImageView closeBtn;

    @NotNull
    public final AppCompatImageView takePictureBtn;

    @NotNull
    public final AppCompatImageView takePictureChange;

    private CameraOperationActivityBinding(
        @NotNull ConstraintLayout rootView,
        @NotNull CameraView cameraOperationView,
        @NotNull FrameLayout cameraPreviewLayout,
        @NotNull AppCompatTextView checking,
        @NotNull ImageView closeBtn,
        @NotNull AppCompatImageView takePictureBtn,
        @NotNull AppCompatImageView takePictureChange
    ) {
        this.rootView = rootView;
        this.cameraOperationView = cameraOperationView;
        this.cameraPreviewLayout = cameraPreviewLayout;
        this.checking = checking;
        this.closeBtn = closeBtn;
        this.takePictureBtn = takePictureBtn;
        this.takePictureChange = takePictureChange;
    }

    @NotNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NotNull
    public static CameraOperationActivityBinding inflate(@NotNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NotNull
    public static CameraOperationActivityBinding inflate(@NotNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent is used here only to work out layout params. Attaching is done explicitly below,
        // and only when attachToParent is true.
        View view = inflater.inflate(R.layout.camera_operation_activity, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        // bind runs after any attach, so a missing child throws while the view may already be
        // inside parent.
        return bind(view);
    }

    @NotNull
    public static CameraOperationActivityBinding bind(@NotNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Before each lookup, id is set to the view being sought, so after a null result it still
        // holds the id of the view that was not found. The six views are checked in the order
        // their fields appear.
        missingId: {
            id = R.id.cameraOperationView;
            CameraView cameraOperationView = ViewBindings.findChildViewById(rootView, id);

            if (cameraOperationView != null) {
                id = R.id.cameraPreviewLayout;
                FrameLayout cameraPreviewLayout = ViewBindings.findChildViewById(rootView, id);

                if (cameraPreviewLayout != null) {
                    id = R.id.checking;
                    AppCompatTextView checking = ViewBindings.findChildViewById(rootView, id);

                    if (checking != null) {
                        id = R.id.closeBtn;
                        ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);

                        if (closeBtn != null) {
                            id = R.id.takePictureBtn;
                            AppCompatImageView takePictureBtn = ViewBindings.findChildViewById(rootView, id);

                            if (takePictureBtn != null) {
                                id = R.id.takePictureChange;
                                AppCompatImageView takePictureChange = ViewBindings.findChildViewById(rootView, id);

                                if (takePictureChange != null) {
                                    // The cast happens only after all six children are found, so a
                                    // root of another type fails here with ClassCastException
                                    // rather than with the missing-view message.
                                    return new CameraOperationActivityBinding((ConstraintLayout) rootView, cameraOperationView,
                                        cameraPreviewLayout, checking, closeBtn, takePictureBtn, takePictureChange);
                                }
                            }
                        }
                    }
                }
            }
            // Reached only after a failed lookup, since success returns from inside the innermost
            // check.
            break missingId;
        }
        // Example: if closeBtn is absent, id equals R.id.closeBtn and the exception text ends in
        // id/closeBtn. The views already found for cameraOperationView, cameraPreviewLayout and
        // checking are discarded.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
