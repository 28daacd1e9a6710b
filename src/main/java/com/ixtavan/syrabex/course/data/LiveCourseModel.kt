/*
 * Integer stream-state codes, running from -1 for idle to 3 for fail.
 */
package com.ixtavan.syrabex.course.data

const val STREAM_STATE_IDLE = -1;

const val STREAM_STATE_DEFAULT = 0;

const val STREAM_STATE_PLAYING = 1;

const val STREAM_STATE_SUCCESS = 2;

const val STREAM_STATE_FAIL = 3;
