/*
 * Retrofit interface for the student exam endpoints: exam list, exam description, submission,
 * result and record status. Each call is a POST returning an RxJava Observable of the response
 * wrapped in Result, with free-form map bodies except for submission and status, which take typed
 * request objects.
 */
package com.callaria.superclass.homework.courseexam.api;

import com.callaria.superclass.homework.bean.PublishData;
import com.callaria.superclass.homework.bean.exam.ExamResult;
import com.callaria.superclass.homework.courseexam.bean.ExamExplanation;
import com.callaria.superclass.homework.courseexam.bean.ExamList;
import com.callaria.superclass.homework.courseexam.bean.ExamStatusInfo;
import com.callaria.superclass.homework.courseexam.bean.ExamStatusReq;
import com.callaria.superclass.homework.courseexam.bean.ExamSubmitRequest;
import com.callaria.superclass.network.retrofit.Result;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface CourseExamApiService {

    @POST("/exam/student/getClazzExamList")
    Observable<Result<ExamList>> getExamList(@Body Map<String, Object> body);

    @POST("/content/student/getExamDescription")
    Observable<Result<ExamExplanation>> getExamExplanation(@Body Map<String, Object> body);

    @POST("/exam/student/submit")
    Observable<Result<PublishData>> submitExam(@Body ExamSubmitRequest body);

    /**
     * 获取考试结果
     */
    @POST("/exam/student/result")
    Observable<Result<ExamResult>> getExamResult(@Body Map<String, Object> body);

    /**
     * StudentExamModel.getExamStatusInfo calls this to choose which exam screen to open.
     */
    @POST("/exam/student/getExamRecordStatus")
    Observable<Result<ExamStatusInfo>> getExamStatus(@Body ExamStatusReq req);
}
