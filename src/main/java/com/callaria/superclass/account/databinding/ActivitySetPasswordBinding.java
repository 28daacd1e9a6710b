/*
 * Gives typed access to the five required views of the activity_set_password layout, including a
 * HeadBar and two LoginEditTextView-related fields. Inflation always produces a detached tree,
 * which bind then scans by id. An instance is built only when all five lookups succeed; otherwise
 * a NullPointerException names the first id that failed.
 */
package com.callaria.superclass.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.account.LoginEditTextView;
import com.callaria.superclass.account.R;
import com.callaria.superclass.ui.header.HeadBar;

public final class ActivitySetPasswordBinding implements ViewBinding {
    /**
     * Returned by getRoot. bind casts the bound view to ConstraintLayout, so a layout with another
     * root type fails there with ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView postionSetNewPasswordTv;

    @NonNull
    public final HeadBar setNewPasswordHeaderBar;

    @NonNull
    public final Button setPasswordCompleteBtn;

    @NonNull
    public final LoginEditTextView setPasswordEt;

    @NonNull
    public final TextView setPasswordTipsTv;

    /**
     * Reachable only from bind, so every stored view has already been checked for null.
     */
    private ActivitySetPasswordBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView postionSetNewPasswordTv, @NonNull HeadBar setNewPasswordHeaderBar,
            @NonNull Button setPasswordCompleteBtn, @NonNull LoginEditTextView setPasswordEt,
            @NonNull TextView setPasswordTipsTv) {
        this.rootView = rootView;
        this.postionSetNewPasswordTv = postionSetNewPasswordTv;
        this.setNewPasswordHeaderBar = setNewPasswordHeaderBar;
        this.setPasswordCompleteBtn = setPasswordCompleteBtn;
        this.setPasswordEt = setPasswordEt;
        this.setPasswordTipsTv = setPasswordTipsTv;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivitySetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent is applied by hand after inflating with false, so bind sees the layout root.
     * A true flag with a null parent throws from addView.
     */
    @NonNull
    public static ActivitySetPasswordBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_set_password, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySetPasswordBinding bind(@NonNull View rootView) {
        // Left holding the id of the failed lookup when the block is exited by break.
        int id;
        missingId: {
            id = R.id.postion_set_new_password_tv;
            TextView postionSetNewPasswordTv = ViewBindings.findChildViewById(rootView, id);
            if (postionSetNewPasswordTv == null) {
                break missingId;
            }

            // Lookups run in this order. If the first text view exists but the header bar does
            // not, the error names R.id.set_new_password_header_bar and the remaining three are
            // never looked up.
            id = R.id.set_new_password_header_bar;
            HeadBar setNewPasswordHeaderBar = ViewBindings.findChildViewById(rootView, id);
            if (setNewPasswordHeaderBar == null) {
                break missingId;
            }

            id = R.id.set_password_complete_btn;
            Button setPasswordCompleteBtn = ViewBindings.findChildViewById(rootView, id);
            if (setPasswordCompleteBtn == null) {
                break missingId;
            }

            id = R.id.set_password_et;
            LoginEditTextView setPasswordEt = ViewBindings.findChildViewById(rootView, id);
            if (setPasswordEt == null) {
                break missingId;
            }

            id = R.id.set_password_tips_tv;
            TextView setPasswordTipsTv = ViewBindings.findChildViewById(rootView, id);
            if (setPasswordTipsTv == null) {
                break missingId;
            }

            return new ActivitySetPasswordBinding((ConstraintLayout) rootView,
                    postionSetNewPasswordTv, setNewPasswordHeaderBar, setPasswordCompleteBtn,
                    setPasswordEt, setPasswordTipsTv);
        }
        // Reached only after a break; the message joins the fixed prefix with the full resource
        // name of id.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
