/*
 * Keeps a paged list of courses in result, building POST requests for refresh and load-more and
 * merging each returned page into what is held. Both request kinds fill a header map from the
 * course type, grade, subject, stored area and session id; load-more adds the id and type of the
 * last course held so the server can continue after it. Paging state is read from result: hasMore
 * compares the number of held courses with the total the server reported. Course type, grade and
 * subject are read when the map is filled, so they must be set, directly or through
 * updateDataFromSubject, before a request is built. For paid courses not on the first page, a
 * refresh also starts a separate public-course request whose result goes to the listener.
 */
package com.callaria.superclass.courser.homepage.network;

import android.content.Context;
import android.text.TextUtils;

import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.common.account.GradeAddressManagerKt;
import com.callaria.superclass.courser.common.network.api.API;
import com.callaria.superclass.courser.common.network.bean.ClassCourses;
import com.callaria.superclass.courser.common.network.bean.CourseData;
import com.callaria.superclass.courser.homepage.util.CourseRequestUtil;
import com.callaria.superclass.ui.base.RefreshLoadMoreModel;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

public class SelectingCoursesModel extends RefreshLoadMoreModel<CourseData> {
    /**
     * Type codes sent as the type parameter; 0 asks for all courses.
     */
    public static final int COURSE_TYPE_All = 0;
    public static final int COURSE_TYPE_PAID = 101;
    public static final int COURSE_TYPE_OPEN = 102;
    public static final int COURSE_TYPE_RECOMMEND = 103;
    /**
     * Keys telling getLastCourseValue whether to read the cursor id or the course type of the last
     * held course.
     */
    public static final int GET_LAST_COURSE_ID = 1;
    public static final int GET_LAST_COURSE_TYPE = 2;
    private RequestCompletedListener requestCompletedListener;
    private String courseGrade;
    private String courseSubject;
    private boolean firstPage = false;
    private int courseType = 0;
    private Context context;
    private CourseRequestUtil courseRequestUtil;

    public SelectingCoursesModel(Context context) {
        this.context = context;
    }


    @Override
    protected void commitAddMore(CourseData data) {
        // If a list is already held, the new page is appended into it and result is kept;
        // otherwise the incoming page becomes result, even when it is null. A null page with a
        // held list changes nothing.
        CourseData dataModel = result;
        if (dataModel != null && dataModel.data != null) {
            if (data != null) {
                dataModel.data.addCourses(data.data);
            }
            return;
        }
        this.result = data;
    }

    @Override
    protected Request getLoadMoreRequest() {
        String url = API.COURSE_SELECTING_LIST_URL;
        // The shared loadDataMoreHeader map is filled in place and then sent as the request's
        // parameters.
        setLoadMoreParams(loadDataMoreHeader);
        return buildPostRequest("application/json", loadDataMoreHeader, url);
    }

    @Override
    protected Request getRefreshRequest() {
        // For paid courses outside the first page, a refresh also starts
        // a separate public-course request. Its data goes to the listener given to
        // setAllRequestCompleteListener, and its error message is not passed on.
        if (courseType == COURSE_TYPE_PAID && !firstPage) {
            if (courseRequestUtil == null) {
                // The helper is created once and reused on later refreshes; its callback reads
                // requestCompletedListener when data arrives, so setAllRequestCompleteListener
                // must be called first.
                courseRequestUtil = new CourseRequestUtil(context, new CourseRequestUtil.RequestCompletedListener() {
                    @Override
                    public void onCompleted(ClassCourses data, String errorMessage) {
                        requestCompletedListener.onCompleted(data);
                    }
                });
            }
            courseRequestUtil.refreshPublicCourseData(courseGrade,courseSubject);
        }
        String url = API.COURSE_SELECTING_LIST_URL;
        setRefreshParams(loadDataRefreshHeader);
        return buildPostRequest("application/json", loadDataRefreshHeader, url);
    }

    public void setLoadMoreParams(Map<String, String> map) {
        String course_id = getLastCourseValue(SelectingCoursesModel.GET_LAST_COURSE_ID, courseType);
        String course_type = getLastCourseValue(SelectingCoursesModel.GET_LAST_COURSE_TYPE, courseType);
        // With no course held yet, or an empty cursor id, the map is left as it was and no cursor
        // keys are added.
        if (TextUtils.isEmpty(course_id)) {
            return;
        }
        // setRefreshParams clears the map first, so the two cursor keys must be put after it.
        setRefreshParams(map);
        map.put("lastCourseId", course_id);
        map.put("lastCourseType", course_type);
    }

