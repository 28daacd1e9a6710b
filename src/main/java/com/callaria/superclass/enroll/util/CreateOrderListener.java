/*
 * Receives the outcome of the direct order creation started in CreateOrderObserver's code-447
 * branch. Success triggers nothing. On failure, code 445 is logged with the throwable serialized
 * to JSON and handed to the follow-teacher helper with the observer's source and course id. Every
 * other failure code is reported as a click event.
 */
package com.callaria.superclass.enroll.util;

import com.callaria.superclass.base.statistical.Tracker;
import com.callaria.superclass.common.util.CommonDataUtils;
import com.callaria.superclass.common.util.OrderPayUtil;
import com.callaria.superclass.common.util.UploadHubble;
import com.callaria.superclass.router.service.OrderService;

class CreateOrderListener implements OrderService.OrderListener {

    final CreateOrderObserver observer;

    CreateOrderListener(CreateOrderObserver observer) {
        this.observer = observer;
    }

    @Override
    public void onSuccess(String jsonStrObject) {

    }

    @Override
    public void onFailure(Throwable throwable, String errorMessage, int code) {
        if (code == 445) {
            String json = CommonDataUtils.getJsonStringByObject(throwable);
            Tracker.d("OrderPayUtil - 445 enroll success").withString("json", json).track();

            OrderPayUtil.tryFollowTeacherAfterOrderCreate(observer.context, observer.source, observer.courseId, "detail", null, throwable);

        } else {
            // The failure code is sent as a string in error_info, for example 500 becomes "500".
            UploadHubble.getInstance().put("is_success", "1")
                    .put("error_info", String.valueOf(code)).commitClick(observer.context, "7105170878720000");
        }
    }
}
