/*
 * Centred dialog in which the user rates a teacher with stars, writes an optional comment and
 * submits. The star widget's score is divided by SCORE_PER_STAR into a level, which picks a label
 * and enables submit once it is above zero. A text watcher keeps a character-count hint up to
 * date. On submit, the text, a fixed source value and the level go to the ActionListener, and the
 * dialog closes. Views exist only after onCreate, so setData must be called after the dialog is
 * created.
 */
package com.callaria.superclass.homework.newexercise.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.callaria.superclass.homework.R;
import com.callaria.superclass.ui.dialog.BasePopDialog;
import com.callaria.superclass.ui.widget.StarView;

import java.util.HashMap;

/**
 * 评价讲师dialog
 */
public class EvaluateTeacherDialog extends BasePopDialog implements View.OnClickListener, TextWatcher {

  // 提交评价时回传的固定值
  private static final int SUBMIT_SOURCE = 3;

  private ImageView closeButton;
  private TextView nameView;
  private TextView starLevelView;
  private StarView starView;
  private EditText inputView;
  private TextView submitView;

  private TextView countHintView;
  private ActionListener actionListener;
  // 打分
  private int score = 0;
  private Context context;

  // 评分大于此值时才可提交
  private static final int MIN_SCORE = 0;
  // 星级分数除以此值得到评分
  private static final int SCORE_PER_STAR = 20;

  // 输入计数提示中的字数上限
  private static final int MAX_INPUT_LENGTH = 140;

  // 评价分值提示语
  private static final HashMap<Integer, String> SCORE_LABELS = new HashMap<>();

  static {
    SCORE_LABELS.put(1, "很不满意");
    SCORE_LABELS.put(2, "不满意");
    SCORE_LABELS.put(3, "一般");
    SCORE_LABELS.put(4, "比较满意");
    SCORE_LABELS.put(5, "非常满意");
  }

  /**
   * The dialog can be cancelled with back but not by touching outside. The inherited attr gets
   * centre gravity.
   */
  public EvaluateTeacherDialog(@NonNull Context context) {
    super(context);
    this.context = context;
    attr.gravity = Gravity.CENTER;
    setCancelable(true);
    setCanceledOnTouchOutside(false);
  }

  /**
   * Same setup as the one-argument constructor, with a theme added.
   */
  public EvaluateTeacherDialog(@NonNull Context context, int themeResId) {
    super(context, themeResId);
    this.context = context;
    attr.gravity = Gravity.CENTER;
    setCancelable(true);
    setCanceledOnTouchOutside(false);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.dialog_evaluate_teacher_view);
    initViews();
  }

  /**
   * 隐藏软键盘
   */
  private void hideKeyboard() {
    // Does nothing when the window's soft input mode is already STATE_HIDDEN. It also does nothing
    // when no view has focus, because hiding needs a focused view's window token.
    if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
      InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
      if (getCurrentFocus() != null) {
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
      }
    }
  }

  /**
   * Looks up the views and wires their listeners. onCreate calls it after setContentView, so these
   * fields are null before then.
   */
  private void initViews() {
    closeButton = findViewById(R.id.evaluate_teacher_iv_close);
    nameView = findViewById(R.id.evaluate_teacher_tv_name);
    starView = findViewById(R.id.evaluate_teacher_star);
    starLevelView = findViewById(R.id.evaluate_teacher_tv_star_level);
    inputView = findViewById(R.id.evaluate_teacher_et_input);
    countHintView = findViewById(R.id.evaluate_teacher_tv_input_count_hint);
    submitView = findViewById(R.id.evaluate_teacher_tv_submit);

    closeButton.setOnClickListener(this);
    submitView.setOnClickListener(this);

    inputView.addTextChangedListener(this);
    // 设置文本能换行，设置文本行数
    inputView.setHorizontallyScrolling(false);
    inputView.setMaxLines(Integer.MAX_VALUE);
    // The keyboard's Done action only hides the keyboard; returning true consumes the action.
    inputView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
          EvaluateTeacherDialog.this.hideKeyboard();
          return true;
        }
        return false;
      }
    });
    // Starts at score 0 with submit disabled until a star is chosen.
    starView.setScore(score);
    starView.setCanClick(true);
    starView.setOnClickStarListener(new StarView.OnClickStarListener() {
      @Override
      public void onStarScore(int score, int starPosition) {
        starView.setScore(score);
        // For example, a star score of 60 gives level 3 and the label stored for 3. The level, not
        // the raw star score, is what onSubmit receives.
        EvaluateTeacherDialog.this.score = score / SCORE_PER_STAR;
        // At level 0 the label keeps its previous text while submit is disabled.
        if (EvaluateTeacherDialog.this.score > MIN_SCORE) {
          starLevelView.setText(SCORE_LABELS.get(EvaluateTeacherDialog.this.score));
        }
        EvaluateTeacherDialog.this.setSubmitEnabled(EvaluateTeacherDialog.this.score > MIN_SCORE);
      }
    });
    // The hint starts at 0/140.
    countHintView.setText(String.format("%d/" + MAX_INPUT_LENGTH, 0));
    setSubmitEnabled(false);
  }

  private void setSubmitEnabled(boolean enable) {
    submitView.setEnabled(enable);
  }


  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {

  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {

  }

  @Override
  public void afterTextChanged(Editable editable) {
    // The watcher only updates the hint; it does not cut the text to MAX_INPUT_LENGTH.
    countHintView.setText(String.format("%d/" + MAX_INPUT_LENGTH, editable.toString().length()));
  }

  @Override
  public void onClick(View v) {
    int id = v.getId();
    if (id == R.id.evaluate_teacher_iv_close) {
      hideKeyboard();
      dismiss();
    } else if (id == R.id.evaluate_teacher_tv_submit) {
      // The dialog closes on submit whether or not a listener is set.
      if (actionListener != null) {
        actionListener.onSubmit(inputView.getText().toString(), SUBMIT_SOURCE, score);
      }
      dismiss();
    }
  }

  /**
   * The name fills the format string resource. Calling this before onCreate would hit a null
   * nameView, because initViews assigns it.
   */
  public void setData(@NonNull String teacherName) {
    nameView.setText(String.format(context.getString(R.string.dialog_evaluate_teacher_name), teacherName));
  }

  public void setOnActionListener(ActionListener actionListener) {
    this.actionListener = actionListener;
  }

  // 提交评价时回调
  public interface ActionListener {
    /**
     * device receives SUBMIT_SOURCE, and score receives the level worked out in onStarScore.
     */
    void onSubmit(String suggestion, int device, int score);
  }
}
