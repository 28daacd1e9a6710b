/*
 * Singleton paging model for a sub-course list. Callers set course, grade, province and city; the
 * overrides build refresh and load-more requests, and commitAddMore merges each load-more page
 * into the shared result. Both requests post to the same URL, and load-more adds the courseId of
 * the last loaded class as a cursor. hasMore compares the server's total with the loaded count.
 * The filter fields live on the one shared instance, so they must be set before a request is
 * built, and any change applies to every caller.
 */
package com.valdenix.course.api.model.classlist;

import android.text.TextUtils;

import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.courser.common.network.api.API;
import com.callaria.superclass.ui.base.RefreshLoadMoreModel;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

@SuppressWarnings("WeakerAccess")
public class SubCourseListModel extends RefreshLoadMoreModel<SubCourseBaseData> {
    private SubCourseListModel() {
    }


    /**
     * The holder class is initialized on the first getInstance call, so the single instance is
     * created lazily and once, through class initialization.
     */
    private static class SubCourseListModelHolder {
        public static SubCourseListModel instance = new SubCourseListModel();
    }

    public static SubCourseListModel getInstance() {
        return SubCourseListModelHolder.instance;
    }

    private String courseId;
    private int mGradeId;
    private String selectProvinceId;
    private String selectCityId;

    private static final String COURSE_NUMBER_KEY = "courseNumber";
    private static final String COURSE_AREA_KEY = "area";
    private static final String COURSE_LAST_CLAZZ_ID_KEY = "lastClazzId";
    private static final String COURSE_GRADE_KEY = "grade";


    @Override
    protected void commitAddMore(SubCourseBaseData entity) {
        // Missing or empty pages are dropped, so an empty load-more leaves result unchanged.
        if (entity == null || entity.data == null
                || entity.data.clazzList== null || entity.data.clazzList.size() == 0) {
            return;
        }
        // The first page becomes result directly; later pages are appended into result.data.
        if (result == null || result.data == null) {
            result = entity;
        } else {
            result.data.addMore(entity.data);
        }
    }

    /**
     * Walks the list backwards and returns the courseId of the last non-null class. For example,
     * [A, B, null] gives B's courseId; "0" is returned when nothing is loaded.
     */
    private String getLastItemScoreId(SubCourseBaseData responseModel) {
        if (responseModel != null && responseModel.data != null
                && responseModel.data.getClazzList() != null
                && responseModel.data.getClazzList().size() > 0) {
            for (int i = responseModel.data.getClazzList().size() - 1; i >= 0; i--) {
                final SubCourseData.ClazzData score = responseModel.data.getClazzList().get(i);
                if (score != null) {
                    return score.courseId;
                }
            }
        }

        return "0";
    }

    private void setRefreshParams(Map<String, String> params) {
        if (params == null){
            params = new HashMap<>();
        } else {
            // Clearing the reused map keeps an area from an earlier request from lingering when
            // the new province or city is "0".
            params.clear();
        }

        params.put(COURSE_NUMBER_KEY,courseId);
        params.put(COURSE_GRADE_KEY, String.valueOf(mGradeId));
        // The area is sent only when both ids differ from "0", as "province,city"; if either is
        // "0", no area filter is sent.
        if (!(selectProvinceId.equals("0") || selectCityId.equals("0"))) {
            params.put(COURSE_AREA_KEY, selectProvinceId + "," + selectCityId);
        }

        // The session id is attached only when one exists.
        if (!TextUtils.isEmpty(SignInUser.getInstance().getSessionId())) {
            params.put("sid", SignInUser.getInstance().getSessionId());
        }
    }

    public void setLoadMoreParams(Map<String, String> params) {
        // The cursor comes from the merged result, so it points at the last class loaded so far.
        String lastClazzId = getLastItemScoreId(result);
        setRefreshParams(params);
        params.put(COURSE_LAST_CLAZZ_ID_KEY, lastClazzId);
    }

    @Override
    protected Request getRefreshRequest() {
        setRefreshParams(loadDataRefreshHeader);
        return buildPostRequest("application/json", loadDataRefreshHeader, API.COURSE_SUB_LIST_URL);
    }

    @Override
    protected Request getLoadMoreRequest() {
        setLoadMoreParams(loadDataMoreHeader);
        return buildPostRequest("application/json", loadDataMoreHeader, API.COURSE_SUB_LIST_URL);
    }

    @Override
    public boolean hasMore() {
        return getTotalCount() > getCurrentSize();
    }

    @Override
    public void clear() {
        if (result != null && result.data != null) {
            result.data.clear();
        }
    }

    @Override
    public boolean isEmpty() {
        return getCurrentSize() <= 0;
    }

    @Override
    public int getCurrentSize() {
        int size = 0;
        if (result != null && result.data != null) {
            size = result.data.getCurrentSize();
        }
        return size;
    }

    @Override
    public int getTotalCount() {
        int totalCount = 0;
        if (result != null && result.data != null) {
            totalCount = result.data.getTotalCount();
        }
        return totalCount;
    }

    /**
     * The setters only store filter inputs for the next request; province and city must be set
     * before getRefreshRequest or getLoadMoreRequest builds one.
     */
    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setGradeId(int gradeId) {
        mGradeId = gradeId;
    }

    public void setProvinceId(String provinceId) {
        selectProvinceId = provinceId;
    }

    public void setCityId(String cityId) {
        selectCityId = cityId;
    }
}
