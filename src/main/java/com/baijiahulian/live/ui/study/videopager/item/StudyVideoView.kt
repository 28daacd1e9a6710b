/*
 * Builds one grid tile by inflating the tile layout, finding its child views and setting up a
 * VideoRenderView in the mode given at construction. showStudyState copies a StudyItem's name,
 * audio flag and video flag into the name label, the mic icon, and the avatar or no-camera
 * placeholder. showEmptyState hides only the render view. The expanded flag picks the expand or
 * narrow icon, and the getters hand the render, mic-record, video-record and switch views to
 * callers.
 */
package com.baijiahulian.live.ui.study.videopager.item

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.baijiahulian.live.ui.R
import com.baijiahulian.live.ui.mentoring.widget.VolumeChangeView
import com.baijiahulian.live.ui.study.videopager.pager.StudyItem
import com.baijiahulian.live.ui.utils.ImageLoader

@SuppressLint("ViewConstructor")
class StudyVideoView(context: Context, private var mode: VideoRenderView.RenderMode) : FrameLayout(context) {
    /**
     * All of these lateinit fields are assigned in initViews, which runs from init, so they are
     * set before any public method is called.
     */
    private lateinit var render: VideoRenderView
    private lateinit var noCameraView: FrameLayout
    private lateinit var avatar: AppCompatImageView
    private lateinit var bottomBar: View
    private lateinit var volumeChangeView: VolumeChangeView
    private lateinit var micState: AppCompatImageView
    private lateinit var videoRecordState: AppCompatImageView
    private lateinit var micRecordState: AppCompatImageView
    private lateinit var switchWindowView: AppCompatImageView
    private lateinit var name: AppCompatTextView

    private var isViewExpanded = false

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_study_video_grid_item, this)
        initViews()
    }

    private fun initViews() {
        render = findViewById(R.id.study_video_grid_item_render)
        noCameraView = findViewById(R.id.consult_me_no_camera)
        avatar = findViewById(R.id.study_video_grid_item_avatar)
        bottomBar = findViewById(R.id.study_video_grid_item_bottom)
        micState = findViewById(R.id.study_video_grid_item_mic_state)
        videoRecordState = findViewById(R.id.study_video_grid_item_video_record_state)
        micRecordState = findViewById(R.id.study_video_grid_item_mic_record_state)
        volumeChangeView = findViewById(R.id.study_video_mic_status)
        switchWindowView = findViewById(R.id.study_video_switch_window)
        name = findViewById(R.id.study_video_grid_item_name)
        // Creates the renderer from the constructor mode, so getRenderView works right after
        // construction.
        render.initByMode(mode)
    }


    /**
     * Shows the narrow icon while expanded and the expand icon otherwise.
     */
    private fun setSwitchWindowViewImage() {
        if (isViewExpanded)
            switchWindowView.setImageResource(R.drawable.live_ic_consult_narrow_window)
        else switchWindowView.setImageResource(R.drawable.live_ic_consult_expand_window)
    }


    /**
     * Flips the expanded flag and refreshes the icon. setViewExpanded sets the flag to a given
     * value instead.
     */
    fun doSwitchView() {
        isViewExpanded = !isViewExpanded
        setSwitchWindowViewImage()
    }

    fun getMicStateView(): AppCompatImageView = micRecordState

    fun getRenderView(): View = render.getRenderView()

    fun getSwitchWindowView(): AppCompatImageView = switchWindowView

    fun getVideoStateView(): AppCompatImageView = videoRecordState

    fun notifyVolumeChange(volume: Int) {
        volumeChangeView.notifyVolumeChange(volume)
    }

    fun setViewExpanded(viewExpanded: Boolean) {
        isViewExpanded = viewExpanded
        setSwitchWindowViewImage()
    }

    fun showEmptyState() {
        render.visibility = View.GONE
    }

    fun showStudyState(studyItem: StudyItem) {
        name.text = studyItem.name
        render.visibility = View.VISIBLE
        bottomBar.visibility = View.VISIBLE


        // The mic-off icon shows only when audio is off. The volume view is hidden in both cases.
        if (!studyItem.isAudioOn) {
            micState.visibility = View.VISIBLE
            volumeChangeView.visibility = View.GONE
        } else {
            micState.visibility = View.GONE
            volumeChangeView.visibility = View.GONE
        }

        // With video off, consult style shows the no-camera view, and other styles show the avatar
        // loaded from studyItem.avatar. With video on, only the placeholder for the current style
        // is hidden.
        if (!studyItem.isVideoOn) {
            if (studyItem.isConsultStyle) {
                noCameraView.visibility = View.VISIBLE
            } else {
                avatar.visibility = View.VISIBLE
                ImageLoader.loadImage(context, studyItem.avatar, avatar)
            }
        } else if (studyItem.isConsultStyle) {
            noCameraView.visibility = View.GONE
        } else {
            avatar.visibility = View.GONE
        }


    }
}
