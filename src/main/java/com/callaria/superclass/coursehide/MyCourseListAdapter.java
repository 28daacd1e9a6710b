/*
 * Builds the rows of a course list: the adapter inflates one item layout per holder, and each
 * holder fills a title, a description line and two teacher slots from one ClassCourseData. The
 * first slot comes from the first entry of teacher_list, with a default name and blank role when
 * the list is absent or empty. The second slot comes from the counselor fields, with a fallback
 * title when no counselor name is set. Every bind rewrites the views it sets, because RecyclerView
 * reuses holders between rows.
 */
package com.callaria.superclass.coursehide;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.callaria.superclass.common.image.utils.StringUtils;
import com.callaria.superclass.study.R;
import com.callaria.superclass.ui.utils.ImageRender;
import com.callaria.superclass.ui.widget.CircularImage;
import com.callaria.superclass.ui.widget.list.BaseRecyclerViewAdapter;
import com.callaria.superclass.ui.widget.list.BaseViewHolder;

public class MyCourseListAdapter extends BaseRecyclerViewAdapter<ClassCourseData> {

    /**
     * Reassigned from the parent's context on every onCreateViewHolder call, so it always matches
     * the most recent parent.
     */
    private LayoutInflater mLayoutInflater;

    @Override
    public BaseViewHolder<ClassCourseData> onCreateViewHolder(ViewGroup parent, int viewType) {
        mLayoutInflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView adds the item view itself, and a view
        // attached here would already have a parent when it is added.
        View convertView = mLayoutInflater.inflate(R.layout.view_classcourse_mycourseitemview, parent, false);
        BaseViewHolder<ClassCourseData> viewHolder = new CourseHiddenViewHolder(convertView);
        return viewHolder;
    }

    private static class CourseHiddenViewHolder extends BaseViewHolder<ClassCourseData> {
        private TextView mTitleView;
        private TextView mTimeView;
        private CircularImage mFirstTeacherAvatarView;
        private CircularImage mSecondTeacherAvatarView;
        private TextView mFirstTeacherNameView;
        private TextView mSecondTeacherNameView;
        private TextView mTeacherRoleView1;
        private TextView mTeacherRoleView2;

        /**
         * The views are looked up once per holder, so bind does not search the view tree for every
         * row.
         */
        protected CourseHiddenViewHolder(View view) {
            super(view);

            mTitleView = findViewById(R.id.courseitemview_tilte_view);
            mTimeView = findViewById(R.id.discoveritemview_class_time);
            mFirstTeacherAvatarView = findViewById(R.id.subcourseitemview_first_teacher_avatar);
            mSecondTeacherAvatarView = findViewById(R.id.subcourseitemview_second_teacher_avatar2);
            mFirstTeacherNameView = findViewById(R.id.subcourseitemview_first_teacher_name);
            mSecondTeacherNameView = findViewById(R.id.subcourseitemview_second_teacher_name2);
            mTeacherRoleView1 = findViewById(R.id.teacher_role_view1);
            mTeacherRoleView2 = findViewById(R.id.teacher_role_view2);
        }

        private void handleTeacherViews(ClassCourseData data) {
            // Only element 0 is shown; with a list of three teachers, the other two are never
            // displayed in this row.
            if (data.teacher_list != null && data.teacher_list.size() > 0) {
                ImageRender.getInstance().setImage(mFirstTeacherAvatarView, data.teacher_list.get(0).teacher_icon,
                        R.drawable.defaultavatar_default, R.drawable.defaultavatar_default);
                mFirstTeacherNameView.setText(data.teacher_list.get(0).teacher_name);
                mTeacherRoleView1.setText(StringUtils.getTeacherRoleString(data.teacher_list.get(0).teacherRole, 1));
            } else {
                // Both branches write the name, role and avatar, so a recycled holder never keeps
                // the previous row's first teacher.
                mFirstTeacherNameView.setText(getContext().getString(R.string.default_teacher_name));
                mTeacherRoleView1.setText("");
                ImageRender.getInstance().setImage(mFirstTeacherAvatarView, "", R.drawable.defaultavatar_default, R.drawable.defaultavatar_default);
            }

            String title = getContext().getResources().getString(R.string.str_second_teacher_title);
            // TextUtils.isEmpty treats null and "" alike, so either value shows the title resource
            // instead of a name.
            String content = TextUtils.isEmpty(data.counselor_name) ? title : data.counselor_name;
            mSecondTeacherNameView.setText(content);
            com.callaria.superclass.ui.utils.TextUtils.setCounselorRoleView(mTeacherRoleView2, data.mCounselorRole);
            ImageRender.getInstance().setImage(mSecondTeacherAvatarView, data.counselor_icon, R.drawable.defaultavatar_default, R.drawable.defaultavatar_default);
        }

        @Override
        public void bind(ClassCourseData data, int position) {
            // The base bind runs before the null check, so it receives every call, including those
            // with null data.
            super.bind(data, position);

            if (data == null) {
                // With null data the views keep whatever the last bind put in them.
                return;
            }

            handleTeacherViews(data);

            // The value 17 is passed through to the helper unchanged; the helper uses it together
            // with the title and subject strings.
            com.callaria.superclass.ui.utils.TextUtils.setTitleViews2(getContext(), mTitleView, data.title,
                    data.title_subject, 17);

            // The field is called the time view, but it is filled from lecture_desc and
            // introduction by the helper.
            com.callaria.superclass.ui.utils.TextUtils.setIntroductionView(mTimeView, data.lecture_desc, data.introduction);
        }
    }
}
