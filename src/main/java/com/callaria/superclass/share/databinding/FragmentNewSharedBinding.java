/*
 * Binds the fragment_new_shared layout, whose root is a RelativeLayout, to four typed, final child
 * views. inflate creates the layout, optionally attaches it and calls bind. bind finds the
 * children in a fixed order and builds the binding, or throws naming the first missing id.
 */
package com.callaria.superclass.share.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.share.R;

/**
 * Created only through bind, so all four fields are non-null and belong to one tree.
 */
public final class FragmentNewSharedBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final TextView fragmentShareBtnBackGround;
    @NonNull
    public final TextView fragmentShareBtnCancel;
    @NonNull
    public final GridView fragmentShareGridView;
    @NonNull
    public final LinearLayout fragmentShareViewContainer;

    /**
     * Just stores the views that bind has already checked.
     */
    private FragmentNewSharedBinding(@NonNull RelativeLayout rootView,
            @NonNull TextView fragmentShareBtnBackGround, @NonNull TextView fragmentShareBtnCancel,
            @NonNull GridView fragmentShareGridView,
            @NonNull LinearLayout fragmentShareViewContainer) {
        this.rootView = rootView;
        this.fragmentShareBtnBackGround = fragmentShareBtnBackGround;
        this.fragmentShareBtnCancel = fragmentShareBtnCancel;
        this.fragmentShareGridView = fragmentShareGridView;
        this.fragmentShareViewContainer = fragmentShareViewContainer;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so the root has no LayoutParams from its layout_ attributes and
     * is not attached.
     */
    @NonNull
    public static FragmentNewSharedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent is used for LayoutParams only; addView attaches the root when attachToParent is
     * true, so parent must not be null in that case.
     */
    @NonNull
    public static FragmentNewSharedBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_new_shared, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Searches the descendants of rootView, not rootView itself; rootView must be a RelativeLayout
     * for the cast at the end.
     */
    @NonNull
    public static FragmentNewSharedBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id left in `id`.
        int id;
        missingId: {
            // Resource names keep their mixed case, such as fragment_share_btn_backGround, and an
            // error message reports them in that form.
            id = R.id.fragment_share_btn_backGround;
            TextView fragmentShareBtnBackGround = ViewBindings.findChildViewById(rootView, id);
            if (fragmentShareBtnBackGround == null) {
                break missingId;
            }

            id = R.id.fragment_share_btn_cancel;
            TextView fragmentShareBtnCancel = ViewBindings.findChildViewById(rootView, id);
            if (fragmentShareBtnCancel == null) {
                break missingId;
            }

            id = R.id.fragment_share_gridView;
            GridView fragmentShareGridView = ViewBindings.findChildViewById(rootView, id);
            if (fragmentShareGridView == null) {
                break missingId;
            }

            id = R.id.fragment_share_viewContainer;
            LinearLayout fragmentShareViewContainer = ViewBindings.findChildViewById(rootView, id);
            if (fragmentShareViewContainer == null) {
                break missingId;
            }

            // Reached only when all four lookups returned views.
            return new FragmentNewSharedBinding((RelativeLayout) rootView,
                    fragmentShareBtnBackGround, fragmentShareBtnCancel, fragmentShareGridView,
                    fragmentShareViewContainer);
        }
        // Only a break reaches here, so id names the failed lookup, and getResourceName turns it
        // into its package:type/name string.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
