/*
 * Binds the view_expand_exercise layout, which has a RelativeLayout root, to typed fields for an
 * open icon, a content row and a text view. inflate creates the layout, attaches it to the parent
 * only when asked, and then passes the root to bind. bind looks up the three children in order and
 * throws on the first one that is absent.
 */
package com.callaria.superclass.homework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.homework.R;

public final class ViewExpandExerciseBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final AppCompatImageView ivOpen;

    @NonNull
    public final LinearLayout llHasViewContent;

    @NonNull
    public final TextView tvHasviewed;

    private ViewExpandExerciseBinding(@NonNull RelativeLayout rootView,
            @NonNull AppCompatImageView ivOpen, @NonNull LinearLayout llHasViewContent,
            @NonNull TextView tvHasviewed) {
        this.rootView = rootView;
        this.ivOpen = ivOpen;
        this.llHasViewContent = llHasViewContent;
        this.tvHasviewed = tvHasviewed;
    }

    /**
     * Returns the RelativeLayout that bind received, typed so that no cast is needed.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewExpandExerciseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent only supplies the root's LayoutParams. addView is called separately, so the method
     * returns this layout's root rather than parent, and a null parent with attachToParent set to
     * true throws at addView.
     */
    @NonNull
    public static ViewExpandExerciseBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_expand_exercise, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewExpandExerciseBinding bind(@NonNull View rootView) {
        // On a missing view, id holds the resource id that was not found.
        int id;
        // Falls through to the throw only by a break, with id left on the failed lookup; success
        // returns from inside the block.
        missingId: {
            id = R.id.iv_open;
            AppCompatImageView ivOpen = ViewBindings.findChildViewById(rootView, id);
            if (ivOpen == null) {
                break missingId;
            }

            id = R.id.ll_has_view_content;
            LinearLayout llHasViewContent = ViewBindings.findChildViewById(rootView, id);
            if (llHasViewContent == null) {
                break missingId;
            }

            id = R.id.tv_hasviewed;
            TextView tvHasviewed = ViewBindings.findChildViewById(rootView, id);
            if (tvHasviewed == null) {
                break missingId;
            }

            // The cast runs last, so a root that is not a RelativeLayout throws ClassCastException
            // only once all three children have been found.
            return new ViewExpandExerciseBinding((RelativeLayout) rootView, ivOpen,
                    llHasViewContent, tvHasviewed);
        }
        // If tv_hasviewed alone is missing, iv_open and ll_has_view_content are found first, and
        // the message names the id ending in ":id/tv_hasviewed".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
