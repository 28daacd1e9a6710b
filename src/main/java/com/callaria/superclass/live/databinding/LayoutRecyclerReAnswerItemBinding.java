/*
 * Binds the re-answer item layout, a FrameLayout root with one required text view. The root is
 * exposed both through getRoot and as contentFl. inflate inflates unattached, adds the result to
 * the parent if asked, then calls bind. bind casts the root and looks up content_tv, throwing a
 * NullPointerException with the resource name if it is absent.
 */
package com.callaria.superclass.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.live.R;

public final class LayoutRecyclerReAnswerItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout contentFl;

  @NonNull
  public final AppCompatTextView contentTv;

  private LayoutRecyclerReAnswerItemBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout contentFl, @NonNull AppCompatTextView contentTv) {
    this.rootView = rootView;
    this.contentFl = contentFl;
    this.contentTv = contentTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRecyclerReAnswerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRecyclerReAnswerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root that bind expects. A true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.layout_recycler_re_answer_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRecyclerReAnswerItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a FrameLayout fails with a
      // ClassCastException before the text view is searched for.
      FrameLayout contentFl = (FrameLayout) rootView;

      id = R.id.content_tv;
      // The lookup covers the root's children, so the text view must be a descendant of the root,
      // not the root itself.
      AppCompatTextView contentTv = ViewBindings.findChildViewById(rootView, id);
      if (contentTv == null) {
        break missingId;
      }

      return new LayoutRecyclerReAnswerItemBinding((FrameLayout) rootView, contentFl, contentTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
