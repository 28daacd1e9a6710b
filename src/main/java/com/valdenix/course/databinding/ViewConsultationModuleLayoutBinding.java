/*
 * Wraps the consultation module layout, a ConstraintLayout root holding four required child views
 * including a RecyclerView, in typed fields. Both inflate overloads build the layout and hand its
 * root to bind. bind looks up the four IDs in order and throws on the first one missing, so any
 * instance it returns holds only non-null views.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;

public final class ViewConsultationModuleLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayoutCompat llFooter;

  @NonNull
  public final AppCompatTextView moduleName;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatTextView tvFooter;

  private ViewConsultationModuleLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat llFooter, @NonNull AppCompatTextView moduleName,
      @NonNull RecyclerView recyclerView, @NonNull AppCompatTextView tvFooter) {
    this.rootView = rootView;
    this.llFooter = llFooter;
    this.moduleName = moduleName;
    this.recyclerView = recyclerView;
    this.tvFooter = tvFooter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewConsultationModuleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching, so the result is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewConsultationModuleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, and attaching is done by hand below. A null parent is
    // allowed only when attachToParent is false, otherwise addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.view_consultation_module_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewConsultationModuleLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each search, so a break leaves it holding the first missing ID in the order
    // ll_footer, module_name, recycler_view, tv_footer.
    missingId: {
      id = R.id.ll_footer;
      LinearLayoutCompat llFooter = ViewBindings.findChildViewById(rootView, id);
      if (llFooter == null) {
        break missingId;
      }

      id = R.id.module_name;
      AppCompatTextView moduleName = ViewBindings.findChildViewById(rootView, id);
      if (moduleName == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_footer;
      AppCompatTextView tvFooter = ViewBindings.findChildViewById(rootView, id);
      if (tvFooter == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout. Binding any other root throws
      // ClassCastException once all four lookups succeed.
      return new ViewConsultationModuleLayoutBinding((ConstraintLayout) rootView, llFooter,
          moduleName, recyclerView, tvFooter);
    }
    // Converts the failing numeric ID into its resource name so the exception message identifies
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
