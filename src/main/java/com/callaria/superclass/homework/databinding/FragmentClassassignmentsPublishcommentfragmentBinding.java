/*
 * Holds typed references to the views of the fragment_classassignments_publishcommentfragment
 * layout, so callers reach each view through a field instead of a repeated ID lookup. An instance
 * comes from either inflate overload or from bind on an already inflated root. Each inflate
 * overload inflates the layout and hands the root to bind. bind resolves twenty-nine child views
 * by ID in a fixed order, then casts the root to LinearLayout and passes everything to the private
 * constructor. Construction happens only after every lookup succeeds, so each public field is
 * non-null for the life of the binding, and a missing child makes bind throw instead. The binding
 * keeps no other state and never changes the views it holds.
 */
package com.callaria.superclass.homework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.homework.R;
import com.callaria.superclass.ui.widget.AddPhotoAlbumView;

public final class FragmentClassassignmentsPublishcommentfragmentBinding implements ViewBinding {
  /**
   * The layout's root, kept private and exposed only through getRoot; bind fills it by casting the
   * very view it was given, so it is the same object the caller passed in or inflate produced.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Like every public field below, this is set once by the constructor and is never null, because
   * bind throws before constructing when the matching ID is absent.
   */
  @NonNull
  public final ImageView anonymouSelect;

  @NonNull
  public final TextView anonymouText;

  @NonNull
  public final ImageView anonymouUnselect;

  @NonNull
  public final LinearLayout btnClearPublishContent;

  @NonNull
  public final ImageView btnPlayVoice;

  @NonNull
  public final LinearLayout btnShowExpression;

  @NonNull
  public final ImageView btnShowVoice;

  @NonNull
  public final ImageView btnStopVoice;

  @NonNull
  public final RelativeLayout checkboxAnonymouContainer;

  @NonNull
  public final LinearLayout headerBackContainer;

  @NonNull
  public final RelativeLayout headerContainer;

  @NonNull
  public final TextView headerPublishBtn;

  @NonNull
  public final RelativeLayout headerPublishBtnContainer;

  @NonNull
  public final TextView headerTitle;

  /**
   * bind assigns the result of the generic findChildViewById straight to an AddPhotoAlbumView
   * variable, so the view with this ID must be of that class; any other class with the same ID
   * fails with ClassCastException at that assignment rather than with the missing-view exception.
   */
  @NonNull
  public final AddPhotoAlbumView photoAlbumView;

  @NonNull
  public final LinearLayout playVoiceContainer;

  @NonNull
  public final EditText publishCommentScore;

  @NonNull
  public final EditText publishContentInput;

  @NonNull
  public final LinearLayout publishCorrectContainer;

  @NonNull
  public final ImageView publishCorrectRight;

  @NonNull
  public final LinearLayout publishCorrectRightContainer;

  @NonNull
  public final ImageView publishCorrectWrong;

  @NonNull
  public final LinearLayout publishCorrectWrongContainer;

  @NonNull
  public final RelativeLayout publishTotalCommentContainer;

  @NonNull
  public final LinearLayout showVoiceRecorderContainer;

  @NonNull
  public final TextView textInputCharNum;

  @NonNull
  public final ImageView textInputClearView;

  @NonNull
  public final TextView voiceExistIndicator;

  @NonNull
  public final TextView voicePlayStatusText;

