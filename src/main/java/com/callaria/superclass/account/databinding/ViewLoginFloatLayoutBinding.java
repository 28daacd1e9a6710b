/*
 * Binds the view_login_float_layout layout, whose four children are inflated straight into a
 * container the caller supplies. The root is that container itself. inflate attaches the layout's
 * content to it, and bind then searches beneath it, so getRoot returns the caller's view rather
 * than a newly inflated one.
 */
package com.callaria.superclass.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.account.R;

public final class ViewLoginFloatLayoutBinding implements ViewBinding {
    /**
     * Not cast to any subtype, so any View may serve as the root; inflate passes the parent
     * container here.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final View floatBg;

    @NonNull
    public final AppCompatImageView floatIcon;

    @NonNull
    public final AppCompatTextView tvDes;

    @NonNull
    public final AppCompatTextView tvLogin;

    private ViewLoginFloatLayoutBinding(@NonNull View rootView, @NonNull View floatBg,
            @NonNull AppCompatImageView floatIcon, @NonNull AppCompatTextView tvDes,
            @NonNull AppCompatTextView tvLogin) {
        this.rootView = rootView;
        this.floatBg = floatBg;
        this.floatIcon = floatIcon;
        this.tvDes = tvDes;
        this.tvLogin = tvLogin;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewLoginFloatLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // Checked at run time as well as annotated, so a null parent fails here with the message
        // parent rather than deeper inside the inflater.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches to the non-null parent, which is why there is no
        // attach flag and bind receives parent, not the inflated content.
        inflater.inflate(R.layout.view_login_float_layout, parent);
        return bind(parent);
    }

    @NonNull
    public static ViewLoginFloatLayoutBinding bind(@NonNull View rootView) {
        // Look up each required child in turn; the first one missing is reported by its id.
        int id;
        // id holds the last id tried when a lookup breaks out; only four successful lookups reach
        // the constructor.
        missingId: {
            id = R.id.float_bg;
            View floatBg = ViewBindings.findChildViewById(rootView, id);
            if (floatBg == null) {
                break missingId;
            }

            id = R.id.float_icon;
            AppCompatImageView floatIcon = ViewBindings.findChildViewById(rootView, id);
            if (floatIcon == null) {
                break missingId;
            }

            id = R.id.tv_des;
            AppCompatTextView tvDes = ViewBindings.findChildViewById(rootView, id);
            if (tvDes == null) {
                break missingId;
            }

            id = R.id.tv_login;
            AppCompatTextView tvLogin = ViewBindings.findChildViewById(rootView, id);
            if (tvLogin == null) {
                break missingId;
            }

            return new ViewLoginFloatLayoutBinding(rootView, floatBg, floatIcon, tvDes, tvLogin);
        }
        // getResourceName throws Resources.NotFoundException if id is not in these resources,
        // before the NullPointerException is built.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
