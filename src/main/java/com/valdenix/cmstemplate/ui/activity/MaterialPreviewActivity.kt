/*
 * Shows one chapter of a learning material in a file reader and drives a bottom button that either
 * downloads the chapter into a local record or hands the saved file to another app. Intent extras
 * seed the fields in initData. Two paths call showActionButton, which picks the button mode from
 * the MaterialDao record and the remote downloadable count: the reader's opened callback and the
 * count refresh. Picking a chapter in the catalog dialog resets the download id and path, hides
 * the button and reopens the reader. Downloading saves a record under the same keys
 * showActionButton looks up, so the button turns to export.
 */
package com.valdenix.cmstemplate.ui.activity

import android.os.Bundle
import android.os.SystemClock
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Route
import com.valdenix.cmstemplate.R
import com.valdenix.cmstemplate.api.model.LearnMaterialEntity
import com.valdenix.cmstemplate.api.model.MaterialType
import com.valdenix.cmstemplate.data.MaterialChapterUiState
import com.valdenix.cmstemplate.databinding.CmsActivityMaterialPreviewBinding
import com.valdenix.cmstemplate.logic.updateDownloadableCount
import com.valdenix.cmstemplate.statistic.monitorActivityStayTime
import com.valdenix.cmstemplate.statistic.trackCatalogClick
import com.valdenix.cmstemplate.statistic.trackDownloadClick
import com.valdenix.cmstemplate.statistic.trackExportClick
import com.valdenix.cmstemplate.statistic.trackMaterialStayTime
import com.valdenix.cmstemplate.statistic.trackPreviewShow
import com.valdenix.cmstemplate.ui.dialog.MaterialCatalogDialog
import com.valdenix.filereader.logic.FileReaderConfig
import com.valdenix.filereader.util.getFilePurityName
import com.valdenix.filereader.util.openFileInOther
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.invisible
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.base.session.SignInUser
import com.callaria.superclass.base.utils.MD5Util
import com.callaria.superclass.network.moshi.DefaultIfNullFactory
import com.callaria.superclass.network.moshi.EnumJsonAdapterFactory
import com.callaria.superclass.persistence.dao.MaterialDao
import com.callaria.superclass.persistence.entity.MaterialEntity
import com.callaria.superclass.ui.base.activity.BaseActivity
import com.callaria.superclass.ui.header.HeadBar
import com.squareup.moshi.Moshi
import kotlinx.coroutines.launch
import com.callaria.superclass.ktx.R as KtxR

/**
 * Opened through this router path; callers pass the keys in the companion object as intent extras.
 */
@Route(path = "/cms/materialPreview")
class MaterialPreviewActivity : BaseActivity() {

    companion object {
        const val KEY_FILE_URL = "fileUrl"
        const val KEY_MATERIAL_ID = "materialId"
        const val KEY_TITLE = "title"
        const val KEY_CHAPTER_ID = "chapterId"
        const val KEY_SORT_NUMBER = "sortNumber"
        const val KEY_CHAPTER_COUNT = "chapterCount"
        const val KEY_MATERIAL_COVER = "materialCoverUrl"
        const val KEY_MATERIAL_TITLE = "materialTitle"
        /**
         * The extra holds category ids as one string, passed unchanged to every tracking call.
         */
        const val KEY_MATERIAL_CATEGORY_ID = "categoryIds"
    }

    // 根据目标文件的下载/管理状态，底部按钮展示三种情况
    enum class BtnActionType {
        Download,   // 下载所有权没有
        InsufficientDownloadBalance,   // 下载量不足
        Export, // 已经所有权
    }

