/*
 * Binds the wzzb_dialog_catalog layout into one object with typed fields for its ConstraintLayout
 * root, a RecyclerView and a StateView. inflate builds the tree and calls bind. bind finds both
 * children by ID and returns an instance only if both exist; otherwise it throws, naming the
 * missing ID.
 */
package com.zenberix.playback.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valravia.android.zenberix_basesdk.widget.StateView;
import com.zenberix.playback.ui.R;

public final class WzzbDialogCatalogBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final RecyclerView dialogCatalogRv;
    @NonNull
    public final StateView dialogCatalogStateView;

    private WzzbDialogCatalogBinding(@NonNull ConstraintLayout rootView,
            @NonNull RecyclerView dialogCatalogRv, @NonNull StateView dialogCatalogStateView) {
        this.rootView = rootView;
        this.dialogCatalogRv = dialogCatalogRv;
        this.dialogCatalogStateView = dialogCatalogStateView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WzzbDialogCatalogBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attach.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WzzbDialogCatalogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the return value as the layout root rather than parent; the optional
        // attach follows and requires a non-null parent.
        View root = inflater.inflate(R.layout.wzzb_dialog_catalog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WzzbDialogCatalogBinding bind(@NonNull View rootView) {
        // A missing child view breaks out of the block with its ID for the error message.
        int id;
        // The RecyclerView is searched first, so if both children are missing the message names
        // dialog_catalog_rv.
        missingId: {
            id = R.id.dialog_catalog_rv;
            RecyclerView dialogCatalogRv = ViewBindings.findChildViewById(rootView, id);
            if (dialogCatalogRv == null) {
                break missingId;
            }

            id = R.id.dialog_catalog_state_view;
            StateView dialogCatalogStateView = ViewBindings.findChildViewById(rootView, id);
            if (dialogCatalogStateView == null) {
                break missingId;
            }

            // The root cast happens only here, after both lookups succeed; a root that is not a
            // ConstraintLayout throws ClassCastException instead of the missing-view exception.
            return new WzzbDialogCatalogBinding((ConstraintLayout) rootView, dialogCatalogRv,
                    dialogCatalogStateView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
