/*
 * Holds references to the five required views of the fragment_ali_shanyan_login layout: one
 * TextView and four ImageViews below a ConstraintLayout root. A tree comes either from an inflate
 * overload or from an existing view passed to bind. bind looks the ids up in order and builds the
 * binding only if none is missing; otherwise it throws a NullPointerException that names the first
 * absent id.
 */
package com.callaria.superclass.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.account.R;

public final class FragmentAliShanyanLoginBinding implements ViewBinding {
    /**
     * Private and unchanged after construction; getRoot is the only way to reach it.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView btnLoginShanyanSubTitle;

    @NonNull
    public final ImageView iconLoginShanyanValdenix;

    @NonNull
    public final ImageView loginViewCloseIv;

    @NonNull
    public final ImageView wechatSignInIv;

    @NonNull
    public final ImageView wechatSignInTipsIv;

    /**
     * Stores the arguments as given; bind has already rejected any null.
     */
    private FragmentAliShanyanLoginBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView btnLoginShanyanSubTitle, @NonNull ImageView iconLoginShanyanValdenix,
            @NonNull ImageView loginViewCloseIv, @NonNull ImageView wechatSignInIv,
            @NonNull ImageView wechatSignInTipsIv) {
        this.rootView = rootView;
        this.btnLoginShanyanSubTitle = btnLoginShanyanSubTitle;
        this.iconLoginShanyanValdenix = iconLoginShanyanValdenix;
        this.loginViewCloseIv = loginViewCloseIv;
        this.wechatSignInIv = wechatSignInIv;
        this.wechatSignInTipsIv = wechatSignInTipsIv;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FragmentAliShanyanLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent serves only for layout params during inflation, because attachToRoot is always false
     * there. Attaching is done afterwards with addView, which needs a non-null parent.
     */
    @NonNull
    public static FragmentAliShanyanLoginBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_ali_shanyan_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Accepts any view whose subtree contains all five ids, such as a root inflated elsewhere; the
     * root itself must be a ConstraintLayout.
     */
    @NonNull
    public static FragmentAliShanyanLoginBinding bind(@NonNull View rootView) {
        int id;
        // Any null lookup jumps past the return to the throw below, with id left at the id just
        // tried.
        missingId: {
            id = R.id.btn_login_shanyan_subTitle;
            TextView btnLoginShanyanSubTitle = ViewBindings.findChildViewById(rootView, id);
            if (btnLoginShanyanSubTitle == null) {
                break missingId;
            }

            id = R.id.icon_login_shanyan_valdenix;
            ImageView iconLoginShanyanValdenix = ViewBindings.findChildViewById(rootView, id);
            if (iconLoginShanyanValdenix == null) {
                break missingId;
            }

            id = R.id.login_view_close_iv;
            ImageView loginViewCloseIv = ViewBindings.findChildViewById(rootView, id);
            if (loginViewCloseIv == null) {
                break missingId;
            }

            id = R.id.wechat_sign_in_iv;
            ImageView wechatSignInIv = ViewBindings.findChildViewById(rootView, id);
            if (wechatSignInIv == null) {
                break missingId;
            }

            id = R.id.wechat_sign_in_tips_iv;
            ImageView wechatSignInTipsIv = ViewBindings.findChildViewById(rootView, id);
            if (wechatSignInTipsIv == null) {
                break missingId;
            }

            // Reached only when all five lookups succeeded, in the order they are declared.
            return new FragmentAliShanyanLoginBinding((ConstraintLayout) rootView,
                    btnLoginShanyanSubTitle, iconLoginShanyanValdenix, loginViewCloseIv, wechatSignInIv,
                    wechatSignInTipsIv);
        }
        // If the first four lookups succeed and the fifth fails, id still holds that fifth id, so
        // the message names its resource.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
