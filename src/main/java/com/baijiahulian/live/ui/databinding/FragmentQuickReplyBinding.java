/*
 * Binds the fragment_quick_reply layout, whose root is a ConstraintLayout, to three typed child
 * views: a ScrollView, a RelativeLayout and a LinearLayout. inflate creates the tree and defers to
 * bind. bind resolves the children by id in declaration order and either builds the binding or
 * throws, naming the first missing id.
 */
package com.baijiahulian.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiahulian.live.ui.R;

public final class FragmentQuickReplyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ScrollView fragmentQuickQuickReplyContentFl;

  @NonNull
  public final RelativeLayout fragmentQuickReplyLl;

  @NonNull
  public final LinearLayout fragmentQuickReplyText;

  private FragmentQuickReplyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ScrollView fragmentQuickQuickReplyContentFl,
      @NonNull RelativeLayout fragmentQuickReplyLl, @NonNull LinearLayout fragmentQuickReplyText) {
    this.rootView = rootView;
    this.fragmentQuickQuickReplyContentFl = fragmentQuickQuickReplyContentFl;
    this.fragmentQuickReplyLl = fragmentQuickReplyLl;
    this.fragmentQuickReplyText = fragmentQuickReplyText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout that bind cast from its argument; it is the same object inflate
    // produced, whether or not it was attached to a parent.
    return rootView;
  }

  @NonNull
  public static FragmentQuickReplyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQuickReplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the layout root and not the parent.
    // Attachment, if requested, happens on the next lines and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_quick_reply, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQuickReplyBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, which the code after the block reads to build the
    // error message.
    int id;
    missingId: {
      id = R.id.fragment_quick_quick_reply_content_fl;
      ScrollView fragmentQuickQuickReplyContentFl = ViewBindings.findChildViewById(rootView, id);
      if (fragmentQuickQuickReplyContentFl == null) {
        break missingId;
      }

      id = R.id.fragment_quick_reply_ll;
      RelativeLayout fragmentQuickReplyLl = ViewBindings.findChildViewById(rootView, id);
      if (fragmentQuickReplyLl == null) {
        break missingId;
      }

      id = R.id.fragment_quick_reply_text;
      LinearLayout fragmentQuickReplyText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentQuickReplyText == null) {
        break missingId;
      }

      // The cast to ConstraintLayout fails with ClassCastException if bind is given a root of
      // another type.
      return new FragmentQuickReplyBinding((ConstraintLayout) rootView,
          fragmentQuickQuickReplyContentFl, fragmentQuickReplyLl, fragmentQuickReplyText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
