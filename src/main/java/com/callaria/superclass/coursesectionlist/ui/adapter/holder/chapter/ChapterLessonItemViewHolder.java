/*
 * Binds one lesson row that sits under a chapter in an expandable list. It gets the parent
 * chapter's position and child count from the base holder and uses them to style the row as the
 * chapter's last child or a middle child. It then hands the lesson to a SectionItemView. The views
 * are looked up once in the constructor and reused on every bind.
 */
package com.callaria.superclass.coursesectionlist.ui.adapter.holder.chapter;

import android.view.View;

import com.callaria.superclass.coursesectionlist.bean.ChapterItemVO;
import com.callaria.superclass.coursesectionlist.ui.adapter.holder.SectionItemView;
import com.callaria.superclass.study.R;
import com.callaria.superclass.ui.widget.list.BaseExpandableAdapter;
import com.callaria.superclass.ui.widget.list.BaseExpandableViewHolder;

public class ChapterLessonItemViewHolder extends BaseExpandableViewHolder<ChapterItemVO> {
    public SectionItemView sectionListItemView;
    public View bottomBlankView;


    public ChapterLessonItemViewHolder(View itemView, BaseExpandableAdapter<ChapterItemVO> adapter) {
        super(itemView, adapter);
        sectionListItemView = itemView.findViewById(R.id.chapter_lesson_child_content);
        bottomBlankView = itemView.findViewById(R.id.chapter_lesson_child_blank_view);
    }

    @Override
    public void bind(ChapterItemVO item, int index) {
        super.bind(item, index);
        if (item == null) {
            return;
        }
        // The last child of a chapter gets the rounded bottom background
        int parentIndex = getParentPosition(item);
        int subItemCount = getSubItemCount(parentIndex);
        // Children are taken to follow their parent directly. For example, a parent at 3 with 2
        // children puts them at 4 and 5, so only index 5 counts as the last child.
        int childLastItemIndex = parentIndex + subItemCount;

        if (index == childLastItemIndex) {
            itemView.setBackgroundResource(R.drawable.bg_bottom_white_radius_8dp);
            // INVISIBLE hides the spacer but keeps its space in the layout, unlike GONE.
            bottomBlankView.setVisibility(View.INVISIBLE);
        } else {
            // Middle rows get a square white background, so stacked rows join into one card with
            // the last row's rounded bottom.
            itemView.setBackgroundResource(R.drawable.drawable_bg_white);
            bottomBlankView.setVisibility(View.VISIBLE);
        }
        sectionListItemView.bind(item.getUserLesson());
    }
}
