/*
 * Binds readpoem_stem_layout, whose ConstraintLayout root holds two ImageViews, a
 * CommonVoiceLottieView and a PoemReadView. The inflate overloads build the tree detached,
 * optionally add it to a parent, and pass the new root to bind. bind looks up the four children in
 * order and throws naming the first absent one; otherwise it returns a binding whose fields point
 * straight at those views. It uses the same voiceStemImg and voiceStemLottieView ids and types as
 * VoiceStemLayoutBinding, and adds a background image and a poem text view.
 */
package com.ixtavan.widget.commonview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtavan.commonview.PoemReadView;
import com.ixtavan.commonview.question.stemview.CommonVoiceLottieView;
import com.ixtavan.widget.commonview.R;

public final class ReadpoemStemLayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView voiceStemBgImg;

    @NonNull
    public final ImageView voiceStemImg;

    @NonNull
    public final CommonVoiceLottieView voiceStemLottieView;

    @NonNull
    public final PoemReadView voiceStemWordsTv;

    private ReadpoemStemLayoutBinding(@NonNull ConstraintLayout rootView,
                                      @NonNull ImageView voiceStemBgImg, @NonNull ImageView voiceStemImg,
                                      @NonNull CommonVoiceLottieView voiceStemLottieView,
                                      @NonNull PoemReadView voiceStemWordsTv) {
        this.rootView = rootView;
        this.voiceStemBgImg = voiceStemBgImg;
        this.voiceStemImg = voiceStemImg;
        this.voiceStemLottieView = voiceStemLottieView;
        this.voiceStemWordsTv = voiceStemWordsTv;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ReadpoemStemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached inflation with no parent, so the caller must place getRoot itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ReadpoemStemLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false even when attaching, so root is this layout's own top
        // view rather than parent, and bind can cast it.
        View root = inflater.inflate(R.layout.readpoem_stem_layout, parent, false);
        if (attachToParent) {
            // Throws NullPointerException if attachToParent is true while parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ReadpoemStemLayoutBinding bind(@NonNull View rootView) {
        // Look up each required child; on a miss, id holds the one that was not found.
        int id;
        missingId: {
            id = R.id.voiceStemBgImg;
            ImageView voiceStemBgImg = ViewBindings.findChildViewById(rootView, id);
            if (voiceStemBgImg == null) {
                break missingId;
            }

            id = R.id.voiceStemImg;
            ImageView voiceStemImg = ViewBindings.findChildViewById(rootView, id);
            if (voiceStemImg == null) {
                break missingId;
            }

            id = R.id.voiceStemLottieView;
            // A view with this id that is not a CommonVoiceLottieView fails with
            // ClassCastException rather than the missing-view exception.
            CommonVoiceLottieView voiceStemLottieView = ViewBindings.findChildViewById(rootView, id);
            if (voiceStemLottieView == null) {
                break missingId;
            }

            id = R.id.voiceStemWordsTv;
            PoemReadView voiceStemWordsTv = ViewBindings.findChildViewById(rootView, id);
            if (voiceStemWordsTv == null) {
                break missingId;
            }

            // rootView must be a ConstraintLayout; calling bind on another view type throws
            // ClassCastException here.
            return new ReadpoemStemLayoutBinding((ConstraintLayout) rootView, voiceStemBgImg,
                    voiceStemImg, voiceStemLottieView, voiceStemWordsTv);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
