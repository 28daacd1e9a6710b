/*
 * Binds the fragment_playback_list layout to typed references. inflate builds the view tree from
 * that layout and hands its root to bind, which looks up six required child ids in a fixed order.
 * If all are found, bind passes them to the private constructor. Three of the ids are included
 * card layouts, so bind wraps each one in a ViewPlaybackListCardBinding instead of keeping the raw
 * view. The root must be a RelativeLayout, and a caller may skip inflate and pass an already
 * inflated root to bind directly.
 */
package com.callaria.superclass.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.live.R;
import com.callaria.superclass.ui.view.DefaultErrorView;

public final class FragmentPlaybackListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout playbackContent;

  @NonNull
  public final ViewPlaybackListCardBinding playbackCourse;

  @NonNull
  public final ViewPlaybackListCardBinding playbackCoursePre;

  @NonNull
  public final ViewPlaybackListCardBinding playbackCourseSuf;

  @NonNull
  public final TextView playbackListText;

  @NonNull
  public final DefaultErrorView playbacksError;

  private FragmentPlaybackListBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout playbackContent, @NonNull ViewPlaybackListCardBinding playbackCourse,
      @NonNull ViewPlaybackListCardBinding playbackCoursePre,
      @NonNull ViewPlaybackListCardBinding playbackCourseSuf, @NonNull TextView playbackListText,
      @NonNull DefaultErrorView playbacksError) {
    this.rootView = rootView;
    this.playbackContent = playbackContent;
    this.playbackCourse = playbackCourse;
    this.playbackCoursePre = playbackCoursePre;
    this.playbackCourseSuf = playbackCourseSuf;
    this.playbackListText = playbackListText;
    this.playbacksError = playbacksError;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlaybackListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlaybackListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params can be made for it; attaching is left
    // to the explicit addView below, which needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_playback_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlaybackListBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id for the error message.
    int id;
    // Lookups run in declaration order and id always holds the one being tried. If playback_course
    // and playbacks_error were both absent, the message would name only playback_course.
    missingId: {
      id = R.id.playback_content;
      LinearLayout playbackContent = ViewBindings.findChildViewById(rootView, id);
      if (playbackContent == null) {
        break missingId;
      }

      id = R.id.playback_course;
      View playbackCourse = ViewBindings.findChildViewById(rootView, id);
      if (playbackCourse == null) {
        break missingId;
      }
      // The included card is bound as soon as it is found, before the later ids are checked.
      ViewPlaybackListCardBinding binding_playbackCourse = ViewPlaybackListCardBinding.bind(playbackCourse);

      id = R.id.playback_course_pre;
      View playbackCoursePre = ViewBindings.findChildViewById(rootView, id);
      if (playbackCoursePre == null) {
        break missingId;
      }
      ViewPlaybackListCardBinding binding_playbackCoursePre = ViewPlaybackListCardBinding.bind(playbackCoursePre);

      id = R.id.playback_course_suf;
      View playbackCourseSuf = ViewBindings.findChildViewById(rootView, id);
      if (playbackCourseSuf == null) {
        break missingId;
      }
      ViewPlaybackListCardBinding binding_playbackCourseSuf = ViewPlaybackListCardBinding.bind(playbackCourseSuf);

      id = R.id.playback_list_text;
      TextView playbackListText = ViewBindings.findChildViewById(rootView, id);
      if (playbackListText == null) {
        break missingId;
      }

      id = R.id.playbacks_error;
      DefaultErrorView playbacksError = ViewBindings.findChildViewById(rootView, id);
      if (playbacksError == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded. The cast throws ClassCastException if the
      // root handed to bind is not a RelativeLayout.
      return new FragmentPlaybackListBinding((RelativeLayout) rootView, playbackContent,
          binding_playbackCourse, binding_playbackCoursePre, binding_playbackCourseSuf,
          playbackListText, playbacksError);
    }
    // getResourceName gives the full package:type/entry name of the last id tried, and that name
    // is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
