/*
 * Turns a card's line count into the pixel sizes used to lay out a square expansion card, and
 * carries a few display flags. The constructor is private, so the nested Builder is the way in.
 * The Builder collects the flags and constructs the config, whose init block picks one set of
 * dimensions by lineSize, with an extra tablet split at three lines. It then copies the flags onto
 * the new config. Sizes are fixed once built, while the flags can only be changed from inside the
 * module.
 */
package com.ixtavan.syrabex.confucianism.ui.card.item.expansion.square.base

import com.ixtavan.arouter.RouterPath
import com.ixtavan.common_library.R
import com.ixtavan.common_library.utils.dimenPx

/**
 * 卡片按行数展示的配置
 */
class ExpansionSquareCardConfig private constructor(val lineSize: Float, val number: Int) {

    /**
     * The four flags start with the same defaults as the Builder's and are written by
     * Builder.build right after construction; the internal setter keeps code outside the module
     * from changing them.
     */
    var showAlbumNum = false
        internal set
    var showVip = false
        internal set
    var contentLines = 1
        internal set
    var showTypeMark = true
        internal set

    /**
     * Each size below is a val assigned exactly once in init, so any new size must be set in every
     * branch of the chain or the class will not compile.
     */
    val bigPicSize: Int
    val bigPicCorner: Int
    val typeMarkSize: Int
    val typeMarkMargin: Int
    val textMarginTop: Int
    val textSize: Int
    val marginBottom: Int
    val albumNumWidth: Int
    val albumNumHeight: Int
    val vipMarkWidth: Int

    init {
        // lineSize is a Float compared for exact equality, so only 2, 3, 4, 5 and 6 select their
        // own sizes; anything else, such as 1f or 2.5f, falls through to the last branch.
        if (lineSize == 2f) {
            // 2行
            bigPicSize = dimenPx(R.dimen.dp_136)
            bigPicCorner = dimenPx(R.dimen.dp_8)
            typeMarkSize = dimenPx(R.dimen.dp_26)
            typeMarkMargin = dimenPx(R.dimen.dp_10)
            textMarginTop = dimenPx(R.dimen.dp_10)
            textSize = dimenPx(R.dimen.dp_14)
            marginBottom = dimenPx(R.dimen.dp_7)
            albumNumWidth = dimenPx(R.dimen.dp_46)
            albumNumHeight = dimenPx(R.dimen.dp_16)
        } else if (lineSize == 3f) {
            // 3行
            if (RouterPath.IS_PAD == 1) {
                bigPicSize = dimenPx(R.dimen.dp_109)
                bigPicCorner = dimenPx(R.dimen.dp_10)
                typeMarkSize = dimenPx(R.dimen.dp_16)
                typeMarkMargin = dimenPx(2131165909)
                textMarginTop = dimenPx(2131165953)
                textSize = dimenPx(2131165613)
                marginBottom = dimenPx(R.dimen.dp_10)
                albumNumWidth = dimenPx(R.dimen.dp_35)
                albumNumHeight = dimenPx(2131165636)
            } else {
                bigPicSize = dimenPx(R.dimen.dp_107)
                bigPicCorner = dimenPx(R.dimen.dp_8)
                typeMarkSize = dimenPx(R.dimen.dp_16)
                typeMarkMargin = dimenPx(R.dimen.dp_10)
                textMarginTop = dimenPx(R.dimen.dp_10)
                textSize = dimenPx(R.dimen.dp_14)
                marginBottom = dimenPx(R.dimen.dp_7)
                albumNumWidth = dimenPx(R.dimen.dp_46)
                albumNumHeight = dimenPx(R.dimen.dp_16)
            }
        } else if (lineSize == 4f) {
            // 4行
            bigPicSize = dimenPx(R.dimen.dp_83)
            bigPicCorner = dimenPx(R.dimen.dp_8)
            typeMarkSize = dimenPx(R.dimen.dp_0)
            typeMarkMargin = dimenPx(R.dimen.dp_0)
            textMarginTop = dimenPx(R.dimen.dp_10)
            textSize = dimenPx(R.dimen.dp_8)
            marginBottom = dimenPx(R.dimen.dp_7)
            // From four lines up, the album count box gets zero width and height, whatever
            // showAlbumNum is set to.
            albumNumWidth = 0
            albumNumHeight = 0
        } else if (lineSize == 5f) {
            // 5行
            bigPicSize = dimenPx(R.dimen.dp_63)
            bigPicCorner = dimenPx(2131165968)
            typeMarkSize = dimenPx(2131165636)
            typeMarkMargin = dimenPx(2131165909)
            textMarginTop = dimenPx(2131165953)
            textSize = dimenPx(R.dimen.dp_5)
            marginBottom = dimenPx(R.dimen.dp_9)
            albumNumWidth = 0
            albumNumHeight = 0
        } else if (lineSize == 6f) {
            // 6行
            bigPicSize = dimenPx(R.dimen.dp_48)
            bigPicCorner = dimenPx(2131165968)
            typeMarkSize = dimenPx(R.dimen.dp_0)
            typeMarkMargin = dimenPx(R.dimen.dp_0)
            textMarginTop = dimenPx(2131165953)
            textSize = dimenPx(2131165968)
            marginBottom = dimenPx(R.dimen.dp_9)
            albumNumWidth = 0
            albumNumHeight = 0
        } else {
            bigPicSize = dimenPx(R.dimen.dp_164)
            bigPicCorner = dimenPx(R.dimen.dp_8)
            typeMarkSize = dimenPx(R.dimen.dp_36)
            typeMarkMargin = dimenPx(R.dimen.dp_10)
            textMarginTop = dimenPx(R.dimen.dp_10)
            textSize = dimenPx(R.dimen.dp_14)
            marginBottom = dimenPx(R.dimen.dp_16)
            albumNumWidth = 0
            albumNumHeight = 0
        }
        // The VIP mark width is 27 percent of the picture size, truncated: a 300px picture gives
        // 81px, and a 107px one gives 28px (28.89 cut down).
        vipMarkWidth = (bigPicSize * 0.27f).toInt()
    }

    /**
     * Collects the display flags before the config exists; lineSize and number are fixed when the
     * Builder is created.
     */
    class Builder(
        private val lineSize: Float,
        private val number: Int
    ) {
        private var showAlbumNum = false
        private var showVip = false
        private var showTypeMark = true
        private var contentLines = 1

        /**
         * Each setter returns this Builder, so calls can be chained before build.
         */
        fun showVip(show: Boolean): Builder {
            showVip = show
            return this
        }

        fun showAlbumNum(show: Boolean): Builder {
            showAlbumNum = show
            return this
        }

        fun showTypeMark(show: Boolean): Builder {
            showTypeMark = show
            return this
        }

        /**
         * The value is stored as given; no range check is made here.
         */
        fun contentLines(lines: Int): Builder {
            this.contentLines = lines
            return this
        }

        /**
         * Each call makes a new config, recomputing all sizes through dimenPx, then copies the
         * current flags, so later setter calls leave configs already built unchanged.
         */
        fun build(): ExpansionSquareCardConfig {
            val config = ExpansionSquareCardConfig( lineSize, number)
            config.showVip = showVip
            config.showAlbumNum = showAlbumNum
            config.contentLines = contentLines
            config.showTypeMark = showTypeMark
            return config
        }
    }
}
