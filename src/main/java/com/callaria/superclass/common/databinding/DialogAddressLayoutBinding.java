/*
 * Holds the address dialog layout: a ConstraintLayout root with an AddressIndexView, a
 * GTUITextView and an ImageView. bind finds the three by id in the order they are declared and
 * throws on the first one missing; otherwise the public final fields give direct, non-null access
 * for as long as the binding is kept.
 */
package com.callaria.superclass.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.common.R;
import com.callaria.superclass.common.address.ui.view.AddressIndexView;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;

public final class DialogAddressLayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The custom types here and on dialogDes are enforced by the cast at their assignments in
     * bind, so the layout must use these classes or subclasses for those ids.
     */
    @NonNull
    public final AddressIndexView addressIndexView;

    @NonNull
    public final GTUITextView dialogDes;

    @NonNull
    public final ImageView ivClose;

    private DialogAddressLayoutBinding(@NonNull ConstraintLayout rootView,
            @NonNull AddressIndexView addressIndexView, @NonNull GTUITextView dialogDes, @NonNull ImageView ivClose) {
        this.rootView = rootView;
        this.addressIndexView = addressIndexView;
        this.dialogDes = dialogDes;
        this.ivClose = ivClose;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogAddressLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogAddressLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_address_layout, parent, false);
        // If attachToParent is true, parent must not be null, because addView is called on it
        // without a check.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogAddressLayoutBinding bind(@NonNull View rootView) {
        // The first missing view breaks out with its id, which the error below reports.
        int id;
        missingId: {
            id = R.id.address_index_view;
            AddressIndexView addressIndexView = ViewBindings.findChildViewById(rootView, id);
            if (addressIndexView == null) {
                break missingId;
            }

            id = R.id.dialog_des;
            GTUITextView dialogDes = ViewBindings.findChildViewById(rootView, id);
            if (dialogDes == null) {
                break missingId;
            }

            // The lookup is limited to this root, so another layout's iv_close on screen is never
            // returned here.
            id = R.id.iv_close;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            // A root other than ConstraintLayout fails this cast with ClassCastException.
            return new DialogAddressLayoutBinding((ConstraintLayout) rootView, addressIndexView, dialogDes, ivClose);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
