/*
 * Bottom dialog that shows grade groups in a three-column grid through OptionalGradeAdapter and
 * returns the chosen grade. The adapter owns the selection. Its click callback and the confirm
 * button both use hasSelectGrade to check whether the adapter's current id matches a listed grade.
 * That check decides the confirm button's look, and whether confirming calls the listener and
 * closes or shows a toast. An item decoration spreads the space beside a 332dp content width
 * across the columns.
 */
package com.callaria.superclass.common.course.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.callaria.superclass.base.utils.DisplayUtils;
import com.callaria.superclass.base.utils.SingleClickUtils;
import com.callaria.superclass.common.R;
import com.callaria.superclass.common.course.GradeData;
import com.callaria.superclass.common.course.adapter.OptionalGradeAdapter;
import com.callaria.superclass.common.util.UploadHubble;
import com.callaria.superclass.ui.toast.ToastManager;

import java.util.List;

public class SelectGradeDialog extends Dialog {

  /**
   * Event ids passed to UploadHubble for the dialog's exposure and for confirm clicks.
   */
  private final String EXPOSURE_UPLOAD_ID = "6652169143019520";
  private final String CONFIRM_CLICK_UPLOAD_ID = "6652177611646976";
  /**
   * A header spans all GRADE_COUNT_EACH_RAW columns; GRADE_TAKE_POSITION_EACH_ROW is subtracted
   * from the in-group position to skip the header row.
   */
  private final int SECTION_TAKE_POSITION_EACH_ROW = 3;
  private final int GRADE_COUNT_EACH_RAW = 3;
  private final int GRADE_TAKE_POSITION_EACH_ROW = 1;

  private Context context;
  private List<GradeData> gradeDataList;
  private int selectGradeId;
  private ImageView ivClose;
  private TextView tvConfirm;
  private RecyclerView rvOptionalGrade;
  private OptionalGradeAdapter adapter;
  private OnClickConfirmListener listener;

  public SelectGradeDialog(@NonNull Context context, @NonNull List<GradeData> gradeDataList,
      int selectGradeId) {
    super(context, R.style.DataSheet);
    this.context = context;
    this.gradeDataList = gradeDataList;
    this.selectGradeId = selectGradeId;
  }

  // 获取屏幕宽度(px)
  private int getScreenWidth() {
    DisplayMetrics dm = new DisplayMetrics();
    WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    if (windowManager != null) {
      windowManager.getDefaultDisplay().getMetrics(dm);
    }
    // Stays 0 when no WindowManager is available, which makes middleMargin negative and turns off
    // the horizontal offsets.
    return dm.widthPixels;
  }

  // 是否选中过年级
  private boolean hasSelectGrade(int gradeId) {
    // True only if some grade's index equals gradeId; after a deselect the adapter holds
    // NOT_SELECT, so this is false unless a grade uses that index.
    for (GradeData gradeData : gradeDataList) {
      if (gradeData.filterItemList == null) {
        continue;
      }

      for (GradeData.ItemGradeData itemGradeData : gradeData.filterItemList) {
        if (gradeId == itemGradeData.index) {
          return true;
        }
      }
    }

    return false;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Exposure is recorded when the dialog is created, before the layout is set.
    UploadHubble.getInstance().commitShow(context, EXPOSURE_UPLOAD_ID);

    setContentView(R.layout.dialog_select_grade);
    //设置窗口宽度为充满全屏
    Window window = getWindow();
    if (window != null) {
      WindowManager.LayoutParams layoutParams = window.getAttributes();
      layoutParams.gravity = Gravity.BOTTOM;
      layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
      window.setAttributes(layoutParams);
    }
    initView();
  }

