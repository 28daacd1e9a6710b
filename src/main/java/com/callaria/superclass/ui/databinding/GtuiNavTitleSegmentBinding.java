/*
 * Binds the nav title segment layout: a LinearLayout root with a left and a right text view. The
 * inflate overloads build the layout, add it to a parent only on request, and then call bind. bind
 * resolves the left text first and then the right one, and throws with the resource name of
 * whichever is missing first.
 */
package com.callaria.superclass.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.gtui.widget.textview.GTUITextView;
import com.callaria.superclass.ui.R;

public final class GtuiNavTitleSegmentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout llNavTitleSegment;

    @NonNull
    public final GTUITextView tvLeft;

    @NonNull
    public final GTUITextView tvRight;

    private GtuiNavTitleSegmentBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout llNavTitleSegment, @NonNull GTUITextView tvLeft,
            @NonNull GTUITextView tvRight) {
        this.rootView = rootView;
        this.llNavTitleSegment = llNavTitleSegment;
        this.tvLeft = tvLeft;
        this.tvRight = tvRight;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GtuiNavTitleSegmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GtuiNavTitleSegmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps attachment under the flag's control; attachToParent true needs
        // a non-null parent or addView throws.
        View root = inflater.inflate(R.layout.gtui_nav_title_segment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GtuiNavTitleSegmentBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // The segment container is the root itself, so llNavTitleSegment and getRoot are the
            // same object. A root of any other type fails this cast with a ClassCastException.
            LinearLayout llNavTitleSegment = (LinearLayout) rootView;

            id = R.id.tv_left;
            GTUITextView tvLeft = ViewBindings.findChildViewById(rootView, id);
            if (tvLeft == null) {
                break missingId;
            }

            id = R.id.tv_right;
            GTUITextView tvRight = ViewBindings.findChildViewById(rootView, id);
            if (tvRight == null) {
                break missingId;
            }

            return new GtuiNavTitleSegmentBinding((LinearLayout) rootView, llNavTitleSegment,
                    tvLeft, tvRight);
        }
        // Example: with tv_left present and tv_right absent, id holds R.id.tv_right at the break,
        // so the message names tv_right.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
