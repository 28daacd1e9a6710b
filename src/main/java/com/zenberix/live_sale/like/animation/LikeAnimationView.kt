/*
 * Plays short one-shot SVGA like animations from asset files at random spots inside the view.
 * Callers register asset names through the addLikeImage overloads, which all feed one list. Each
 * addFavor call picks a name at random, then sizes and places a new SVGAImageView. It tracks the
 * view in a bounded queue before adding it and decoding the asset. After release, addFavor does
 * nothing.
 */
package com.zenberix.live_sale.like.animation

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleObserver
import com.callaria.superclass.base.extensions.getDp
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import java.io.InputStream
import java.util.LinkedList
import java.util.Queue

class LikeAnimationView(val mContext: Context, var attrs: AttributeSet? = null) : LikeAnimationLayout(mContext, attrs), LifecycleObserver {

    private val TAG = LikeAnimationView::class.java.name
    private val ANIMATION_SIZE = getDp(120)
    private val MAX_ANIM_CNT = 10
    private val mLikeResNames: MutableList<String> = ArrayList()
    /**
     * Holds the most recently started animation views, oldest at the head, with at most
     * MAX_ANIM_CNT entries.
     */
    private val animQueue: Queue<SVGAImageView> = LinkedList()
    private var isRelease = false

    /**
     * Only an AppCompatActivity context gets this view added as a lifecycle observer; any other
     * context registers nothing.
     */
    init {
        (mContext as? AppCompatActivity)?.lifecycle?.addObserver(this)
    }

    /**
     * 需要维护队列里的动画数量，达到上限时停止最早的动画
     */
    private fun maintainAnimCnt(newSvga: SVGAImageView) {
        // With ten already queued, the oldest is dequeued and stopped before the new one joins.
        // The queue grows only here, one at a time, so it never exceeds ten.
        if (animQueue.size == MAX_ANIM_CNT) {
            animQueue.remove().stopAnimation()
        }
        animQueue.add(newSvga)
    }

    private fun setSvgaViewParams(view: SVGAImageView) {
        //设置动画的view的参数
        view.layoutParams = FrameLayout.LayoutParams(ANIMATION_SIZE, ANIMATION_SIZE)
        //随机设置view的位置
        setViewLocation(view)
    }

    /**
     * 随机设置v的位置
     */
    private fun setViewLocation(v: View) {
        //设置随机位置 但是需要在动画范围内
        //todo 这个随机会不会有性能问题
        v.x = (-(ANIMATION_SIZE / 3) + mRandom.nextInt(mViewWidth - ANIMATION_SIZE / 3)).toFloat()
        // As with x, y may start up to a third of the view size past the edge. With a 120-pixel
        // view and a 1000-pixel height, y falls in -40..919. A height of 40 or less makes nextInt
        // throw, which addFavor catches before anything is queued.
        v.y = (-(ANIMATION_SIZE / 3) + mRandom.nextInt(mViewHeight - ANIMATION_SIZE / 3)).toFloat()
    }

    /**
     * 开始动画
     * @param view 动画view
     * @param resName 动画 名称
     */
    private fun startAnimation(view: SVGAImageView, resName: String): SVGAImageView {
        val svgaParser = SVGAParser(mContext)
        try {
            // The asset is opened before addView, so a missing file jumps to the catch without
            // adding the view, though the view stays in the queue.
            val inputStream: InputStream = mContext.resources.assets.open(resName)
            addView(view)
            // Only the success callback sets the drawable and starts playback.
            svgaParser.decodeFromInputStream(inputStream, resName, object : SVGAParser.ParseCompletion {
                override fun onComplete(videoItem: SVGAVideoEntity) {
                    val drawable = SVGADrawable(videoItem)
                    view.setImageDrawable(drawable)
                    //播放总次数
                    view.loops = 1
                    view.startAnimation()
                }

                override fun onError() {
                }
            }, true)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return view
    }

    /**
     * 添加一个点赞，随机选择点赞图标
     */
    override fun addFavor() {
        if (isRelease) {
            return
        }
        try {
            if (mLikeResNames.isEmpty()) {
                Log.e(TAG, "请添加资源文件！")
            } else {
                // Picks uniformly over list entries, so a name added twice is drawn twice as
                // often.
                val anim = mLikeResNames[mRandom.nextInt(mLikeResNames.size)]
                val img = SVGAImageView(mContext)
                //设置动画的view的参数
                setSvgaViewParams(img)
                // Queued before decoding starts, so the cap also counts views whose animation may
                // not have begun.
                maintainAnimCnt(img)
                startAnimation(img, anim);
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 添加点赞的动画资源
     * @param resName assets 中的动画文件名
     */
    override fun addLikeImage(resName: String) {
        addLikeImages(resName)
    }

    /**
     * 添加点赞的动画资源列表
     * @param resNames assets 中的动画文件名列表
     */
    override fun addLikeImages(vararg resNames: String) {
        addLikeImages(resNames.asList())
    }

    /**
     * 添加点赞的动画资源列表
     * @param resNames assets 中的动画文件名列表
     */
    override fun addLikeImages(resNames: List<String>) {
        // Appends without checking for duplicates; the vararg and single-name overloads both end
        // here.
        mLikeResNames.addAll(resNames)
    }

    override fun release() {
        super.release()
        // Set after the parent's release; from then on addFavor returns at once.
        isRelease = true
    }
}
