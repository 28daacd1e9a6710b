/*
 * Flattens a list of grade groups into one RecyclerView sequence in which each group contributes a
 * header row followed by one row per grade, and keeps track of the single selected grade.
 * getItemCount, getItemViewType, getItem and getPositionInGroup each walk the groups from the
 * start and skip any group that is null or has a null grade list, so they agree on positions.
 * onBindViewHolder highlights the grade whose index equals selectGradeId. Clicking a grade toggles
 * that selection, rebinds every row and then tells the listener, which can read the new state
 * through getSelectGradeId and getSelectGradeName.
 */
package com.callaria.superclass.common.course.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.callaria.superclass.common.R;
import com.callaria.superclass.common.course.GradeData;

import java.util.List;

public class OptionalGradeAdapter extends RecyclerView.Adapter<OptionalGradeAdapter.ViewHolder> {

  /**
   * Value stored in selectGradeId when the selected grade is clicked again to clear the selection.
   */
  public static final int NOT_SELECT = -100;
  public static final int TYPE_SECTION = 1;
  public static final int TYPE_ITEM = 2;

  private Context context;
  private List<GradeData> gradeDataList;
  private int selectGradeId;
  /**
   * Set only by a click, so it stays null while the id passed to the constructor is kept without
   * clicking, and goes back to null on deselect.
   */
  private String selectGradeName;
  private OnItemClickListener listener;

  public OptionalGradeAdapter(Context context, List<GradeData> gradeDataList, int selectGradeId) {
    this.context = context;
    this.gradeDataList = gradeDataList;
    this.selectGradeId = selectGradeId;
  }

  @Override
  public int getItemCount() {
    int count = 0;
    for (GradeData gradeData : gradeDataList) {
      // Each usable group adds its header plus its grades; with groups of 3 and 4 grades the count
      // is 4 + 5 = 9.
      if (gradeData != null && gradeData.filterItemList != null) {
        count = count + gradeData.filterItemList.size() + 1;
      }
    }
    return count;
  }

  @Override
  public int getItemViewType(int position) {
    int index = 0;
    for (GradeData gradeData : gradeDataList) {
      if (gradeData != null && gradeData.filterItemList != null) {
        int curCount = index + gradeData.filterItemList.size() + 1;
        // index is the header position of the current group, so a match means a header. Once the
        // loop has moved index past the group that holds position, the next group's index is
        // larger and the row is a grade: with sizes 3 and 4, position 2 sees index 0, then 4 > 2,
        // giving TYPE_ITEM.
        if (index - position == 0) {
          return TYPE_SECTION;
        }
        if (index - position > 0) {
          return TYPE_ITEM;
        }
        index = curCount;
      }
    }

    // Reached for grades of the last usable group (with sizes 3 and 4, position 6 ends the loop
    // with index 9) and for positions past the end.
    return TYPE_ITEM;
  }

  /**
   * 在Group内的位置
   */
  public int getPositionInGroup(int position) {
    // Offset within the group: 0 is the header and 1..n are grades. With sizes 3 and 4, position 6
    // gives 6 - 4 = 2. Null groups are skipped, as elsewhere.
    for (GradeData gradeData : gradeDataList) {
      if (gradeData == null || gradeData.filterItemList == null) {
        continue;
      }
      int curCount = gradeData.filterItemList.size() + 1;
      if (position < curCount) {
        break;
      } else {
        position = position - curCount;
      }
    }

    return position;
  }

  /**
   * Returns the header's sectionName (a String), the ItemGradeData at that position, or null past
   * the end; with sizes 3 and 4, position 6 gives 6 - 4 - 1 = 1, the second grade of the second
   * group. Callers cast the result by view type, so both lookups must follow the same walk.
   */
  private Object getItem(int position) {
    int index = 0;
    for (GradeData gradeData : gradeDataList) {
      if (gradeData != null && gradeData.filterItemList != null) {
        int curCount = index + gradeData.filterItemList.size() + 1;
        if (position < curCount) {
          if (position - index == 0) {
            return gradeData.sectionName;
          } else {
            return gradeData.filterItemList.get(position - index - 1);
          }
        }
        index = curCount;
      }
    }

    return null;
  }

  public int getSelectGradeId() {
    return selectGradeId;
  }

  public String getSelectGradeName() {
    return selectGradeName;
  }

  public void setOnItemClickListener(OnItemClickListener listener) {
    this.listener = listener;
  }

  @Override
  public void onBindViewHolder(@NonNull OptionalGradeAdapter.ViewHolder holder, int position) {
    if (getItemViewType(position) == TYPE_SECTION) {
      String sectionName = (String) getItem(position);
      holder.tvSection.setText(sectionName);
    } else {
      GradeData.ItemGradeData itemGradeData = (GradeData.ItemGradeData) getItem(position);
      if (itemGradeData != null) {
        holder.tvGrade.setText(itemGradeData.name);
        // Colors and background are set in both branches because recycled holders keep the look of
        // the row they showed before.
        if (itemGradeData.index == selectGradeId) {
          holder.tvGrade
              .setTextColor(context.getResources().getColor(R.color.color_FF3741));
          holder.tvGrade
              .setBackground(
                  context.getResources().getDrawable(R.drawable.bg_s_1dp_ff3741_c_16dp));
        } else {
          holder.tvGrade
              .setTextColor(context.getResources().getColor(R.color.color_15171A));
          holder.tvGrade
              .setBackground(
                  context.getResources().getDrawable(R.drawable.bg_s_1dp_d2d2d2_c_16dp));
        }

        // 设置项点击回调
        holder.tvGrade.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            if (selectGradeId == itemGradeData.index) {
              //选中状态再次点击取消选中
              selectGradeId = NOT_SELECT;
              selectGradeName = null;
            } else {
              selectGradeId = itemGradeData.index;
              selectGradeName = itemGradeData.name;
            }

            // Rebinds every row so the previously highlighted grade is redrawn unselected; the
            // listener runs afterwards, so it sees the updated id and name.
            notifyDataSetChanged();

            // 点击回调
            if (listener != null) {
              listener.onClick();
            }
          }
        });
      }
    }
  }

  @NonNull
  @Override
  public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View view;
    if (viewType == TYPE_SECTION) {
      view = LayoutInflater.from(context).inflate(R.layout.view_section_item, parent, false);
    } else {
      view = LayoutInflater.from(context).inflate(R.layout.view_grade_item, parent, false);
    }

    return new ViewHolder(view, viewType);
  }

  /**
   * Looks up only the TextView for its view type and leaves the other null, so onBindViewHolder
   * must touch only the field that matches getItemViewType.
   */
  class ViewHolder extends RecyclerView.ViewHolder {

    private TextView tvSection;
    private TextView tvGrade;

    public ViewHolder(@NonNull View view, int viewType) {
      super(view);

      if (viewType == TYPE_SECTION) {
        tvSection = view.findViewById(R.id.item_section);
      } else if (viewType == TYPE_ITEM) {
        tvGrade = view.findViewById(R.id.item_grade);
      }
    }
  }

  public interface OnItemClickListener {

    void onClick();
  }
}
