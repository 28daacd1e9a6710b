/*
 * Builds the level_tab_item layout and holds its views: a LinearLayout root with an ImageView and
 * a FontTextView inside it. Both inflate overloads hand the new root to bind, which finds both
 * children by id before calling the private constructor, so a binding always holds all three
 * views.
 */
package com.ixtavan.syrabex.confucianism.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtavan.common_library.widget.FontTextView;
import com.ixtavan.syrabex.confucianism.R;

/**
 * Binding for level_tab_item: the custom view of one level tab (an image above a name).
 */
public final class LevelTabItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView levelTabImg;

  @NonNull
  public final FontTextView levelTabTv;

  private LevelTabItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView levelTabImg,
      @NonNull FontTextView levelTabTv) {
    this.rootView = rootView;
    this.levelTabImg = levelTabImg;
    this.levelTabTv = levelTabTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LevelTabItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LevelTabItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching and only added to parent afterwards, so bind always
    // gets the layout's own root rather than parent.
    View root = inflater.inflate(R.layout.level_tab_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LevelTabItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so after a break id still names the child that was not
    // found, and the exception reports that child's resource name.
    missingId: {
      id = R.id.levelTabImg;
      ImageView levelTabImg = ViewBindings.findChildViewById(rootView, id);
      if (levelTabImg == null) {
        break missingId;
      }

      id = R.id.levelTabTv;
      FontTextView levelTabTv = ViewBindings.findChildViewById(rootView, id);
      if (levelTabTv == null) {
        break missingId;
      }

      // bind expects the root of this layout, because a root that is not a LinearLayout fails this
      // cast.
      return new LevelTabItemBinding((LinearLayout) rootView, levelTabImg, levelTabTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
