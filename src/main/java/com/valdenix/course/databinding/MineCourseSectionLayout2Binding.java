/*
 * Gathers the sixteen child views of a course section layout. inflate adds the layout's children
 * into the caller's parent, and bind finds each one under that parent by ID: constraint
 * containers, a horizontal recycler container, a constraint Group, image and text views, and two
 * plain View slots. The constructor only copies references, so callers reach every view through a
 * final public field and the parent through getRoot. The first ID that cannot be found ends bind
 * with a NullPointerException naming it.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;
import com.callaria.superclass.ui.widget.HorizontalRecyclerView;

public final class MineCourseSectionLayout2Binding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ConstraintLayout clHeader;

  @NonNull
  public final ConstraintLayout courseContainer;

  @NonNull
  public final ConstraintLayout courseTaskContainer;

  @NonNull
  public final ImageView decorationIcon;

  @NonNull
  public final ImageView decorationQuotationMark;

  @NonNull
  public final HorizontalRecyclerView playBackContainer;

  /**
   * A constraint Group is a helper that carries an ID like a view, so it is looked up and required
   * the same way as the visible children.
   */
  @NonNull
  public final Group sectionMoreGroup;

  @NonNull
  public final ImageView sectionMoreIcon;

  @NonNull
  public final TextView sectionMoreTitle;

  @NonNull
  public final TextView sectionTitle;

  @NonNull
  public final ImageView teacherAvatar;

  @NonNull
  public final TextView teacherTip;

  /**
   * This field is typed as plain View, as is topBgView, so only View methods apply to it without a
   * cast.
   */
  @NonNull
  public final View tipGuideLine;

  @NonNull
  public final ImageView titleIcon;

  @NonNull
  public final View topBgView;

  @NonNull
  public final TextView topBtn;

  /**
   * The arguments are positional and many share a type, such as the three ConstraintLayouts or the
   * several ImageViews and TextViews. Reordering them here or in the call from bind would still
   * compile but would store views in the wrong fields.
   */
  private MineCourseSectionLayout2Binding(@NonNull View rootView,
      @NonNull ConstraintLayout clHeader, @NonNull ConstraintLayout courseContainer,
      @NonNull ConstraintLayout courseTaskContainer, @NonNull ImageView decorationIcon,
      @NonNull ImageView decorationQuotationMark,
      @NonNull HorizontalRecyclerView playBackContainer, @NonNull Group sectionMoreGroup,
      @NonNull ImageView sectionMoreIcon, @NonNull TextView sectionMoreTitle,
      @NonNull TextView sectionTitle, @NonNull ImageView teacherAvatar,
      @NonNull TextView teacherTip, @NonNull View tipGuideLine, @NonNull ImageView titleIcon,
      @NonNull View topBgView, @NonNull TextView topBtn) {
    this.rootView = rootView;
    this.clHeader = clHeader;
    this.courseContainer = courseContainer;
    this.courseTaskContainer = courseTaskContainer;
    this.decorationIcon = decorationIcon;
    this.decorationQuotationMark = decorationQuotationMark;
    this.playBackContainer = playBackContainer;
    this.sectionMoreGroup = sectionMoreGroup;
    this.sectionMoreIcon = sectionMoreIcon;
    this.sectionMoreTitle = sectionMoreTitle;
    this.sectionTitle = sectionTitle;
    this.teacherAvatar = teacherAvatar;
    this.teacherTip = teacherTip;
    this.tipGuideLine = tipGuideLine;
    this.titleIcon = titleIcon;
    this.topBgView = topBgView;
    this.topBtn = topBtn;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MineCourseSectionLayout2Binding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is refused up front because @NonNull is not enforced at run time, and bind
    // needs a real parent to search.
    if (parent == null) {
      throw new NullPointerException("parent");
    }

    // The two-argument inflate attaches to parent and returns it, so its result is ignored and
    // bind is pointed at parent directly.
    inflater.inflate(R.layout.mine_course_section_layout2, parent);
    return bind(parent);
  }

  @NonNull
  public static MineCourseSectionLayout2Binding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that its last value, the ID of the view that
    // came back null, can still be read after the break.
    int id;
    missingId: {
      id = R.id.cl_header;
      ConstraintLayout clHeader = ViewBindings.findChildViewById(rootView, id);
      if (clHeader == null) {
        break missingId;
      }

      id = R.id.course_container;
      ConstraintLayout courseContainer = ViewBindings.findChildViewById(rootView, id);
      if (courseContainer == null) {
        break missingId;
      }

      id = R.id.course_task_container;
      ConstraintLayout courseTaskContainer = ViewBindings.findChildViewById(rootView, id);
      if (courseTaskContainer == null) {
        break missingId;
      }

      id = R.id.decoration_icon;
      ImageView decorationIcon = ViewBindings.findChildViewById(rootView, id);
      if (decorationIcon == null) {
        break missingId;
      }

      id = R.id.decoration_quotation_mark;
      ImageView decorationQuotationMark = ViewBindings.findChildViewById(rootView, id);
      if (decorationQuotationMark == null) {
        break missingId;
      }

      id = R.id.play_back_container;
      HorizontalRecyclerView playBackContainer = ViewBindings.findChildViewById(rootView, id);
      if (playBackContainer == null) {
        break missingId;
      }

      // If the group is missing, id/section_more_group is reported even when later views such as
      // the more icon or title are also absent, because the checks stop at the first failure.
      id = R.id.section_more_group;
      Group sectionMoreGroup = ViewBindings.findChildViewById(rootView, id);
      if (sectionMoreGroup == null) {
        break missingId;
      }

      id = R.id.section_more_icon;
      ImageView sectionMoreIcon = ViewBindings.findChildViewById(rootView, id);
      if (sectionMoreIcon == null) {
        break missingId;
      }

      id = R.id.section_more_title;
      TextView sectionMoreTitle = ViewBindings.findChildViewById(rootView, id);
      if (sectionMoreTitle == null) {
        break missingId;
      }

      id = R.id.section_title;
      TextView sectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (sectionTitle == null) {
        break missingId;
      }

      id = R.id.teacher_avatar;
      ImageView teacherAvatar = ViewBindings.findChildViewById(rootView, id);
      if (teacherAvatar == null) {
        break missingId;
      }

      id = R.id.teacher_tip;
      TextView teacherTip = ViewBindings.findChildViewById(rootView, id);
      if (teacherTip == null) {
        break missingId;
      }

      // The lookups follow the order of the constructor parameters. A new view needs its check
      // here and its argument at the matching position below.
      id = R.id.tip_guide_line;
      View tipGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (tipGuideLine == null) {
        break missingId;
      }

      id = R.id.title_icon;
      ImageView titleIcon = ViewBindings.findChildViewById(rootView, id);
      if (titleIcon == null) {
        break missingId;
      }

      id = R.id.top_bg_view;
      View topBgView = ViewBindings.findChildViewById(rootView, id);
      if (topBgView == null) {
        break missingId;
      }

      id = R.id.top_btn;
      TextView topBtn = ViewBindings.findChildViewById(rootView, id);
      if (topBtn == null) {
        break missingId;
      }

      // This line is reached only when all sixteen lookups returned non-null, so every field of
      // the binding is set.
      return new MineCourseSectionLayout2Binding(rootView, clHeader, courseContainer,
          courseTaskContainer, decorationIcon, decorationQuotationMark, playBackContainer,
          sectionMoreGroup, sectionMoreIcon, sectionMoreTitle, sectionTitle, teacherAvatar,
          teacherTip, tipGuideLine, titleIcon, topBgView, topBtn);
    }
    // This runs only after a break. getResourceName gives the package:type/entry name, for example
    // one ending in id/top_btn when only the last view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
