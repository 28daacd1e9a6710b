/*
 * Binds a relative layout inflated from the two-text-with-arrow layout, giving typed access to its
 * arrow image and its content and title text views. The inflate methods always inflate without
 * attaching, add the root to the parent themselves when asked, and then hand the root to bind.
 * bind looks up each child by id and either returns a binding holding all three or throws, naming
 * the first id it could not find.
 */
package com.callaria.superclass.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.ui.R;

public final class WidgetTwoTextWithArrowBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootLayout;

    @NonNull
    public final ImageView arrow;

    @NonNull
    public final TextView content;

    @NonNull
    public final TextView title;

    private WidgetTwoTextWithArrowBinding(@NonNull RelativeLayout rootLayout,
            @NonNull ImageView arrow, @NonNull TextView content,
            @NonNull TextView title) {
        this.rootLayout = rootLayout;
        this.arrow = arrow;
        this.content = content;
        this.title = title;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static WidgetTwoTextWithArrowBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Passes a null parent, so the root gets no layout params generated from a parent and is
        // not attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WidgetTwoTextWithArrowBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflation never attaches. A non-null parent is still used to build the root's layout
        // params. When attachToParent is true, parent must be non-null, or addView throws a
        // NullPointerException.
        View root = inflater.inflate(R.layout.widget_two_text_with_arrow, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding happens after any addView, so the returned binding wraps the same root that now
        // sits in the parent.
        return bind(root);
    }

    @NonNull
    public static WidgetTwoTextWithArrowBinding bind(@NonNull View rootView) {
        // Tracks the id of the view being looked up so a missing one can be reported.
        int id;
        // Each break leaves the labelled block early with id still holding the id that failed. The
        // lookups run in the order arrow, content, title, so if both content and title are absent,
        // the message names content.
        missingId: {
            id = R.id.arrow;
            ImageView arrow = ViewBindings.findChildViewById(rootView, id);
            if (arrow == null) {
                break missingId;
            }

            id = R.id.content;
            TextView content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // Reached only when all three children were found. The cast throws ClassCastException
            // if the root is not a RelativeLayout.
            return new WidgetTwoTextWithArrowBinding((RelativeLayout) rootView, arrow, content,
                    title);
        }
        // Turns the numeric id into its resource name, so the exception message shows a readable
        // id rather than an integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
