/*
 * Contract for loading a picture book into one of three view kinds: an Android WebView, a
 * CWCocosWebView or a Tencent WebView. Each load takes a base URL and a picture-book string. The
 * two V3 overloads also take the Session and Question. Only the Android WebView overload takes
 * needHeart. addDataForCocos and stopEvaluating have empty default bodies, so implementers may
 * leave them out.
 */
package com.ixtavan.syrabex.course.question.action.impl

import android.webkit.WebView

import com.ixtavan.syrabex.course.data.CourseModelV3
import com.ixtavan.syrabex.course.data.Question
import com.ixtavan.syrabex.course.data.Session
import com.valravia.lantelor.study.ui.cocos.CWCocosWebView
import com.tencent.smtt.sdk.WebView as TencentWebView

import java.util.ArrayList

/**
 * 加载绘本
 */
interface IPictureBook {

    fun loadPictureBookV3(
        webView: WebView, baseUrl: String, picturebook: String, session: Session,
        question: Question, needHeart: Boolean
    )

    fun addDataForCocos(courseData:  ArrayList<CourseModelV3>) { }

    fun loadPictureBook(webView: CWCocosWebView, baseUrl: String, picturebook: String)

    fun loadPictureBookV3(
        webView: TencentWebView,
        baseUrl: String,
        picturebook: String,
        session: Session,
        question: Question
    )

    fun stopEvaluating() { }
}
