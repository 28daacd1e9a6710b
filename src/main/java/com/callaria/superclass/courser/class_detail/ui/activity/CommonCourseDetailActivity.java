/*
 * Subclass of NewClassCourseDetailActivity that overrides nothing, so it behaves exactly like its
 * parent.
 */
package com.callaria.superclass.courser.class_detail.ui.activity;

public class CommonCourseDetailActivity extends NewClassCourseDetailActivity {
}
