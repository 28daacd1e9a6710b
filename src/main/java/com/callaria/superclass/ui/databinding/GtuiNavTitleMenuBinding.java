/*
 * Binds the nav title menu layout, whose root LinearLayout holds a title text view. The inflate
 * overloads build the layout and hand its root to bind, which throws with the ID's resource name
 * if the title cannot be found.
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

public final class GtuiNavTitleMenuBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout llNavTitleMenu;

    @NonNull
    public final GTUITextView tvTitle;

    private GtuiNavTitleMenuBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout llNavTitleMenu, @NonNull GTUITextView tvTitle) {
        this.rootView = rootView;
        this.llNavTitleMenu = llNavTitleMenu;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GtuiNavTitleMenuBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GtuiNavTitleMenuBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching, so a parent only supplies layout parameters. attachToParent
        // true with a null parent fails at addView.
        View root = inflater.inflate(R.layout.gtui_nav_title_menu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GtuiNavTitleMenuBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // The menu container is the root view itself, not a looked-up child, so llNavTitleMenu
            // and getRoot return the same object. The cast fails if the root is not a
            // LinearLayout.
            LinearLayout llNavTitleMenu = (LinearLayout) rootView;

            // Only the title is looked up, so it is the only ID the exception below can name.
            id = R.id.tv_title;
            GTUITextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            return new GtuiNavTitleMenuBinding((LinearLayout) rootView, llNavTitleMenu, tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
