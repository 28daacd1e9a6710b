/*
 * Gives typed access to the one ImageView, dialogLongItemImg, inside the ConstraintLayout root of
 * the item_dialog_long_image_type layout. inflate builds the hierarchy and passes it to bind,
 * which looks up that child by ID. bind either returns a binding or throws NullPointerException
 * naming the ID.
 */
package com.ixtavan.syrabex.confucianism.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtavan.syrabex.confucianism.R;

/**
 * A view binding class for the root layout {@link androidx.constraintlayout.widget.ConstraintLayout}.
 */
@SuppressWarnings("unused")
public final class ItemDialogLongImageTypeBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView dialogLongItemImg;

    private ItemDialogLongImageTypeBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView dialogLongItemImg) {
        this.rootView = rootView;
        this.dialogLongItemImg = dialogLongItemImg;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemDialogLongImageTypeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater never attaches the view itself; parent only shapes layout params. addView
     * attaches it afterwards when requested, which needs a non-null parent.
     */
    @NonNull
    public static ItemDialogLongImageTypeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_dialog_long_image_type, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemDialogLongImageTypeBinding bind(@NonNull View rootView) {
        int id;
        // With a single lookup, the labeled block has one exit: a null result breaks out to the
        // throw, where id can only be R.id.dialogLongItemImg.
        missingId: {
            id = R.id.dialogLongItemImg;
            ImageView dialogLongItemImg = ViewBindings.findChildViewById(rootView, id);
            if (dialogLongItemImg == null) {
                break missingId;
            }

            // The root cast runs only after the child is found. A layout whose root is not a
            // ConstraintLayout therefore throws ClassCastException here, not the missing-ID
            // exception.
            return new ItemDialogLongImageTypeBinding((ConstraintLayout) rootView, dialogLongItemImg);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
