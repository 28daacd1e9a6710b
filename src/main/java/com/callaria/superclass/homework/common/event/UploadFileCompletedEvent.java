/*
 * BaseEvent that carries an untyped result object. The static build factory stores the given data
 * in the public field.
 */
package com.callaria.superclass.homework.common.event;

import com.callaria.superclass.base.BaseEvent;

public class UploadFileCompletedEvent extends BaseEvent {
    public Object data;

    public static UploadFileCompletedEvent build(Object data) {
        UploadFileCompletedEvent uploadFileCompletedEvent = new UploadFileCompletedEvent();
        uploadFileCompletedEvent.data = data;
        return uploadFileCompletedEvent;
    }
}
