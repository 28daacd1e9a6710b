/*
 * Binds layout_dialog_screen_shot, a LinearLayout root with an ImageView and a TextView below it.
 * The inflate methods create the tree and pass its root to bind, which returns an instance only if
 * both children are found by id and otherwise throws an exception naming the missing one.
 */
package com.callaria.superclass.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.ui.R;

public final class LayoutDialogScreenShotBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView screenDialogImg;

    @NonNull
    public final TextView screenDialogTitle;

    private LayoutDialogScreenShotBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView screenDialogImg, @NonNull TextView screenDialogTitle) {
        this.rootView = rootView;
        this.screenDialogImg = screenDialogImg;
        this.screenDialogTitle = screenDialogTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With a null parent, nothing is attached and the root's layout parameters are not resolved
     * against any container.
     */
    @NonNull
    public static LayoutDialogScreenShotBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToRoot is false, so the parent only supplies layout parameters. The view is added
     * through addView when attachToParent is true, and that path requires a non-null parent.
     */
    @NonNull
    public static LayoutDialogScreenShotBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_dialog_screen_shot, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutDialogScreenShotBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // screen_dialog_img is searched first. If it is missing, the block is left at once with id
        // holding R.id.screen_dialog_img, and screen_dialog_title is never searched.
        missingId: {
            id = R.id.screen_dialog_img;
            ImageView screenDialogImg = ViewBindings.findChildViewById(rootView, id);
            if (screenDialogImg == null) {
                break missingId;
            }

            id = R.id.screen_dialog_title;
            TextView screenDialogTitle = ViewBindings.findChildViewById(rootView, id);
            if (screenDialogTitle == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a LinearLayout.
            return new LayoutDialogScreenShotBinding((LinearLayout) rootView, screenDialogImg,
                    screenDialogTitle);
        }
        // getResourceName turns the numeric id that failed into its resource name for the message,
        // and it throws Resources.NotFoundException if the id is not a known resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
