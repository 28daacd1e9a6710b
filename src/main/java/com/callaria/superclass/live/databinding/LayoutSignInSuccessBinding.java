package com.callaria.superclass.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.callaria.superclass.live.R;

/**
 * View binding for R.layout.layout_sign_in_success (a <merge> layout: inflate adds its views to the parent, which is the root).
 */
public final class LayoutSignInSuccessBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final ImageView avatarIv;
    @NonNull
    public final TextView signInDescTv;
    @NonNull
    public final TextView signInTimeTv;
    @NonNull
    public final TextView signInCoinTv;

    private LayoutSignInSuccessBinding(@NonNull View rootView, @NonNull ImageView avatarIv, @NonNull TextView signInDescTv, @NonNull TextView signInTimeTv, @NonNull TextView signInCoinTv) {
        this.rootView = rootView;
        this.avatarIv = avatarIv;
        this.signInDescTv = signInDescTv;
        this.signInTimeTv = signInTimeTv;
        this.signInCoinTv = signInCoinTv;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static LayoutSignInSuccessBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.layout_sign_in_success, parent);
        return bind(parent);
    }

    @NonNull
    public static LayoutSignInSuccessBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.avatar_iv;
        ImageView avatarIv = ViewBindings.findChildViewById(rootView, id);
        if (avatarIv == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.sign_in_desc_tv;
        TextView signInDescTv = ViewBindings.findChildViewById(rootView, id);
        if (signInDescTv == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.sign_in_time_tv;
        TextView signInTimeTv = ViewBindings.findChildViewById(rootView, id);
        if (signInTimeTv == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.sign_in_coin_tv;
        TextView signInCoinTv = ViewBindings.findChildViewById(rootView, id);
        if (signInCoinTv == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        return new LayoutSignInSuccessBinding(rootView, avatarIv, signInDescTv, signInTimeTv, signInCoinTv);
    }
}
