/*
 * Names the two upload routes that UploadCallback reports and switches between.
 */
package com.callaria.superclass.utils;

public enum UploadType {
    /**
     * 阿里云OSS
     */
    ALIYUN_OSS,
    /**
     * 备份上传地址
     */
    BACKUP_UPLOAD
}
