/*
 * Binds layout_curtain_menu_dialog, whose ConstraintLayout root holds a Space, a plain View and a
 * LinearLayout. Both inflate methods build the tree and pass its root to bind. bind looks up the
 * three children in order and returns an instance holding them, or throws an exception naming the
 * first id it cannot find.
 */
package com.callaria.superclass.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.ui.R;

public final class LayoutCurtainMenuDialogBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Space bottomSpace;

    @NonNull
    public final View dialogScope;

    @NonNull
    public final LinearLayout llMenuContainer;

    private LayoutCurtainMenuDialogBinding(@NonNull ConstraintLayout rootView,
            @NonNull Space bottomSpace, @NonNull View dialogScope,
            @NonNull LinearLayout llMenuContainer) {
        this.rootView = rootView;
        this.bottomSpace = bottomSpace;
        this.dialogScope = dialogScope;
        this.llMenuContainer = llMenuContainer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the root is attached nowhere and its layout attributes are not resolved
     * against any container.
     */
    @NonNull
    public static LayoutCurtainMenuDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToRoot is false, so the parent only supplies layout parameters. The root is added with
     * addView when attachToParent is true, which throws a NullPointerException if parent is null.
     */
    @NonNull
    public static LayoutCurtainMenuDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_curtain_menu_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * bottom_space, dialog_scope and ll_menu_container are searched in that order. If dialog_scope
     * is absent, the break leaves id at R.id.dialog_scope and ll_menu_container is never searched.
     */
    @NonNull
    public static LayoutCurtainMenuDialogBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        missingId: {
            id = R.id.bottom_space;
            Space bottomSpace = ViewBindings.findChildViewById(rootView, id);
            if (bottomSpace == null) {
                break missingId;
            }

            id = R.id.dialog_scope;
            View dialogScope = ViewBindings.findChildViewById(rootView, id);
            if (dialogScope == null) {
                break missingId;
            }

            id = R.id.ll_menu_container;
            LinearLayout llMenuContainer = ViewBindings.findChildViewById(rootView, id);
            if (llMenuContainer == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root view is not a ConstraintLayout.
            return new LayoutCurtainMenuDialogBinding((ConstraintLayout) rootView, bottomSpace,
                    dialogScope, llMenuContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
