/*
 * Binds the layout_course_header_view views, two AppCompatTextViews named title and rightButton,
 * after adding them into a caller's parent. inflate attaches the layout's views to that parent and
 * binds the parent itself. bind looks up right_button and then title, and throws on the first
 * missing id.
 */
package com.callaria.superclass.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.ui.R;

public final class LayoutCourseHeaderViewBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    /**
     * Each lookup result is assigned to an AppCompatTextView field, so a view of another class
     * under this id fails with ClassCastException inside bind.
     */
    @NonNull
    public final AppCompatTextView rightButton;

    @NonNull
    public final AppCompatTextView title;

    private LayoutCourseHeaderViewBinding(@NonNull View rootView,
            @NonNull AppCompatTextView rightButton, @NonNull AppCompatTextView title) {
        this.rootView = rootView;
        this.rightButton = rightButton;
        this.title = title;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutCourseHeaderViewBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // A missing container is reported as a NullPointerException with the message "parent"
        // before anything is inflated.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.layout_course_header_view, parent);
        return bind(parent);
    }

    /**
     * If right_button is found but title is absent, id is R.id.title at the break, so
     * getResourceName yields the title resource's name for the message. The root is used without a
     * cast.
     */
    @NonNull
    public static LayoutCourseHeaderViewBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        missingId: {
            id = R.id.right_button;
            AppCompatTextView rightButton = ViewBindings.findChildViewById(rootView, id);
            if (rightButton == null) {
                break missingId;
            }

            id = R.id.title;
            AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            return new LayoutCourseHeaderViewBinding(rootView, rightButton, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
