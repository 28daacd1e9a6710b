/*
 * Binds the views of one speed-item list layout. The inflate methods turn the layout resource into
 * a view tree and pass its root to bind, which finds the single TextView child by id and wraps it
 * with the root in a new instance. The root serves as both rootView and itemListContainer, so
 * those two fields hold the same RelativeLayout.
 */
package com.zenberix.playback.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenberix.playback.ui.R;

public final class WzzbSpeedItemListLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout itemListContainer;

  @NonNull
  public final TextView itemListTv;

  private WzzbSpeedItemListLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout itemListContainer, @NonNull TextView itemListTv) {
    this.rootView = rootView;
    this.itemListContainer = itemListContainer;
    this.itemListTv = itemListTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WzzbSpeedItemListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WzzbSpeedItemListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and adding the view afterwards still lets a non-null
    // parent supply the layout params. Passing true with a null parent fails with a
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.wzzb_speed_item_list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WzzbSpeedItemListLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    RelativeLayout itemListContainer = (RelativeLayout) rootView;
    // If the cast above fails, bind throws ClassCastException when the root is not a
    // RelativeLayout. Inside the labeled block, a failed lookup breaks out to one shared error
    // path, and id holds the id that was being looked up, so the message names it.
    int id;
    missingId: {
      id = R.id.item_list_tv;
      TextView itemListTv = ViewBindings.findChildViewById(rootView, id);
      if (itemListTv == null) {
        break missingId;
      }

      return new WzzbSpeedItemListLayoutBinding(itemListContainer, itemListContainer,
          itemListTv);
    }
    // getResourceName turns the int id into its full resource name, so the exception names the
    // layout child that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
