/*
 * Declares an ARouter provider with one call that controls a dialog for a course; the course type
 * is passed as a String.
 */
package com.callaria.superclass.router.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface NpsService extends IProvider {
    void npsDialogControl(Context context, String courseId, String courseType, String str);
}
