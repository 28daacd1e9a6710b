/*
 * Binds the four required child views of the fragment_ali_shanyan_login_4_tutu layout, whose root
 * must be a ConstraintLayout. The inflate overloads create the tree and pass it to bind. bind
 * checks each id in turn and either returns a binding holding all four views or throws, naming the
 * first missing one.
 */
package com.callaria.superclass.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.account.R;

public final class FragmentAliShanyanLogin4TutuBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView btnLoginShanyanSubTitle;

    @NonNull
    public final ImageView iconLoginShanyanTutu;

    @NonNull
    public final LinearLayout llWechatLoginLayout2;

    @NonNull
    public final ImageView loginViewCloseIv;

    private FragmentAliShanyanLogin4TutuBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView btnLoginShanyanSubTitle, @NonNull ImageView iconLoginShanyanTutu,
            @NonNull LinearLayout llWechatLoginLayout2, @NonNull ImageView loginViewCloseIv) {
        this.rootView = rootView;
        this.btnLoginShanyanSubTitle = btnLoginShanyanSubTitle;
        this.iconLoginShanyanTutu = iconLoginShanyanTutu;
        this.llWechatLoginLayout2 = llWechatLoginLayout2;
        this.loginViewCloseIv = loginViewCloseIv;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Shorthand for a detached tree with no parent.
     */
    @NonNull
    public static FragmentAliShanyanLogin4TutuBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates without attaching, then adds the root to parent only when asked; parent must not be
     * null in that case.
     */
    @NonNull
    public static FragmentAliShanyanLogin4TutuBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_ali_shanyan_login_4_tutu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAliShanyanLogin4TutuBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The same id name is also looked up by the other bindings in this package; each
            // lookup searches only within the view passed to its own bind.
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

            id = R.id.ll_wechat_login_layout2;
            // The result is assigned to a LinearLayout, so the view with this id must be one; a
            // view of another type fails here with ClassCastException rather than returning null.
            LinearLayout llWechatLoginLayout2 = ViewBindings.findChildViewById(rootView, id);
            if (llWechatLoginLayout2 == null) {
                break missingId;
            }

            id = R.id.login_view_close_iv;
            ImageView loginViewCloseIv = ViewBindings.findChildViewById(rootView, id);
            if (loginViewCloseIv == null) {
                break missingId;
            }

            // Reached only when all four lookups returned non-null.
            return new FragmentAliShanyanLogin4TutuBinding((ConstraintLayout) rootView,
                    btnLoginShanyanSubTitle, iconLoginShanyanTutu, llWechatLoginLayout2, loginViewCloseIv
            );
        }
        // id holds the value from the last assignment before the break, for example
        // R.id.login_view_close_iv when only the close image is absent.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
