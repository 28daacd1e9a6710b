/*
 * RecyclerView adapter that shows course chapters as an expandable list built on
 * BaseExpandableAdapter. setData turns each CourseChapter into a ChapterData whose sub items are
 * SubChapterData leaves. It flattens the chapters and their sub chapters into one list, hands it
 * to setAllData and then collapses every chapter. getItemViewType uses each item's getType to pick
 * a header or sub chapter holder. Tapping a header looks up its current index and calls expand or
 * collapse while switching the fold icon.
 */
package com.callaria.superclass.courser.class_detail.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.callaria.superclass.courser.R;
import com.callaria.superclass.courser.common.network.bean.CourseChapter;
import com.callaria.superclass.courser.common.network.bean.ScheduleCourseData;
import com.callaria.superclass.ui.widget.list.AbstractExpandableItem;
import com.callaria.superclass.ui.widget.list.BaseExpandableAdapter;
import com.callaria.superclass.ui.widget.list.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ExpandableChapterAdapter extends BaseExpandableAdapter<ExpandableChapterAdapter.ChapterData> {

    /**
     * Values returned by getType and used as RecyclerView view types.
     */
    private static final int TYPE_CHAPTER = 0;
    private static final int TYPE_SUBCHAPTER = 1;

    /**
     * Level 0 chapter row; its sub items are the rows shown when it is expanded.
     */
    public static class ChapterData extends AbstractExpandableItem<ChapterData> {

        protected String title;    // 标题
        protected String date;     // 时间
        protected List<ChapterData> subItems;

        protected String indexName;
        /**
         * Always leaves subItems as a list, empty when the chapter has no subChapters, so setData
         * can add them without a null check.
         */
        private void parseSubChapters(@NonNull CourseChapter chapter) {
            subItems = new ArrayList<>();
            List<ScheduleCourseData> subsets = chapter.subChapters;
            if(subsets != null) {
                for(ScheduleCourseData it : subsets) {
                    subItems.add(new SubChapterData(it));
                }
            }
        }

        private ChapterData(@NonNull CourseChapter value) {
            title = value.chapterName;
            indexName = value.chapterIndexName;
            // Chapter rows carry no date; only sub chapter rows display one.
            date = "";
            parseSubChapters(value);
        }

        @Override
        public List<ChapterData> getSubItems() {
            return subItems;
        }

        /**
         * Used implicitly by SubChapterData, whose constructor fills the fields itself.
         */
        private ChapterData() {
        }

        public int getType() {
            return TYPE_CHAPTER;
        }

        @Override
        public int getLevel() {
            return 0;
        }
    }

    /**
     * Level 1 leaf row that is never expanded and never has sub items.
     */
    private static class SubChapterData extends ChapterData {
        private SubChapterData(@NonNull ScheduleCourseData value) {
            title = value.lecture_title;
            indexName = value.chapterIndexName;
            // date is the introduction, plus " · " and the hours text when that text is non-empty.
            // For example, introduction "Intro" with hours "2h" gives "Intro · 2h", a null
            // introduction gives " · 2h", and empty hours give just "Intro".
            StringBuilder builder = new StringBuilder();
            if(value.introduction != null) {
                builder.append(value.introduction);
            }
            if(!TextUtils.isEmpty(value.clazz_hours_desc)) {
                builder.append(" · ");
                builder.append(value.clazz_hours_desc);
            }
            date = builder.toString();
        }

        @Override
        public int getType() {
            return TYPE_SUBCHAPTER;
        }

        @Override
        public boolean isExpanded() {
            return false;
        }

        @Override
        public List<ChapterData> getSubItems() {
            return null;
        }

        @Override
        public int getLevel() {
            return 1;
        }
    }

    private class ChapterHeaderViewHolder extends BaseViewHolder<ChapterData> {
        protected ChapterHeaderViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(ChapterData data, int position) {
            super.bind(data, position);

            TextView chapterTitle = findViewById(R.id.chapter_title);
            chapterTitle.setText(data.title);

            TextView chapterNo = findViewById(R.id.chapter_no);
            chapterNo.setText(data.indexName);

            ImageView fold = findViewById(R.id.folder);
            // The icon reflects the state at bind time and is switched again on each tap.
            fold.setImageResource(data.isExpanded() ? R.drawable.course_detail_unfold
                : R.drawable.course_detail_fold);
            findViewById(R.id.chapter).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (data.isExpanded()) {
                        fold.setImageResource(R.drawable.course_detail_fold);
                        // The index is fetched at tap time rather than taken from position, so it
                        // matches the item's place in the current list.
                        int index = index(data);
                        collapse(index);
                    } else {
                        fold.setImageResource(R.drawable.course_detail_unfold);
                        int index = index(data);
                        expand(index);
                    }
                }
            });
        }
    }

    private static class SubChapterViewHolder extends BaseViewHolder<ChapterData> {
        protected SubChapterViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(ChapterData data, int position) {
            super.bind(data, position);

            TextView subChapterNo = findViewById(R.id.chapter_no);
            subChapterNo.setText(data.indexName);

            TextView subChapterTitle = findViewById(R.id.chapter_title);
            subChapterTitle.setText(data.title);

            TextView subChapterDate = findViewById(R.id.chapter_date);
            subChapterDate.setText(data.date);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).getType();
    }

    @NonNull
    @Override
    public BaseViewHolder<ChapterData> onCreateViewHolder(@NonNull ViewGroup parent,
                                                          int viewType) {
        View itemView;
        switch (viewType) {
            case TYPE_CHAPTER:
                itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_classcourse_with_subchapters, parent, false);
                return new ChapterHeaderViewHolder(itemView);
            case TYPE_SUBCHAPTER:
                itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_classcourse_subchapter, parent, false);
                return new SubChapterViewHolder(itemView);
        }
        // Reached only for a view type other than the two defined ones.
        return null;
    }

    public void setData(List<CourseChapter> chapters) {
        // Null or empty input returns early and keeps whatever data was shown before.
        if(chapters == null || chapters.isEmpty()) {
            return;
        }
        List<ChapterData> items = new ArrayList<>();
        List<ChapterData> expandItems = new ArrayList<>();
        for(CourseChapter it : chapters) {
            ChapterData data = new ChapterData(it);
            // Each chapter is marked expanded and followed by its sub items, so the flat list
            // matches that state before the collapse pass below.
            data.setExpanded(true);
            items.add(data);
            items.addAll(data.getSubItems());
            expandItems.add(data);
        }

        setAllData(items); // 替换数据
        // Collapsing needs each chapter's index, so it can only run after setAllData. Afterwards
        // only chapter rows show.
        for (ChapterData data : expandItems) {
            int index = index(data);
            collapse(index);
        }
    }
}
