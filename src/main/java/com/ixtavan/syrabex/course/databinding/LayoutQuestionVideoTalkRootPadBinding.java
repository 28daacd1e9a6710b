/*
 * Provides the same eight typed fields as the root video-talk binding, with identical ids and
 * classes, but for the layout_question_video_talk_root_pad resource. The two classes differ only
 * in the layout resource that inflate loads. inflate adds that layout into the caller's parent and
 * binds from the parent, while bind alone can wrap a tree built elsewhere. The lookups are
 * all-or-nothing: fields are assigned only in the private constructor, which runs after every id
 * has been found. The first missing id ends the method with an exception.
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
 * Because the constructor is private and only bind calls it, an instance always has all eight
 * references set.
 */
public final class LayoutQuestionVideoTalkRootPadBinding implements ViewBinding {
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

  private LayoutQuestionVideoTalkRootPadBinding(@NonNull View rootView,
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
  public static LayoutQuestionVideoTalkRootPadBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected explicitly with the message "parent", since both inflating into it
    // and binding from it depend on it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_question_video_talk_root_pad, parent);
    // parent, not a freshly created view, becomes the root, so getRoot on the result returns the
    // caller's ViewGroup.
    return bind(parent);
  }

  @NonNull
  public static LayoutQuestionVideoTalkRootPadBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id left in id.
    int id;
    // Each lookup assigns id before searching, so at any break id names exactly the lookup that
    // failed.
    missingId: {
      id = R.id.background;
      AppCompatImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.video_talk_asr_button;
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
      // The declared type QVideoTalkQuestionVirtualManView fixes the generic result. A view of
      // another class under this id throws ClassCastException at this assignment.
      QVideoTalkQuestionVirtualManView videoTalkVirtualMan = ViewBindings.findChildViewById(rootView, id);
      if (videoTalkVirtualMan == null) {
        break missingId;
      }

      id = R.id.video_talk_virtual_remind;
      QVideoTalkQuestionVirtualRemind videoTalkVirtualRemind = ViewBindings.findChildViewById(rootView, id);
      if (videoTalkVirtualRemind == null) {
        break missingId;
      }

      return new LayoutQuestionVideoTalkRootPadBinding(rootView, background, videoTalkAsrButton,
          videoTalkChat, videoTalkChatContainer, videoTalkRemind, videoTalkReviewView,
          videoTalkVirtualMan, videoTalkVirtualRemind);
    }
    // Example: if every lookup succeeds up to video_talk_virtual_remind and that one returns null,
    // id is R.id.video_talk_virtual_remind. The message then ends with its resource name in
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
