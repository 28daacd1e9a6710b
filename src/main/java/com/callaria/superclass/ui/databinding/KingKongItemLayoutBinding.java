/*
 * Binds king_kong_item_layout, a LinearLayout root with an ImageView and a GTUITextView below it.
 * The inflate methods build the tree and hand its root to bind, which finds the two children by
 * id, reuses the root itself as extraMenuItem, and throws an exception naming the first id it
 * cannot find.
 */
package com.callaria.superclass.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.gtui.widget.textview.GTUITextView;
import com.callaria.superclass.ui.R;

public final class KingKongItemLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView extraMenuImage;

    /**
     * This is the same object as the root, so a change made through extraMenuItem and one made
     * through getRoot() affect a single view.
     */
    @NonNull
    public final LinearLayout extraMenuItem;

    @NonNull
    public final GTUITextView extraMenuText;

    private KingKongItemLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView extraMenuImage, @NonNull LinearLayout extraMenuItem,
            @NonNull GTUITextView extraMenuText) {
        this.rootView = rootView;
        this.extraMenuImage = extraMenuImage;
        this.extraMenuItem = extraMenuItem;
        this.extraMenuText = extraMenuText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static KingKongItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToRoot is false, so the parent only supplies layout parameters; the view is added with
     * addView when attachToParent is true, and that case needs a non-null parent.
     */
    @NonNull
    public static KingKongItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.king_kong_item_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KingKongItemLayoutBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        missingId: {
            id = R.id.extra_menu_image;
            ImageView extraMenuImage = ViewBindings.findChildViewById(rootView, id);
            if (extraMenuImage == null) {
                break missingId;
            }

            // The root is taken directly rather than looked up, because findChildViewById searches
            // only the views below rootView. The cast throws ClassCastException if the root is not
            // a LinearLayout.
            LinearLayout extraMenuItem = (LinearLayout) rootView;

            id = R.id.extra_menu_text;
            GTUITextView extraMenuText = ViewBindings.findChildViewById(rootView, id);
            if (extraMenuText == null) {
                break missingId;
            }

            return new KingKongItemLayoutBinding((LinearLayout) rootView, extraMenuImage,
                    extraMenuItem, extraMenuText);
        }
        // This line is reached only through a break, with id holding the lookup that failed. For
        // example, if extra_menu_image exists but extra_menu_text does not, the message names
        // extra_menu_text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
