/*
 * Binds the item_myanswer layout: a LinearLayout root with the ll_myanswer container and the
 * tv_myanswer and tv_noanswer text views. inflate creates the view tree, and bind resolves the
 * three descendants in order, throwing on the first one absent. Every public field is therefore
 * non-null once construction succeeds.
 */
package com.callaria.superclass.homework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.homework.R;

public final class ItemMyanswerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up by the id ll_myanswer, so it is a descendant rather than the root itself.
   */
  @NonNull
  public final LinearLayout llMyanswer;

  @NonNull
  public final TextView tvMyanswer;

  @NonNull
  public final TextView tvNoanswer;

  private ItemMyanswerBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llMyanswer,
      @NonNull TextView tvMyanswer, @NonNull TextView tvNoanswer) {
    this.rootView = rootView;
    this.llMyanswer = llMyanswer;
    this.tvMyanswer = tvMyanswer;
    this.tvNoanswer = tvNoanswer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyanswerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyanswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied after inflation by addView, so a true flag with a null parent
    // throws.
    View root = inflater.inflate(R.layout.item_myanswer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyanswerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run ll_myanswer, tv_myanswer, then tv_noanswer. If, say, tv_myanswer is missing, id
    // still holds its value at the break, tv_noanswer is never searched, and the message names
    // tv_myanswer.
    missingId: {
      id = R.id.ll_myanswer;
      LinearLayout llMyanswer = ViewBindings.findChildViewById(rootView, id);
      if (llMyanswer == null) {
        break missingId;
      }

      id = R.id.tv_myanswer;
      TextView tvMyanswer = ViewBindings.findChildViewById(rootView, id);
      if (tvMyanswer == null) {
        break missingId;
      }

      id = R.id.tv_noanswer;
      TextView tvNoanswer = ViewBindings.findChildViewById(rootView, id);
      if (tvNoanswer == null) {
        break missingId;
      }

      return new ItemMyanswerBinding((LinearLayout) rootView, llMyanswer, tvMyanswer, tvNoanswer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
