/*
 * Binds the fragment_shared layout to four typed, final views under a RelativeLayout root. It
 * looks up the same ids as FragmentNewSharedBinding, but it inflates a different layout and types
 * the cancel view as GTUITextView. inflate builds the layout and delegates to bind, which either
 * returns a complete binding or throws naming the first missing id.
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

import com.callaria.superclass.gtui.widget.textview.GTUITextView;
import com.callaria.superclass.share.R;

/**
 * The private constructor leaves bind as the only way to create an instance, so no field is ever
 * null.
 */
public final class FragmentSharedBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final TextView fragmentShareBtnBackGround;
    /**
     * Typed as GTUITextView, so the view under fragment_share_btn_cancel in this layout must be
     * that class or a subclass of it.
     */
    @NonNull
    public final GTUITextView fragmentShareBtnCancel;
    @NonNull
    public final GridView fragmentShareGridView;
    @NonNull
    public final LinearLayout fragmentShareViewContainer;

    private FragmentSharedBinding(@NonNull RelativeLayout rootView,
            @NonNull TextView fragmentShareBtnBackGround,
            @NonNull GTUITextView fragmentShareBtnCancel, @NonNull GridView fragmentShareGridView,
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

    @NonNull
    public static FragmentSharedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing the parent lets the inflater build matching LayoutParams without attaching; addView
     * attaches the root only when asked, and that case needs a non-null parent.
     */
    @NonNull
    public static FragmentSharedBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_shared, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Any view tree with these ids can be bound; the search covers descendants only, and rootView
     * must be a RelativeLayout.
     */
    @NonNull
    public static FragmentSharedBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id left in `id`.
        int id;
        missingId: {
            id = R.id.fragment_share_btn_backGround;
            TextView fragmentShareBtnBackGround = ViewBindings.findChildViewById(rootView, id);
            if (fragmentShareBtnBackGround == null) {
                break missingId;
            }

            // A plain TextView under this id has the right id but the wrong class, so the
            // assignment throws ClassCastException rather than reporting a missing view.
            id = R.id.fragment_share_btn_cancel;
            GTUITextView fragmentShareBtnCancel = ViewBindings.findChildViewById(rootView, id);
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

            // Reached only after all four lookups succeed.
            return new FragmentSharedBinding((RelativeLayout) rootView, fragmentShareBtnBackGround,
                    fragmentShareBtnCancel, fragmentShareGridView, fragmentShareViewContainer);
        }
        // id keeps the lookup that failed; with fragment_share_gridView missing, the message ends
        // in id/fragment_share_gridView.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
