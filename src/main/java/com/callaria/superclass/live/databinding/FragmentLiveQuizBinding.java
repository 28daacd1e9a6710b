/*
 * Binds the views of the fragment_live_quiz layout to typed fields so callers reach them without
 * repeated lookups. A caller either inflates the layout through one of the two inflate methods or
 * passes an already inflated view to bind, and both paths end in bind. bind looks up eleven
 * required child views by ID and constructs the holder. Every field is final and set once in the
 * private constructor, so the object belongs to one view tree and must be rebuilt for a new
 * inflation. If any required view is absent, bind throws instead of returning a partial holder.
 */
package com.callaria.superclass.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.callaria.superclass.live.R;
import com.callaria.superclass.live.view.CustomTabLayout;

public final class FragmentLiveQuizBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; it is private, so callers reach it only
   * through the ViewBinding interface method.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout quizBottomTab;

  @NonNull
  public final RelativeLayout quizContent;

  @NonNull
  public final FrameLayout quizDown;

  @NonNull
  public final TextView quizDownText;

  @NonNull
  public final LinearLayout quizEmpty;

  @NonNull
  public final ViewPager quizPager;

  @NonNull
  public final FrameLayout quizUp;

  @NonNull
  public final TextView quizUpText;

  @NonNull
  public final LinearLayout tabContent;

  @NonNull
  public final ImageView tabExpand;

  @NonNull
  public final CustomTabLayout tabLayout;

  /**
   * Private, so instances come only from bind, and every argument is a view found under the same
   * root.
   */
  private FragmentLiveQuizBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout quizBottomTab, @NonNull RelativeLayout quizContent,
      @NonNull FrameLayout quizDown, @NonNull TextView quizDownText,
      @NonNull LinearLayout quizEmpty, @NonNull ViewPager quizPager, @NonNull FrameLayout quizUp,
      @NonNull TextView quizUpText, @NonNull LinearLayout tabContent,
      @NonNull ImageView tabExpand, @NonNull CustomTabLayout tabLayout) {
    this.rootView = rootView;
    this.quizBottomTab = quizBottomTab;
    this.quizContent = quizContent;
    this.quizDown = quizDown;
    this.quizDownText = quizDownText;
    this.quizEmpty = quizEmpty;
    this.quizPager = quizPager;
    this.quizUp = quizUp;
    this.quizUpText = quizUpText;
    this.tabContent = tabContent;
    this.tabExpand = tabExpand;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and stays
   * detached; the caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static FragmentLiveQuizBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLiveQuizBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root from its
    // layout attributes; attachment waits for the next step so that bind receives the layout's own
    // root and not the parent, which inflate would return if attachToRoot were true.
    View root = inflater.inflate(R.layout.fragment_live_quiz, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLiveQuizBinding bind(@NonNull View rootView) {
    // id holds the ID of the lookup in progress, so after a break out of the labeled block it
    // still names the view that was not found.
    int id;
    // Lookups run in a fixed order and the first missing view stops the rest; e.g. if quiz_content
    // is absent, quiz_bottom_tab has already been found, id equals R.id.quiz_content, and control
    // jumps past the return to the throw.
    missingId: {
      id = R.id.quiz_bottom_tab;
      LinearLayout quizBottomTab = ViewBindings.findChildViewById(rootView, id);
      if (quizBottomTab == null) {
        break missingId;
      }

      id = R.id.quiz_content;
      RelativeLayout quizContent = ViewBindings.findChildViewById(rootView, id);
      if (quizContent == null) {
        break missingId;
      }

      id = R.id.quiz_down;
      FrameLayout quizDown = ViewBindings.findChildViewById(rootView, id);
      if (quizDown == null) {
        break missingId;
      }

      id = R.id.quiz_down_text;
      TextView quizDownText = ViewBindings.findChildViewById(rootView, id);
      if (quizDownText == null) {
        break missingId;
      }

      id = R.id.quiz_empty;
      LinearLayout quizEmpty = ViewBindings.findChildViewById(rootView, id);
      if (quizEmpty == null) {
        break missingId;
      }

      id = R.id.quiz_pager;
      ViewPager quizPager = ViewBindings.findChildViewById(rootView, id);
      if (quizPager == null) {
        break missingId;
      }

      id = R.id.quiz_up;
      FrameLayout quizUp = ViewBindings.findChildViewById(rootView, id);
      if (quizUp == null) {
        break missingId;
      }

      id = R.id.quiz_up_text;
      TextView quizUpText = ViewBindings.findChildViewById(rootView, id);
      if (quizUpText == null) {
        break missingId;
      }

      id = R.id.tab_content;
      LinearLayout tabContent = ViewBindings.findChildViewById(rootView, id);
      if (tabContent == null) {
        break missingId;
      }

      id = R.id.tab_expand;
      ImageView tabExpand = ViewBindings.findChildViewById(rootView, id);
      if (tabExpand == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      CustomTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; a root of another type raises
      // ClassCastException here even after all children were found.
      return new FragmentLiveQuizBinding((LinearLayout) rootView, quizBottomTab, quizContent,
          quizDown, quizDownText, quizEmpty, quizPager, quizUp, quizUpText, tabContent, tabExpand,
          tabLayout);
    }
    // Reached only through a break; getResourceName turns the integer ID into its readable
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
