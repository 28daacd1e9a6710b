package com.baijiahulian.live.ui.flow.business.view.photoDisplay

/**
 * Request code the picture picker result is matched against.
 */
const val PICKER_PIC_REQUEST = 10088
private const val correctMinSize = 10
