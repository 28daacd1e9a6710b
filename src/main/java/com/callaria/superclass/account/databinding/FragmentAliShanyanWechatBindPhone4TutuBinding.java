/*
 * Gives typed access to the three required views of the layout inflated below: one TextView and
 * two ImageViews under a ConstraintLayout root. inflate always builds the tree detached and passes
 * it to bind. bind checks the ids in order and returns a binding only when all three are present;
 * otherwise it throws a NullPointerException naming the first missing id.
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

public final class FragmentAliShanyanWechatBindPhone4TutuBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView btnLoginShanyanSubTitle;

    @NonNull
    public final ImageView iconLoginShanyanTutu;

    @NonNull
    public final ImageView loginViewBackIv;

    /**
     * Private; only bind calls it, after each of the three lookups has returned non-null.
     */
    private FragmentAliShanyanWechatBindPhone4TutuBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView btnLoginShanyanSubTitle, @NonNull ImageView iconLoginShanyanTutu,
            @NonNull ImageView loginViewBackIv) {
        this.rootView = rootView;
        this.btnLoginShanyanSubTitle = btnLoginShanyanSubTitle;
        this.iconLoginShanyanTutu = iconLoginShanyanTutu;
        this.loginViewBackIv = loginViewBackIv;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Same as inflate(inflater, null, false): the result has no parent and no container-derived
     * layout params.
     */
    @NonNull
    public static FragmentAliShanyanWechatBindPhone4TutuBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Setting attachToParent with a null parent fails at addView with a NullPointerException; when
     * the flag is false, parent only informs the layout params.
     */
    @NonNull
    public static FragmentAliShanyanWechatBindPhone4TutuBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_ali_shanyan_wechat_bind_phone_4_tutu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAliShanyanWechatBindPhone4TutuBinding bind(@NonNull View rootView) {
        // Kept outside the labeled block so the throw below can report which lookup failed.
        int id;
        missingId: {
            id = R.id.btn_login_shanyan_subTitle;
            TextView btnLoginShanyanSubTitle = ViewBindings.findChildViewById(rootView, id);
            if (btnLoginShanyanSubTitle == null) {
                break missingId;
            }

            id = R.id.icon_login_shanyan_tutu;
            ImageView iconLoginShanyanTutu = ViewBindings.findChildViewById(rootView, id);
            if (iconLoginShanyanTutu == null) {
                break missingId;
            }

            // Last check; if only this view is absent, the error message names
            // R.id.login_view_back_iv.
            id = R.id.login_view_back_iv;
            ImageView loginViewBackIv = ViewBindings.findChildViewById(rootView, id);
            if (loginViewBackIv == null) {
                break missingId;
            }

            return new FragmentAliShanyanWechatBindPhone4TutuBinding((ConstraintLayout) rootView,
                    btnLoginShanyanSubTitle, iconLoginShanyanTutu, loginViewBackIv);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
