/*
 * Holds typed references to the nine child views of the class-course header layout, so callers
 * read fields instead of searching the tree. inflate adds the layout's views straight into a
 * supplied parent, then hands that parent to bind. bind looks each ID up beneath the root in a
 * fixed order and builds the instance only when every one is found. The first absent ID stops the
 * search and is reported by resource name in a NullPointerException, so a partly bound object is
 * never returned.
 */
package com.callaria.superclass.courser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.courser.R;
import com.callaria.superclass.courser.class_detail.ui.view.ClassCourseShareView;

public final class ViewClassCourseHeaderLayoutBinding implements ViewBinding {
  /**
   * When the binding comes from inflate, this is the parent passed in, not a view owned by the
   * header, because the layout's views are placed directly inside that parent.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final View classcoursedetailHeadDivider;

  @NonNull
  public final ImageView classcoursedetailactivityBack;

  @NonNull
  public final LinearLayout classcoursedetailactivityHeader;

  @NonNull
  public final TextView classcoursedetailactivityHeaderCommentView;

  @NonNull
  public final TextView classcoursedetailactivityHeaderCourseView;

  @NonNull
  public final TextView classcoursedetailactivityHeaderDetailView;

  @NonNull
  public final TextView classcoursedetailactivityHeaderOutlineView;

  @NonNull
  public final ClassCourseShareView classcoursedetailactivityShare;

  @NonNull
  public final View headerBackgroundView;

  private ViewClassCourseHeaderLayoutBinding(@NonNull View rootView,
      @NonNull View classcoursedetailHeadDivider, @NonNull ImageView classcoursedetailactivityBack,
      @NonNull LinearLayout classcoursedetailactivityHeader,
      @NonNull TextView classcoursedetailactivityHeaderCommentView,
      @NonNull TextView classcoursedetailactivityHeaderCourseView,
      @NonNull TextView classcoursedetailactivityHeaderDetailView,
      @NonNull TextView classcoursedetailactivityHeaderOutlineView,
      @NonNull ClassCourseShareView classcoursedetailactivityShare,
      @NonNull View headerBackgroundView) {
    this.rootView = rootView;
    this.classcoursedetailHeadDivider = classcoursedetailHeadDivider;
    this.classcoursedetailactivityBack = classcoursedetailactivityBack;
    this.classcoursedetailactivityHeader = classcoursedetailactivityHeader;
    this.classcoursedetailactivityHeaderCommentView = classcoursedetailactivityHeaderCommentView;
    this.classcoursedetailactivityHeaderCourseView = classcoursedetailactivityHeaderCourseView;
    this.classcoursedetailactivityHeaderDetailView = classcoursedetailactivityHeaderDetailView;
    this.classcoursedetailactivityHeaderOutlineView = classcoursedetailactivityHeaderOutlineView;
    this.classcoursedetailactivityShare = classcoursedetailactivityShare;
    this.headerBackgroundView = headerBackgroundView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Unlike the other bindings here, parent is required and there is no attach flag: the
   * two-argument LayoutInflater.inflate attaches the layout to parent, and parent itself then
   * becomes the root handed to bind.
   */
  @NonNull
  public static ViewClassCourseHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation does not block a null at run time, so this check fails early with the message
    // "parent" before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_class_course_header_layout, parent);
    return bind(parent);
  }

  /**
   * rootView is kept as a plain View with no cast, so any container that already holds these
   * children, such as a parent after inflate, can be bound.
   */
  @NonNull
  public static ViewClassCourseHeaderLayoutBinding bind(@NonNull View rootView) {
    // Holds the ID currently being searched for, so that after a break the error path knows which
    // view was missing.
    int id;
    // Each step sets id, searches, and on a null result breaks out of the labelled block, which
    // skips the constructor and falls through to the throw.
    missingId: {
      id = R.id.classcoursedetail_head_divider;
      // findChildViewById searches the views below rootView, not rootView itself.
      View classcoursedetailHeadDivider = ViewBindings.findChildViewById(rootView, id);
      if (classcoursedetailHeadDivider == null) {
        break missingId;
      }

      id = R.id.classcoursedetailactivity_back;
      ImageView classcoursedetailactivityBack = ViewBindings.findChildViewById(rootView, id);
      if (classcoursedetailactivityBack == null) {
        break missingId;
      }

      id = R.id.classcoursedetailactivity_header;
      LinearLayout classcoursedetailactivityHeader = ViewBindings.findChildViewById(rootView, id);
      if (classcoursedetailactivityHeader == null) {
        break missingId;
      }

      id = R.id.classcoursedetailactivity_header_comment_view;
      TextView classcoursedetailactivityHeaderCommentView = ViewBindings.findChildViewById(rootView, id);
      if (classcoursedetailactivityHeaderCommentView == null) {
        break missingId;
      }

      id = R.id.classcoursedetailactivity_header_course_view;
      TextView classcoursedetailactivityHeaderCourseView = ViewBindings.findChildViewById(rootView, id);
      if (classcoursedetailactivityHeaderCourseView == null) {
        break missingId;
      }

      id = R.id.classcoursedetailactivity_header_detail_view;
      TextView classcoursedetailactivityHeaderDetailView = ViewBindings.findChildViewById(rootView, id);
      if (classcoursedetailactivityHeaderDetailView == null) {
        break missingId;
      }

      id = R.id.classcoursedetailactivity_header_outline_view;
      TextView classcoursedetailactivityHeaderOutlineView = ViewBindings.findChildViewById(rootView, id);
      if (classcoursedetailactivityHeaderOutlineView == null) {
        break missingId;
      }

      id = R.id.classcoursedetailactivity_share;
      ClassCourseShareView classcoursedetailactivityShare = ViewBindings.findChildViewById(rootView, id);
      if (classcoursedetailactivityShare == null) {
        break missingId;
      }

      id = R.id.header_background_view;
      View headerBackgroundView = ViewBindings.findChildViewById(rootView, id);
      if (headerBackgroundView == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned views, so every @NonNull field holds a real
      // view.
      return new ViewClassCourseHeaderLayoutBinding(rootView, classcoursedetailHeadDivider,
          classcoursedetailactivityBack, classcoursedetailactivityHeader,
          classcoursedetailactivityHeaderCommentView, classcoursedetailactivityHeaderCourseView,
          classcoursedetailactivityHeaderDetailView, classcoursedetailactivityHeaderOutlineView,
          classcoursedetailactivityShare, headerBackgroundView);
    }
    // The failing ID is turned into its qualified name, in the form package:id/entry; for example,
    // if header_background_view alone is absent, the first eight lookups pass and the message
    // names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
