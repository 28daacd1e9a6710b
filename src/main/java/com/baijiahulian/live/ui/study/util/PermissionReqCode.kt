package com.baijiahulian.live.ui.study.util

import androidx.annotation.IntDef

/**
 * The request codes that requestPermission accepts: camera and audio together, or audio alone.
 * Written from PermissionExtensions.
 */
@IntDef(REQ_CODE_CAMERA_AND_AUDIO, REQ_CODE_AUDIO)
@Retention(AnnotationRetention.SOURCE)
annotation class PermissionReqCode
