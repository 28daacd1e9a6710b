/*
 * Sends the home page's public course list requests and reports each result through the
 * RequestCompletedListener given to the constructor. Both methods build a parameter map with type
 * "102", the grade and subject, and an area taken from the locally stored province and city. They
 * differ in paging: loadPublicCourseData continues after a last course id and type, while
 * refreshPublicCourseData asks for a first page of three. A success delivers the data with a null
 * message, and a failure delivers null data with the error message.
 */
package com.callaria.superclass.courser.homepage.util;

import android.content.Context;

import com.callaria.superclass.common.account.GradeAddressManagerKt;
import com.callaria.superclass.courser.common.network.api.CourseApiService;
import com.callaria.superclass.courser.common.network.bean.ClassCourses;
import com.callaria.superclass.network.retrofit.APIFactory;
import com.callaria.superclass.network.retrofit.observer.BaseObserver;
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 首页有需要共用的请求
 */
public class CourseRequestUtil {
    /**
     * 请求结束的回调接口
     */
    public interface RequestCompletedListener {
        void onCompleted(ClassCourses data, String msg);
    }

    /**
     * Called once per finished request. It is not checked for null, so a null listener fails when
     * a result arrives.
     */
    private RequestCompletedListener listener;
    /**
     * Context used to compose the request observable; it is held for the life of this object.
     */
    private Context context;

    public CourseRequestUtil(Context context, RequestCompletedListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * 加载公开课数据
     */
    public void loadPublicCourseData(String lastCourseId, String lastCourseType, String gradeId, String subjectId) {
        CourseApiService mService =
                APIFactory.Companion.getApiService(CourseApiService.class);
        // Values are stored as strings. String.valueOf on a null gradeId or subjectId sends the
        // text "null", while a null lastCourseId or lastCourseType is put into the map as null.
        final Map<String, Object> params = new HashMap<>();
        String provinceId = String.valueOf(GradeAddressManagerKt.getLocalProvinceId());
        String cityId = String.valueOf(GradeAddressManagerKt.getLocalCityId());
        params.put("type", String.valueOf(102));
        params.put("lastCourseId", lastCourseId);
        params.put("lastCourseType", lastCourseType);
        params.put("gradeId", String.valueOf(gradeId));
        params.put("subjectId", String.valueOf(subjectId));
        // The area is only sent when both ids are non-zero. For example, province 11 and city 1101
        // give "11,1101", and province 11 with city 0 sends no area.
        if (!provinceId.equals("0") && !cityId.equals("0")) {
            params.put("area", provinceId + "," + cityId);
        }
        mService.courseList(params).compose(TransformHelper.observableIO2Main(context)).subscribe(new BaseObserver<ClassCourses>() {

            @Override
            public void onSuccess(ClassCourses data) {
                super.onSuccess(data);
                listener.onCompleted(data, null);
            }

            @Override
            public boolean onFailure(Throwable t, String errMsg, int code) {
                // The listener is told first, with null data and the error text, and then the base
                // observer handles the failure and supplies the return value.
                listener.onCompleted(null, errMsg);
                return super.onFailure(t, errMsg, code);
            }
        });
    }


    /**
     * 刷新公开课数据
     */
    public void refreshPublicCourseData(String gradeId, String subjectId) {
        CourseApiService mService =
                APIFactory.Companion.getApiService(CourseApiService.class);
        final Map<String, Object> params = new HashMap<>();
        String provinceId = String.valueOf(GradeAddressManagerKt.getLocalProvinceId());
        String cityId = String.valueOf(GradeAddressManagerKt.getLocalCityId());
        params.put("type", String.valueOf(102));
        params.put("gradeId", String.valueOf(gradeId));
        params.put("subjectId", String.valueOf(subjectId));
        // No last course id or type is sent and the page size is fixed at three, so this always
        // fetches the start of the list.
        params.put("pageSize", "3");
        if (!provinceId.equals("0") && !cityId.equals("0")) {
            params.put("area", provinceId + "," + cityId);
        }
        mService.courseList(params).compose(TransformHelper.observableIO2Main(context)).subscribe(new BaseObserver<ClassCourses>() {

            @Override
            public void onSuccess(ClassCourses data) {
                super.onSuccess(data);
                listener.onCompleted(data, null);
            }

            @Override
            public boolean onFailure(Throwable t, String errMsg, int code) {
                listener.onCompleted(null, errMsg);
                return super.onFailure(t, errMsg, code);
            }
        });
    }
}
