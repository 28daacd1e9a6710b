/*
 * Binds the activity_level layout, rooted at a ConstraintLayout, to four FontTextView children
 * plus a TabLayout and a ViewPager. inflate builds the view tree and passes it to bind, which
 * finds each child by id in a fixed order and constructs the holder only when all six are present.
 * Callers then reach the views through the public fields and the root through getRoot.
 */
package com.ixtavan.syrabex.confucianism.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.ixtavan.common_library.widget.FontTextView;
import com.ixtavan.syrabex.confucianism.R;
import com.google.android.material.tabs.TabLayout;

public final class ActivityLevelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FontTextView levelSubContent;

  @NonNull
  public final FontTextView levelSubTitle;

  /**
   * Only stored here; nothing in this class links it to levelViewPager.
   */
  @NonNull
  public final TabLayout levelTabLayout;

  @NonNull
  public final FontTextView levelTitle;

  @NonNull
  public final ViewPager levelViewPager;

  @NonNull
  public final FontTextView nextBtn;

  private ActivityLevelBinding(@NonNull ConstraintLayout rootView,
      @NonNull FontTextView levelSubContent, @NonNull FontTextView levelSubTitle,
      @NonNull TabLayout levelTabLayout, @NonNull FontTextView levelTitle,
      @NonNull ViewPager levelViewPager, @NonNull FontTextView nextBtn) {
    this.rootView = rootView;
    this.levelSubContent = levelSubContent;
    this.levelSubTitle = levelSubTitle;
    this.levelTabLayout = levelTabLayout;
    this.levelTitle = levelTitle;
    this.levelViewPager = levelViewPager;
    this.nextBtn = nextBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLevelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLevelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and calling addView only when asked keeps the parent's
    // layout parameters; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_level, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLevelBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so after a break id is the first missing view; for example, if
    // levelTitle is absent, the three views found before it are discarded and the message names
    // levelTitle.
    missingId: {
      id = R.id.levelSubContent;
      FontTextView levelSubContent = ViewBindings.findChildViewById(rootView, id);
      if (levelSubContent == null) {
        break missingId;
      }

      id = R.id.levelSubTitle;
      FontTextView levelSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (levelSubTitle == null) {
        break missingId;
      }

      id = R.id.levelTabLayout;
      TabLayout levelTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (levelTabLayout == null) {
        break missingId;
      }

      id = R.id.levelTitle;
      FontTextView levelTitle = ViewBindings.findChildViewById(rootView, id);
      if (levelTitle == null) {
        break missingId;
      }

      id = R.id.levelViewPager;
      ViewPager levelViewPager = ViewBindings.findChildViewById(rootView, id);
      if (levelViewPager == null) {
        break missingId;
      }

      id = R.id.nextBtn;
      FontTextView nextBtn = ViewBindings.findChildViewById(rootView, id);
      if (nextBtn == null) {
        break missingId;
      }

      // The cast to ConstraintLayout throws ClassCastException if bind receives a root of another
      // type.
      return new ActivityLevelBinding((ConstraintLayout) rootView, levelSubContent, levelSubTitle,
          levelTabLayout, levelTitle, levelViewPager, nextBtn);
    }
    // The full resource name makes the message name the missing view rather than show its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
