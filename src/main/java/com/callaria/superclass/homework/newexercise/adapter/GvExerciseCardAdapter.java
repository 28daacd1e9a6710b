/*
 * Backs a grid of numbered exercise cards from a list of HomeworkQuestion items, giving each card
 * a colour, background and status text from the question's status code. getView inflates or
 * recycles a card view with a holder, binds the number and the status look through applyStatus,
 * and stores the position in the status view's tag. Taps go through ClickSlopTouchListener, which
 * calls performClick only when the finger barely moved. onClick then reads the tag and passes the
 * position to the Listener given to setListener.
 */
package com.callaria.superclass.homework.newexercise.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.callaria.superclass.homework.R;
import com.callaria.superclass.homework.bean.HomeworkQuestion;

import java.util.ArrayList;
import java.util.List;

public final class GvExerciseCardAdapter extends BaseAdapter implements View.OnClickListener {

  /**
   * Null until the first non-empty addData call; getCount treats null as zero items.
   */
  @Nullable
  private List<HomeworkQuestion> questions;
  /**
   * Receives taps forwarded by onClick; while it is null, taps do nothing.
   */
  @Nullable
  private Listener listener;
  private boolean enabled;
  public GvExerciseCardAdapter() {
    this(true);
  }

  public GvExerciseCardAdapter(boolean paramEnabled) {
    this.enabled = paramEnabled;
  }

  /**
   * Caches a card's child views so a recycled convertView is rebound without repeating
   * findViewById; getView stores it as the view's tag.
   */
  private static final class ExerciseCardViewHolder {

    @Nullable
    private TextView cardView;
    private TextView indexView;
    private View statusView;
    @Nullable
    private ImageView revisedView;

    /**
     * cardView receives the card number and indexView the status text, as getView and applyStatus
     * bind them. The revised badge has clicks, focus and pressed state switched off.
     */
    ExerciseCardViewHolder(@NonNull View view) {
      cardView = view.findViewById(R.id.text_view_exercise_index);
      indexView = view.findViewById(R.id.text_view_exercise_status);
      statusView = view.findViewById(R.id.rl_exercise_view);
      revisedView = view.findViewById(R.id.image_view_revised);

      if (revisedView != null) {
        revisedView.setClickable(false);
        revisedView.setEnabled(false);
        revisedView.setFocusable(false);
        revisedView.setPressed(false);
      }
    }
  }

  /**
   * Callback for card taps; position is an index into the list last passed to addData.
   */
  public interface Listener {
    void onItemClick(int position, @NonNull GvExerciseCardAdapter adapter);
  }

  /**
   * Replaces the held questions with the elements of list and redraws. An empty list is ignored,
   * so the current data and views stay as they are. The backing list is created once, sized to the
   * first list, and reused after that.
   */
  public void addData(@NonNull List<HomeworkQuestion> list) {
    if (list.size() > 0) {
      if (questions == null) {
        questions = new ArrayList<>(list.size());
      }
      questions.clear();
      questions.addAll(list);
      notifyDataSetChanged();
    }
  }

  @Override
  public int getCount() {
    return questions == null ? 0 : questions.size();
  }

  /**
   * Returns the adapter's own list rather than a copy, so a caller's changes to it alter what
   * getCount and getView read.
   */
  @Nullable
  public List<HomeworkQuestion> getData() {
    return questions;
  }

  @Override
  public Object getItem(int position) {
    // Returns null instead of throwing when there is no data or position is past the end.
    return (questions != null && position < questions.size()) ? questions.get(position) : null;
  }

  @Override
  public long getItemId(int position) {
    // The position itself is the id, so after addData the same id can refer to a different
    // question.
    return position;
  }

