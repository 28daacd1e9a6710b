package com.callaria.superclass.homework.camera.bean

/**
 * One photo of the homework camera: the file on disk (photoPath), its compressed copy (compressPath),
 * the uploaded address (url), its place in a batch (index) and the size read from its Exif data.
 */
class PhotoInfoBean(var photoPath: String = "") {
    var compressPath: String = ""
    var url: String = ""
    var index: Int = 0
    var width: Int = 0
    var height: Int = 0
}
