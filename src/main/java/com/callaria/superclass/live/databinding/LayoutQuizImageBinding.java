/*
 * Binds the quiz image layout, a LinearLayout root holding one RoundedImageView. inflate creates
 * the root detached and can add it to a parent. bind then finds the image by id or throws with the
 * id's resource name.
 */
package com.callaria.superclass.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.live.R;
import com.callaria.superclass.ui.widget.roundedimageview.RoundedImageView;

public final class LayoutQuizImageBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RoundedImageView quizImg;

    private LayoutQuizImageBinding(@NonNull LinearLayout rootView,
            @NonNull RoundedImageView quizImg) {
        this.rootView = rootView;
        this.quizImg = quizImg;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutQuizImageBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root stays detached, and its layout_ attributes are not applied as
        // layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutQuizImageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_quiz_image, parent, false);
        // This is taken only when attachToParent is true, which requires a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutQuizImageBinding bind(@NonNull View rootView) {
        // A missing view leaves the block with its id still held in id.
        int id;
        missingId: {
            id = R.id.quiz_img;
            RoundedImageView quizImg = ViewBindings.findChildViewById(rootView, id);
            if (quizImg == null) {
                break missingId;
            }

            // The cast needs rootView to be a LinearLayout, and quiz_img must sit below it,
            // because findChildViewById does not check rootView itself.
            return new LayoutQuizImageBinding((LinearLayout) rootView, quizImg);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
