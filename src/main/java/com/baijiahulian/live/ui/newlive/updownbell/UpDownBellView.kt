/*
 * Shows the class bell overlay: it listens to the room's class-bell stream and, for each message,
 * shows a start-of-class or end-of-class banner, or a rest banner, with an SVGA animation and a
 * bell sound played from assets. The view starts hidden. beginUpDownClass schedules a hide 10
 * seconds later through a Handler and Runnable that are created once and reused, while the rest
 * banner stays until a later status clears it. Messages are handled on the main thread and need
 * initViews to have found the views first. release cancels the pending hide and disposes the
 * subscription; onPause stops and releases the current player.
 */
package com.baijiahulian.live.ui.newlive.updownbell

import android.content.Context
import android.content.res.AssetFileDescriptor
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Handler
import android.view.View
import android.widget.TextView
import com.baijiahulian.live.ui.R
import com.baijiahulian.live.ui.study.base.BaseView
import com.valravia.android.zenberix_basesdk.util.SVGALoader
import com.opensource.svgaplayer.SVGAImageView
import com.zenberix.livecore.models.LPJsonModel
import com.zenberix.livecore.utils.LPErrorPrintSubscriber
import com.zenberix.livecore.utils.LPRxUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.IOException

class UpDownBellView(context: Context) : BaseView(context) {
    private var bellRunnable: Runnable? = null
    private var bellPlayer: MediaPlayer? = null

    private var subscriptionOfControlClassBell: Disposable? = null

    private var svgaImageView: SVGAImageView? = null
    private var upDownClassTextView: TextView? = null
    private var upDownClassMiddleTextView: TextView? = null

    private var bellHandler: Handler? = null


    override fun getLayoutId(): Int {
        return R.layout.live_up_down_bell_layout
    }

    override fun initViews() {
        svgaImageView = findViewById(R.id.live_view_background_class_bell)
        upDownClassTextView = findViewById(R.id.live_view_background_class_bell_text)
        upDownClassMiddleTextView = findViewById(R.id.live_view_background_class_bell_middle_text)

        visibility = View.GONE
    }

    override fun onLiveRoomInit() {
        // Subscription is kept so release can dispose it; observing on the main thread lets the
        // handlers change views and create the Handler on the main looper.
        subscriptionOfControlClassBell = liveRoom!!.observableOfClassBell.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith( object : LPErrorPrintSubscriber<LPJsonModel>() {
                    override fun call(lpJsonModel: LPJsonModel) {
                        // Any parse failure, such as a missing status or a value that is not an
                        // object, is caught and printed here instead of leaving the callback.
                        try {
                            if ("" != lpJsonModel.data["value"].toString()) {
                                val status = lpJsonModel.data["value"].asJsonObject["status"].asInt
                                // rest is read only for status 2, and other statuses use 0. For
                                // example, {status: 2, rest: 1} shows the rest banner, {status: 2,
                                // rest: 0} hides it, and a status outside 1 to 3 does nothing.
                                val rest = if (status == 2) lpJsonModel.data["value"].asJsonObject["rest"].asInt else 0
                                if (status == 1) {
                                    beginUpDownClass(true)
                                } else if (status == 3) {
                                    // The rest banner is hidden first because that call hides the
                                    // whole view; beginUpDownClass then makes the view visible
                                    // again for the end banner, so swapping the two calls would
                                    // leave nothing on screen.
                                    beginMiddleClass(false)
                                    beginUpDownClass(false)
                                } else if (status == 2 && rest == 1) {
                                    beginMiddleClass(true)
                                } else if (status == 2 && rest == 0) {
                                    beginMiddleClass(false)
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                })
    }

    fun beginMiddleClass(isRest: Boolean) {
        // The rest banner has no timeout and stays until status 2 with rest 0, or status 3, hides
        // it.
        if (isRest) {
            visibility = View.VISIBLE
            svgaImageView!!.visibility = View.VISIBLE
            upDownClassMiddleTextView!!.visibility = View.VISIBLE
            upDownClassMiddleTextView!!.setText("休息一会儿")
            SVGALoader.getInstance().loadSVGA(context, resources.getString(R.string.live_skin_video_class_middle_bell), svgaImageView)
        } else {
            upDownClassMiddleTextView!!.visibility = View.GONE
            svgaImageView!!.visibility = View.GONE
            this@UpDownBellView.visibility = View.GONE
        }

    }

    fun beginUpDownClass(isUpDownClass: Boolean) {
        // true picks the start-of-class text and false the end-of-class text; the rest of the
        // display is the same in both cases.
        if (isUpDownClass) {
            upDownClassTextView!!.setText("上课啦")
        } else {
            upDownClassTextView!!.setText("下课啦")
        }

        this@UpDownBellView.visibility = View.VISIBLE
        upDownClassTextView!!.visibility = View.VISIBLE
        svgaImageView!!.visibility = View.VISIBLE

        // Both cases play this same asset.
        playClassBell("class_end.mp3")
        SVGALoader.getInstance().loadSVGA(context, resources.getString(R.string.live_skin_video_class_bell), svgaImageView)
        // The Runnable is built once and reused on every later call, which lets release remove it
        // by identity.
        if (null == bellRunnable) {
            bellRunnable = Runnable {
                upDownClassTextView!!.visibility = View.GONE
                svgaImageView!!.visibility = View.GONE
                this@UpDownBellView.visibility = View.GONE
                svgaImageView!!.stopAnimation(true)
            }
        }

        if (null == bellHandler) {
            bellHandler = Handler()
        }

        // Each call posts another hide without removing earlier ones, so a hide still pending from
        // a previous call fires 10 seconds after that call, not after this one.
        bellRunnable?.let {
            bellHandler!!.postDelayed(it, 10000)
        }
    }

    fun onPause() {
        if (bellPlayer != null) {
            // stop throws IllegalStateException in player states where stopping is not allowed;
            // the release in finally runs either way.
            try {
                bellPlayer!!.stop()
            } catch (e: IllegalStateException) {
                e.printStackTrace()
            } finally {
                bellPlayer!!.release()
            }
        }
    }

    fun playClassBell(res: String) {
        // The previous player is released before a new one replaces it, so only one MediaPlayer is
        // held at a time.
        bellPlayer?.release()
        bellPlayer = MediaPlayer()
        bellPlayer!!.setAudioStreamType(liveRoom?.audioType ?: AudioManager.STREAM_MUSIC)

        val assetManager = resources.assets
        var fd: AssetFileDescriptor? = null
        try {
            fd = assetManager.openFd(res)
            // The offset and length are passed because the asset sits inside the APK file; the
            // bare file descriptor alone would read from the start of that file.
            bellPlayer!!.setDataSource(fd!!.fileDescriptor, fd.startOffset, fd.length)
            // prepare is synchronous and runs on the calling thread, which is the main thread
            // here; an IOException skips playback, but the descriptor is still closed below.
            bellPlayer!!.prepare()
            bellPlayer!!.start()
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            try {
                fd?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }

    }

    fun release() {
        // Removing the runnable stops a pending hide from firing after release; the player is not
        // touched here.
        bellHandler?.let {
            bellRunnable?.let { runnable ->
                it.removeCallbacks(runnable)
            }
        }
        LPRxUtils.unSubscribe(subscriptionOfControlClassBell)
    }
}
