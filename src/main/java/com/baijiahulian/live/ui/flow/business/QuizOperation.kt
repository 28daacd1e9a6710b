package com.baijiahulian.live.ui.flow.business

/**
 * Public, so other classes can use this exact key string.
 */
const val EXTRA_QUESTION_PICTURE_URL = "extraQuestionPictureUrl"
private const val QUIZ_PAGE_SIZE = 50