  private void initView() {
    ivClose = findViewById(R.id.dialog_select_grade_close);
    tvConfirm = findViewById(R.id.dialog_select_grade_confirm);

    // 根据是否已选年级设置提交控件的初始样式
    if (hasSelectGrade(selectGradeId)) {
      // The confirm button starts in its active style only when the id passed in matches a listed
      // grade.
      tvConfirm.setBackground(
          context.getResources().getDrawable(R.drawable.bg_g_ff3741_ff7878_c_20dp));
    } else {
      tvConfirm.setBackground(
          context.getResources().getDrawable(R.drawable.bg_g_ffafb3_ffc9c9_c_20dp));
    }

    rvOptionalGrade = findViewById(R.id.dialog_select_grade_list);
    adapter = new OptionalGradeAdapter(context, gradeDataList, selectGradeId);

    // 设置监听事件，刷新提交按钮的样式
    adapter.setOnItemClickListener(new OptionalGradeAdapter.OnItemClickListener() {
      @Override
      public void onClick() {
        if (!hasSelectGrade(adapter.getSelectGradeId())) {
          tvConfirm.setBackground(
              context.getResources().getDrawable(R.drawable.bg_g_ffafb3_ffc9c9_c_20dp));
        } else {
          tvConfirm.setBackground(
              context.getResources().getDrawable(R.drawable.bg_g_ff3741_ff7878_c_20dp));
        }
      }
    });

    int screenWidth = getScreenWidth();
    int itemWidth = DisplayUtils.dp2px(context, 332.0F);
    // Example: a 1080px-wide screen at density 3 gives itemWidth 996 and middleMargin 42.
    int middleMargin = (screenWidth - itemWidth) / 2;
    rvOptionalGrade.addItemDecoration(new RecyclerView.ItemDecoration(){
      @Override
      public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
          @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int currentItem = parent.getChildLayoutPosition(view);

        // Headers get only a small bottom gap; grades also get the side offsets below and a larger
        // bottom gap.
        if (adapter.getItemViewType(currentItem) == OptionalGradeAdapter.TYPE_SECTION) {
          outRect.bottom = DisplayUtils.dpToPx(context, 4);
        } else {
          if (middleMargin > 0) {
            // The column is (positionInGroup - 1) % 3, which holds because each header fills a
            // whole row, so every group's first grade starts at column 0. left = column * m / 3
            // and right = m - (column + 1) * m / 3; with m = 42 the three columns get 0/28, 14/14
            // and 28/0. Every item gives up the same 28px, so cell widths stay equal.
            outRect.left =
                ((adapter.getPositionInGroup(currentItem) - GRADE_TAKE_POSITION_EACH_ROW)
                    % GRADE_COUNT_EACH_RAW) * middleMargin / GRADE_COUNT_EACH_RAW;
            outRect.right = middleMargin - (
                (adapter.getPositionInGroup(currentItem) - GRADE_TAKE_POSITION_EACH_ROW)
                    % GRADE_COUNT_EACH_RAW + 1) * middleMargin / GRADE_COUNT_EACH_RAW;
          }

          outRect.bottom = DisplayUtils.dpToPx(context, 20);
        }
      }
    });
    GridLayoutManager layoutManager = new GridLayoutManager(context, GRADE_COUNT_EACH_RAW) {
      @Override
      public boolean canScrollVertically() {
        // Turns off the grid's own vertical scrolling.
        return false;
      }
    };
    layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
      @Override
      public int getSpanSize(int position) {
        int type = adapter.getItemViewType(position);
        // Grades take one column and headers take the full row of three, which the column math in
        // the decoration relies on.
        return type == OptionalGradeAdapter.TYPE_ITEM ?
            1 : SECTION_TAKE_POSITION_EACH_ROW;
      }
    });
    rvOptionalGrade.setLayoutManager(layoutManager);
    rvOptionalGrade.setAdapter(adapter);

    // 关闭此页面
    ivClose.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dismiss();
      }
    });

    // 点击确认
    tvConfirm.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Taps that SingleClickUtils rejects do nothing, not even the event below.
        if (!SingleClickUtils.isAllowClick()) {
          return;
        }

        // The click event is recorded before validation, so it is sent even when no grade is
        // chosen.
        UploadHubble.getInstance().commitClick(context, CONFIRM_CLICK_UPLOAD_ID);

        if (hasSelectGrade(adapter.getSelectGradeId())) {
          if (listener != null) {
            // The name is the one stored by the last click, so it is null if the preselected grade
            // was kept without clicking.
            listener.click(adapter.getSelectGradeId(), adapter.getSelectGradeName());
          }
          dismiss();
        } else {
          ToastManager.getInstance().showToast(context, "请选择年级");
        }
      }
    });
  }

  public void setOnConfirmListener(OnClickConfirmListener listener) {
    this.listener = listener;
  }

  // 声明OnClickConfirmListener接口
  public interface OnClickConfirmListener {
    // 自定义方法
    void click(int gradeId, String gradeName);
  }
}
