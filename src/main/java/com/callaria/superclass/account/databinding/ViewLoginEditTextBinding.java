/*
 * Turns the view_login_edit_text layout into a typed holder of its root ConstraintLayout and nine
 * child views. Both inflate overloads end in bind. bind looks up each child by resource id beneath
 * the given root, then either builds the holder or throws naming the first absent id, so every
 * public field is set once an instance exists. The holder only keeps these references and never
 * reassigns them.
 */
package com.callaria.superclass.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.account.R;

public final class ViewLoginEditTextBinding implements ViewBinding {
    /**
     * The view passed to bind, cast to ConstraintLayout there and returned unchanged by getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView accountChooseCountryTv;

    @NonNull
    public final View accountDevideLine;

    @NonNull
    public final LinearLayout accountEditContainer;

    @NonNull
    public final View accountEditSplitLine;

    @NonNull
    public final TextView accountEnterActionTv;

    @NonNull
    public final ImageView accountEnterDeleteIv;

    @NonNull
    public final EditText accountEnterEt;

    @NonNull
    public final ImageView accountVisiblePasswordIv;

    /**
     * Found by searching beneath the root, so this is a descendant ConstraintLayout and not
     * rootView itself.
     */
    @NonNull
    public final ConstraintLayout layoutAccountMain;

    /**
     * Private, so instances come only from bind after all nine lookups have succeeded.
     */
    private ViewLoginEditTextBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView accountChooseCountryTv, @NonNull View accountDevideLine,
            @NonNull LinearLayout accountEditContainer, @NonNull View accountEditSplitLine,
            @NonNull TextView accountEnterActionTv, @NonNull ImageView accountEnterDeleteIv,
            @NonNull EditText accountEnterEt, @NonNull ImageView accountVisiblePasswordIv,
            @NonNull ConstraintLayout layoutAccountMain) {
        this.rootView = rootView;
        this.accountChooseCountryTv = accountChooseCountryTv;
        this.accountDevideLine = accountDevideLine;
        this.accountEditContainer = accountEditContainer;
        this.accountEditSplitLine = accountEditSplitLine;
        this.accountEnterActionTv = accountEnterActionTv;
        this.accountEnterDeleteIv = accountEnterDeleteIv;
        this.accountEnterEt = accountEnterEt;
        this.accountVisiblePasswordIv = accountVisiblePasswordIv;
        this.layoutAccountMain = layoutAccountMain;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewLoginEditTextBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflater has no container to build layout params from, so the
        // root's own layout attributes are not turned into params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewLoginEditTextBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach false lets the inflater build layout params from the parent
        // without adding the view; adding happens below only when asked.
        View root = inflater.inflate(R.layout.view_login_edit_text, parent, false);
        // Precondition: attachToParent true needs a non-null parent, otherwise addView is called
        // on null and throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind sees the same inflated root either way, so a missing child throws after the view
        // has already been added to parent.
        return bind(root);
    }

    @NonNull
    public static ViewLoginEditTextBinding bind(@NonNull View rootView) {
        // Look up each required child in turn; the first one missing is reported by its id.
        int id;
        // A failed lookup breaks out of this labelled block with id still holding the id just
        // searched, and reaching the return means all nine were found. Example: if both
        // account_devide_line and layout_account_main are absent, the second lookup breaks first
        // and the message names account_devide_line.
        missingId: {
            id = R.id.account_choose_country_tv;
            TextView accountChooseCountryTv = ViewBindings.findChildViewById(rootView, id);
            if (accountChooseCountryTv == null) {
                break missingId;
            }

            id = R.id.account_devide_line;
            View accountDevideLine = ViewBindings.findChildViewById(rootView, id);
            if (accountDevideLine == null) {
                break missingId;
            }

            id = R.id.account_edit_container;
            LinearLayout accountEditContainer = ViewBindings.findChildViewById(rootView, id);
            if (accountEditContainer == null) {
                break missingId;
            }

            id = R.id.account_edit_splitLine;
            View accountEditSplitLine = ViewBindings.findChildViewById(rootView, id);
            if (accountEditSplitLine == null) {
                break missingId;
            }

            id = R.id.account_enter_action_tv;
            TextView accountEnterActionTv = ViewBindings.findChildViewById(rootView, id);
            if (accountEnterActionTv == null) {
                break missingId;
            }

            id = R.id.account_enter_delete_iv;
            ImageView accountEnterDeleteIv = ViewBindings.findChildViewById(rootView, id);
            if (accountEnterDeleteIv == null) {
                break missingId;
            }

            id = R.id.account_enter_et;
            EditText accountEnterEt = ViewBindings.findChildViewById(rootView, id);
            if (accountEnterEt == null) {
                break missingId;
            }

            id = R.id.account_visible_password_iv;
            ImageView accountVisiblePasswordIv = ViewBindings.findChildViewById(rootView, id);
            if (accountVisiblePasswordIv == null) {
                break missingId;
            }

            id = R.id.layout_account_main;
            ConstraintLayout layoutAccountMain = ViewBindings.findChildViewById(rootView, id);
            if (layoutAccountMain == null) {
                break missingId;
            }

            // The cast assumes a ConstraintLayout root; any other root type throws
            // ClassCastException here even when every child was found.
            return new ViewLoginEditTextBinding((ConstraintLayout) rootView,
                accountChooseCountryTv, accountDevideLine, accountEditContainer,
                accountEditSplitLine, accountEnterActionTv, accountEnterDeleteIv, accountEnterEt,
                accountVisiblePasswordIv, layoutAccountMain);
        }
        // Converts the numeric id to its package:type/entry name for the message; getResourceName
        // itself throws Resources.NotFoundException if the id is unknown to these resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