  @Override
  @SuppressLint("ClickableViewAccessibility")
  public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
    ExerciseCardViewHolder exerciseCardViewHolder;
    // A recycled view already carries the holder that was set as its tag when it was inflated
    // below.
    if (convertView != null) {
      exerciseCardViewHolder = (ExerciseCardViewHolder) convertView.getTag();
    } else {
      convertView = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.item_gridview_exercise_card, parent, false);
      exerciseCardViewHolder = new ExerciseCardViewHolder(convertView);
      convertView.setTag(exerciseCardViewHolder);
    }

    // If the holder or either nullable child view is missing, the view is returned without
    // binding.
    if (exerciseCardViewHolder != null
      && exerciseCardViewHolder.cardView != null
      && exerciseCardViewHolder.revisedView != null) {
      // A position past the current data leaves the view as it was last bound.
      if (questions == null || position >= questions.size()) {
        return convertView;
      }
      // Cards are numbered from 1, so position 0 shows "1".
      exerciseCardViewHolder.cardView.setText("" + (position + 1));

      // The revised badge is hidden on every bind, so a recycled view never keeps it visible.
      exerciseCardViewHolder.revisedView.setVisibility(View.GONE);

      // 状态：0、10、30 答错；20、25 待批改；40、50 答对；其余按答错显示
      switch (questions.get(position).getStatus()) {

        case 0:
          applyStatus(exerciseCardViewHolder, R.color.color_FF1E45, R.drawable.circle_red_1aff1e45_background, R.string.exercise_wrong);
          break;
        case 10:
          applyStatus(exerciseCardViewHolder, R.color.color_FF1E45, R.drawable.circle_red_1aff1e45_background, R.string.exercise_wrong);
          break;

        case 20:
          applyStatus(exerciseCardViewHolder, R.color.color_FFB33B, R.drawable.circle_yellow_1affb33b_background, R.string.exercise_marking);
          break;

        case 25:

          applyStatus(exerciseCardViewHolder, R.color.color_FFB33B, R.drawable.circle_yellow_1affb33b_background, R.string.exercise_marking);
          break;
        case 30:
          applyStatus(exerciseCardViewHolder, R.color.color_FF1E45, R.drawable.circle_red_1aff1e45_background, R.string.exercise_wrong);
          break;
        case 40:
          applyStatus(exerciseCardViewHolder, R.color.color_54BD75, R.drawable.circle_green_1a54bd75_background, R.string.exercise_right);
          break;
        case 50:
          applyStatus(exerciseCardViewHolder, R.color.color_54BD75, R.drawable.circle_green_1a54bd75_background, R.string.exercise_right);
          break;
        default:
          applyStatus(exerciseCardViewHolder, R.color.color_FF1E45, R.drawable.circle_red_1aff1e45_background, R.string.exercise_wrong);
          break;
      }
      // The position is tagged again on every bind, so onClick reports the card's current position
      // even for a recycled view.
      exerciseCardViewHolder.statusView.setTag(position);
      // Listeners are attached once per view. After the first bind hasOnClickListeners is true, so
      // a recycled view does not get another touch listener each time it is bound.
      if (!exerciseCardViewHolder.statusView.hasOnClickListeners()) {
        exerciseCardViewHolder.statusView.setOnTouchListener(new ClickSlopTouchListener());
        exerciseCardViewHolder.statusView.setOnClickListener(this);
      }
    }

    return convertView;
  }

  /**
   * Applies one status look. The colour resource sets the text colour of both text views, resolved
   * against cardView's context. The string resource goes to indexView and the drawable becomes
   * statusView's background.
   */
  private void applyStatus(
      ExerciseCardViewHolder exerciseCardViewHolder,
      int color,
      int drawable,
      int stringId) {
    exerciseCardViewHolder.cardView
      .setTextColor(ContextCompat.getColor(exerciseCardViewHolder.cardView.getContext(), color));
    exerciseCardViewHolder.indexView
      .setTextColor(ContextCompat.getColor(exerciseCardViewHolder.cardView.getContext(), color));
    exerciseCardViewHolder.indexView.setText(exerciseCardViewHolder.indexView.getContext().getString(stringId));
    exerciseCardViewHolder.statusView.setBackgroundResource(drawable);
  }

  @Override
  public void onClick(@NonNull View view) {
    Object obj = view.getTag();
    if (obj instanceof Integer) {
      if (listener != null) {
        listener.onItemClick((Integer) obj, this);
      }
    }
  }

  /**
   * 手指移动超过10像素时不触发点击，避免上下滑动时误触item点击
   */
  private static final class ClickSlopTouchListener implements View.OnTouchListener {

    /**
     * Raw screen coordinates of the last down and up events, compared on ACTION_UP.
     */
    float downRawX = 0;
    float downRawY = 0;
    float upRawX = 0;
    float upRawY = 0;
    private long downTime;
    private static final long CLICK_TIMEOUT_MS = 101;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
      // Returning true on ACTION_DOWN consumes it, so the rest of the gesture keeps coming to this
      // listener.
      switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
          downRawX = event.getRawX();
          downRawY = event.getRawY();
          downTime = System.currentTimeMillis();
          return true;
        // A cancelled gesture never fires a click.
        case MotionEvent.ACTION_CANCEL:
          return false;
        case MotionEvent.ACTION_UP:
          upRawX = event.getRawX();
          upRawY = event.getRawY();
          float deltaX = upRawX - downRawX;
          float deltaY = upRawY - downRawY;
          // Movement of more than 10 px on either axis counts as a scroll, not a tap. For example,
          // a down at y=100 and an up at y=115 give deltaY 15, so no click fires.
          if (Math.abs(deltaX) > 10 || Math.abs(deltaY) > 10) {
            return false;
          }
          // The click fires here through performClick, which calls the OnClickListener set on the
          // view, the adapter's onClick.
          view.performClick();
          return false;
        default:
          return false;
      }
    }
  }

  /**
   * Passing null stops taps from being forwarded.
   */
  public void setListener(@Nullable Listener listener){
    this.listener = listener;
  }
}
