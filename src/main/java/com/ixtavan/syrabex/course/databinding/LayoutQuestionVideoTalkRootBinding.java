/*
 * Collects the eight views of layout_question_video_talk_root into one holder, most of them custom
 * classes from the question.view.videotalk package. Callers either inflate the layout straight
 * into a parent, which then serves as the root, or hand bind a tree that already contains these
 * views. bind looks them up in a fixed order: background, ASR button, chat, chat container,
 * remind, review view, virtual man, virtual remind. Any absent view aborts the whole binding. A
 * layout edit that drops or renames one of these ids therefore surfaces as a runtime
 * NullPointerException naming that id.
 */
package com.ixtavan.syrabex.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtavan.syrabex.course.R;
import com.ixtavan.syrabex.course.question.view.videotalk.view.QVideoTalkQuestionASRButton;
import com.ixtavan.syrabex.course.question.view.videotalk.view.QVideoTalkQuestionRemindView;
import com.ixtavan.syrabex.course.question.view.videotalk.view.QVideoTalkQuestionVirtualManView;
import com.ixtavan.syrabex.course.question.view.videotalk.view.QVideoTalkQuestionVirtualRemind;
import com.ixtavan.syrabex.course.question.view.videotalk.view.QVideoTalkReviewView;
import com.ixtavan.syrabex.course.question.view.videotalk.view.chat.QVideoTalkQuestionChatView;

/**
 * Instances come only from bind, and every field is final and set in the constructor. Callers
 * therefore need no null checks on the fields of a returned binding.
 */
public final class LayoutQuestionVideoTalkRootBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView background;

  @NonNull
  public final QVideoTalkQuestionASRButton videoTalkAsrButton;

  @NonNull
  public final QVideoTalkQuestionChatView videoTalkChat;

  @NonNull
  public final ConstraintLayout videoTalkChatContainer;

  @NonNull
  public final QVideoTalkQuestionRemindView videoTalkRemind;

  @NonNull
  public final QVideoTalkReviewView videoTalkReviewView;

  @NonNull
  public final QVideoTalkQuestionVirtualManView videoTalkVirtualMan;

  @NonNull
  public final QVideoTalkQuestionVirtualRemind videoTalkVirtualRemind;

  private LayoutQuestionVideoTalkRootBinding(@NonNull View rootView,
      @NonNull AppCompatImageView background, @NonNull QVideoTalkQuestionASRButton videoTalkAsrButton,
      @NonNull QVideoTalkQuestionChatView videoTalkChat,
      @NonNull ConstraintLayout videoTalkChatContainer,
      @NonNull QVideoTalkQuestionRemindView videoTalkRemind,
      @NonNull QVideoTalkReviewView videoTalkReviewView,
      @NonNull QVideoTalkQuestionVirtualManView videoTalkVirtualMan,
      @NonNull QVideoTalkQuestionVirtualRemind videoTalkVirtualRemind) {
    this.rootView = rootView;
    this.background = background;
    this.videoTalkAsrButton = videoTalkAsrButton;
    this.videoTalkChat = videoTalkChat;
    this.videoTalkChatContainer = videoTalkChatContainer;
    this.videoTalkRemind = videoTalkRemind;
    this.videoTalkReviewView = videoTalkReviewView;
    this.videoTalkVirtualMan = videoTalkVirtualMan;
    this.videoTalkVirtualRemind = videoTalkVirtualRemind;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutQuestionVideoTalkRootBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_question_video_talk_root, parent);
    // bind searches from parent, so it sees the views just added together with any children parent
    // already held.
    return bind(parent);
  }

  @NonNull
  public static LayoutQuestionVideoTalkRootBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id left in id.
    int id;
    missingId: {
      id = R.id.background;
      AppCompatImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.video_talk_asr_button;
      // Each lookup's target type comes from the declared variable. A view under
      // video_talk_asr_button of another class throws ClassCastException here instead of taking
      // the missing-view path.
      QVideoTalkQuestionASRButton videoTalkAsrButton = ViewBindings.findChildViewById(rootView, id);
      if (videoTalkAsrButton == null) {
        break missingId;
      }

      id = R.id.video_talk_chat;
      QVideoTalkQuestionChatView videoTalkChat = ViewBindings.findChildViewById(rootView, id);
      if (videoTalkChat == null) {
        break missingId;
      }

      id = R.id.video_talk_chat_container;
      // The chat view and its container are looked up separately from the same root. Binding
      // therefore does not depend on which of them nests inside the other.
      ConstraintLayout videoTalkChatContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoTalkChatContainer == null) {
        break missingId;
      }

      id = R.id.video_talk_remind;
      QVideoTalkQuestionRemindView videoTalkRemind = ViewBindings.findChildViewById(rootView, id);
      if (videoTalkRemind == null) {
        break missingId;
      }

      id = R.id.video_talk_review_view;
      QVideoTalkReviewView videoTalkReviewView = ViewBindings.findChildViewById(rootView, id);
      if (videoTalkReviewView == null) {
        break missingId;
      }

      id = R.id.video_talk_virtual_man;
      QVideoTalkQuestionVirtualManView videoTalkVirtualMan = ViewBindings.findChildViewById(rootView, id);
      if (videoTalkVirtualMan == null) {
        break missingId;
      }

      id = R.id.video_talk_virtual_remind;
      QVideoTalkQuestionVirtualRemind videoTalkVirtualRemind = ViewBindings.findChildViewById(rootView, id);
      if (videoTalkVirtualRemind == null) {
        break missingId;
      }

      return new LayoutQuestionVideoTalkRootBinding(rootView, background, videoTalkAsrButton,
          videoTalkChat, videoTalkChatContainer, videoTalkRemind, videoTalkReviewView,
          videoTalkVirtualMan, videoTalkVirtualRemind);
    }
    // Example: with the first five views present and video_talk_review_view absent, the lookups
    // stop there and id is R.id.video_talk_review_view. The last two ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
