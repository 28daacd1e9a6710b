/*
 * Displays one picture-book page: it loads the page image, shows the page text with clickable
 * vocabulary ranges, and plays the page audio while marking the character being read. The view
 * registers itself as the listener of audioProgress, whose onProgress callback stores the
 * character index and rebuilds the styled text. Tapping a vocabulary range cancels the progress
 * marking, records the player position, stops the audio and opens a word dialog; closing the
 * dialog resumes from that position. bindData must run before onResume, startPlayAudio or
 * onProgress, because those read the lateinit mData.
 */
package com.ixtavan.syrabex.course.question.view.readpicturebooks.page

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.ixtavan.common_library.utils.MediaUtil
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.common_library.utils.color
import com.ixtavan.common_library.utils.dimenPx
import com.ixtavan.syrabex.course.R
import com.ixtavan.syrabex.course.question.view.readpicturebooks.QReadPictureBooksHelper
import com.ixtavan.syrabex.course.question.view.readpicturebooks.dto.QReadPictureBookDataWrapper
import com.ixtavan.syrabex.course.question.view.readpicturebooks.dto.ReadPictureBooksContentPageDto
import com.ixtavan.syrabex.course.question.view.readpicturebooks.wordpackage.QReadPictureBooksWordPackageDialog
import com.blankj.utilcode.util.ScreenUtils
import com.bumptech.glide.Glide

/**
 * 读绘本 - 绘本页面
 */
