/*
 * Binds the view_pk_result layout, a LinearLayout root with one required RelativeLayout child,
 * pk_result_content. inflate builds the tree and passes the root to bind. bind finds the child,
 * casts the root and wraps both, or throws a NullPointerException naming pk_result_content when
 * the child is absent.
 */
package com.callaria.superclass.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.live.R;

public final class ViewPkResultBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RelativeLayout pkResultContent;

    private ViewPkResultBinding(@NonNull LinearLayout rootView,
            @NonNull RelativeLayout pkResultContent) {
        this.rootView = rootView;
        this.pkResultContent = pkResultContent;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewPkResultBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent means no layout params from a container and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewPkResultBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params. inflate returns the LinearLayout root itself,
        // which the cast in bind requires, and attaching follows separately.
        View root = inflater.inflate(R.layout.view_pk_result, parent, false);
        // A true attachToParent needs a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewPkResultBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first child view that is missing.
        int id;
        missingId: {
            id = R.id.pk_result_content;
            RelativeLayout pkResultContent = ViewBindings.findChildViewById(rootView, id);
            if (pkResultContent == null) {
                break missingId;
            }

            // A root of any type other than LinearLayout throws ClassCastException here.
            return new ViewPkResultBinding((LinearLayout) rootView, pkResultContent);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
