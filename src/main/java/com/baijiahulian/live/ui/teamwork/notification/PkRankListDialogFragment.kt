/*
 * Shows a transparent, non-focusable dialog pinned to the left edge that lists PK results, slides
 * in with a sound, then slides back out and closes itself. newInstance packs a left margin and the
 * result list into the arguments, and onCreate reads them back. onCreateView builds the SoundPool
 * before initView, which sets up the RecyclerView and starts both animators at once. The exit
 * animator waits 4000 ms, so the 300 ms entry finishes well before it. When the exit ends, the
 * dialog dismisses itself and calls pkBackListener, and onDestroy cancels the animations and
 * releases the SoundPool.
 */
package com.baijiahulian.live.ui.teamwork.notification

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.media.AudioAttributes
import android.media.SoundPool
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.baijiahulian.live.ui.R
import com.baijiahulian.live.ui.teamwork.notification.model.PkResultMode
import com.valravia.android.zenberix_basesdk.util.DisplayUtils

class PkRankListDialogFragment: DialogFragment() {

    companion object{
        const val KEY_MARGIN_LEFT = "key_margin_Left"
        const val KEY_PK_RANK_LIST = "key_pk_rank_list"
        /**
         * The list travels as a Serializable, and the margin later becomes the window's x offset
         * in onStart.
         */
        fun newInstance(marginLeft: Int, pkRankList: ArrayList<PkResultMode>): PkRankListDialogFragment {
            val bundle = Bundle()
            bundle.putInt(KEY_MARGIN_LEFT,marginLeft)
            bundle.putSerializable(KEY_PK_RANK_LIST,pkRankList)
            return PkRankListDialogFragment().apply {
                arguments = bundle
            }
        }
    }

    private var marginLeft:Int = 0
    private lateinit var recyclerView:RecyclerView

    private lateinit var pkRankListAdapter: PkRankListAdapter
    /**
     * Invoked from the exit animator's end callback, right after dismissAllowingStateLoss.
     */
    var pkBackListener: (() -> Unit)? = null

    private lateinit var animatorStart:ObjectAnimator
    private lateinit var animatorOut:ObjectAnimator

    private lateinit var animatorContainerCl:ConstraintLayout
    /**
     * Handed to the adapter in initView; setCourseDate clears and refills this object rather than
     * reassigning it, then notifies the adapter.
     */
    private var pkRankList: MutableList<PkResultMode> = ArrayList()
    //音效
    private var mSoundPool: SoundPool? = null
    /**
     * Sample ids returned by SoundPool.load; they stay 0 until the matching load call has run.
     */
    private var mPkRankSoundId: Int = 0
    private var mPkRankOutSoundId: Int = 0

    /**
     * 隐藏掉状态栏，顶部跟状态栏融合在一起
     */
    private fun adjustWindow(window: Window) {
        var uiVis = window.decorView.systemUiVisibility
        uiVis = uiVis or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        uiVis = uiVis or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        uiVis = uiVis or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
        uiVis = uiVis or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        uiVis = uiVis or View.SYSTEM_UI_FLAG_FULLSCREEN
        window.decorView.systemUiVisibility = uiVis
    }

