/*
 * Gives typed access to the five children of the item_expansion_album_play_layout layout under a
 * ConstraintLayout root: two AppCompatImageViews, a LottieAnimationView and two FontTextViews.
 * Both inflate overloads funnel into bind, which resolves the children in a fixed order. bind
 * returns a binding only when all five are found; otherwise it throws NullPointerException with
 * the resource name of the first missing ID. The binding keeps the root for getRoot and exposes
 * each child as a final field.
 */
package com.ixtavan.syrabex.confucianism.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.ixtavan.common_library.widget.FontTextView;
import com.ixtavan.syrabex.confucianism.R;

/**
 * A view binding class for the root layout {@link androidx.constraintlayout.widget.ConstraintLayout}.
 */
@SuppressWarnings("unused")
public final class ItemExpansionAlbumPlayLayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView itemExpansionAlbumIcon;

    @NonNull
    public final AppCompatImageView itemExpansionAlbumImg;

    @NonNull
    public final LottieAnimationView itemExpansionAlbumLiveIcon;

    @NonNull
    public final FontTextView itemExpansionAlbumTime;

    @NonNull
    public final FontTextView itemExpansionAlbumTitle;

    private ItemExpansionAlbumPlayLayoutBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView itemExpansionAlbumIcon,
            @NonNull AppCompatImageView itemExpansionAlbumImg,
            @NonNull LottieAnimationView itemExpansionAlbumLiveIcon,
            @NonNull FontTextView itemExpansionAlbumTime, @NonNull FontTextView itemExpansionAlbumTitle) {
        this.rootView = rootView;
        this.itemExpansionAlbumIcon = itemExpansionAlbumIcon;
        this.itemExpansionAlbumImg = itemExpansionAlbumImg;
        this.itemExpansionAlbumLiveIcon = itemExpansionAlbumLiveIcon;
        this.itemExpansionAlbumTime = itemExpansionAlbumTime;
        this.itemExpansionAlbumTitle = itemExpansionAlbumTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemExpansionAlbumPlayLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent is handed to the inflater with false so it only contributes layout params.
     * Attaching happens through addView, and attachToParent true with a null parent throws there.
     * Whatever the flag, bind runs on the new root, so missing IDs surface at inflation.
     */
    @NonNull
    public static ItemExpansionAlbumPlayLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_expansion_album_play_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemExpansionAlbumPlayLayoutBinding bind(@NonNull View rootView) {
        int id;
        // id is overwritten before every lookup and left untouched on break, so the throw below
        // reports the first view not found. For example, if only itemExpansionAlbumTime is
        // missing, three lookups pass, id holds R.id.itemExpansionAlbumTime, and
        // itemExpansionAlbumTitle is not searched.
        missingId: {
            id = R.id.itemExpansionAlbumIcon;
            AppCompatImageView itemExpansionAlbumIcon = ViewBindings.findChildViewById(rootView, id);
            if (itemExpansionAlbumIcon == null) {
                break missingId;
            }

            id = R.id.itemExpansionAlbumImg;
            AppCompatImageView itemExpansionAlbumImg = ViewBindings.findChildViewById(rootView, id);
            if (itemExpansionAlbumImg == null) {
                break missingId;
            }

            id = R.id.itemExpansionAlbumLiveIcon;
            // The variable's declared type drives the generic cast. A view with this ID that is
            // not a LottieAnimationView throws ClassCastException rather than returning null.
            LottieAnimationView itemExpansionAlbumLiveIcon = ViewBindings.findChildViewById(rootView, id);
            if (itemExpansionAlbumLiveIcon == null) {
                break missingId;
            }

            id = R.id.itemExpansionAlbumTime;
            FontTextView itemExpansionAlbumTime = ViewBindings.findChildViewById(rootView, id);
            if (itemExpansionAlbumTime == null) {
                break missingId;
            }

            id = R.id.itemExpansionAlbumTitle;
            FontTextView itemExpansionAlbumTitle = ViewBindings.findChildViewById(rootView, id);
            if (itemExpansionAlbumTitle == null) {
                break missingId;
            }

            return new ItemExpansionAlbumPlayLayoutBinding((ConstraintLayout) rootView,
                    itemExpansionAlbumIcon, itemExpansionAlbumImg, itemExpansionAlbumLiveIcon,
                    itemExpansionAlbumTime, itemExpansionAlbumTitle);
        }
        // getResourceName converts the integer ID to its package:id/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
