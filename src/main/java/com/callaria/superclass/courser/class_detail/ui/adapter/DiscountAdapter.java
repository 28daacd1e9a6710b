/*
 * RecyclerView adapter that draws one row per discount and sets what tapping a row does.
 * onBindViewHolder joins the discount titles and fills or hides the label, explanation, time and
 * tip texts. It picks the row's behaviour by discountType: 0 shows no arrow, 2 opens the common
 * course detail unless hideCourseEntry is set, and 3 or 4 shows the present description and opens
 * the present course list. After starting navigation, it calls MyListener.onClick so the host can
 * react.
 */
package com.callaria.superclass.courser.class_detail.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.courser.R;
import com.callaria.superclass.courser.common.network.bean.ClassCourseDetailData;
import com.callaria.superclass.courser.common.network.bean.DiscountDetailData;
import com.callaria.superclass.courser.common.util.ViewUtility;

import java.util.ArrayList;
import java.util.List;

public class DiscountAdapter  extends RecyclerView.Adapter<DiscountAdapter.DiscountViewHolder> {
    private List<DiscountDetailData> discountList;
    private Context context;
    /**
     * When true, type 2 rows show no arrow and are not tappable.
     */
    private boolean hideCourseEntry;
    private MyListener listener;
    /**
     * Source of the course ids for type 2 navigation; when null, those taps do nothing.
     */
    private ClassCourseDetailData classDetail;

    public DiscountAdapter(Context context, List<DiscountDetailData> discountList, boolean hideCourseEntry, ClassCourseDetailData classDetail) {
        this.context = context;
        this.discountList = discountList;
        this.hideCourseEntry = hideCourseEntry;
        this.classDetail = classDetail;
    }

    @Override
    public DiscountAdapter.DiscountViewHolder onCreateViewHolder(ViewGroup parent,
                                                         int viewType) {
        View view;
        view = LayoutInflater.from(context).inflate(R.layout.view_classcourse_dialogdiscount_item, parent, false);
        return new  DiscountAdapter.DiscountViewHolder(view);

    }

    @Override
    public void onBindViewHolder(DiscountViewHolder holder, final int position) {
        final DiscountDetailData data = discountList.get(position);

        // Null entries are left unbound.
        if (data == null) {
            return;
        }

        StringBuilder sb = new StringBuilder();
        // Titles are joined with commas, e.g. ["A","B"] gives "A,B", after the trailing comma is
        // removed. A null or empty list hides the title view.
        if (data.discountTitle != null && data.discountTitle.size() > 0) {
            for (String title: data.discountTitle) {
                sb.append(title);
                sb.append(",");
            }
            sb.deleteCharAt(sb.length() - 1);
        }
        setTextOrHide(holder.title, sb.toString());

        // Reset first because holders are recycled; the type 2 and type 3/4 branches turn these
        // back on as needed.
        holder.courseContainer.setVisibility(View.GONE);
        holder.itemView.setOnClickListener(null);

        //设置跳转
        if (data.discountType == 0) {
            holder.arrow.setVisibility(View.GONE);
        } else if (data.discountType == 2) {
            if (hideCourseEntry) {
                holder.arrow.setVisibility(View.GONE);
            } else {
                holder.arrow.setVisibility(View.VISIBLE);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (classDetail == null) {
                            return;
                        }

                        ClassCourseDetailData.CommonCourseRelatedData commonCourseRelatedData = classDetail.course_group_related;
                        // Prefers the course group's main_course_id. Otherwise it uses the first
                        // class set's activity_number and course_type with the detail's grade. If
                        // neither exists, nothing opens, but the listener below is still notified.
                        if (commonCourseRelatedData != null) {
                            ViewUtility.navigateToCommonCourseDetail(context, commonCourseRelatedData.main_course_id);
                        } else {
                            List<ClassCourseDetailData.ClazzSetData> clazzSetDataList = classDetail.clazz_set_list;
                            if (clazzSetDataList != null && clazzSetDataList.size() > 0) {
                                ViewUtility.navigateToCommonCourseDetail(context, clazzSetDataList.get(0).activity_number, classDetail.grade, clazzSetDataList.get(0).course_type);
                            }
                        }
                        if (listener != null) {
                            listener.onClick();
                        }
                    }
                });
            }
        } else if (data.discountType == 3 || data.discountType == 4) {
            holder.courseContainer.setVisibility(View.VISIBLE);
            holder.courseText.setText(data.presentDesc);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Route and extra key match PresentCourseListActivity. The cast needs
                    // presentRange to be an ArrayList at runtime, otherwise it throws
                    // ClassCastException.
                    ARouter.getInstance().build("/courser/PresentCourseListActivity").withParcelableArrayList("KEY_PRESENT_RANGE", (ArrayList<DiscountDetailData.PresentRangeData>) data.presentRange).navigation(context);
                    if (listener != null) {
                        listener.onClick();
                    }
                }
            });
        }

        // Each text view is hidden when its value is null or empty and shown otherwise.
        setTextOrHide(holder.label, data.typeName);
        setTextOrHide(holder.explanation, data.discountExplain);
        setTextOrHide(holder.time, data.discountTime);
        setTextOrHide(holder.tip, data.discountTips);

        // INVISIBLE rather than GONE, so the last row keeps the divider's space without drawing
        // it.
        if (position == discountList.size() - 1) {
            holder.divider.setVisibility(View.INVISIBLE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so both hide the view.
     */
    private void setTextOrHide(TextView textView, String text) {
        if (TextUtils.isEmpty(text)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setText(text);
            textView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list means zero rows.
        return discountList == null ? 0 : discountList.size();
    }

    public void setListener(MyListener listener) {
        this.listener = listener;
    }

    /**
     * Caches the row's views so binding does not repeat the findViewById lookups.
     */
    static class DiscountViewHolder extends RecyclerView.ViewHolder {

        private TextView label;
        private TextView title;
        private ImageView arrow;
        private TextView explanation;
        private TextView time;
        private TextView tip;
        private View divider;

        private View courseContainer;
        private TextView courseText;

        public DiscountViewHolder(View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.tv_discount_label);
            title = itemView.findViewById(R.id.tv_discount_title);
            arrow = itemView.findViewById(R.id.img_navi);
            explanation = itemView.findViewById(R.id.tv_discount_explanation);
            time = itemView.findViewById(R.id.tv_discount_time);
            tip = itemView.findViewById(R.id.tv_discount_tip);
            divider = itemView.findViewById(R.id.divider);

            courseContainer = itemView.findViewById(R.id.rl_discount_course);
            courseText = itemView.findViewById(R.id.tv_discount_course);
        }
    }

    /**
     * Called with no arguments after a tap has started navigation; set through setListener.
     */
    public interface MyListener {
        void onClick();
    }
}