    /**
     * With one stream at most, only one sound plays at a time.
     */
    private fun initSound(){
        mSoundPool = SoundPool.Builder().setAudioAttributes(
            AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).build()
        ).setMaxStreams(1).build()
    }

    private fun initView(view: View){
        animatorContainerCl = view.findViewById(R.id.pk_rank_list_container_cl)
        recyclerView = view.findViewById(R.id.pk_rank_list_rv)
        pkRankListAdapter = PkRankListAdapter(view.context,pkRankList)
        recyclerView.layoutManager = LinearLayoutManager(context).apply {
            orientation = RecyclerView.VERTICAL
        }

        recyclerView.adapter = pkRankListAdapter

        // Both animators start together; the exit's 4000 ms startDelay is what makes it run after
        // the entry.
        startEnterAnimator()
        startOutAnimator()
    }

    private fun startEnterAnimator(){
        // The entry sound plays only once its sample has loaded. The sampleId check is needed
        // because the exit sample, loaded in startOutAnimator, also reports to this same listener.
        mPkRankSoundId = mSoundPool?.load(context, R.raw.live_avatar_pk_rank, 1)!!
        mSoundPool?.setOnLoadCompleteListener { _, sampleId, _ ->
            if (sampleId == mPkRankSoundId) {
                mSoundPool?.play(mPkRankSoundId, 1f, 1f, 0, 0, 1f)
            }
        }
        // The panel starts 220 dp to the left of its place and moves to 0, and the exit animator
        // reverses this.
        animatorStart = ObjectAnimator.ofFloat(animatorContainerCl,"TranslationX", -DisplayUtils.dip2px(context,220f).toFloat(),0f)
        animatorStart.duration = 300

        animatorStart.start()
    }

    private fun startOutAnimator(){
        mPkRankOutSoundId = mSoundPool?.load(context, R.raw.live_avatar_answer_animator_out, 1)!!


        animatorOut = ObjectAnimator.ofFloat(animatorContainerCl, "TranslationX", 0f, -DisplayUtils.dip2px(context,220f).toFloat())
        animatorOut.duration = 400
        // With the 300 ms entry, the panel rests for about 3.7 s, and the full cycle lasts 4.4 s
        // from the start.
        animatorOut.startDelay = 4000
        animatorOut.addListener(object :AnimatorListenerAdapter(){
            override fun onAnimationStart(animation: Animator) {
                super.onAnimationStart(animation)
                mSoundPool?.play(mPkRankOutSoundId, 1f, 1f, 0, 0, 1f)
            }

            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                // ObjectAnimator.cancel also delivers onAnimationEnd, so cancelling a started exit
                // in onDestroy runs this too, including the listener call.
                dismissAllowingStateLoss()
                pkBackListener?.invoke()
            }

        })


        animatorOut.start()

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // getInt yields 0 for a missing key, so the let runs whenever arguments exist.
        arguments?.getInt(KEY_MARGIN_LEFT)?.let {
            marginLeft = it
        }
        val serializable = arguments?.getSerializable(KEY_PK_RANK_LIST)
        // Any other type or a missing key leaves the empty default list.
        if (serializable is ArrayList<*>){
            pkRankList = (serializable as ArrayList<PkResultMode>).toMutableList()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.layout_avatar_pk_ranklist_view,container,true)
        initSound()
        initView(rootView)
        return rootView
    }


    override fun onDestroy() {
        // The isInitialized checks cover a destroy that happens before onCreateView has built the
        // animators.
        if (this::animatorStart.isInitialized && animatorStart.isRunning){
            animatorStart.cancel()
        }

        if (this::animatorOut.isInitialized && animatorOut.isStarted){
            animatorOut.cancel()
        }

        pkRankListAdapter.cancelValueAnimator()
        mSoundPool?.stop(mPkRankSoundId)
        mSoundPool?.stop(mPkRankOutSoundId)
        mSoundPool?.release()
        super.onDestroy()

    }

    override fun onStart() {
        super.onStart()
        // The window is set up here because the dialog's window exists by onStart. Gravity LEFT
        // with x = marginLeft places the panel marginLeft pixels from the left edge, at full
        // height and content width.
        val window = dialog!!.window!!
        val wlp = window.attributes
        wlp.gravity = Gravity.LEFT
        wlp.width = ViewGroup.LayoutParams.WRAP_CONTENT
        wlp.height = ViewGroup.LayoutParams.MATCH_PARENT
        wlp.x = marginLeft
        window.attributes = wlp
        // With this flag the dialog never takes key focus, so input stays with the window
        // underneath.
        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        adjustWindow(window)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // A transparent background and no dimming leave only the panel visible over the screen
        // behind.
        window.setDimAmount(0F)
    }


    /**
     * If this runs before onCreate, its data is replaced when onCreate reloads the list from the
     * arguments.
     */
    fun setCourseDate(pkRankList: List<PkResultMode>){
        this.pkRankList.clear()
        this.pkRankList.addAll(pkRankList)
        if (this::pkRankListAdapter.isInitialized){
            pkRankListAdapter.notifyDataSetChanged()
        }
    }

}
