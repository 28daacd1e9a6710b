package com.ixtavan.syrabex.course.question.action

/**
 * 绘本播放结束事件
 */

class EndShowPictureBookEvent {
}
