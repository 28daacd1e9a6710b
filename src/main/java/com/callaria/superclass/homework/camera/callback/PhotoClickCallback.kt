/*
 * Receives delete and tap events for one photo in the continuous-shots list.
 */
package com.callaria.superclass.homework.camera.callback

import com.valdenix.course.aisearch.camera.bean.PhotoInfoBean

interface PhotoClickCallback {
    fun onDelete(photoInfor: PhotoInfoBean)
    fun onPhotoClick(photoInfor: PhotoInfoBean)
}