    /**
     * No synchronization, so it must only be read on the main thread; setContentView in onCreate
     * is its first use.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        CmsActivityMaterialPreviewBinding.inflate(layoutInflater)
    }
    /**
     * Built with the application context, so the DAO does not hold the activity.
     */
    private val materialDao by lazy {
        MaterialDao(applicationContext)
    }
    /**
     * Missing extras become empty strings through orEmpty; fileUrl, title and selectedChapterId
     * are replaced when another chapter is picked.
     */
    private var fileUrl = ""
    private var materialId = ""
    private var title = ""
    private var selectedChapterId = ""
    private var materialCover = ""
    private var materialTitle = ""
    private var categoryIds = ""
    private var sortNumber = 0
    private var chapterCount = 0
    /**
     * Stays -1 until the reader's opened callback runs, and downloadMaterial returns early while
     * it is negative.
     */
    private var targetDownloadId = -1L // 当前浏览文件对应的DownloadId
    private var targetFilePath = "" // 下载完成后，当前目标文件的存储路径
    /**
     * Read by the button click listener; only showActionButton, showCanNotDownload and
     * changeButtonExport change it.
     */
    private var btnActionType = BtnActionType.Download
    /**
     * Stays true until the first count refresh finishes, so a tap before then passes
     * checkDownloadAvailable.
     */
    private var canDownload = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // initData must run before initView, because the head bar title and the reader cache
        // folder use the fileUrl and title it sets.
        initData()
        initView()
    }

    private fun initData() {
        fileUrl = intent.getStringExtra(KEY_FILE_URL).orEmpty()
        materialId = intent.getStringExtra(KEY_MATERIAL_ID).orEmpty()
        title = intent.getStringExtra(KEY_TITLE).orEmpty()
        selectedChapterId = intent.getStringExtra(KEY_CHAPTER_ID).orEmpty()
        sortNumber = intent.getIntExtra(KEY_SORT_NUMBER, 0)
        chapterCount = intent.getIntExtra(KEY_CHAPTER_COUNT, 0)
        materialCover = intent.getStringExtra(KEY_MATERIAL_COVER).orEmpty()
        materialTitle = intent.getStringExtra(KEY_MATERIAL_TITLE).orEmpty()
        categoryIds = intent.getStringExtra(KEY_MATERIAL_CATEGORY_ID).orEmpty()
        refreshDownloadCount()
    }

    private fun initView() {
        binding.cmsMaterialHeadBar.apply {
            setTitle(getFileName())
            setRightBtnIcon(R.drawable.cms_ic_catalog)
            setOnHeadBarClickListener { type ->
                when (type) {
                    HeadBar.ClickType.Back -> {
                        finish()
                    }
                    // Setting is the right-side catalog icon set above; chapters picked in the
                    // dialog go to onChapterClick.
                    HeadBar.ClickType.Setting -> {
                        trackCatalogClick(materialId, 3, categoryIds)
                        MaterialCatalogDialog.showCatalog(
                            materialId,
                            selectedChapterId,
                            supportFragmentManager
                        )
                            .onMaterialChapterClick = ::onChapterClick
                    }
                    else -> {}
                }
            }
        }
        binding.cmsMaterialReaderView.apply {
            // Each file gets its own cache folder under the material id and the MD5 of its URL, so
            // chapters never share a folder and reopening a URL reuses its folder.
            fileReaderConfig =
                FileReaderConfig(
                    "LearnMaterial/${materialId}/${MD5Util.MD5Encode(fileUrl, "UTF-8")}/"
                )
            setPendingFileInfo(fileUrl, getFileName())
            // The callback stores the reader's download id and local path, then recomputes the
            // button for the opened file.
            setOpenedCallback { downloadId, filePath ->
                targetDownloadId = downloadId
                targetFilePath = filePath
                showActionButton()
            }
        }
        // 600ms 内的重复点击被忽略
        binding.cmsTvMaterialDownload.setOnClickListener { view ->
            val lastClickTime = (view.getTag(KtxR.id.fastClickKey) ?: 0L) as Long
            if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                // The insufficient-balance mode falls to else, so taps in that state do nothing.
                when (btnActionType) {
                    BtnActionType.Download -> if (checkDownloadAvailable()) {
                        downloadMaterial()
                    }
                    BtnActionType.Export -> {
                        if (targetFilePath.isNotBlank()) {
                            trackExportClick(selectedChapterId, materialId, 3, categoryIds)
                            openFileInOther(this@MaterialPreviewActivity, targetFilePath)
                        }
                    }
                    else -> {}
                }
                // The time is stored only for accepted clicks, so the 600ms window counts from the
                // last accepted tap.
                view.setTag(KtxR.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }
        trackPreviewShow(selectedChapterId, materialId, 3, categoryIds)
        // The stay duration arrives in the lambda and is sent as a string.
        this.monitorActivityStayTime {
            trackMaterialStayTime(materialId, it.toString(), "3")
        }
    }

    private fun onChapterClick(chapterUiState: MaterialChapterUiState) {
        selectedChapterId = chapterUiState.chapterId
        title = chapterUiState.title
        fileUrl = chapterUiState.fileUrl
        // With the id and path cleared, a tap before the new file opens returns early in
        // downloadMaterial and cannot export the previous chapter's file.
        targetDownloadId = -1L
        targetFilePath = ""
        // Stays hidden until the opened callback or the count refresh calls showActionButton
        // again.
        binding.cmsGroupDownload.gone()
        binding.cmsMaterialHeadBar.setTitle(getFileName())
        binding.cmsMaterialReaderView.openFile(chapterUiState.fileUrl, chapterUiState.title)
        refreshDownloadCount()
    }

    private fun showActionButton() {
        binding.cmsGroupDownload.visible()

        // A record for this user, the "learn_material" type, this material and this chapter means
        // the chapter is already saved, so the button becomes Export.
        val downloadedChapter = materialDao.getChapterById(
            SignInUser.getInstance().userId, "learn_material", materialId, selectedChapterId
        ) ?: kotlin.run {
            // When canDownload is false, checkDownloadAvailable itself switches the button to the
            // insufficient-balance state.
            if (checkDownloadAvailable()) {
                btnActionType = BtnActionType.Download
                binding.cmsTvMaterialDownload.run {
                    text = getString(R.string.cms_material_download)
                    isActivated = false
                    alpha = 1f
                }
            }
            return
        }

        changeButtonExport(binding)
    }

    private fun showCanNotDownload(binding: CmsActivityMaterialPreviewBinding) {
        btnActionType = BtnActionType.InsufficientDownloadBalance
        binding.cmsTvMaterialDownload.run {
            text = getString(R.string.cms_material_insufficient_download_balance)
            isActivated = false
            // Dimmed to 0.4 to mark the disabled state; the click listener ignores this mode.
            alpha = 0.4f
        }
    }

    private fun changeButtonExport(binding: CmsActivityMaterialPreviewBinding) {
        btnActionType = BtnActionType.Export
        binding.cmsTvMaterialDownload.run {
            text = getString(R.string.cms_material_export)
            isActivated = true
            alpha = 1f
        }
    }

    private fun downloadMaterial() {
        // The visible spinner marks a download in progress and blocks a second one until the
        // delayed task below hides it.
        if (binding.pbLoading.isShown) {
            return
        }
        // Tracking runs before the download-id check, so a tap before the file opens is still
        // tracked but saves nothing.
        trackDownloadClick(selectedChapterId, materialId, 3, categoryIds)

        if (targetDownloadId < 0) {
            return
        }

        binding.pbLoading.visible()
        binding.cmsTvMaterialDownload.text = ""

        lifecycleScope.launch {
            // Launched without waiting; the local record below is saved whatever this call
            // returns.
            updateDownloadableCount(materialId, listOf(selectedChapterId))
        }

        val moshi =
            Moshi.Builder().add(DefaultIfNullFactory()).add(EnumJsonAdapterFactory()).build()
        val learnMaterialEntityAdapter = moshi.adapter(LearnMaterialEntity::class.java)
        // Keyed by the same user, type, material and chapter that showActionButton looks up; the
        // chapter is stored as JSON made by the Moshi adapter above.
        val fileRecord = MaterialEntity.buildFileRecord(
            SignInUser.getInstance().userId,
            selectedChapterId,
            "learn_material",
            materialId,
            learnMaterialEntityAdapter.toJson(getCurrentMaterialChapter()),
            targetDownloadId
        )
        materialDao.save(fileRecord)
        // After 1500ms the button shows Export and the spinner becomes invisible, which clears the
        // isShown guard.
        binding.root.postDelayed({
            changeButtonExport(binding)
            binding.pbLoading.invisible()
        }, 1500)
    }

    /**
     * Built from the current fields, so after a chapter change it describes the newly picked
     * chapter; the type is always PDF.
     */
    private fun getCurrentMaterialChapter(): LearnMaterialEntity {
        return LearnMaterialEntity(
            selectedChapterId,
            materialCover,
            materialId,
            materialTitle,
            sortNumber,
            chapterCount,
            title,
            MaterialType.PDF,
            fileUrl
        )
    }

    private fun refreshDownloadCount() {
        lifecycleScope.launch {
            // A null result counts as 0: canLoadCount 3 gives true, while 0 or null gives false.
            canDownload =
                (updateDownloadableCount(materialId)?.canLoadCount ?: 0) > 0
            showActionButton()
        }
    }

    private fun checkDownloadAvailable(): Boolean {
        // Returning false also puts the button into the insufficient-balance state.
        return if (!canDownload) {
            showCanNotDownload(binding)
            false
        } else {
            true
        }
    }

    private fun getFileName(): String {
        // A blank title falls back to the name taken from fileUrl; a non-blank title is used as it
        // is.
        return if (title.isBlank()) {
            getFilePurityName(fileUrl)
        } else {
            title
        }
    }
}