class QReadPictureBooksContentPageView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null
) : BaseReadPictureBookPageView(context, attributeSet), ReadPictureBooksAudioProgressListener {
    companion object {
        private const val TAG = "QReadPictureBooksContentPageView"
    }

    // 音频播放进度监听器
    val audioProgress = QReadPictureBooksAudioProgress()
    // 恢复播放位置
    var currentPosition: Int = 0

    private val description: AppCompatTextView
    private val mark: AppCompatTextView
    private val img: AppCompatImageView

    /**
     * Set only in bindData, so startPlayAudio and onProgress throw if they run before it.
     */
    private lateinit var mData: ReadPictureBooksContentPageDto
    lateinit var mDataWrapper: QReadPictureBookDataWrapper

    /**
     * Replaced with a fresh SpannableString on every refresh, so spans from the previous highlight
     * never carry over.
     */
    private lateinit var spanString: SpannableString
    // 当前页生字词集合
    private val mPageWordsSet = hashMapOf<String, Set<IntArray>>()

    /**
     * The layout must be inflated before the findViewById calls, or the non-null view fields would
     * get null.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.layout_question_read_picture_books_content_page, this)
        description = findViewById(R.id.description)
        mark = findViewById(R.id.mark)
        img = findViewById(R.id.image)
        adjustToScreenWidth()
    }

    /**
     * Hides both side margin views when the screen is narrower than the dp_640 dimension, giving
     * the page the full width.
     */
    private fun adjustToScreenWidth() {
        if (ScreenUtils.getScreenWidth() < dimenPx(com.ixtavan.common_library.R.dimen.dp_640)) {
            findViewById<View>(R.id.rightMargin)?.visibility = View.GONE
            findViewById<View>(R.id.leftMargin)?.visibility = View.GONE
        }
    }

    /**
     * Stores the page and wrapper, rebuilds the vocabulary index map, then attaches the lyric
     * items to audioProgress before the first description render.
     */
    fun bindData(
        position: Int,
        count: Int,
        itemData: ReadPictureBooksContentPageDto,
        dataWrapper: QReadPictureBookDataWrapper
    ) {
        super.bindData(position, count)
        try {
            mData = itemData
            mDataWrapper = dataWrapper
            // The counter shows position over count minus one, so position 3 with count 11 reads
            // "3/10".
            mark.text = "$position/${count - 1}"
            // 图片
            Glide.with(context).load(itemData.pageImg).into(img)
            // 清空当前页生字词集合
            mPageWordsSet.clear()
            // 初始化当前页生字词位置
            mPageWordsSet.putAll(QReadPictureBooksPageHelper.initWordIndexSet(itemData.pageText, dataWrapper))
            // 监听句划线进度
            audioProgress.listener = this
            // 绑定歌词数据
            audioProgress.bindData(itemData.lrcModel?.items)
            // 绘本描述
            refreshDescription(itemData.pageText)
        } catch (e: Exception) {
            // Any failure is only logged, so the page may be left with just the steps that ran
            // before the exception.
            XLog.d(TAG, "bindData -> error = ${e.message}")
        }
    }

    // 当前朗读到的字符下标
    private var currentItemIndex: Int = -1

    // 生字词中当前朗读字的背景样式
    private val markAndReadSpan = QReadPictureBooksContentPageBackgroundSpan(
        color(com.ixtavan.common_library.R.color.theme_color_sub_orange),
        color(com.ixtavan.common_library.R.color.theme_color_main_yellow_a20)
    )

    // 当前朗读字的文字颜色
    private val readSpan = ForegroundColorSpan(color(com.ixtavan.common_library.R.color.theme_color_sub_orange))

    /*
     * 重新设置绘本描述
     */
    private fun refreshDescription(pageText: String) {
        // 重新初始化句划线
        spanString = SpannableString(pageText)
        // 生字词样式
        mPageWordsSet.keys.forEach { k: String ->
            mPageWordsSet[k]?.forEach { indexArray: IntArray ->
                // 样式
                spanString.setSpan(
                    QReadPictureBooksContentPageBackgroundSpan(
                        description.currentTextColor,
                        color(com.ixtavan.common_library.R.color.theme_color_main_yellow_a20)
                    ),
                    indexArray[0], indexArray[1] + 1,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                )
                // 点击
                spanString.setSpan(
                    getClickableSpan(k), indexArray[0], indexArray[1] + 1,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                )
                // 高亮
                if (indexArray[0] <= currentItemIndex && currentItemIndex <= indexArray[1]) {
                    // Each index pair is inclusive at both ends, which is why end + 1 is passed as
                    // the exclusive span end; for the pair [4, 6] with currentItemIndex 5, only
                    // character 5 gets markAndReadSpan.
                    spanString.setSpan(
                        markAndReadSpan,
                        currentItemIndex, currentItemIndex + 1,
                        Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                    )
                }
            }
        }
        // 标记当前播放内容
        if (currentItemIndex >= 0) {
            // A value of -1 means nothing has been read yet, so no character is colored.
            spanString.setSpan(readSpan, currentItemIndex, currentItemIndex + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        }

        // LinkMovementMethod is what routes taps to the ClickableSpan objects set above.
        description.movementMethod = LinkMovementMethod.getInstance()
        description.setHintTextColor(color(android.R.color.transparent))
        description.text = spanString
    }

    /**
     * A key longer than one character is looked up among the wrapper's words, and a single
     * character among its chineseCharacters.
     */
    private fun getClickableSpan(key: String): ClickableSpan {
        val clickSpan = object : QReadPictureBooksContentPageClickSpan(
            context, description.currentTextColor, false
        ) {
            override fun onClick(widget: View) {
                val pageView = this@QReadPictureBooksContentPageView
                // 生字词弹窗
                val wordPackageDialog = QReadPictureBooksWordPackageDialog(pageView.context)
                val have = if (key.length > 1) {
                    val word = QReadPictureBooksHelper.getWord(key, mDataWrapper.words)
                    if (word != null) {
                        wordPackageDialog.bindData(word, mDataWrapper.mData.questionId)
                        QReadPictureBooksHelper.setWordShown(word, mDataWrapper.mData.questionId)
                        true
                    } else false
                } else {
                    val char = QReadPictureBooksHelper.getChar(key, mDataWrapper.chineseCharacters)
                    if (char != null) {
                        wordPackageDialog.bindData(char, mDataWrapper.mData.questionId)
                        QReadPictureBooksHelper.setCharShown(char, mDataWrapper.mData.questionId)
                        true
                    } else false
                }
                // When the key is not found, no dialog opens and playback continues untouched.
                if (!have) return
                // The callback removes the dialog, restarts the audio and seeks to the recorded
                // currentPosition. The statements after show then pause everything: cancel the
                // marking, save the player position (0 if there is no player) and stop playback.
                wordPackageDialog.show(pageView) {
                    // 销毁释放
                    wordPackageDialog.visibility = View.GONE
                    pageView.removeView(wordPackageDialog)
                    // 开始播放
                    pageView.startPlayAudio()
                    // 跳转到之前的播放位置
                    MediaUtil.mediaPlayer?.seekTo(pageView.currentPosition)
                    // 划线进度
                    pageView.audioProgress.startAudioProgress()
                }
                // 句划线取消
                pageView.audioProgress.cancel()
                // 记录当前播放进度
                pageView.currentPosition = MediaUtil.mediaPlayer?.currentPosition ?: 0
                // 停止当前播放音频
                MediaUtil.mediaPlayer?.stop()
            }
        }
        return clickSpan
    }

    // 切换回前台
    override fun onResume() {
        super.onResume()
        // Unlike closing the dialog, resuming does not seek to currentPosition.
        startPlayAudio()
        audioProgress.startAudioProgress()
    }

    // 开始播放绘本音频
    internal fun startPlayAudio() {
        // Logs the caller's stack trace so each start of playback can be traced to its trigger.
        XLog.d(TAG, Throwable().stackTraceToString())
        XLog.d(TAG, "startPlayAudio")
        // The listeners below are attached to MediaUtil.mediaPlayer after playMp3, so they go on
        // the player that playMp3 leaves there.
        MediaUtil.playMp3(mData.pageAudio, 0)
        // 播完之后取消一句话划线回调
        MediaUtil.mediaPlayer?.setOnCompletionListener {
            // On completion, the sentence marking is cancelled and the page turns after 500, the
            // value passed to toNextPage.
            XLog.d(TAG, "complete")
            // 取消句话划线
            audioProgress.cancel()
            // 自动翻到下一页
            toNextPage(500)
        }
        // 设置错误回调
        MediaUtil.mediaPlayer?.setOnErrorListener { mp, what, extra ->
            XLog.d(TAG, "error")
            // Returning true marks the error as handled, so MediaPlayer does not go on to call the
            // completion listener and the page does not advance.
            true
        }
    }

    // 切到后台
    override fun onPause() {
        // Cancelling before stopping keeps the marking from advancing over a stopped player.
        super.onPause()
        // 取消句话划线
        audioProgress.cancel()
        // 停止播放绘本音频
        MediaUtil.mediaPlayer?.stop()
    }

    /** 播放监听 */
    override fun onProgress(index: Int) {
        // Every progress tick rebuilds all spans for the page text.
        currentItemIndex = index
        refreshDescription(mData.pageText)
    }
}