    private void setRefreshParams(Map<String, String> map) {
        if (map == null) {
            map = new HashMap<>();
        } else {
            // Clearing drops keys from the previous request, such as lastCourseId, so a refresh
            // starts from the first page.
            map.clear();
        }
        String provinceId = String.valueOf(GradeAddressManagerKt.getLocalProvinceId());
        String cityId = String.valueOf(GradeAddressManagerKt.getLocalCityId());
        map.put("type", String.valueOf(courseType));
        map.put("gradeId", courseGrade);
        map.put("subjectId", courseSubject);
        // Area is sent only when both ids are known; province 11 and city 1101 give 11,1101, while
        // either id being 0 omits the key.
        if (!provinceId.equals("0") && !cityId.equals("0")) {
            map.put("area", provinceId + "," + cityId);
        }
        // The session id is added only when the signed-in user has a non-empty one.
        if (!TextUtils.isEmpty(SignInUser.getInstance().getSessionId())) {
            map.put("sid", SignInUser.getInstance().getSessionId());
        }
    }

    private String getLastCourseValue(int key, int courseType) {
        CourseData result = this.result;
        if (result == null || result.data == null || !(result.data.courseList != null)
                || !(result.data.courseList.size() > 0)){
            return null;
        }
        String value = null;
        // Open courses page by clazzId while every other type pages by courseId; the type value is
        // read the same way in both branches, so a last course of type 102 yields 102.
        if (courseType == COURSE_TYPE_OPEN) {
            if (key == GET_LAST_COURSE_ID) {
                value = this.result.data.courseList.get(this.result.data.courseList.size() - 1).clazzId;
            } else {
                value = String.valueOf(this.result.data.courseList.get(this.result.data.courseList.size() - 1).courseType);
            }
        } else {
            if (key == GET_LAST_COURSE_ID) {
                value = this.result.data.courseList.get(this.result.data.courseList.size() - 1).courseId;
            } else {
                value = String.valueOf(this.result.data.courseList.get(this.result.data.courseList.size() - 1).courseType);
            }
        }

        return value;
    }

    @Override
    public void clear() {
        // Empties the list but keeps data and its total, so getCurrentSize becomes 0 while
        // getTotalCount still reports the old total.
        CourseData dataModel = result;
        if (dataModel != null && dataModel.data != null) {
            dataModel.data.courseList.clear();
        }
    }

    @Override
    public boolean hasMore() {
        // With 20 courses held and a total of 45 this returns true; at 45 of 45, or with no data
        // at all (0 < 0), it returns false.
        return getCurrentSize() < getTotalCount();
    }

    @Override
    public int getCurrentSize() {
        int currentSize = 0;
        CourseData dataModel = result;
        if (dataModel != null && dataModel.data != null) {
            currentSize += dataModel.data.courseList.size();
        }
        return currentSize;
    }

    @Override
    public int getTotalCount() {
        CourseData dataModel = result;
        if (dataModel != null && dataModel.data != null) {
            return dataModel.data.total;
        }
        return 0;
    }


    @Override
    public boolean isEmpty() {
        // True both when no page has been received and when the held list is empty.
        return getCurrentSize() <= 0;
    }

    public void setCourseType(int courseType) {
        this.courseType = courseType;
    }

    public int getCourseType() {
        return this.courseType;
    }

    /**
     * Forces the type to paid whatever was set before, and stores the ids as strings, so gradeId 3
     * is sent as 3.
     */
    public void updateDataFromSubject(boolean isFirstPage, int gradeId, int subjectId) {
        this.setCourseType(COURSE_TYPE_PAID);
        isFirstPage(isFirstPage);
        this.setCourseGrade(String.valueOf(gradeId));
        this.setCourseSubject(String.valueOf(subjectId));
    }

    /**
     * Despite its name this is a setter; the stored flag decides whether a paid-course refresh
     * also starts the public-course request.
     */
    public void isFirstPage(boolean isFirst) {
        firstPage = isFirst;
    }

    public void setCourseGrade(String courseGrade) {
        this.courseGrade = courseGrade;
    }

    public void setCourseSubject(String courseSubject) {
        this.courseSubject = courseSubject;
    }

    public void setAllRequestCompleteListener(RequestCompletedListener requestCompleteListener) {
        this.requestCompletedListener = requestCompleteListener;
    }

    public interface RequestCompletedListener {
        void onCompleted(ClassCourses data);
    }
}
