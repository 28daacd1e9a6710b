/*
 * Shows one picture full screen. The URL comes from the fragment arguments under PICTURE_IMAGE_URL
 * and is loaded by Glide into a black, fit-center ImageView built in code, and onStart stretches
 * the window to match its parent. Without arguments or a URL the view stays black, and a tap
 * anywhere dismisses it.
 */
package com.zenberix.playback.util;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;

/**
 * Full-screen preview of a chat picture (its URL under "picture_image_url"); a tap closes it.
 */
public class PicturePreviewDialogFragment extends DialogFragment {

    /**
     * Callers put the URL in the arguments bundle under this key before showing the dialog.
     */
    public static final String PICTURE_IMAGE_URL = "picture_image_url";

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ImageView imageView = new ImageView(requireContext());
        imageView.setBackgroundColor(Color.BLACK);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        String url = getArguments() != null ? getArguments().getString(PICTURE_IMAGE_URL) : null;
        if (url != null) {
            // Glide.with(this) ties the load to this fragment's lifecycle, so it stops when the
            // fragment goes away.
            Glide.with(this).load(url).into(imageView);
        }
        // Allowing state loss lets the tap close the preview even after the host's state has been
        // saved.
        imageView.setOnClickListener(v -> dismissAllowingStateLoss());
        return imageView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            // Both dimensions match the parent, so the black view covers the screen instead of the
            // dialog's default wrapped size.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }
}
