/*
 * Wraps the item_survey_option layout and holds typed references to its four required child views,
 * so callers can set an option's content, keyword and user count without repeated id lookups. Both
 * inflate overloads build the view tree and then hand its root to bind, which resolves each child
 * by id and builds the holder. bind can also be called on a view that was inflated elsewhere. All
 * references are final, so a binding stays tied to the one view tree it was built from.
 */
package com.baijiahulian.live.ui.databinding;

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

import com.baijiahulian.live.ui.R;

public final class ItemSurveyOptionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView itemSurveyOptionContent;

  @NonNull
  public final TextView itemSurveyOptionKeyword;

  @NonNull
  public final LinearLayout itemSurveyOptionLayout;

  @NonNull
  public final TextView itemSurveyOptionUserCount;

  private ItemSurveyOptionBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView itemSurveyOptionContent, @NonNull TextView itemSurveyOptionKeyword,
      @NonNull LinearLayout itemSurveyOptionLayout,
      @NonNull TextView itemSurveyOptionUserCount) {
    this.rootView = rootView;
    this.itemSurveyOptionContent = itemSurveyOptionContent;
    this.itemSurveyOptionKeyword = itemSurveyOptionKeyword;
    this.itemSurveyOptionLayout = itemSurveyOptionLayout;
    this.itemSurveyOptionUserCount = itemSurveyOptionUserCount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSurveyOptionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the row's layout params are not resolved against any container and the view
    // comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSurveyOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; when asked, the view is added by hand afterwards, so parent must
    // be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_survey_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSurveyOptionBinding bind(@NonNull View rootView) {
    // Look up each required child; the first one missing breaks out with its id.
    int id;
    missingId: {
      id = R.id.item_survey_option_content;
      TextView itemSurveyOptionContent = ViewBindings.findChildViewById(rootView, id);
      if (itemSurveyOptionContent == null) {
        break missingId;
      }

      id = R.id.item_survey_option_keyword;
      TextView itemSurveyOptionKeyword = ViewBindings.findChildViewById(rootView, id);
      if (itemSurveyOptionKeyword == null) {
        break missingId;
      }

      id = R.id.item_survey_option_layout;
      LinearLayout itemSurveyOptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemSurveyOptionLayout == null) {
        break missingId;
      }

      id = R.id.item_survey_option_user_count;
      TextView itemSurveyOptionUserCount = ViewBindings.findChildViewById(rootView, id);
      if (itemSurveyOptionUserCount == null) {
        break missingId;
      }

      // Reaching this line means every lookup succeeded; the cast requires the layout's root to be
      // a RelativeLayout, otherwise a ClassCastException is thrown instead.
      return new ItemSurveyOptionBinding((RelativeLayout) rootView, itemSurveyOptionContent,
          itemSurveyOptionKeyword, itemSurveyOptionLayout, itemSurveyOptionUserCount);
    }
    // getResourceName turns the numeric id into its full package:type/name form, so a missing
    // keyword view, for example, is reported as ...:id/item_survey_option_keyword.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
