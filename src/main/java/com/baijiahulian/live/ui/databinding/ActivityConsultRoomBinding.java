/*
 * Wraps the activity_consult_room layout: its ConstraintLayout root and one required child, the
 * ConsultRoomView with id activity_consult_room_view. inflate builds the tree and always ends in
 * bind, which finds the child, checks it exists and passes both views to the private constructor.
 */
package com.baijiahulian.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiahulian.live.ui.R;
import com.baijiahulian.live.ui.consult.view.ConsultRoomView;

public final class ActivityConsultRoomBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConsultRoomView activityConsultRoomView;

  private ActivityConsultRoomBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConsultRoomView activityConsultRoomView) {
    this.rootView = rootView;
    this.activityConsultRoomView = activityConsultRoomView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConsultRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConsultRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflater returns the layout root itself rather than parent;
    // attaching, if asked for, happens with addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_consult_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConsultRoomBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block funnels a failed lookup to one throw, with id naming the view that was
    // absent.
    missingId: {
      id = R.id.activity_consult_room_view;
      ConsultRoomView activityConsultRoomView = ViewBindings.findChildViewById(rootView, id);
      if (activityConsultRoomView == null) {
        break missingId;
      }

      // Reached only when the child was found; the cast requires rootView to be the
      // ConstraintLayout root of this layout.
      return new ActivityConsultRoomBinding((ConstraintLayout) rootView, activityConsultRoomView);
    }
    // getResourceName turns the numeric id into its resource name for the message, so the error
    // names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
