/*
 * Wraps the inflated fragment_ali_shanyan_wechat_bind_phone layout and keeps direct references to
 * its root ConstraintLayout, one TextView and two ImageViews. Both inflate methods end in bind.
 * Callers that already hold a matching view tree can call bind directly. bind resolves the three
 * child ids in a fixed order and either builds the object or throws with the name of the first id
 * it could not resolve. The fields are final, so a binding always points at the same views.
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

public final class FragmentAliShanyanWechatBindPhoneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnLoginShanyanSubTitle;

  @NonNull
  public final ImageView iconLoginShanyanValdenix;

  @NonNull
  public final ImageView loginViewBackIv;

  /**
   * Private, so bind is the only place instances are created; bind reaches this only after every
   * lookup succeeded, which is what justifies marking each field NonNull.
   */
  private FragmentAliShanyanWechatBindPhoneBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnLoginShanyanSubTitle, @NonNull ImageView iconLoginShanyanValdenix,
      @NonNull ImageView loginViewBackIv) {
    this.rootView = rootView;
    this.btnLoginShanyanSubTitle = btnLoginShanyanSubTitle;
    this.iconLoginShanyanValdenix = iconLoginShanyanValdenix;
    this.loginViewBackIv = loginViewBackIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAliShanyanWechatBindPhoneBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Produces a detached view: with no parent the inflater has no container to build layout
    // params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAliShanyanWechatBindPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes in with attachToRoot false, so the inflater still derives layout params from
    // it while adding is done separately below. When attachToParent is true the parent must be
    // non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_ali_shanyan_wechat_bind_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAliShanyanWechatBindPhoneBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by resource name.
    int id;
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

      id = R.id.login_view_back_iv;
      ImageView loginViewBackIv = ViewBindings.findChildViewById(rootView, id);
      if (loginViewBackIv == null) {
        break missingId;
      }

      // The cast means bind needs a root that is a ConstraintLayout; any other root type fails
      // here with ClassCastException even when all three children were found.
      return new FragmentAliShanyanWechatBindPhoneBinding((ConstraintLayout) rootView,
          btnLoginShanyanSubTitle, iconLoginShanyanValdenix, loginViewBackIv);
    }
    // Reached only through a break, so id still holds the lookup that failed. For example, if the
    // subtitle and icon resolve but the back image does not, the message names login_view_back_iv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
