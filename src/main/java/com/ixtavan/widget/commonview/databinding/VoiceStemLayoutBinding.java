/*
 * Binds voice_stem_layout, a ConstraintLayout root holding an ImageView and a
 * CommonVoiceLottieView. The inflate overloads build it detached, add it to parent only when
 * asked, and pass the root to bind. bind finds both children or throws naming the first missing
 * one. The same two ids and view types are also looked up in ReadpoemStemLayoutBinding's bind.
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

import com.ixtavan.commonview.question.stemview.CommonVoiceLottieView;
import com.ixtavan.widget.commonview.R;

public final class VoiceStemLayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView voiceStemImg;

    @NonNull
    public final CommonVoiceLottieView voiceStemLottieView;

    private VoiceStemLayoutBinding(@NonNull ConstraintLayout rootView,
                                   @NonNull ImageView voiceStemImg,
                                   @NonNull CommonVoiceLottieView voiceStemLottieView) {
        this.rootView = rootView;
        this.voiceStemImg = voiceStemImg;
        this.voiceStemLottieView = voiceStemLottieView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VoiceStemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VoiceStemLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the parent's layout params apply, while the
        // returned view stays the layout root for bind.
        View root = inflater.inflate(R.layout.voice_stem_layout, parent, false);
        // With attachToParent true, a null parent throws NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VoiceStemLayoutBinding bind(@NonNull View rootView) {
        // Look up each required child; on a miss, id holds the one that was not found.
        int id;
        missingId: {
            id = R.id.voiceStemImg;
            ImageView voiceStemImg = ViewBindings.findChildViewById(rootView, id);
            if (voiceStemImg == null) {
                break missingId;
            }

            // Reached only if voiceStemImg was found. A missing voiceStemLottieView leaves id
            // here, and the message names it.
            id = R.id.voiceStemLottieView;
            CommonVoiceLottieView voiceStemLottieView = ViewBindings.findChildViewById(rootView, id);
            if (voiceStemLottieView == null) {
                break missingId;
            }

            // The cast needs a ConstraintLayout root; any other root type throws
            // ClassCastException.
            return new VoiceStemLayoutBinding((ConstraintLayout) rootView, voiceStemImg,
                    voiceStemLottieView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
