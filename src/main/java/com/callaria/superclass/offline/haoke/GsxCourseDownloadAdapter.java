/*
 * Binds DownloadLessonInfo items to list rows showing a 1-based index, the title and a
 * download-status icon. BaseAdapterX drives the flow: createViewCache makes a ViewCache, findView
 * fills it from the row layout named by getItemLayoutId, and onBindView reads it back for each
 * item. The icon is picked from the combined status that DownloadHelper.getDownloadsStatus
 * computes over the lesson's download infos. The adapter keeps its own reference to the same list
 * it hands to the superclass, to work out row numbers.
 */
package com.callaria.superclass.offline.haoke;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.callaria.superclass.common.address.BaseAdapterX;
import com.callaria.superclass.offline.R;
import com.callaria.superclass.offline.haoke.GsxDownloadCourseLesson.DownloadLessonInfo;
import com.callaria.superclass.offline.utils.DownloadHelper;

import java.util.List;

public class GsxCourseDownloadAdapter extends BaseAdapterX<DownloadLessonInfo, GsxCourseDownloadAdapter.ViewCache, Void> {

    /**
     * Same list instance given to the superclass; here it is used only to find each item's
     * position for the index label.
     */
    private List<DownloadLessonInfo> lessonInfos;

    public GsxCourseDownloadAdapter(Context context, List<DownloadLessonInfo> lessonInfos) {
        super(context, lessonInfos);
        this.lessonInfos = lessonInfos;
    }

    @Override
    protected ViewCache createViewCache() {
        return new ViewCache();
    }

    @Override
    protected void findView(ViewCache cache, View itemView) {
        super.findView(cache, itemView);
        ViewCache.setIndexView(cache, (TextView) itemView.findViewById(R.id.course_download_index));
        ViewCache.setTitleView(cache, (TextView) itemView.findViewById(R.id.course_download_title));
        ViewCache.setStatusView(cache, (ImageView) itemView.findViewById(R.id.course_download_status));
    }

    @Override
    protected void onBindView(ViewCache cache, final DownloadLessonInfo info) {
        super.onBindView(cache, info);
        // The number comes from indexOf, not the row position. It is the first match plus one, so
        // the third item shows 3. Equal duplicates all show the first match's number, and an item
        // not in the list shows 0, as does a null list.
        int position = lessonInfos != null ? lessonInfos.indexOf(info) + 1 : 0;
        ViewCache.getIndexView(cache).setText(String.valueOf(position));
        ViewCache.getTitleView(cache).setText(info.title);
        // Lessons with no download infos hide the icon with GONE, so the row keeps no empty slot
        // for it.
        if (info.downloadInfos != null) {
            ViewCache.getStatusView(cache).setVisibility(View.VISIBLE);
            // The combined status selects one icon. Values 4 and 32 share an icon, and any value
            // not listed clears the image while the view stays visible.
            int downloadStatus = DownloadHelper.getDownloadsStatus(info.downloadInfos);
            if (downloadStatus == 8) {
                ViewCache.getStatusView(cache).setImageResource(R.drawable.ic_download_completed);
            } else if (downloadStatus == 4 || downloadStatus == 32) {
                ViewCache.getStatusView(cache).setImageResource(R.drawable.ic_download_start);
            } else if (downloadStatus == 2) {
                ViewCache.getStatusView(cache).setImageResource(R.drawable.downloading_anim_icon);
                // The cast only succeeds if the drawable just set is an animation list. Starting
                // it makes the icon animate while this status holds.
                AnimationDrawable animationDrawable = (AnimationDrawable) ViewCache.getStatusView(cache).getDrawable();
                animationDrawable.start();
            } else if (downloadStatus == 16) {
                ViewCache.getStatusView(cache).setImageResource(R.drawable.exercise_icon_for_correction);
            } else {
                ViewCache.getStatusView(cache).setImageDrawable(null);
            }
        } else {
            ViewCache.getStatusView(cache).setVisibility(View.GONE);
        }

    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.layout_gsx_course_download_item;
    }

    /**
     * Holds the three row views. The static accessors take the cache explicitly, and findView must
     * fill it before onBindView reads it, or the getters return null.
     */
    static class ViewCache {

        private TextView indexView;
        private TextView titleView;
        private ImageView statusView;

        static TextView getIndexView(ViewCache viewCache) {
            return viewCache.indexView;
        }

        static ImageView getStatusView(ViewCache viewCache) {
            return viewCache.statusView;
        }

        static TextView getTitleView(ViewCache viewCache) {
            return viewCache.titleView;
        }

        static void setIndexView(ViewCache viewCache, TextView indexView) {
            viewCache.indexView = indexView;
        }

        static void setStatusView(ViewCache viewCache, ImageView statusView) {
            viewCache.statusView = statusView;
        }

        static void setTitleView(ViewCache viewCache, TextView titleView) {
            viewCache.titleView = titleView;
        }
    }


}
