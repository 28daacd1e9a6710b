/*
 * Binds the views of the load_more_header layout after merging that layout straight into a parent
 * the caller supplies. inflate attaches the inflated children to that parent and then hands the
 * parent itself to bind, so the parent becomes the binding's root. bind finds the progress image
 * and then the title text by id, and stops at the first one it cannot find.
 */
package com.callaria.superclass.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.ui.R;

public final class LoadMoreHeaderBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Found under the root by its id and never null once bind returns.
   */
  @NonNull
  public final ImageView srlClassicsProgress;

  @NonNull
  public final TextView srlClassicsTitle;

  private LoadMoreHeaderBinding(@NonNull View rootView, @NonNull ImageView srlClassicsProgress,
      @NonNull TextView srlClassicsTitle) {
    this.rootView = rootView;
    this.srlClassicsProgress = srlClassicsProgress;
    this.srlClassicsTitle = srlClassicsTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadMoreHeaderBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out of the block with its id.
    int id;
    missingId: {
      id = R.id.srl_classics_progress;
      ImageView srlClassicsProgress = ViewBindings.findChildViewById(rootView, id);
      if (srlClassicsProgress == null) {
        break missingId;
      }

      id = R.id.srl_classics_title;
      TextView srlClassicsTitle = ViewBindings.findChildViewById(rootView, id);
      if (srlClassicsTitle == null) {
        break missingId;
      }

      return new LoadMoreHeaderBinding((View) rootView, srlClassicsProgress, srlClassicsTitle);
    }
    // Reached only through a break, so id still holds the lookup that failed; with the progress
    // image present but the title absent, id is R.id.srl_classics_title and the message carries
    // that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LoadMoreHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not enforced at run time, so a null parent is rejected here; the
    // layout's children need an existing group to attach to.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This two-argument inflate attaches to parent, so parent itself, not a new view, is what bind
    // receives next.
    inflater.inflate(R.layout.load_more_header, parent);
    return bind(parent);
  }
}
