/*
 * Binds card_composition_correction_message_image_layout, with a ConstraintLayout root, to a
 * CardView, a RoundImageView, a LinearLayout and a GTUITextView found beneath it. inflate produces
 * the tree and calls bind, which checks each child in order and passes them with the root to the
 * private constructor. The root appears both as the private root returned by getRoot and as
 * llParent.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;
import com.callaria.superclass.ui.widget.RoundImageView;

public final class CardCompositionCorrectionMessageImageLayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final CardView cardContainer;

    @NonNull
    public final RoundImageView image;

    /**
     * Same object as root: bind assigns the cast root view here instead of looking up an id.
     */
    @NonNull
    public final ConstraintLayout llParent;

    @NonNull
    public final LinearLayout llPinToTop;

    @NonNull
    public final GTUITextView tvDesc;

    private CardCompositionCorrectionMessageImageLayoutBinding(@NonNull ConstraintLayout rootView,
            @NonNull CardView cardContainer, @NonNull RoundImageView image,
            @NonNull ConstraintLayout llParent, @NonNull LinearLayout llPinToTop,
            @NonNull GTUITextView tvDesc) {
        this.root = rootView;
        this.cardContainer = cardContainer;
        this.image = image;
        this.llParent = llParent;
        this.llPinToTop = llPinToTop;
        this.tvDesc = tvDesc;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static CardCompositionCorrectionMessageImageLayoutBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CardCompositionCorrectionMessageImageLayoutBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // False keeps inflate returning the layout root; the parent only supplies LayoutParams,
        // and addView below attaches it, which needs a non-null parent when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.card_composition_correction_message_image_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CardCompositionCorrectionMessageImageLayoutBinding bind(@NonNull View rootView) {
        // Looks up every required child view; the first missing one is reported by its id.
        int id;
        // The order card_container, image, ll_pin_to_top, tv_desc decides which id a failure
        // reports; each lookup searches the whole subtree of rootView, so a child is found even if
        // it sits inside another child.
        missingId: {
            id = R.id.card_container;
            CardView cardContainer = ViewBindings.findChildViewById(rootView, id);
            if (cardContainer == null) {
                break missingId;
            }

            id = R.id.image;
            // Assigned as RoundImageView; a view of another class under this id throws
            // ClassCastException.
            RoundImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            // A root that is not a ConstraintLayout throws ClassCastException here, after
            // card_container and image have been found.
            ConstraintLayout llParent = (ConstraintLayout) rootView;

            id = R.id.ll_pin_to_top;
            LinearLayout llPinToTop = ViewBindings.findChildViewById(rootView, id);
            if (llPinToTop == null) {
                break missingId;
            }

            id = R.id.tv_desc;
            GTUITextView tvDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvDesc == null) {
                break missingId;
            }

            // Reached only when all four lookups succeeded; the constructor just stores the
            // references.
            return new CardCompositionCorrectionMessageImageLayoutBinding((ConstraintLayout) rootView,
                    cardContainer, image, llParent, llPinToTop, tvDesc);
        }
        // Names the last attempted id, the one whose lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
