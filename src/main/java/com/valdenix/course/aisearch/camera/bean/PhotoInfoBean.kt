package com.valdenix.course.aisearch.camera.bean

/**
 * One photo of the AI-search camera: the file on disk (photoPath), its compressed copy (compressPath),
 * the uploaded address (url), its place in a batch (index) and its size.
 */
class PhotoInfoBean(var photoPath: String = "") {
    var compressPath: String = ""
    var url: String = ""
    var index: Int = 0
    var width: Int = 0
    var height: Int = 0
}
