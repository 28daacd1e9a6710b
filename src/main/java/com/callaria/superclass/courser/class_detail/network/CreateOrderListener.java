/*
 * Callback for the direct order creation that CreateOrderObserver starts through OrderService on
 * code 447. Success takes no action here. On failure, code 445 runs the follow-teacher step with
 * the detail-page labels, and any other code is reported to UploadHubble with the code as
 * error_info.
 */
package com.callaria.superclass.courser.class_detail.network;

import com.callaria.superclass.common.util.OrderPayUtil;
import com.callaria.superclass.common.util.UploadHubble;
import com.callaria.superclass.router.service.OrderService;

class CreateOrderListener implements OrderService.OrderListener {
    final CreateOrderObserver this$0;

    CreateOrderListener(CreateOrderObserver createOrderObserver) {
        this.this$0 = createOrderObserver;
    }

    @Override // com.callaria.superclass.router.service.OrderService.OrderListener
    public void onSuccess(String result) {
    }

    @Override // com.callaria.superclass.router.service.OrderService.OrderListener
    public void onFailure(Throwable e, String msg, int code) {
        if (code == 445) {
            OrderPayUtil.tryFollowTeacherAfterOrderCreate(this.this$0.context, this.this$0.source, this.this$0.courseId, "detail", "详情页报名", e);
        } else {
            UploadHubble.getInstance().put("is_success", "1").put("error_info", String.valueOf(code)).commitClick(this.this$0.context, "7105170878720000");
        }
    }
}
