/*
 * Binds the inspector_setting_view_layout, whose views are merged into a parent the caller
 * supplies. It exposes eight GTUITextViews, two AppCompatImageView arrows and one plain View
 * divider. inflate adds the layout's views straight into the parent and then runs bind on that
 * parent, so getRoot returns the parent itself. bind looks up the eleven children in a fixed order
 * and throws on the first one absent, so a binding exists only when all eleven were found.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;

/**
 * A view binding class for the layout
 * {@link com.valdenix.course.R.layout#inspector_setting_view_layout}. This
 * layout will be bound to the object
 * {@link InspectorSettingViewLayoutBinding#getRoot()}. This approach is useful when a layout is
 * merged with another root.
 * <pre>
 *   &lt;include layout=&quot;@layout/inspector_setting_view_layout&quot; /&gt;
 * </pre>
 */
@SuppressWarnings("unchecked")
public final class InspectorSettingViewLayoutBinding implements ViewBinding {
  /**
   * After inflate this is the caller's parent, not a view created by the layout, because inflate
   * binds the parent.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final GTUITextView currentGrade;

  @NonNull
  public final GTUITextView currentSchool;

  @NonNull
  public final AppCompatImageView currentSchoolArrow;

  /**
   * Typed as a plain View, so any view carrying this id satisfies bind.
   */
  @NonNull
  public final View currentSchoolDivider;

  @NonNull
  public final GTUITextView currentTitle;

  @NonNull
  public final GTUITextView currentTitleStar;

  @NonNull
  public final GTUITextView sectionTitle;

  @NonNull
  public final GTUITextView targetSchool;

  @NonNull
  public final AppCompatImageView targetSchoolArrow;

  @NonNull
  public final GTUITextView targetTitle;

  @NonNull
  public final GTUITextView targetTitleStar;

  private InspectorSettingViewLayoutBinding(@NonNull View rootView,
      @NonNull GTUITextView currentGrade, @NonNull GTUITextView currentSchool,
      @NonNull AppCompatImageView currentSchoolArrow, @NonNull View currentSchoolDivider,
      @NonNull GTUITextView currentTitle, @NonNull GTUITextView currentTitleStar,
      @NonNull GTUITextView sectionTitle, @NonNull GTUITextView targetSchool,
      @NonNull AppCompatImageView targetSchoolArrow, @NonNull GTUITextView targetTitle,
      @NonNull GTUITextView targetTitleStar) {
    this.rootView = rootView;
    this.currentGrade = currentGrade;
    this.currentSchool = currentSchool;
    this.currentSchoolArrow = currentSchoolArrow;
    this.currentSchoolDivider = currentSchoolDivider;
    this.currentTitle = currentTitle;
    this.currentTitleStar = currentTitleStar;
    this.sectionTitle = sectionTitle;
    this.targetSchool = targetSchool;
    this.targetSchoolArrow = targetSchoolArrow;
    this.targetTitle = targetTitle;
    this.targetTitleStar = targetTitleStar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static InspectorSettingViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The layout's views are attached directly to parent, so a null parent is rejected here with
    // the message parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, this LayoutInflater overload attaches the inflated views to parent.
    // Its return value is dropped because bind searches parent directly.
    inflater.inflate(R.layout.inspector_setting_view_layout, parent);
    // bind searches all of parent's children, not only the views just added, so these ids must be
    // unique within the parent for the fields to point at this layout's views.
    return bind(parent);
  }

  @NonNull
  public static InspectorSettingViewLayoutBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // Each step sets id before searching. For example, if current_grade and current_school exist
    // but current_school_arrow does not, id ends as R.id.current_school_arrow and the remaining
    // eight ids are never checked.
    missingId: {
      id = R.id.current_grade;
      GTUITextView currentGrade = ViewBindings.findChildViewById(rootView, id);
      if (currentGrade == null) {
        break missingId;
      }

      id = R.id.current_school;
      GTUITextView currentSchool = ViewBindings.findChildViewById(rootView, id);
      if (currentSchool == null) {
        break missingId;
      }

      id = R.id.current_school_arrow;
      // The assignment casts the found view, so a view with this id that is not an
      // AppCompatImageView throws ClassCastException instead of reaching the missing-view path.
      AppCompatImageView currentSchoolArrow = ViewBindings.findChildViewById(rootView, id);
      if (currentSchoolArrow == null) {
        break missingId;
      }

      id = R.id.current_school_divider;
      View currentSchoolDivider = ViewBindings.findChildViewById(rootView, id);
      if (currentSchoolDivider == null) {
        break missingId;
      }

      id = R.id.current_title;
      GTUITextView currentTitle = ViewBindings.findChildViewById(rootView, id);
      if (currentTitle == null) {
        break missingId;
      }

      id = R.id.current_title_star;
      GTUITextView currentTitleStar = ViewBindings.findChildViewById(rootView, id);
      if (currentTitleStar == null) {
        break missingId;
      }

      id = R.id.section_title;
      GTUITextView sectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (sectionTitle == null) {
        break missingId;
      }

      id = R.id.target_school;
      GTUITextView targetSchool = ViewBindings.findChildViewById(rootView, id);
      if (targetSchool == null) {
        break missingId;
      }

      id = R.id.target_school_arrow;
      AppCompatImageView targetSchoolArrow = ViewBindings.findChildViewById(rootView, id);
      if (targetSchoolArrow == null) {
        break missingId;
      }

      id = R.id.target_title;
      GTUITextView targetTitle = ViewBindings.findChildViewById(rootView, id);
      if (targetTitle == null) {
        break missingId;
      }

      id = R.id.target_title_star;
      GTUITextView targetTitleStar = ViewBindings.findChildViewById(rootView, id);
      if (targetTitleStar == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned non-null views, so every public field of the
      // binding is set.
      return new InspectorSettingViewLayoutBinding(rootView, currentGrade, currentSchool,
          currentSchoolArrow, currentSchoolDivider, currentTitle, currentTitleStar, sectionTitle,
          targetSchool, targetSchoolArrow, targetTitle, targetTitleStar);
    }
    // Converts the failing numeric id into its package:type/entry resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
