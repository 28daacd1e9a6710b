/*
 * Binds the photo display user layout, whose views are added straight into a caller-supplied
 * parent instead of under a root of their own. Because of that, the only inflate entry needs a
 * non-null parent, and both inflate and bind treat the given container as the root. bind finds
 * five required descendants in order and throws on the first absent one, naming its resource ID.
 */
package com.baijiahulian.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiahulian.live.ui.R;
import com.baijiahulian.live.ui.flow.module.linkmic.like.LinkLikeLayout;
import com.baijiahulian.live.ui.flow.widget.LiveLikeLeftView;
import com.valravia.android.zenberix_basesdk.widget.CircleImageView;

public final class LayoutPhotoDisplayUserBinding implements ViewBinding {
    /**
     * Holds the view passed to bind; when reached through inflate, this is the parent the layout
     * was inflated into.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final CircleImageView photoAvatarIv;

    @NonNull
    public final LinearLayoutCompat photoDisplayLl;

    @NonNull
    public final LinkLikeLayout photoLikeUpLayout;

    @NonNull
    public final LiveLikeLeftView photoLikeView;

    @NonNull
    public final AppCompatTextView photoUserNameTv;

    private LayoutPhotoDisplayUserBinding(@NonNull View rootView,
            @NonNull CircleImageView photoAvatarIv, @NonNull LinearLayoutCompat photoDisplayLl,
            @NonNull LinkLikeLayout photoLikeUpLayout, @NonNull LiveLikeLeftView photoLikeView,
            @NonNull AppCompatTextView photoUserNameTv) {
        this.rootView = rootView;
        this.photoAvatarIv = photoAvatarIv;
        this.photoDisplayLl = photoDisplayLl;
        this.photoLikeUpLayout = photoLikeUpLayout;
        this.photoLikeView = photoLikeView;
        this.photoUserNameTv = photoUserNameTv;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutPhotoDisplayUserBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // The check runs before inflation, so a null parent throws with the message "parent" and
        // nothing is inflated.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches to parent, because a non-null root means attachToRoot
        // is true, so the layout's views become children of the parent.
        inflater.inflate(R.layout.layout_photo_display_user, parent);
        // Binding on parent rather than on the return value of inflate works because inflate with
        // an attached root returns that root, and the lookups then search the parent's
        // descendants.
        return bind(parent);
    }

    @NonNull
    public static LayoutPhotoDisplayUserBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its ID in id before searching, so breaking out leaves the failing ID
        // for the message below.
        missingId: {
            id = R.id.photo_avatar_iv;
            CircleImageView photoAvatarIv = (CircleImageView) ViewBindings.findChildViewById(rootView, id);
            if (photoAvatarIv == null) {
                break missingId;
            }

            id = R.id.photo_display_ll;
            LinearLayoutCompat photoDisplayLl = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
            if (photoDisplayLl == null) {
                break missingId;
            }

            id = R.id.photo_like_up_layout;
            LinkLikeLayout photoLikeUpLayout = (LinkLikeLayout) ViewBindings.findChildViewById(rootView, id);
            if (photoLikeUpLayout == null) {
                break missingId;
            }

            id = R.id.photo_like_view;
            LiveLikeLeftView photoLikeView = (LiveLikeLeftView) ViewBindings.findChildViewById(rootView, id);
            if (photoLikeView == null) {
                break missingId;
            }

            id = R.id.photo_user_name_tv;
            AppCompatTextView photoUserNameTv = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (photoUserNameTv == null) {
                break missingId;
            }

            return new LayoutPhotoDisplayUserBinding(rootView, photoAvatarIv, photoDisplayLl,
                    photoLikeUpLayout, photoLikeView, photoUserNameTv);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
