/*
 * Lists recommended classes as cards in a RecyclerView. setData replaces the list and fully
 * refreshes it. Tapping a card looks up the course router service through ARouter and opens that
 * class's course detail screen.
 */
package com.callaria.superclass.homework.layerexam.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.homework.R;
import com.callaria.superclass.homework.layerexam.bean.StratifiedExamResult;
import com.callaria.superclass.homework.layerexam.widget.RecommendCourseListItemView;
import com.callaria.superclass.router.service.CourserRouterService;

import java.util.List;

public class StratifiedExamResultAdapter extends RecyclerView.Adapter<StratifiedExamResultAdapter.RecommendViewHolder> {

    private List<StratifiedExamResult.RecommendClassData> recommendList;


    @Override
    public int getItemCount() {
        // A null list shows no cards.
        return recommendList == null ? 0 : recommendList.size();
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the item id.
        return position;
    }

    public void setData(List<StratifiedExamResult.RecommendClassData> recommendList) {
        this.recommendList = recommendList;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final RecommendViewHolder holder, final int position) {
        // Binding is skipped when the list is null or the position is out of range, so such a bind
        // leaves the holder's previous content in place.
        if (recommendList == null || position < 0 || position >= recommendList.size()) {
            return;
        }
        final StratifiedExamResult.RecommendClassData data = recommendList.get(position);
        holder.getCourseItemView().setData(data);
        // A new listener is attached on every bind and captures this row's data, so a recycled
        // holder always opens the class it currently shows.
        holder.getCourseItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The service is resolved at click time from the "/courser/provider" path. When it
                // cannot be found, the null check makes the tap do nothing.
                CourserRouterService courserRouterService =
                        (CourserRouterService) ARouter.getInstance().build("/courser/provider")
                                .navigation(holder.getCourseItemView().getContext());
                if (courserRouterService != null) {
                    // Only the class number varies per card. The remaining arguments are fixed,
                    // and "StratifiedExamResult" is passed as the source label.
                    courserRouterService.jumpCourseDetailActivity(holder.getCourseItemView().getContext(), data.clazzNumber, -1, 0, null, false, null, null, "StratifiedExamResult");
                }
            }
        });
    }

    @Override
    public RecommendViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        View recommendCourseView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recommend_course_recycleview, parent, false);
        return new RecommendViewHolder(recommendCourseView);
    }

    /**
     * Caches the course card view and a split view found in the row layout; this adapter reads
     * only the card view.
     */
    static final class RecommendViewHolder extends RecyclerView.ViewHolder {

        private RecommendCourseListItemView courseItemView;

        private View splitView;

        public RecommendViewHolder(final View itemView) {
            super(itemView);
            courseItemView = itemView.findViewById(R.id.recommend_course_list_item_view);
            splitView = itemView.findViewById(R.id.view_split);
        }

        RecommendCourseListItemView getCourseItemView() {
            return courseItemView;
        }

    }
}
