/*
 * Binds the fragment_quiz_detail layout, whose root is a ScrollView, to typed references for
 * twelve required descendants. inflate builds the tree from that layout and passes its root to
 * bind; bind can also be given a root inflated elsewhere. bind tries each id in a fixed order and
 * throws with the first absent id's resource name. Otherwise it passes all twelve views to the
 * private constructor. Every field is final and set once, and getRoot returns the same ScrollView
 * instance each time.
 */
package com.callaria.superclass.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.live.R;
import com.callaria.superclass.live.view.SuperTextView;
import com.callaria.superclass.ui.widget.InScrollListView;

public final class FragmentQuizDetailBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final FrameLayout quizAnalysisPager;

  @NonNull
  public final FrameLayout quizContentLayout;

  @NonNull
  public final SuperTextView quizContentView;

  /**
   * Found by id below the root, so it is a separate object from rootView even though its name
   * suggests a root.
   */
  @NonNull
  public final LinearLayout quizDetailRoot;

  /**
   * Typed as plain View, so any view class under quiz_divide satisfies the lookup.
   */
  @NonNull
  public final View quizDivide;

  @NonNull
  public final TextView quizHint;

  /**
   * Its lookup is cast to InScrollListView at assignment, so a plain list view under this id fails
   * bind.
   */
  @NonNull
  public final InScrollListView quizOptionsView;

  @NonNull
  public final TextView quizSubmit;

  @NonNull
  public final TextView quizSubmitResultDesc;

  @NonNull
  public final RadioButton quizTabAnswer;

  /**
   * The group and its two RadioButtons are looked up independently by id. This binding does not
   * check that the buttons are children of the group.
   */
  @NonNull
  public final RadioGroup quizTabGroup;

  @NonNull
  public final RadioButton quizTabStatistics;

  private FragmentQuizDetailBinding(@NonNull ScrollView rootView,
      @NonNull FrameLayout quizAnalysisPager, @NonNull FrameLayout quizContentLayout,
      @NonNull SuperTextView quizContentView, @NonNull LinearLayout quizDetailRoot,
      @NonNull View quizDivide, @NonNull TextView quizHint, @NonNull InScrollListView quizOptionsView,
      @NonNull TextView quizSubmit, @NonNull TextView quizSubmitResultDesc,
      @NonNull RadioButton quizTabAnswer, @NonNull RadioGroup quizTabGroup,
      @NonNull RadioButton quizTabStatistics) {
    this.rootView = rootView;
    this.quizAnalysisPager = quizAnalysisPager;
    this.quizContentLayout = quizContentLayout;
    this.quizContentView = quizContentView;
    this.quizDetailRoot = quizDetailRoot;
    this.quizDivide = quizDivide;
    this.quizHint = quizHint;
    this.quizOptionsView = quizOptionsView;
    this.quizSubmit = quizSubmit;
    this.quizSubmitResultDesc = quizSubmitResultDesc;
    this.quizTabAnswer = quizTabAnswer;
    this.quizTabGroup = quizTabGroup;
    this.quizTabStatistics = quizTabStatistics;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQuizDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the ScrollView root gets no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQuizDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only for layout params; attaching happens in the addView
    // below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_quiz_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQuizDetailBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id for the error message.
    int id;
    // Lookups follow the order of the declarations, and id always holds the current one. If both
    // quiz_analysis_pager and quiz_tab_statistics are missing, only quiz_analysis_pager is
    // reported.
    missingId: {
      id = R.id.quiz_analysis_pager;
      FrameLayout quizAnalysisPager = ViewBindings.findChildViewById(rootView, id);
      if (quizAnalysisPager == null) {
        break missingId;
      }

      id = R.id.quiz_content_layout;
      FrameLayout quizContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (quizContentLayout == null) {
        break missingId;
      }

      id = R.id.quiz_content_view;
      SuperTextView quizContentView = ViewBindings.findChildViewById(rootView, id);
      if (quizContentView == null) {
        break missingId;
      }

      id = R.id.quiz_detail_root;
      LinearLayout quizDetailRoot = ViewBindings.findChildViewById(rootView, id);
      if (quizDetailRoot == null) {
        break missingId;
      }

      id = R.id.quiz_divide;
      View quizDivide = ViewBindings.findChildViewById(rootView, id);
      if (quizDivide == null) {
        break missingId;
      }

      id = R.id.quiz_hint;
      TextView quizHint = ViewBindings.findChildViewById(rootView, id);
      if (quizHint == null) {
        break missingId;
      }

      id = R.id.quiz_options_view;
      InScrollListView quizOptionsView = ViewBindings.findChildViewById(rootView, id);
      if (quizOptionsView == null) {
        break missingId;
      }

      id = R.id.quiz_submit;
      TextView quizSubmit = ViewBindings.findChildViewById(rootView, id);
      if (quizSubmit == null) {
        break missingId;
      }

      id = R.id.quiz_submit_result_desc;
      TextView quizSubmitResultDesc = ViewBindings.findChildViewById(rootView, id);
      if (quizSubmitResultDesc == null) {
        break missingId;
      }

      id = R.id.quiz_tab_answer;
      RadioButton quizTabAnswer = ViewBindings.findChildViewById(rootView, id);
      if (quizTabAnswer == null) {
        break missingId;
      }

      id = R.id.quiz_tab_group;
      RadioGroup quizTabGroup = ViewBindings.findChildViewById(rootView, id);
      if (quizTabGroup == null) {
        break missingId;
      }

      id = R.id.quiz_tab_statistics;
      RadioButton quizTabStatistics = ViewBindings.findChildViewById(rootView, id);
      if (quizTabStatistics == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeed. The cast throws ClassCastException if the
      // root is not a ScrollView, for example when bind is handed another layout's root.
      return new FragmentQuizDetailBinding((ScrollView) rootView, quizAnalysisPager,
          quizContentLayout, quizContentView, quizDetailRoot, quizDivide, quizHint, quizOptionsView,
          quizSubmit, quizSubmitResultDesc, quizTabAnswer, quizTabGroup, quizTabStatistics);
    }
    // getResourceName turns the failed id into its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
