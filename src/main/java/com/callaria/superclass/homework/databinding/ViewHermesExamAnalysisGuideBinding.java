/*
 * Binds the view_hermes_exam_analysis_guide layout to typed fields for a swipe hint image and a
 * text view. Unlike the usual inflate and attach pattern, inflate requires a parent and inflates
 * the layout straight into it. It then binds the parent itself, so getRoot returns the caller's
 * parent and not a view from the layout. bind throws on the first of the two ids that is absent.
 */
package com.callaria.superclass.homework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.homework.R;

public final class ViewHermesExamAnalysisGuideBinding implements ViewBinding {
    /**
     * Typed as a plain View because it holds whatever container the layout was inflated into.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView ivSwipeRightToLast;

    @NonNull
    public final TextView tvGuideKnow;

    private ViewHermesExamAnalysisGuideBinding(@NonNull View rootView,
            @NonNull ImageView ivSwipeRightToLast, @NonNull TextView tvGuideKnow) {
        this.rootView = rootView;
        this.ivSwipeRightToLast = ivSwipeRightToLast;
        this.tvGuideKnow = tvGuideKnow;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * There is no overload without a parent, since the layout can only be placed by inflating it
     * into an existing container.
     */
    @NonNull
    public static ViewHermesExamAnalysisGuideBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // Rejects a null parent up front with the message "parent", instead of failing later
        // inside the inflater or the lookups.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // With a non-null root and no attachToRoot flag, the inflater attaches the inflated views
        // to parent immediately.
        inflater.inflate(R.layout.view_hermes_exam_analysis_guide, parent);
        // Binds parent, not the value inflate returned. The lookups therefore cover every child of
        // parent in child order, including views that were already there before this call.
        return bind(parent);
    }

    @NonNull
    public static ViewHermesExamAnalysisGuideBinding bind(@NonNull View rootView) {
        // On a missing view, id holds the resource id that was not found.
        int id;
        missingId: {
            id = R.id.iv_swipe_right_to_last;
            ImageView ivSwipeRightToLast = ViewBindings.findChildViewById(rootView, id);
            if (ivSwipeRightToLast == null) {
                break missingId;
            }

            id = R.id.tv_guide_know;
            TextView tvGuideKnow = ViewBindings.findChildViewById(rootView, id);
            if (tvGuideKnow == null) {
                break missingId;
            }

            // No cast is made, so any View root is accepted, including the parent passed to
            // inflate.
            return new ViewHermesExamAnalysisGuideBinding(rootView, ivSwipeRightToLast,
                    tvGuideKnow);
        }
        // The message names whichever of iv_swipe_right_to_last or tv_guide_know failed first, in
        // that order.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
