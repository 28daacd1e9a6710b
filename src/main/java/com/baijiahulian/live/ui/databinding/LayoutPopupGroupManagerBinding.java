/*
 * Wraps the group manager popup layout, a LinearLayout root with one required LinearLayout child.
 * Either inflate overload builds the tree and passes it to bind. bind fails with a
 * NullPointerException naming ll_transfer_group_manager when that child is absent.
 */
package com.baijiahulian.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiahulian.live.ui.R;

public final class LayoutPopupGroupManagerBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout llTransferGroupManager;

    private LayoutPopupGroupManagerBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout llTransferGroupManager) {
        this.rootView = rootView;
        this.llTransferGroupManager = llTransferGroupManager;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutPopupGroupManagerBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflated root keeps no layout params from a container and is not
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutPopupGroupManagerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that parent can supply layout params. Adding to parent is a
        // separate step, and attachToParent true with a null parent throws at addView.
        View root = inflater.inflate(R.layout.layout_popup_group_manager, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutPopupGroupManagerBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.ll_transfer_group_manager;
            LinearLayout llTransferGroupManager = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llTransferGroupManager == null) {
                break missingId;
            }

            // The root itself is cast to LinearLayout, so bind expects a root of that type.
            return new LayoutPopupGroupManagerBinding((LinearLayout) rootView, llTransferGroupManager);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
