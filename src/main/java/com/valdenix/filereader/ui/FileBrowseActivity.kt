/*
 * Shows one file in an embedded reader view under a header bar whose back button closes the page
 * and whose other button opens the file in another app. onCreate inflates the binding, reads the
 * entity and subclass numbers, sets up the view, and then registers a time-spent tracker built
 * from those numbers. For that reason initData must run before initTimeTracker. The tracker
 * observes the activity lifecycle and is removed again in onDestroy.
 */
package com.valdenix.filereader.ui

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.valdenix.filereader.R
import com.valdenix.filereader.databinding.ActivityFileBrowseBinding
import com.valdenix.filereader.logic.FileReaderConfig
import com.valdenix.filereader.util.getFilePurityName
import com.callaria.superclass.common.util.TimeSpentTracker
import com.callaria.superclass.ui.base.activity.BaseActivity
import com.callaria.superclass.ui.header.HeadBar

/**
 * @description 文件浏览器页面
 */

@Route(path = "/fileBrowse/FileBrowseActivity")
class FileBrowseActivity : BaseActivity(){
    private var fileEntityNumber: String = ""
    private var fileSubclazzNumber: String = ""
    private var timeSpentTracker: TimeSpentTracker? = null

    companion object {
        const val EXTRA_STR_FILE_URL: String = "fileUrl"        //文件链接
        const val EXTRA_STR_FILE_NAME: String = "fileName"      //文件名称

        //课件时长上报
        const val MATERIAL_DETAIL_DURATION = "15456924865882112"
    }

    private lateinit var binding: ActivityFileBrowseBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ActivityFileBrowseBinding.inflate(layoutInflater).apply {
            setContentView(root)
            // Assigned before initView, which reads binding.
            binding = this
            initData()
            initView()
            initTimeTracker()
        }
    }
    private fun initData(){
        // A missing or empty extra defaults to "1", and so does the subclass number below.
        fileEntityNumber = intent.getStringExtra("fileEntityNumber")?.takeIf { it.isNotEmpty() }?:"1"
        fileSubclazzNumber = intent.getStringExtra("fileSubclazzNumber")?.takeIf { (it.isNotEmpty()) }?:"1"
    }

    private fun initTimeTracker() {
        TimeSpentTracker("学习资料文件浏览时长上报事件", hashMapOf<String, Any>().apply {
            put("entity_number", fileEntityNumber)
            put("subclazz_number", fileSubclazzNumber)
            put("file__type", 1)
        }, MATERIAL_DETAIL_DURATION).let {
            lifecycle.addObserver(it)
            timeSpentTracker = it
        }
    }

    private fun initView() {
        val fileUrl = intent.getStringExtra(EXTRA_STR_FILE_URL) ?: ""
        val pendingFileName = intent.getStringExtra(EXTRA_STR_FILE_NAME) ?: ""

        // Title order: the passed name if not blank, else the name taken from the URL, else a
        // fixed default. For example, with no name and an empty URL, the default title is shown.
        val showFileName = pendingFileName.takeIf { it.isNotBlank() } ?: getFilePurityName(fileUrl)
            .takeIf { it.isNotBlank() } ?: "文件预览"

        binding.fileReaderBar.setTitle(showFileName)
        binding.fileReaderBar.setRightBtnIcon(R.drawable.study2_ic_course_more)
        binding.fileReaderBar.setOnHeadBarClickListener { type ->
            when (type) {
                HeadBar.ClickType.Back -> {
                    finish()
                }
                HeadBar.ClickType.Share -> {
                    binding.studyFileReaderView.openInOtherApp()//查看更多
                }
                else -> {}
            }
        }

        binding.studyFileReaderView.apply {
            fileReaderConfig = FileReaderConfig()
            // The raw, possibly empty, passed name is handed over here, not the display title.
            setPendingFileInfo(fileUrl, pendingFileName)
        }
    }
    override fun onDestroy() {
        // Detaches the observer added in initTimeTracker; it is null if that step never ran.
        timeSpentTracker?.let { lifecycle.removeObserver(it) }
        super.onDestroy()
    }
}
