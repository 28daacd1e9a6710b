/*
 * Holds a typed reference to the RecyclerView in the dialog_ppt_switch resource, under the
 * LinearLayout root that getRoot returns. inflate reads the layout and passes its root to bind,
 * which finds that child or throws a NullPointerException naming its id.
 */
package com.baijiahulian.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiahulian.live.ui.R;

public final class DialogPptSwitchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView dialogSwitchPptRv;

  private DialogPptSwitchBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView dialogSwitchPptRv) {
    this.rootView = rootView;
    this.dialogSwitchPptRv = dialogSwitchPptRv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPptSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPptSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached. The optional addView then attaches it and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.dialog_ppt_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPptSwitchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This is the only lookup, so the error path can only report dialog_switch_ppt_rv.
      id = R.id.dialog_switch_ppt_rv;
      RecyclerView dialogSwitchPptRv = ViewBindings.findChildViewById(rootView, id);
      if (dialogSwitchPptRv == null) {
        break missingId;
      }

      // Casting to LinearLayout requires the layout's root to stay that type.
      return new DialogPptSwitchBinding((LinearLayout) rootView, dialogSwitchPptRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
