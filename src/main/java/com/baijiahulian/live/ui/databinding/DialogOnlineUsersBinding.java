/*
 * Holds a typed reference to the RecyclerView in the dialog_online_users resource, under a
 * LinearLayout root returned by getRoot. Both inflate overloads end in bind, which finds that one
 * child or throws, so a built binding never has a null list view.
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

public final class DialogOnlineUsersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView dialogOnlineUserRecyclerView;

  private DialogOnlineUsersBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView dialogOnlineUserRecyclerView) {
    this.rootView = rootView;
    this.dialogOnlineUserRecyclerView = dialogOnlineUserRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOnlineUsersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOnlineUsersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout parameters only. Attaching is done by addView below when asked, and
    // that needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_online_users, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOnlineUsersBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The id is stored before the search so the error path can name it.
      id = R.id.dialog_online_user_recycler_view;
      RecyclerView dialogOnlineUserRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (dialogOnlineUserRecyclerView == null) {
        break missingId;
      }

      // Casting the root to LinearLayout ties this class to the layout's current root type.
      return new DialogOnlineUsersBinding((LinearLayout) rootView, dialogOnlineUserRecyclerView);
    }
    // getResourceName turns the numeric id into its full name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
