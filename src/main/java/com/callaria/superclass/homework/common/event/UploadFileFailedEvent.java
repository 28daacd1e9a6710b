/*
 * BaseEvent that describes a failed upload by a type string and a local file path. The static
 * build factory fills both, and they are read as public fields.
 */
package com.callaria.superclass.homework.common.event;

import com.callaria.superclass.base.BaseEvent;

public class UploadFileFailedEvent extends BaseEvent {
    public String fileTpye;
    public String filePath;

    public static UploadFileFailedEvent build(String fileUploadTpye, String filePath) {
        UploadFileFailedEvent uploadFileFailedEvent = new UploadFileFailedEvent();
        uploadFileFailedEvent.fileTpye = fileUploadTpye;
        uploadFileFailedEvent.filePath = filePath;
        return uploadFileFailedEvent;
    }
}
