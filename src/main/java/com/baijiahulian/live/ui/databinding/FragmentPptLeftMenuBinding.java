/*
 * Binds the fragment_ppt_left_menu layout. inflate builds the view tree and passes its root to
 * bind, which wraps the root together with the one image view it looks up by id. The same
 * RelativeLayout is exposed twice: as the root from getRoot and as the container field.
 */
package com.baijiahulian.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiahulian.live.ui.R;

public final class FragmentPptLeftMenuBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout fragmentPptLeftMenuContainer;

  @NonNull
  public final ImageView ivPptClearIcon;

  private FragmentPptLeftMenuBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout fragmentPptLeftMenuContainer,
      @NonNull ImageView ivPptClearIcon) {
    this.rootView = rootView;
    this.fragmentPptLeftMenuContainer = fragmentPptLeftMenuContainer;
    this.ivPptClearIcon = ivPptClearIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPptLeftMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPptLeftMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; passing a null parent while asking to attach
    // throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_ppt_left_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPptLeftMenuBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root view itself is the menu container.
      RelativeLayout fragmentPptLeftMenuContainer = (RelativeLayout) rootView;

      // findChildViewById looks only below the root, which is why the container is taken from the
      // root by cast rather than looked up. The icon must be a descendant of the root.
      id = R.id.iv_ppt_clear_icon;
      ImageView ivPptClearIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivPptClearIcon == null) {
        break missingId;
      }

      return new FragmentPptLeftMenuBinding((RelativeLayout) rootView,
          fragmentPptLeftMenuContainer, ivPptClearIcon);
    }
    // Only the icon lookup can break out of the block, so id here is always the resource id of
    // iv_ppt_clear_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
