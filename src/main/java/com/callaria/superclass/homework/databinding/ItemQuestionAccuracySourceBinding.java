/*
 * Binds the question accuracy source item layout, whose root RelativeLayout is exposed both as
 * rootView and as llAccuracySourceContainer, alongside the tv_source text view. Inflation and
 * binding converge on bind, which performs a single id lookup and throws if it fails.
 */
package com.callaria.superclass.homework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.homework.R;

public final class ItemQuestionAccuracySourceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The root view itself; bind assigns the same cast root here and to rootView.
   */
  @NonNull
  public final RelativeLayout llAccuracySourceContainer;

  @NonNull
  public final TextView tvSource;

  private ItemQuestionAccuracySourceBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout llAccuracySourceContainer, @NonNull TextView tvSource) {
    this.rootView = rootView;
    this.llAccuracySourceContainer = llAccuracySourceContainer;
    this.tvSource = tvSource;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQuestionAccuracySourceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQuestionAccuracySourceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params during inflation. The view is attached to it only by the
    // explicit addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_question_accuracy_source, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQuestionAccuracySourceBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    RelativeLayout llAccuracySourceContainer = (RelativeLayout) rootView;

    // The root cast happens before the labeled block, so a root of the wrong type throws
    // ClassCastException before tv_source is looked up.
    int id;
    missingId: {
      id = R.id.tv_source;
      TextView tvSource = ViewBindings.findChildViewById(rootView, id);
      if (tvSource == null) {
        break missingId;
      }

      return new ItemQuestionAccuracySourceBinding((RelativeLayout) rootView,
          llAccuracySourceContainer, tvSource);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
