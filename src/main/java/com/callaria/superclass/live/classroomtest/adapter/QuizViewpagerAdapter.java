/*
 * Pages one LiveQuizDetailFragment per question and supplies the numbered tab views for a tab
 * strip built on BaseTabViewpagerAdapter. createTabView inflates a tab and stores a ViewCache in
 * its tag. bindView, updateSelectedView and updateUnSelectedView all read that tag back, so they
 * need a view produced by createTabView. A tab's selected state reflects whether its fragment
 * reports isDone, and clicks go to an optional ITabItemClickListener.
 */
package com.callaria.superclass.live.classroomtest.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.callaria.superclass.live.R;
import com.callaria.superclass.live.adpater.BaseTabViewpagerAdapter;
import com.callaria.superclass.live.classroomtest.LiveQuizDetailFragment;

import java.util.ArrayList;
import java.util.List;

public class QuizViewpagerAdapter extends BaseTabViewpagerAdapter {

    private Context mContext;
    private List<LiveQuizDetailFragment> mFragments;
    private ITabItemClickListener mTabItemClickListener;

    public QuizViewpagerAdapter(Context context, List<LiveQuizDetailFragment> fragments, FragmentManager fm) {
        super(fm);
        // The list is copied, so later changes to the caller's list do not change the page count.
        mFragments = new ArrayList<>(fragments);
        mContext = context;
    }

    @Override
    public View createTabView(View convertView, int position, ViewGroup parent) {
        // A view is inflated only when none is passed in for reuse, and the tag set here is the
        // ViewCache that every later binding method casts back.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            convertView = inflater.inflate(R.layout.view_quiz_tab, parent, false);

            ViewCache vc = new ViewCache();
            vc.tabView = (TextView) convertView;
            convertView.setTag(vc);
        }
        return convertView;
    }

    @Override
    public void bindView(View convertView, int position) {
        ViewCache vc = (ViewCache) convertView.getTag();

        // Tabs are numbered from 1, e.g. position 0 shows "1".
        vc.tabView.setText(getPageTitle(position));
        vc.tabView.setTextColor(mContext.getResources().getColorStateList(R.color.selector_color_select_white_otherwise_020822));
        vc.tabView.setBackgroundResource(R.drawable.options_selected_selected);

        LiveQuizDetailFragment fragment = mFragments.get(position);
        // The listener captures this binding's position and reads the click listener field at
        // click time, so a listener set after binding still gets the click.
        vc.tabView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTabItemClickListener != null) {
                    mTabItemClickListener.onTabItemClick(position);
                }
            }
        });

        if (fragment != null) {
            // Here "selected" means the question is answered, which the color selector and
            // background then show differently.
            vc.tabView.setSelected(fragment.isDone());
        }
    }

    @Override
    public void updateUnSelectedView(View convertView) {
        ViewCache vc = (ViewCache) convertView.getTag();
        vc.tabView.setTextColor(mContext.getResources().getColorStateList(R.color.selector_color_select_white_otherwise_020822));
        vc.tabView.setBackgroundResource(R.drawable.options_selected_selected);
    }

    @Override
    public void updateSelectedView(View convertView) {
        ViewCache vc = (ViewCache) convertView.getTag();
        vc.tabView.setTextColor(mContext.getResources().getColorStateList(R.color.live_white));
        // The current tab gets white text on a blue circle, unlike the selector colors that
        // bindView and updateUnSelectedView restore.
        vc.tabView.setBackgroundResource(R.drawable.circle_blue);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // do nothing
    }

    //列表里面是不是回答完毕状态
    @Override
    public boolean isSelected(int position) {
        boolean isDone = false;
        // An out-of-range position, a null list or a null fragment all count as not done instead
        // of throwing.
        if (mFragments != null && mFragments.size() > position && mFragments.get(position) != null) {
            isDone = mFragments.get(position).isDone();
        }
        return isDone;
    }

    @Override
    public int getItemPosition(Object object) {
        // Every page is reported as changed, so notifyDataSetChanged rebuilds all pages.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        if (mFragments == null) {
            return 0;
        }
        return mFragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return String.valueOf(position + 1);
    }

    public void setTabItemClickListener(ITabItemClickListener listener) {
        mTabItemClickListener = listener;
    }

    public interface ITabItemClickListener {

        void onTabItemClick(int position);
    }

    private static class ViewCache {

        TextView tabView;
    }
}
