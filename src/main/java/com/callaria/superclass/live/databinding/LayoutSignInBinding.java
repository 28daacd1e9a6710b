/*
 * Binds the countdown text of layout_sign_in under a root view. inflate merges the layout into the
 * caller's parent and binds that parent, so countDownTv sits inside the caller's container.
 */
package com.callaria.superclass.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.callaria.superclass.live.R;

/**
 * View binding for R.layout.layout_sign_in (a <merge> layout: inflate adds its views to the parent, which is the root).
 */
public final class LayoutSignInBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final TextView countDownTv;

    private LayoutSignInBinding(@NonNull View rootView, @NonNull TextView countDownTv) {
        this.rootView = rootView;
        this.countDownTv = countDownTv;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static LayoutSignInBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Checked by hand because a merge layout needs a parent to hold its views; a null parent
        // fails here with the argument name.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.layout_sign_in, parent);
        return bind(parent);
    }

    @NonNull
    public static LayoutSignInBinding bind(@NonNull View rootView) {
        int id;
        // This is the only required child; if count_down_tv is absent, bind throws with its full
        // resource name and no binding is made.
        id = R.id.count_down_tv;
        TextView countDownTv = ViewBindings.findChildViewById(rootView, id);
        if (countDownTv == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        return new LayoutSignInBinding(rootView, countDownTv);
    }
}