  /**
   * Private so that instances come only from bind, which has already checked every view; the
   * constructor stores the references as given and does no checks of its own.
   */
  private FragmentClassassignmentsPublishcommentfragmentBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView anonymouSelect, @NonNull TextView anonymouText,
      @NonNull ImageView anonymouUnselect, @NonNull LinearLayout btnClearPublishContent,
      @NonNull ImageView btnPlayVoice, @NonNull LinearLayout btnShowExpression,
      @NonNull ImageView btnShowVoice, @NonNull ImageView btnStopVoice,
      @NonNull RelativeLayout checkboxAnonymouContainer, @NonNull LinearLayout headerBackContainer,
      @NonNull RelativeLayout headerContainer, @NonNull TextView headerPublishBtn,
      @NonNull RelativeLayout headerPublishBtnContainer, @NonNull TextView headerTitle,
      @NonNull AddPhotoAlbumView photoAlbumView, @NonNull LinearLayout playVoiceContainer,
      @NonNull EditText publishCommentScore, @NonNull EditText publishContentInput,
      @NonNull LinearLayout publishCorrectContainer, @NonNull ImageView publishCorrectRight,
      @NonNull LinearLayout publishCorrectRightContainer, @NonNull ImageView publishCorrectWrong,
      @NonNull LinearLayout publishCorrectWrongContainer,
      @NonNull RelativeLayout publishTotalCommentContainer,
      @NonNull LinearLayout showVoiceRecorderContainer, @NonNull TextView textInputCharNum,
      @NonNull ImageView textInputClearView, @NonNull TextView voiceExistIndicator,
      @NonNull TextView voicePlayStatusText) {
    this.rootView = rootView;
    this.anonymouSelect = anonymouSelect;
    this.anonymouText = anonymouText;
    this.anonymouUnselect = anonymouUnselect;
    this.btnClearPublishContent = btnClearPublishContent;
    this.btnPlayVoice = btnPlayVoice;
    this.btnShowExpression = btnShowExpression;
    this.btnShowVoice = btnShowVoice;
    this.btnStopVoice = btnStopVoice;
    this.checkboxAnonymouContainer = checkboxAnonymouContainer;
    this.headerBackContainer = headerBackContainer;
    this.headerContainer = headerContainer;
    this.headerPublishBtn = headerPublishBtn;
    this.headerPublishBtnContainer = headerPublishBtnContainer;
    this.headerTitle = headerTitle;
    this.photoAlbumView = photoAlbumView;
    this.playVoiceContainer = playVoiceContainer;
    this.publishCommentScore = publishCommentScore;
    this.publishContentInput = publishContentInput;
    this.publishCorrectContainer = publishCorrectContainer;
    this.publishCorrectRight = publishCorrectRight;
    this.publishCorrectRightContainer = publishCorrectRightContainer;
    this.publishCorrectWrong = publishCorrectWrong;
    this.publishCorrectWrongContainer = publishCorrectWrongContainer;
    this.publishTotalCommentContainer = publishTotalCommentContainer;
    this.showVoiceRecorderContainer = showVoiceRecorderContainer;
    this.textInputCharNum = textInputCharNum;
    this.textInputClearView = textInputClearView;
    this.voiceExistIndicator = voiceExistIndicator;
    this.voicePlayStatusText = voicePlayStatusText;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayout, so callers get the root without a cast;
   * it returns the same object on every call.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passing a null parent means LayoutInflater builds no layout parameters for the root, so
   * layout_ attributes on the layout's root element are not applied until the view is later added
   * somewhere.
   */
  @NonNull
  public static FragmentClassassignmentsPublishcommentfragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent goes to LayoutInflater only so it can derive the root's layout parameters from the
   * parent's type, and false keeps inflate returning the layout's own root rather than parent;
   * attaching, when asked for, is done separately with addView.
   */
  @NonNull
  public static FragmentClassassignmentsPublishcommentfragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_classassignments_publishcommentfragment, parent, false);
    // attachToParent true requires a non-null parent, because addView is then called on it
    // directly and a null parent throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView, so when bind throws for a missing child the inflated
    // root has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentClassassignmentsPublishcommentfragmentBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its ID.
    int id;
    // The block ends in a return, so the code after it runs only when a break leaves early, with
    // id still holding the ID whose lookup failed. For example, if every view through
    // btn_show_voice exists but btn_stop_voice does not, the break runs with id set to
    // R.id.btn_stop_voice, and checkbox_anonymou_container and every later view are never looked
    // up.
    missingId: {
      id = R.id.anonymou_select;
      ImageView anonymouSelect = ViewBindings.findChildViewById(rootView, id);
      if (anonymouSelect == null) {
        break missingId;
      }

      id = R.id.anonymou_text;
      TextView anonymouText = ViewBindings.findChildViewById(rootView, id);
      if (anonymouText == null) {
        break missingId;
      }

      id = R.id.anonymou_unselect;
      ImageView anonymouUnselect = ViewBindings.findChildViewById(rootView, id);
      if (anonymouUnselect == null) {
        break missingId;
      }

      id = R.id.btn_clear_publish_content;
      LinearLayout btnClearPublishContent = ViewBindings.findChildViewById(rootView, id);
      if (btnClearPublishContent == null) {
        break missingId;
      }

      id = R.id.btn_play_voice;
      ImageView btnPlayVoice = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayVoice == null) {
        break missingId;
      }

      id = R.id.btn_show_expression;
      LinearLayout btnShowExpression = ViewBindings.findChildViewById(rootView, id);
      if (btnShowExpression == null) {
        break missingId;
      }

      id = R.id.btn_show_voice;
      ImageView btnShowVoice = ViewBindings.findChildViewById(rootView, id);
      if (btnShowVoice == null) {
        break missingId;
      }

      id = R.id.btn_stop_voice;
      ImageView btnStopVoice = ViewBindings.findChildViewById(rootView, id);
      if (btnStopVoice == null) {
        break missingId;
      }

      id = R.id.checkbox_anonymou_container;
      RelativeLayout checkboxAnonymouContainer = ViewBindings.findChildViewById(rootView, id);
      if (checkboxAnonymouContainer == null) {
        break missingId;
      }

      id = R.id.header_back_container;
      LinearLayout headerBackContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerBackContainer == null) {
        break missingId;
      }

      id = R.id.header_container;
      RelativeLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.header_publish_btn;
      TextView headerPublishBtn = ViewBindings.findChildViewById(rootView, id);
      if (headerPublishBtn == null) {
        break missingId;
      }

      id = R.id.header_publish_btn_container;
      RelativeLayout headerPublishBtnContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerPublishBtnContainer == null) {
        break missingId;
      }

      id = R.id.header_title;
      TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.photoAlbumView;
      AddPhotoAlbumView photoAlbumView = ViewBindings.findChildViewById(rootView, id);
      if (photoAlbumView == null) {
        break missingId;
      }

      id = R.id.play_voice_container;
      LinearLayout playVoiceContainer = ViewBindings.findChildViewById(rootView, id);
      if (playVoiceContainer == null) {
        break missingId;
      }

      id = R.id.publish_comment_score;
      EditText publishCommentScore = ViewBindings.findChildViewById(rootView, id);
      if (publishCommentScore == null) {
        break missingId;
      }

      id = R.id.publish_content_input;
      EditText publishContentInput = ViewBindings.findChildViewById(rootView, id);
      if (publishContentInput == null) {
        break missingId;
      }

      id = R.id.publish_correct_container;
      LinearLayout publishCorrectContainer = ViewBindings.findChildViewById(rootView, id);
      if (publishCorrectContainer == null) {
        break missingId;
      }

      id = R.id.publish_correct_right;
      ImageView publishCorrectRight = ViewBindings.findChildViewById(rootView, id);
      if (publishCorrectRight == null) {
        break missingId;
      }

      id = R.id.publish_correct_right_container;
      LinearLayout publishCorrectRightContainer = ViewBindings.findChildViewById(rootView, id);
      if (publishCorrectRightContainer == null) {
        break missingId;
      }

      id = R.id.publish_correct_wrong;
      ImageView publishCorrectWrong = ViewBindings.findChildViewById(rootView, id);
      if (publishCorrectWrong == null) {
        break missingId;
      }

      id = R.id.publish_correct_wrong_container;
      LinearLayout publishCorrectWrongContainer = ViewBindings.findChildViewById(rootView, id);
      if (publishCorrectWrongContainer == null) {
        break missingId;
      }

      id = R.id.publish_total_comment_container;
      RelativeLayout publishTotalCommentContainer = ViewBindings.findChildViewById(rootView, id);
      if (publishTotalCommentContainer == null) {
        break missingId;
      }

      id = R.id.show_voice_recorder_container;
      LinearLayout showVoiceRecorderContainer = ViewBindings.findChildViewById(rootView, id);
      if (showVoiceRecorderContainer == null) {
        break missingId;
      }

      id = R.id.text_input_char_num;
      TextView textInputCharNum = ViewBindings.findChildViewById(rootView, id);
      if (textInputCharNum == null) {
        break missingId;
      }

      id = R.id.text_input_clear_view;
      ImageView textInputClearView = ViewBindings.findChildViewById(rootView, id);
      if (textInputClearView == null) {
        break missingId;
      }

      id = R.id.voice_exist_indicator;
      TextView voiceExistIndicator = ViewBindings.findChildViewById(rootView, id);
      if (voiceExistIndicator == null) {
        break missingId;
      }

      id = R.id.voice_play_status_text;
      TextView voicePlayStatusText = ViewBindings.findChildViewById(rootView, id);
      if (voicePlayStatusText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after all twenty-nine lookups; a root of
      // another type passes every lookup and then fails with ClassCastException instead of the
      // missing-view message.
      return new FragmentClassassignmentsPublishcommentfragmentBinding((LinearLayout) rootView,
          anonymouSelect, anonymouText, anonymouUnselect, btnClearPublishContent, btnPlayVoice,
          btnShowExpression, btnShowVoice, btnStopVoice, checkboxAnonymouContainer,
          headerBackContainer, headerContainer, headerPublishBtn, headerPublishBtnContainer,
          headerTitle, photoAlbumView, playVoiceContainer, publishCommentScore, publishContentInput,
          publishCorrectContainer, publishCorrectRight, publishCorrectRightContainer,
          publishCorrectWrong, publishCorrectWrongContainer, publishTotalCommentContainer,
          showVoiceRecorderContainer, textInputCharNum, textInputClearView, voiceExistIndicator,
          voicePlayStatusText);
    }
    // getResourceName turns the numeric ID into its full resource name of the form
    // package:id/entry, so in the example above the message ends with id/btn_stop_voice rather
    // than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception type is NullPointerException even though nothing null was dereferenced, so
    // code that wants to handle a missing view has to catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
