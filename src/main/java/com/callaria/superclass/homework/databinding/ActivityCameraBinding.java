/*
 * Holds typed references to four child views of the activity_camera layout, including a
 * JCameraView, under a RelativeLayout root. The inflate overloads create the tree and delegate to
 * bind. bind finds each child by id in order and builds the binding only when all four exist.
 * Otherwise it throws NullPointerException naming the first missing id.
 */
package com.callaria.superclass.homework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.homework.R;
import com.callaria.superclass.homework.camera.view.JCameraView;

public final class ActivityCameraBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView exercisephotoCloseView;

  @NonNull
  public final JCameraView jcameraview;

  @NonNull
  public final LinearLayout llCameraTop;

  @NonNull
  public final TextView tvComplete;

  private ActivityCameraBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView exercisephotoCloseView, @NonNull JCameraView jcameraview,
      @NonNull LinearLayout llCameraTop, @NonNull TextView tvComplete) {
    // Only bind calls this constructor, after every argument has passed its null check.
    this.rootView = rootView;
    this.exercisephotoCloseView = exercisephotoCloseView;
    this.jcameraview = jcameraview;
    this.llCameraTop = llCameraTop;
    this.tvComplete = tvComplete;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout's root rather than the parent, while the
    // parent still supplies layout parameters. addView below needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCameraBinding bind(@NonNull View rootView) {
    // Breaking out of missingId leaves id set to the view that was not found.
    int id;
    missingId: {
      id = R.id.exercisephoto_close_view;
      TextView exercisephotoCloseView = ViewBindings.findChildViewById(rootView, id);
      if (exercisephotoCloseView == null) {
        break missingId;
      }

      id = R.id.jcameraview;
      // The generic lookup is cast to JCameraView on assignment, so a view of another class under
      // this id would throw ClassCastException instead of breaking out.
      JCameraView jcameraview = ViewBindings.findChildViewById(rootView, id);
      if (jcameraview == null) {
        break missingId;
      }

      id = R.id.ll_camera_top;
      LinearLayout llCameraTop = ViewBindings.findChildViewById(rootView, id);
      if (llCameraTop == null) {
        break missingId;
      }

      id = R.id.tv_complete;
      TextView tvComplete = ViewBindings.findChildViewById(rootView, id);
      if (tvComplete == null) {
        break missingId;
      }

      // Reaching this return means all four lookups succeeded; the root must be a RelativeLayout
      // for the cast.
      return new ActivityCameraBinding((RelativeLayout) rootView, exercisephotoCloseView,
          jcameraview, llCameraTop, tvComplete);
    }
    // If tv_complete alone is missing, three lookups succeed and the fourth breaks out with id
    // equal to R.id.tv_complete, whose resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
