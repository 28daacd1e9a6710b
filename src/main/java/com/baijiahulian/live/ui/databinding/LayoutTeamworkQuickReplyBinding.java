/*
 * Holds the quick-reply layout's root ConstraintLayout together with a ScrollView, a
 * RelativeLayout and a LinearLayout found inside it. Both inflate overloads inflate the layout
 * resource and hand the result to bind. bind checks the three ids in order and builds the holder
 * only when none of them is null. Otherwise it throws a NullPointerException that names the first
 * absent id.
 */
package com.baijiahulian.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
public final class LayoutTeamworkQuickReplyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ScrollView fragmentQuickQuickReplyContentTeamworkFl;

  @NonNull
  public final RelativeLayout fragmentQuickReplyTeamworkLl;

  @NonNull
  public final LinearLayout fragmentQuickReplyTeamworkText;

  /**
   * Reachable only from bind, after all three views have passed the null checks.
   */
  private LayoutTeamworkQuickReplyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ScrollView fragmentQuickQuickReplyContentTeamworkFl,
      @NonNull RelativeLayout fragmentQuickReplyTeamworkLl,
      @NonNull LinearLayout fragmentQuickReplyTeamworkText) {
    this.rootView = rootView;
    this.fragmentQuickQuickReplyContentTeamworkFl = fragmentQuickQuickReplyContentTeamworkFl;
    this.fragmentQuickReplyTeamworkLl = fragmentQuickReplyTeamworkLl;
    this.fragmentQuickReplyTeamworkText = fragmentQuickReplyTeamworkText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTeamworkQuickReplyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTeamworkQuickReplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the root's layout attributes be turned into
    // layout params while the returned view stays the inflated root, not the parent.
    View root = inflater.inflate(R.layout.layout_teamwork_quick_reply, parent, false);
    // A true flag with a null parent fails at addView, because nothing here checks parent first.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTeamworkQuickReplyBinding bind(@NonNull View rootView) {
    // On the first missing child, breaks out with its id still in "id" for the error message.
    int id;
    // Lookups run scroll view, relative layout, linear layout; if the first two are found but the
    // linear layout is not, id still holds its id when control leaves the block.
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

      // The cast needs the inflated or supplied root to be a ConstraintLayout; a different root
      // type throws ClassCastException here.
      return new LayoutTeamworkQuickReplyBinding((ConstraintLayout) rootView,
          fragmentQuickQuickReplyContentTeamworkFl, fragmentQuickReplyTeamworkLl,
          fragmentQuickReplyTeamworkText);
    }
    // Converts the numeric id into its resource name, so the message shows a readable name instead
    // of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
