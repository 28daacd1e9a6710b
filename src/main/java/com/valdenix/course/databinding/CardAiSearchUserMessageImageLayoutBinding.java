/*
 * Binds the card_ai_search_user_message_image_layout resource to its two ImageView children and
 * its LinearLayout root. inflate creates the tree and passes it to bind, which finds image and
 * send_status under the root and hands them to the private constructor. getRoot returns the same
 * LinearLayout that llParent holds.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;

public final class CardAiSearchUserMessageImageLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final ImageView image;

    /**
     * Assigned the root view itself in bind, not a child looked up by id.
     */
    @NonNull
    public final LinearLayout llParent;

    @NonNull
    public final ImageView sendStatus;

    private CardAiSearchUserMessageImageLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView image, @NonNull LinearLayout llParent,
            @NonNull ImageView sendStatus) {
        this.root = rootView;
        this.image = image;
        this.llParent = llParent;
        this.sendStatus = sendStatus;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static CardAiSearchUserMessageImageLayoutBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CardAiSearchUserMessageImageLayoutBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the returned view the layout root; the addView below attaches it and
        // needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.card_ai_search_user_message_image_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CardAiSearchUserMessageImageLayoutBinding bind(@NonNull View rootView) {
        // Looks up every required child view; the first missing one is reported by its id.
        int id;
        // If image is missing, the break leaves id at R.id.image and send_status is never
        // searched; if only send_status is missing, the root cast has already run before the
        // break.
        missingId: {
            id = R.id.image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            // A root of any type other than LinearLayout throws ClassCastException here.
            LinearLayout llParent = (LinearLayout) rootView;

            id = R.id.send_status;
            ImageView sendStatus = ViewBindings.findChildViewById(rootView, id);
            if (sendStatus == null) {
                break missingId;
            }

            return new CardAiSearchUserMessageImageLayoutBinding((LinearLayout) rootView, image, llParent, sendStatus);
        }
        // Converts the failed id into its full resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
