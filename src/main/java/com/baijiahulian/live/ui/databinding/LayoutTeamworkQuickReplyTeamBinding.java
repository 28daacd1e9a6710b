/*
 * Binds a layout whose ConstraintLayout root contains a ScrollView, a RelativeLayout, a
 * LinearLayout and an ImageView. The first three use the same ids and field names as in
 * LayoutTeamworkQuickReplyBinding, but the layout resource is a different one and a fourth view is
 * also required. inflate and bind follow the same path as the other bindings here: bind checks
 * four ids in order and builds the holder only when all four are present, and otherwise throws a
 * NullPointerException naming the first absent one.
 */
package com.baijiahulian.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiahulian.live.ui.R;

@SuppressWarnings("all")
public final class LayoutTeamworkQuickReplyTeamBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ScrollView fragmentQuickQuickReplyContentTeamworkFl;

  @NonNull
  public final RelativeLayout fragmentQuickReplyTeamworkLl;

  @NonNull
  public final LinearLayout fragmentQuickReplyTeamworkText;

  /**
   * The fourth required view, so a layout that has the first three ids but lacks this one still
   * fails to bind.
   */
  @NonNull
  public final ImageView quickReplyBgArrow;

  /**
   * Private and called only from bind with four views that are already known to be non-null.
   */
  private LayoutTeamworkQuickReplyTeamBinding(@NonNull ConstraintLayout rootView,
      @NonNull ScrollView fragmentQuickQuickReplyContentTeamworkFl,
      @NonNull RelativeLayout fragmentQuickReplyTeamworkLl,
      @NonNull LinearLayout fragmentQuickReplyTeamworkText, @NonNull ImageView quickReplyBgArrow) {
    this.rootView = rootView;
    this.fragmentQuickQuickReplyContentTeamworkFl = fragmentQuickQuickReplyContentTeamworkFl;
    this.fragmentQuickReplyTeamworkLl = fragmentQuickReplyTeamworkLl;
    this.fragmentQuickReplyTeamworkText = fragmentQuickReplyTeamworkText;
    this.quickReplyBgArrow = quickReplyBgArrow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTeamworkQuickReplyTeamBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTeamworkQuickReplyTeamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned view is the inflated root and not the
    // parent; the optional attach happens on the next lines.
    View root = inflater.inflate(R.layout.layout_teamwork_quick_reply_team, parent, false);
    // Needs a non-null parent when true, because addView is called without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTeamworkQuickReplyTeamBinding bind(@NonNull View rootView) {
    // On the first missing child, breaks out with its id still in "id" for the error message.
    int id;
    missingId: {
      id = R.id.fragment_quick_quick_reply_content_teamwork_fl;
      ScrollView fragmentQuickQuickReplyContentTeamworkFl = ViewBindings.findChildViewById(rootView, id);
      if (fragmentQuickQuickReplyContentTeamworkFl == null) {
        break missingId;
      }

      id = R.id.fragment_quick_reply_teamwork_ll;
      RelativeLayout fragmentQuickReplyTeamworkLl = ViewBindings.findChildViewById(rootView, id);
      if (fragmentQuickReplyTeamworkLl == null) {
        break missingId;
      }

      id = R.id.fragment_quick_reply_teamwork_text;
      LinearLayout fragmentQuickReplyTeamworkText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentQuickReplyTeamworkText == null) {
        break missingId;
      }

      // If the scroll view, relative layout and linear layout are found but this lookup returns
      // null, id is left holding quick_reply_bg_arrow, and that is the name the exception reports.
      id = R.id.quick_reply_bg_arrow;
      ImageView quickReplyBgArrow = ViewBindings.findChildViewById(rootView, id);
      if (quickReplyBgArrow == null) {
        break missingId;
      }

      // Fails with ClassCastException if the root is not a ConstraintLayout, even after all four
      // lookups succeeded.
      return new LayoutTeamworkQuickReplyTeamBinding((ConstraintLayout) rootView,
          fragmentQuickQuickReplyContentTeamworkFl, fragmentQuickReplyTeamworkLl,
          fragmentQuickReplyTeamworkText, quickReplyBgArrow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
