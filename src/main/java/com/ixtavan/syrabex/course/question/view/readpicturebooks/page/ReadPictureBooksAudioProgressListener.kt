/*
 * Single-method callback that receives an Int index through onProgress.
 */
package com.ixtavan.syrabex.course.question.view.readpicturebooks.page

interface ReadPictureBooksAudioProgressListener {
  fun onProgress(index: Int)
}
