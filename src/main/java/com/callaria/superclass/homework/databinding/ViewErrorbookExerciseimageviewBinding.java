/*
 * Binds the view_errorbook_exerciseimageview layout, a LinearLayout root that contains a
 * RoundedImageView. bind finds the image child, casts the root and passes both to the private
 * constructor. Both inflate overloads inflate the layout and end in bind, so no instance is built
 * without the child.
 */
package com.callaria.superclass.homework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.homework.R;
import com.callaria.superclass.ui.widget.roundedimageview.RoundedImageView;

public final class ViewErrorbookExerciseimageviewBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    /**
     * This must be a RoundedImageView: the lookup result is assigned to that type, so a child of
     * another class with this id fails with ClassCastException.
     */
    @NonNull
    public final RoundedImageView exerciseitemviewImageExerciseView;

    private ViewErrorbookExerciseimageviewBinding(@NonNull LinearLayout rootView, @NonNull RoundedImageView exerciseitemviewImageExerciseView) {
        this.rootView = rootView;
        this.exerciseitemviewImageExerciseView = exerciseitemviewImageExerciseView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewErrorbookExerciseimageviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewErrorbookExerciseimageviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent only resolves layout parameters here; addView attaches the view afterwards
        // when asked, so attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.view_errorbook_exerciseimageview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewErrorbookExerciseimageviewBinding bind(@NonNull View rootView) {
        // A missing child view breaks out of the block with its id set for the error message.
        int id;
        missingId: {
            // This is the only id checked, so the error, when thrown, always names
            // exerciseitemview_image_exercise_view.
            id = R.id.exerciseitemview_image_exercise_view;
            RoundedImageView exerciseitemviewImageExerciseView = ViewBindings.findChildViewById(rootView, id);
            if (exerciseitemviewImageExerciseView == null) {
                break missingId;
            }

            return new ViewErrorbookExerciseimageviewBinding((LinearLayout) rootView, exerciseitemviewImageExerciseView);
        }
        // getResourceName on the id gives text in package:type/entry form. The
        // NullPointerException carries that text, so a layout lacking the child is identified by
        // name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
