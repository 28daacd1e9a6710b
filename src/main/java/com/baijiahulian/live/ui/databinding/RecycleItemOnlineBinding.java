/*
 * Binds the recycle_item_online layout to final fields: a LinearLayoutCompat root holding a
 * CircleImageView and an AppCompatTextView. Both inflate overloads inflate the layout unattached
 * and pass the result to bind. bind finds the two children by id and casts the root before it
 * constructs the holder. The holder is built only after both lookups succeed, so a returned
 * binding never carries a null view.
 */
package com.baijiahulian.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiahulian.live.ui.R;
import com.valravia.android.zenberix_basesdk.widget.CircleImageView;

public final class RecycleItemOnlineBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final CircleImageView onlineAvatarIv;

  @NonNull
  public final AppCompatTextView onlineNameTv;

  private RecycleItemOnlineBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull CircleImageView onlineAvatarIv, @NonNull AppCompatTextView onlineNameTv) {
    this.rootView = rootView;
    this.onlineAvatarIv = onlineAvatarIv;
    this.onlineNameTv = onlineNameTv;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static RecycleItemOnlineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecycleItemOnlineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflated root as the return value, so bind receives the layout itself.
    // Parent, if given, only lends layout params until addView attaches the root. With
    // attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.recycle_item_online, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecycleItemOnlineBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      // Lookups run in declaration order, and id is overwritten before each one, so the exception
      // names the first missing view. For example, if the avatar is found but the name view is
      // not, id holds online_name_tv when control leaves the block.
      id = R.id.online_avatar_iv;
      CircleImageView onlineAvatarIv = ViewBindings.findChildViewById(rootView, id);
      if (onlineAvatarIv == null) {
        break missingId;
      }

      id = R.id.online_name_tv;
      AppCompatTextView onlineNameTv = ViewBindings.findChildViewById(rootView, id);
      if (onlineNameTv == null) {
        break missingId;
      }

      return new RecycleItemOnlineBinding((LinearLayoutCompat) rootView, onlineAvatarIv,
          onlineNameTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
