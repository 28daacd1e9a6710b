/*
 * Shows the result of one course phase's homework. It reads the course info and phase from the
 * launching intent and shows the phase's homework detail in an expandable text. It then loads the
 * homework on the IO dispatcher and passes the marked-result image URLs to a list adapter.
 * selectedList keeps the same URLs so that a tapped position can be sent, with the whole list, to
 * ImagePreviewActivity. Tapping the title container opens or closes the text, and the arrow and
 * its label appear only when the text reports it can expand.
 */
package com.ixtavan.syrabex.confucianism.ui.activebooks

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixtavan.app_resource.dto.CourseInfoDto
import com.ixtavan.arouter.RouterPath
import com.ixtavan.common_library.activity.BaseLoadingActivity
import com.ixtavan.common_library.base.view.BackType
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.common_library.widget.picturepreview.ImagePreviewActivity
import com.ixtavan.syrabex.confucianism.R
import com.ixtavan.syrabex.confucianism.ui.activebooks.ninePic.ImageClickListener
import com.ixtavan.syrabex.confucianism.ui.activebooks.result.ActiveBooksResultImageAdapter
import com.ixtavan.syrabex.confucianism.view.ExpandableTextView
import com.ixtavan.syrabex.course.data.Phase
import com.ixtavan.syrabex.course.repo.CourseDataRepo
import com.ixtavan.user.UserConstants
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ActiveBooksResultActivity : BaseLoadingActivity(), View.OnClickListener, ImageClickListener {

    var mExpandableTextView: ExpandableTextView? = null
    private var recyclerView: RecyclerView? = null
    lateinit var adapter: ActiveBooksResultImageAdapter
    private var viewRoot: FrameLayout? = null
    private var titleContainer: FrameLayout? = null
    private var arrowText: TextView? = null
    private var arrow: ImageView? = null

    private var mCourseInfoDto: CourseInfoDto? = null
    private var mPhase: Phase? = null

    /**
     * Copy of the URLs last given to the adapter. onImageClick sends positions that index into
     * this list, so it must be replaced together with setPicList.
     */
    var selectedList = ArrayList<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(
            if (RouterPath.IS_PAD == 1) R.layout.activity_active_books_result_pad else R.layout.activity_active_books_result
        )
        myActionbar?.setBackType(BackType.TYPE_ICON_ARROW)

        // Missing extras fall back to default-constructed objects, so mCourseInfoDto and mPhase
        // are non-null after these two lines.
        mCourseInfoDto = intent.getParcelableExtra<CourseInfoDto>("course_info") ?: CourseInfoDto()
        mPhase = intent.getParcelableExtra<Phase>("course_phase_status") ?: Phase()
        // The literal title is used when the phase status or its display name is null.
        setTitle(mPhase?.phaseStatus?.displayName ?: "活动用书")

        viewRoot = findViewById(R.id.layout_container)
        arrowText = findViewById(R.id.arrow_text)
        // Starts with the detail from the intent's phase; a successful load replaces it with the
        // fetched homework's detail.
        mExpandableTextView = findViewById<ExpandableTextView?>(R.id.expandable_text_view)?.apply {
            setText(mPhase?.phaseStatus?.homeworkDetail ?: "")
            setExpandableListener(object : ExpandableTextView.ExpandableListener {
                // The arrow and its label are always shown or hidden together, driven only by this
                // callback.
                override fun canExpandable(canExpand: Boolean) {
                    if (canExpand) {
                        arrow?.visibility = View.VISIBLE
                        arrowText?.visibility = View.VISIBLE
                    } else {
                        arrow?.visibility = View.GONE
                        arrowText?.visibility = View.GONE
                    }
                }
            })
        }
        titleContainer = findViewById(R.id.title_container)
        titleContainer?.setOnClickListener(this)
        arrow = findViewById(R.id.arrow)
        arrow?.setImageResource(R.mipmap.icon_active_books_arrow_down)

        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        adapter = ActiveBooksResultImageAdapter()
        adapter.setImageClickListener(this)
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(this)

        // Runs on the IO dispatcher. An exception from getHomeWork is logged and the error view is
        // shown; the image list is not updated.
        lifecycleScope.launch(
            Dispatchers.IO + CoroutineExceptionHandler { _, exception ->
                XLog.d(TAG, "error -> ${exception.message}")
                // The handler runs off the main thread, so showError is relaunched in
                // lifecycleScope, whose default dispatcher is the main thread.
                lifecycleScope.launch { showError() }
            }
        ) {
            // A missing course id or course table id is sent as 0.
            val homeWork = CourseDataRepo.instance.getHomeWork(
                UserConstants.userInfo.uid,
                courseId = mCourseInfoDto?.courseId ?: 0,
                cTableId = mCourseInfoDto?.courseTableId ?: 0,
            )

            // Moves back to the main thread before touching the adapter and views.
            lifecycleScope.launch {
                if (homeWork != null) {
                    // When markResult is null, the adapter and selectedList keep their old
                    // contents, but the detail text is still updated.
                    homeWork.markResult?.let {
                        adapter.setPicList(it)
                        selectedList.clear()
                        selectedList.addAll(it)
                    }
                    mExpandableTextView?.setText(homeWork.homeworkDetail)
                } else
                    showError()
            }

        }
    }

    override fun onImageClick(position: Int) {
        // The adapter position is passed unchanged as the preview's start index; it is valid only
        // while selectedList matches the adapter's list.
        startImagePreviewActivity(this, position, selectedList)
    }

    /**
     * The preview reads the start index under "index" and the full URL list under "picList".
     */
    fun startImagePreviewActivity(context: Context, index: Int, picList: ArrayList<String>) {
        val intent = Intent(context, ImagePreviewActivity::class.java)
        intent.putExtra("index", index)
        intent.putStringArrayListExtra("picList", picList)
        context.startActivity(intent)
    }

    override fun onClick(v: View?) {
        // Clicks from any other view are ignored.
        if (v == titleContainer) {
            // The current isOpen state picks the branch, and the label and arrow icon are set to
            // match the state the text is switched into.
            if (mExpandableTextView?.isOpen == true) {
                mExpandableTextView?.close()
                arrowText?.text = "展开"
                arrow?.setImageResource(R.mipmap.icon_active_books_arrow_down)
            } else {
                mExpandableTextView?.open()
                arrowText?.text = "折叠"
                arrow?.setImageResource(R.mipmap.icon_active_books_arrow_up)
            }
        }
    }

    companion object {
        /**
         * Tag used for the load-error log line.
         */
        private const val TAG = "ActiveBooksResultActivity"
    }

}
