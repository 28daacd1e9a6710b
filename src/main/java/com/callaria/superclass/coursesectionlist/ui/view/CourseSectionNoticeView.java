/*
 * Shows a class notice as one line of scrolling text and opens the notice's link when tapped.
 * loadNoticeDetail requests the notice for a class and sub-class number. A failed request hides
 * the view, a reply with empty content hides it, and a reply with content shows it and passes it
 * to setData, which builds the marquee text. The last reply is kept in data, and the click handler
 * reads the link from it, so taps before any reply do nothing.
 */
package com.callaria.superclass.coursesectionlist.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.common.address.ui.view.MarqueeTextView;
import com.callaria.superclass.coursesectionlist.bean.CourseSectionListData;
import com.callaria.superclass.coursesectionlist.bean.NoticeDetailData;
import com.callaria.superclass.network.BoughtCourserApiService;
import com.callaria.superclass.network.retrofit.APIFactory;
import com.callaria.superclass.network.retrofit.observer.BaseObserver;
import com.callaria.superclass.router.service.WebService;
import com.callaria.superclass.study.R;
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

public class CourseSectionNoticeView extends LinearLayout {
    private MarqueeTextView marqueeTextView;
    private NoticeDetailData data;

    public CourseSectionNoticeView(Context context) {
        this(context, null);
    }

    public CourseSectionNoticeView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CourseSectionNoticeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @SuppressLint("InflateParams")
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_course_section_notice, this);
        marqueeTextView = findViewById(R.id.tv_notice);

        // Taps are ignored until a notice with a non-empty url has been stored. The page opens
        // through the "/web/provider" route, with the class notice string as its title.
        setOnClickListener(v -> {
            if (data == null || TextUtils.isEmpty(data.url)) {
                return;
            }
            WebService.ControlParams controlParams = new WebService.ControlParams();
            controlParams.title = getContext().getResources().getString(R.string.str_class_notice);
            ((WebService) ARouter.getInstance().build("/web/provider").navigation(getContext())).openWeb(getContext(),
                    data.url, controlParams, null);
        });
    }

    /**
     * Takes the sub-class number from the list data's class object, and sends no request when the
     * list data or that object is null.
     */
    public void loadNoticeDetail(String clazzId, CourseSectionListData courseSectionListData) {
        if (courseSectionListData == null || courseSectionListData.getClazzVo() == null) {
            return;
        }
        loadNoticeDetail(clazzId, courseSectionListData.getClazzVo().getSubclazzNumber());
    }

    /**
     * Both ids go into the query map as given, with no null or empty check here.
     */
    public void loadNoticeDetail(String clazzId, String subclazzId) {
        HashMap<String, String> options = new HashMap<>();
        options.put("clazzNumber", clazzId);
        options.put("subClazzNumber", subclazzId);
        APIFactory.Companion.getApiService(BoughtCourserApiService.class).getNoticeDetail(options)
                .compose(TransformHelper.observableIO2Main(getContext()))
                .subscribe(new BaseObserver<NoticeDetailData>() {
                    @Override
                    public boolean onFailure(@NotNull Throwable throwable, @NotNull String errMessage, int errCode) {
                        // A failed request hides the whole notice bar before the base observer
                        // handles the error.
                        setVisibility(GONE);
                        return super.onFailure(throwable, errMessage, errCode);
                    }

                    @Override
                    public void onSuccess(@NonNull NoticeDetailData noticeDetailData) {
                        super.onSuccess(noticeDetailData);
                        if (noticeDetailData == null) {
                            return;
                        }
                        // The reply is stored even when its content is empty, so data holds the
                        // latest non-null reply even while the bar is hidden.
                        data = noticeDetailData;
                        if (!TextUtils.isEmpty(noticeDetailData.content)) {
                            setVisibility(VISIBLE);
                            setData(noticeDetailData);
                        } else {
                            setVisibility(GONE);
                        }
                    }
                });
    }

    /**
     * When the notice is null or has no content, this leaves both the stored notice and the shown
     * text unchanged.
     */
    public void setData(NoticeDetailData data) {
        if (data == null || TextUtils.isEmpty(data.content)) {
            return;
        }
        this.data = data;
        StringBuilder result = new StringBuilder();
        result.append(data.content);
        // The text is the content followed by the placeholder repeated once per list entry. For
        // content "Exam Friday" with two pictures, the marquee shows the content with two
        // placeholders appended; a null or empty list adds nothing.
        if (data.pictureList != null && data.pictureList.size() > 0) {
            for (String picture : data.pictureList) {
                // One placeholder per picture
                result.append("[图片]");
            }
        }
        marqueeTextView.setText(result.toString());
    }
}
