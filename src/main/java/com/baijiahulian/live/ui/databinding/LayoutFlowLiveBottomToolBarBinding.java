/*
 * Binds the bottom tool bar layout's ten children: the barrage toggle and input, several image
 * buttons, the quiz icon with its tip text, and a guideline. The layout is inflated straight into
 * the caller's parent, which then acts as the root, so getRoot returns that parent rather than a
 * separate view. bind searches the root's children one id at a time, in field order. It either
 * returns a binding with every reference set or throws, naming the first id it could not find.
 */
package com.baijiahulian.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiahulian.live.ui.R;
import com.baijiahulian.live.ui.flow.module.discuss.barrage.BarrageEditText;
import com.valravia.android.zenberix.common.discuss.barrage.BarrageImageView;

public final class LayoutFlowLiveBottomToolBarBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * The view with this id in the layout must be an instance of this type, or the typed lookup in
   * bind fails with ClassCastException.
   */
  @NonNull
  public final BarrageImageView flowBottomToolBarrageControl;

  @NonNull
  public final BarrageEditText flowBottomToolBarrageInput;

  @NonNull
  public final ImageView flowBottomToolChat;

  @NonNull
  public final ImageView flowBottomToolMark;

  @NonNull
  public final AppCompatImageView flowBottomToolQuizIv;

  @NonNull
  public final AppCompatTextView flowBottomToolQuizTipTv;

  @NonNull
  public final ImageView flowBottomToolRefresh;

  @NonNull
  public final ImageView flowBottomToolScreenshot;

  @NonNull
  public final ImageView flowBottomToolStudentList;

  /**
   * The guideline is bound and required like the visible views, even though it is a layout helper.
   */
  @NonNull
  public final Guideline flowGuide;

  private LayoutFlowLiveBottomToolBarBinding(@NonNull View rootView,
      @NonNull BarrageImageView flowBottomToolBarrageControl,
      @NonNull BarrageEditText flowBottomToolBarrageInput, @NonNull ImageView flowBottomToolChat,
      @NonNull ImageView flowBottomToolMark, @NonNull AppCompatImageView flowBottomToolQuizIv,
      @NonNull AppCompatTextView flowBottomToolQuizTipTv,
      @NonNull ImageView flowBottomToolRefresh, @NonNull ImageView flowBottomToolScreenshot,
      @NonNull ImageView flowBottomToolStudentList, @NonNull Guideline flowGuide) {
    // Fields are final and set only here, so a binding's references never change after bind
    // returns.
    this.rootView = rootView;
    this.flowBottomToolBarrageControl = flowBottomToolBarrageControl;
    this.flowBottomToolBarrageInput = flowBottomToolBarrageInput;
    this.flowBottomToolChat = flowBottomToolChat;
    this.flowBottomToolMark = flowBottomToolMark;
    this.flowBottomToolQuizIv = flowBottomToolQuizIv;
    this.flowBottomToolQuizTipTv = flowBottomToolQuizTipTv;
    this.flowBottomToolRefresh = flowBottomToolRefresh;
    this.flowBottomToolScreenshot = flowBottomToolScreenshot;
    this.flowBottomToolStudentList = flowBottomToolStudentList;
    this.flowGuide = flowGuide;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFlowLiveBottomToolBarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked explicitly despite the annotation, since the annotation alone does not stop a null
    // argument at run time.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent this call attaches, so the layout's views become parent's children
    // before bind looks for them.
    inflater.inflate(R.layout.layout_flow_live_bottom_tool_bar, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutFlowLiveBottomToolBarBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be named in the exception.
    int id;
    // Each of the ten lookups breaks out on null. The constructor call at the end runs only when
    // all ten succeed.
    missingId: {
      id = R.id.flow_bottom_tool_barrage_control;
      BarrageImageView flowBottomToolBarrageControl = ViewBindings.findChildViewById(rootView, id);
      if (flowBottomToolBarrageControl == null) {
        break missingId;
      }

      id = R.id.flow_bottom_tool_barrage_input;
      BarrageEditText flowBottomToolBarrageInput = ViewBindings.findChildViewById(rootView, id);
      if (flowBottomToolBarrageInput == null) {
        break missingId;
      }

      id = R.id.flow_bottom_tool_chat;
      ImageView flowBottomToolChat = ViewBindings.findChildViewById(rootView, id);
      if (flowBottomToolChat == null) {
        break missingId;
      }

      id = R.id.flow_bottom_tool_mark;
      ImageView flowBottomToolMark = ViewBindings.findChildViewById(rootView, id);
      if (flowBottomToolMark == null) {
        break missingId;
      }

      id = R.id.flow_bottom_tool_quiz_iv;
      AppCompatImageView flowBottomToolQuizIv = ViewBindings.findChildViewById(rootView, id);
      if (flowBottomToolQuizIv == null) {
        break missingId;
      }

      // Example: if the layout lacks the quiz tip text, the five earlier lookups succeed, id is
      // left at flow_bottom_tool_quiz_tip_tv, and the exception names that id. The four later ids
      // are never searched.
      id = R.id.flow_bottom_tool_quiz_tip_tv;
      AppCompatTextView flowBottomToolQuizTipTv = ViewBindings.findChildViewById(rootView, id);
      if (flowBottomToolQuizTipTv == null) {
        break missingId;
      }

      id = R.id.flow_bottom_tool_refresh;
      ImageView flowBottomToolRefresh = ViewBindings.findChildViewById(rootView, id);
      if (flowBottomToolRefresh == null) {
        break missingId;
      }

      id = R.id.flow_bottom_tool_screenshot;
      ImageView flowBottomToolScreenshot = ViewBindings.findChildViewById(rootView, id);
      if (flowBottomToolScreenshot == null) {
        break missingId;
      }

      id = R.id.flow_bottom_tool_student_list;
      ImageView flowBottomToolStudentList = ViewBindings.findChildViewById(rootView, id);
      if (flowBottomToolStudentList == null) {
        break missingId;
      }

      id = R.id.flow_guide;
      Guideline flowGuide = ViewBindings.findChildViewById(rootView, id);
      if (flowGuide == null) {
        break missingId;
      }

      return new LayoutFlowLiveBottomToolBarBinding(rootView, flowBottomToolBarrageControl,
          flowBottomToolBarrageInput, flowBottomToolChat, flowBottomToolMark,
          flowBottomToolQuizIv, flowBottomToolQuizTipTv, flowBottomToolRefresh,
          flowBottomToolScreenshot, flowBottomToolStudentList, flowGuide);
    }
    // The message is built from the resource name rather than the raw int, so it is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
