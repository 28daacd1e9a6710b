package com.callaria.superclass.coursevideo.ui.view;

import com.callaria.superclass.base.ui.view.IBaseView;
import com.callaria.superclass.coursevideo.bean.VideoFilterData;
import com.callaria.superclass.coursevideo.bean.VideoPageData;

/**
 * What VideoPagePresenter reads from and reports to the video page (VideoPageActivity).
 */
public interface IVideoPageView extends IBaseView {

    /** The page to request next (1 for the first). */
    int getPageNumber();

    /** The class status the page's filter selects. */
    int getClazzStatus();

    /** The subject the page's filter selects. */
    int getSubjectId();

    /** Whether more pages can be loaded. */
    boolean hasMore();

    void onVideoPageDataSuccess(VideoPageData videoPageData);

    void onVideoPageDataFail(int code);

    void onVideoFilterDataSuccess(VideoFilterData videoFilterData);

    void onVideoFilterDataFail();
}
