/*
 * Wraps the course detail page's network calls. Each public method builds a CourseApiService
 * request from APIFactory, composes it with the helper transform bound to the stored context, and
 * subscribes an observer that forwards the outcome to the caller's LoadNetDataListener when one is
 * given. The calls are independent and need no order, and their results arrive through the
 * callbacks rather than as return values. supportInsertSellerId differs: it takes no callback,
 * ignores the response, and reuses a list of product numbers across calls.
 */
package com.callaria.superclass.courser.class_detail.ui.model;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.courser.class_detail.ui.activity.NewClassCourseDetailActivity;
import com.callaria.superclass.courser.common.network.api.CourseApiService;
import com.callaria.superclass.courser.common.network.bean.ClassCourseDetailData;
import com.callaria.superclass.courser.common.network.bean.CourseCommentDetailData;
import com.callaria.superclass.courser.common.network.bean.DiscountData;
import com.callaria.superclass.courser.common.network.bean.TryLessonData;
import com.callaria.superclass.network.listener.LoadNetDataListener;
import com.callaria.superclass.network.retrofit.APIFactory;
import com.callaria.superclass.network.retrofit.observer.BaseObserver;
import com.callaria.superclass.network.retrofit.observer.FlatResultObserver;
import com.callaria.superclass.ui.support.rxlifecycle.observer.DefaultObserver;
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * 班课详情数据模型
 */
public class ClassCourseModel {
    /**
     * Used for every request's transform, and cast to NewClassCourseDetailActivity by
     * loadDiscountData, so that method needs this context to be that activity.
     */
    private final Context context;

    /**
     * 复用的 productNumber 集合，不需要每次都去更换集合对象
     */
    private List<String> productNumbers;

    public ClassCourseModel(Context context) {
        this.context = context;
    }

    /**
     * 体验课视频获取
     *
     * @param productNo 课程id
     */
    public void getExperienceClassVideo(String productNo, final LoadNetDataListener<TryLessonData> callback) {
        // The product number is passed straight to the service; with a null callback the request
        // is still sent and only its result is dropped.
        APIFactory.Companion.getApiService(CourseApiService.class).getExperienceClassVideo(productNo)
                .compose(TransformHelper.observableIO2Main(context))
                .subscribe(new BaseObserver<TryLessonData>() {

                    @Override
                    public void onSuccess(TryLessonData tryLessonData) {
                        super.onSuccess(tryLessonData);
                        if (callback != null) {
                            callback.onLoadDataSuccess(tryLessonData);
                        }
                    }

                    @Override
                    public boolean onFailure(@NotNull Throwable error, @NotNull String responseString, int statusCode) {
                        if (callback != null) {
                            callback.onLoadFail(error, responseString, statusCode);
                        }
                        // The listener is told first, then the superclass's own failure handling
                        // runs and its result is returned.
                        return super.onFailure(error, responseString, statusCode);
                    }
                });
    }

    /**
     * 优惠活动数据获取
     */
    public void loadDiscountData(final Map<String, Object> s, final LoadNetDataListener<DiscountData> callback) {
        // The parameter map s goes to getDiscount as is, so building its keys is up to the caller.
        APIFactory.Companion.getApiService(CourseApiService.class).getDiscount(s)
                .compose(TransformHelper.observableIO2Main(context))
                .subscribe(new DefaultObserver<DiscountData>((NewClassCourseDetailActivity) context) {
                    @Override
                    public void onSuccess(DiscountData discountData) {
                        super.onSuccess(discountData);
                        if (callback != null) {
                            callback.onLoadDataSuccess(discountData);
                        }
                    }

                    @Override
                    public boolean onFailure(@NotNull Throwable error, @NotNull String msg, int code) {
                        if (callback != null) {
                            callback.onLoadFail(error, msg, code);
                        }
                        // Returns false rather than the superclass result, unlike the video and
                        // detail requests.
                        return false;
                    }
                });
    }

    /**
     * 课程详情页加载
     *
     * @param s map
     */
    public void requestClassCourseDetailData(Map<String, Object> s, final LoadNetDataListener<ClassCourseDetailData> callback) {
        // The caller's map is sent unchanged as the request parameters.
        APIFactory.Companion.getApiService(CourseApiService.class)
                .getCourseDetail(s)
                .compose(TransformHelper.observableIO2Main(context))
                .subscribe(new FlatResultObserver<ClassCourseDetailData, JsonObject>() {

                    @Override
                    public void onSuccess(ClassCourseDetailData data) {
                        super.onSuccess(data);
                        if (callback != null) {
                            callback.onLoadDataSuccess(data);
                        }
                    }

                    @Override
                    public boolean onFailure(@NonNull Throwable error, @NonNull String responseString, int statusCode) {
                        if (callback != null) {
                            callback.onLoadFail(error, responseString, statusCode);
                        }
                        return super.onFailure(error, responseString, statusCode);
                    }
                });
    }

    /**
     * 评价内容获取
     *
     * @param productNo 课程id
     * @param type      grade 参数
     */
    public void requestCourseCommentDetail(String productNo, int type, final LoadNetDataListener<CourseCommentDetailData> callback) {
        // Builds the two query values itself: clazzNumber comes from productNo, and grade is type
        // written as decimal text, so type 3 becomes "3".
        HashMap<String, String> map = new HashMap<>();
        map.put("clazzNumber", productNo);
        map.put("grade", String.valueOf(type));
        APIFactory.Companion.getApiService(CourseApiService.class).getCourseDetailComment(map)
                .compose(TransformHelper.observableIO2Main(context))
                .subscribe(new BaseObserver<CourseCommentDetailData>() {
                    @Override
                    public void onSuccess(CourseCommentDetailData data) {
                        super.onSuccess(data);
                        if (callback != null) {
                            callback.onLoadDataSuccess(data);
                        }
                    }

                    @Override
                    public boolean onFailure(@NotNull Throwable error, @NotNull String responseString, int statusCode) {
                        if (callback != null) {
                            callback.onLoadFail(error, responseString, statusCode);
                        }
                        // Failure is reported to the callback and false is returned, as in
                        // loadDiscountData.
                        return false;
                    }
                });
    }

    /**
     * Sends the seller id for one product without a callback; nothing is sent when the id is empty
     * or no user is signed in.
     */
    public void supportInsertSellerId(String productNo, String sellerId) {
        if (TextUtils.isEmpty(sellerId)) {
            return;
        }
        if (SignInUser.getInstance().isSignIn()) {
            // The list is created on first use and cleared on later calls, so after the add it
            // holds just the current product.
            if (productNumbers == null) {
                productNumbers = new ArrayList<>();
            } else {
                productNumbers.clear();
            }
            productNumbers.add(productNo);
            CourseApiService apiService = APIFactory.Companion.getApiService(CourseApiService.class);
            Map<String, Object> map = new HashMap<>();
            // A copy goes into the map, so clearing the shared list on a later call cannot change
            // a body already handed to this request.
            map.put("productNumbers", new ArrayList<>(productNumbers));
            map.put("sellerId", sellerId);
            // The response is ignored: onSuccess only calls the superclass, and onFailure returns
            // false without reporting anything.
            apiService.supportInsertSellerId(map)
                    .compose(TransformHelper.observableIO2Main(context))
                    .subscribe(new BaseObserver<Object>() {
                        @Override
                        public void onSuccess(Object bindAgentBean) {
                            super.onSuccess(bindAgentBean);
                        }

                        @Override
                        public boolean onFailure(@NotNull Throwable error, @NotNull String responseString, int statusCode) {
                            return false;
                        }
                    });
        }
    }
}
