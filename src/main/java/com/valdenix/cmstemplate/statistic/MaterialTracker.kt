/*
 * Reports material and PDF-viewer events through Tracker, and measures how long an activity stays
 * in the foreground. monitorActivityStayTime attaches a lifecycle observer that records a
 * timestamp on each resume and passes the elapsed whole seconds to the caller's callback on each
 * pause. The tracking functions send their ids unchanged, with no blank fallback, under key
 * constants declared at the top.
 */
package com.valdenix.cmstemplate.statistic

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import com.callaria.superclass.base.statistical.Tracker

const val KEY_MATERIAL_STAY_TIME = "16283405824387072"
const val KEY_DOWNLOAD_CLICK = "10434385025984512"
const val KEY_PREVIEW_SHOW = "10434379647117312"
const val KEY_CATALOG_CLICK = "10434428396660736"
const val KEY_EXPORT_CLICK = "10434404532578304"

fun FragmentActivity.monitorActivityStayTime(hidePostCallback: (stayTime: Long) -> Unit) {
    // A new observer is added on every call, so calling this twice on one activity reports each
    // pause twice.
    lifecycle.addObserver(object : DefaultLifecycleObserver {

        // The timestamp starts at creation, so a pause that comes before any resume still measures
        // from when the observer was added.
        private var lastResumeTime: Long = System.currentTimeMillis()

        override fun onResume(owner: LifecycleOwner) {
            super.onResume(owner)
            lastResumeTime = System.currentTimeMillis()
        }

        override fun onPause(owner: LifecycleOwner) {
            super.onPause(owner)
            // Integer division truncates to whole seconds: a 2,999 ms visit reports 2, and a visit
            // under one second reports 0.
            val stayTime = (System.currentTimeMillis() - lastResumeTime) / 1000
            // The callback runs on every pause, so a screen resumed and paused three times yields
            // three separate durations, not a running total.
            hidePostCallback.invoke(stayTime)
        }
    })
}

fun trackMaterialStayTime(materialId: String, stayTime: String, materialType: String) {
    // Unlike the PDF events below, book_type is a String here, stayTime arrives already formatted
    // by the caller, and channel is always empty.
    Tracker.detail("资料页面停留时长")
        .withString("book_number", materialId)
        .withString("channel", "")
        .withString("stay_time", stayTime)
        .withString("book_type", materialType)
        .track(KEY_MATERIAL_STAY_TIME)
}

fun trackDownloadClick(chapterId: String, materialId: String, materialType: Int, subjectIdLvlN: String) {
    Tracker.detail("PDF浏览页下载按钮点击")
        .withString("book_number", materialId)
        .withString("book_item_number", chapterId)
        .withInt("book_type", materialType)
        .withString("subject_id_lvl_n", subjectIdLvlN)
        .track(KEY_DOWNLOAD_CLICK)
}

fun trackExportClick(chapterId: String, materialId: String, materialType: Int, subjectIdLvlN: String) {
    Tracker.detail("PDF浏览页下载按钮点击")
        .withString("book_number", materialId)
        .withString("book_item_number", chapterId)
        .withInt("book_type", materialType)
        .withString("subject_id_lvl_n", subjectIdLvlN)
        .track(KEY_EXPORT_CLICK)
}

fun trackPreviewShow(chapterId: String, materialId: String, materialType: Int, subjectIdLvlN: String) {
    Tracker.detail("PDF浏览页浏览")
        .withString("book_number", materialId)
        .withString("book_item_number", chapterId)
        .withInt("book_type", materialType)
        .withString("subject_id_lvl_n", subjectIdLvlN)
        .track(KEY_PREVIEW_SHOW)
}

/**
 * Catalog switching is reported per material only, with no chapter id.
 */
fun trackCatalogClick(materialId: String, materialType: Int, subjectIdLvlN: String) {
    Tracker.detail("PDF浏览页目录切换点击")
        .withString("book_number", materialId)
        .withInt("book_type", materialType)
        .withString("subject_id_lvl_n", subjectIdLvlN)
        .track(KEY_CATALOG_CLICK)
}
