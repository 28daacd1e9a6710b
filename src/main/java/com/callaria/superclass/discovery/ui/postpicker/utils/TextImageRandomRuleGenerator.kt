/*
 * Builds every valid card rule for a set of text lines, then samples a pool that callers draw
 * from. generateAllRules loops over each distinct line, background pair, font and layout, and adds
 * highlight styles and colors only when every line contains a highlight word. For each of these
 * combinations, addRules expands the icon type, gravity and emoji into allRules. The method then
 * samples per background type into availableRules, capped by maxRuleSize, which must be set before
 * generating to take effect. getRandomRules removes the rules it returns, so the pool only shrinks
 * until the next generation.
 */
package com.callaria.superclass.discovery.ui.postpicker.utils

import com.callaria.superclass.discovery.R
import com.callaria.superclass.gtui.logic.GTFontEnum
import com.callaria.superclass.gtui.utils.GTFontDownloadHelper

/**
 * 随机规则生成器
 * 目的是生成所有可能的规则列表, 然后在实际使用时随机抽取
 */
class TextImageRandomRuleGenerator {
    /**
     * Every valid combination from the latest generateAllRules call; it is cleared at the start of
     * that call.
     */
    private val allRules = mutableListOf<Rule>()
    /**
     * The sampled pool that getRandomRules draws from and shrinks; only generateAllRules refills
     * it.
     */
    private val availableRules = mutableListOf<Rule>()
    /**
     * Caps the pool at the end of generateAllRules; Int.MAX_VALUE leaves only the per-type limits.
     */
    private var maxRuleSize: Int = Int.MAX_VALUE
    /**
     * 检查所有行是否都包含高亮词
     */
    private fun allLinesHighlighted(
        lines: List<String>,
        highlightWordList: List<String>
    ): Boolean {
        // An empty lines list gives true, because all over nothing is true.
        return lines.all { line ->
            containsAnyHighlightWord(line, highlightWordList)
        }
    }

    /**
     * 检查文本是否包含任何需要高亮的词
     */
    private fun containsAnyHighlightWord(
        text: String,
        highlightWordList: List<String>
    ): Boolean {
        // Plain case-sensitive substring match; an empty highlightWordList gives false.
        return highlightWordList.any { text.contains(it) }
    }

    /**
     * 生成所有可能的规则组合
     * @param lineBreak 所有要生成的text
     * @param emotionType 心情name
     * @param recommendedEmoji 心情符合emoji
     * @param highlightWords 需要高亮的词
     */
    fun generateAllRules(
        lineBreak: List<String>,
        emotionType: String,
        recommendedEmoji: List<String>,
        highlightWords: List<String>
    ): TextImageRandomRuleGenerator {
        // Clearing first keeps rules from an earlier input from piling up.
        allRules.clear()

        // 检查每行是否都包含高亮词
        val hasAllHighlighted = allLinesHighlighted(lineBreak, highlightWords)
        // 长度在11-14之间的行去掉换行符
        val limitedLines = lineBreak.map { line ->
            // 去掉所有"\n"
            val cleanedLine = line.replace("\n", "")
            // 去掉之后长度在11-14之间则使用去掉换行后的文本，否则保持原样
            if (cleanedLine.length in 11..14) cleanedLine else line
        }
        // distinct runs after the newline cleanup. Example: a line of 12 visible characters split
        // by one newline becomes 12 characters, which is in range, so the newline is dropped; a
        // 20-character line keeps its newlines. Two inputs that clean to the same text collapse
        // into one.
        val lines = limitedLines.distinct()
        // 遍历所有可能的规则参数组合
        lines.forEach { text ->
            // 背景类型
            BackgroundType.values().forEach { backgroundType ->
                // 每种背景类型下的具体背景
                getBackgroundParis(backgroundType).forEach { (bgColor, bgResId) ->
                    // 字体类型
                    getAvailableFontTypes().forEach { fontType ->
                        // 排版类型
                        LayoutType.values().forEach { layoutType ->
                            if (hasAllHighlighted) {
                                // 高亮样式
                                HighlightStyle.values().forEach { highlightStyle ->
                                    // 每种高亮样式下的颜色选择
                                    getHighlightStyleColors(highlightStyle).forEach { highlightColor ->
                                        // 添加有效的规则
                                        addRules(
                                            backgroundType,
                                            bgColor,
                                            bgResId,
                                            layoutType,
                                            fontType,
                                            highlightStyle,
                                            highlightColor,
                                            text,
                                            emotionType,
                                            recommendedEmoji,
                                            highlightWords
                                        )
                                    }
                                }
                            } else {
                                // When every line is highlighted, the branch above yields 9
                                // variants per combination (4 UNDERLINE colors, 4 TEXT colors and
                                // 1 NONE); otherwise only this single NONE variant is added.
                                // highlightWords are passed to the rule either way.
                                addRules(
                                    backgroundType,
                                    bgColor,
                                    bgResId,
                                    layoutType,
                                    fontType,
                                    HighlightStyle.NONE,
                                    "",
                                    text,
                                    emotionType,
                                    recommendedEmoji,
                                    highlightWords
                                )
                            }
                        }
                    }
                }
            }
        }
        // 清空可用规则列表
        availableRules.clear()
        // 从allRules中随机抽取每种背景类型的规则
        // SOLID_COLOR和NOTE背景各取200条
        // PATTERN取全量
        val sizesMap: Map<BackgroundType, Int> = mapOf(
            BackgroundType.SOLID_COLOR to 200,
            BackgroundType.NOTE to 200,
            BackgroundType.PATTERN to Int.MAX_VALUE
        )
        // Each background type is shuffled and cut separately: SOLID_COLOR and NOTE give at most
        // 200 each, and PATTERN gives all of its rules. mapOf keeps insertion order, so the merged
        // list is grouped SOLID_COLOR, NOTE, PATTERN.
        val typeRules = mutableListOf<Rule>()
        typeRules.addAll(
            sizesMap
                .map { (type, size) ->
                    allRules
                        .filter { it.backgroundType == type }
                        .takeRandomRules(size)
                }
                .let { lists ->
                    lists.flatten() // 将所有类型的规则展平到一个列表中
                }
        )
        // 超过最大数量时随机抽取maxRuleSize条
        if (maxRuleSize < typeRules.size) {
            // Example: with maxRuleSize 100 and a merged list of 200 + 200 + N rules, 100 are
            // picked at random from the whole list, so each type's share follows its count.
            availableRules.addAll(
                typeRules.takeRandomRules(maxRuleSize).toMutableList()
            )
        } else {
            // Below the cap the merged list is kept as is, still grouped by background type.
            availableRules.addAll(typeRules)
        }
        // Returning this allows setMaxRuleSize(...).generateAllRules(...) as one chain before
        // rules are drawn.
        return this
    }

    /**
     * 获取可用规则数量
     */
    fun getAvailableRuleCount(): Int {
        // Counts rules still in the pool, after earlier draws.
        return availableRules.size
    }

    /**
     * 随机获取指定数量的规则并移除
     * @param count 需要获取的规则数量
     * @return 随机选择的规则列表
     */
    fun getRandomRules(count: Int): List<Rule> {
        // An empty pool, whether never generated or already fully drawn, returns an empty list.
        if (availableRules.isEmpty()) return emptyList()

        // 如果请求数量大于等于可用规则数量，返回所有可用规则
        if (count >= availableRules.size) {
            // The copy is taken before clear so the returned list survives. A count of 0 takes the
            // path below and returns nothing, and a negative count makes take throw.
            val allAvailable = availableRules.toList()
            availableRules.clear()
            return allAvailable
        }

        // 随机选择count条规则
        val selectedRules = availableRules
            .shuffled()
            .take(count)

        // 移除已选择的规则
        availableRules.removeAll(selectedRules.toSet())

        // removeAll with a set drops every rule equal to a selected one. Equal duplicates, such as
        // those from a repeated entry in reactionEmoji, therefore leave too, and the pool can
        // shrink by more than count.
        return selectedRules
    }

    /**
     * 获取总规则数量
     */
    fun getTotalRuleCount(): Int {
        // Counts all valid combinations before per-type sampling and the cap; draws do not change
        // it.
        return allRules.size
    }

    /**
     * TEXT_ONLY layouts and PATTERN backgrounds get one rule with no emoji. Every other
     * combination is expanded over each icon type, each gravity the layout allows, and an emoji
     * source.
     */
    private fun addRules(
        backgroundType: BackgroundType,
        bgColor: String,
        bgResId: Int,
        layoutType: LayoutType,
        fontType: GTFontEnum,
        highlightStyle: HighlightStyle,
        highlightColor: String,
        text: String,
        mood: String,
        reactionEmoji: List<String>,
        highlightWordList: List<String>,
    ) {
        /**
         * 当背景为自定义时，单独处理emoji, text_only形式的
         */
        if (layoutType == LayoutType.TEXT_ONLY ||
            backgroundType == BackgroundType.PATTERN
        ) {
            // This rule has no emoji, so isValid keeps it only for TEXT_ONLY. A PATTERN background
            // with any other layout is dropped here, which means every PATTERN rule has the
            // TEXT_ONLY layout.
            val rule = Rule(
                backgroundType = backgroundType,
                bgColor = bgColor,
                bgResId = bgResId,
                layoutType = layoutType,
                fontType = fontType,
                highlightStyle = highlightStyle,
                textContent = text,
                highlightColor = highlightColor,
                highlightWords = highlightWordList,
                iconType = IconType.EmojiText,
                iconGravityType = IconGravityType.CENTER,
                emojiText = "",
                emojiResId = -1,
            )

            if (rule.isValid) {
                allRules.add(rule)
            }
            // Returning here skips the icon expansion below.
            return
        }
        // Count example: TEXT_TOP_IMAGE_BOTTOM allows 3 gravities. With 2 reactionEmoji entries,
        // EmojiText yields 3×2 rules, and each other icon type yields 3 times the mood's image
        // count, for example 3×4 for HAPPY. EmojiText with an empty reactionEmoji uses the images
        // too.
        IconType.values().forEach { iconType ->
            // 图标位置
            getAvailableIconGravityType(layoutType).forEach { iconGravityType ->
                if (iconType == IconType.EmojiText && reactionEmoji.isNotEmpty()) {
                    // 如果有推荐的emoji
                    reactionEmoji.forEach { emoji ->
                        val rule = Rule(
                            backgroundType = backgroundType,
                            bgColor = bgColor,
                            bgResId = bgResId,
                            layoutType = layoutType,
                            fontType = fontType,
                            highlightStyle = highlightStyle,
                            textContent = text,
                            highlightColor = highlightColor,
                            highlightWords = highlightWordList,
                            iconType = iconType,
                            iconGravityType = iconGravityType,
                            emojiText = emoji,
                            // 此时选择推荐的emoji
                            emojiResId = -1
                        )
                        // A blank entry in reactionEmoji fails isValid and is skipped.
                        if (rule.isValid) {
                            allRules.add(rule)
                        }
                    }
                } else {
                    // 添加所有emoji变体
                    getEmojiImageResIds(mood).forEach { emojiResId ->
                        val rule = Rule(
                            backgroundType = backgroundType,
                            bgColor = bgColor,
                            bgResId = bgResId,
                            layoutType = layoutType,
                            fontType = fontType,
                            highlightStyle = highlightStyle,
                            textContent = text,
                            highlightColor = highlightColor,
                            highlightWords = highlightWordList,
                            iconType = iconType,
                            iconGravityType = iconGravityType,
                            emojiText = "",
                            // 这里选择图片
                            emojiResId = emojiResId
                        )
                        // These rules carry a resource id, so isValid keeps them unless that id
                        // equals -1.
                        if (rule.isValid) {
                            allRules.add(rule)
                        }
                    }
                }
            }
        }
    }

    /**
     * 随机打乱后取前size条规则
     */
    private fun List<Rule>.takeRandomRules(size: Int): List<Rule> {
        // shuffled returns a new list and leaves the receiver unchanged; take stops at the list
        // size, so Int.MAX_VALUE returns every rule.
        if (this.isEmpty()) return emptyList()
        val shuffled = shuffled()
        return shuffled.take(size)
    }

    /**
     * Affects only later generateAllRules calls; the current pool is not trimmed. A negative value
     * makes take throw during generation once the merged list is non-empty.
     */
    fun setMaxRuleSize(max: Int): TextImageRandomRuleGenerator {
        this.maxRuleSize = max
        return this
    }
}

/**
 * 获取已下载的可用字体，都不可用时使用默认字体
 */
fun getAvailableFontTypes(): List<GTFontEnum> {
    // Keeps the candidates for which GTFontDownloadHelper.isFileExists returns true. If none pass,
    // MiSansBold is used without that check, so each text gets 1 to 4 font variants.
    return listOf(
        GTFontEnum.AlimamaShuHeiTiBold,
        GTFontEnum.DingTalkJinBuTi,
        GTFontEnum.HappyZcool,
        GTFontEnum.ZiZhiQuXiMaiTi
    )
        .filter { GTFontDownloadHelper.isFileExists(it) }
        .takeIf { it.isNotEmpty() }
        ?: listOf(GTFontEnum.MiSansBold)
}

/**
 * 获取排版类型下可用的图标位置
 */
fun getAvailableIconGravityType(layoutType: LayoutType): List<IconGravityType> {
    // Only TEXT_TOP_IMAGE_BOTTOM offers three positions; every other layout gets CENTER alone.
    return when (layoutType) {
        LayoutType.TEXT_TOP_IMAGE_BOTTOM -> listOf(
            IconGravityType.LEFT,
            IconGravityType.CENTER,
            IconGravityType.RIGHT
        )
        else -> listOf(IconGravityType.CENTER)
    }
}

/**
 * 获取背景类型下的背景色和背景资源
 */
fun getBackgroundParis(backgroundType: BackgroundType): List<Pair<String, Int>> {
    // This when covers every BackgroundType with no else, so a new type needs its own branch here.
    return when (backgroundType) {
        BackgroundType.SOLID_COLOR -> listOf(
            Pair("#FEFAF1", -1),
            Pair("#FFF9C4", -1),
            Pair("#DCF9FF", -1),
            Pair("#FFEFF9", -1)
        )
        // One drawable is shared by four tint colors; SOLID_COLOR instead uses -1 for no drawable.
        BackgroundType.PATTERN -> listOf(
            Pair("#E8CEFF", R.drawable.bg_pattern),
            Pair("#AFD3FF", R.drawable.bg_pattern),
            Pair("#BEE773", R.drawable.bg_pattern),
            Pair("#BBE6D6", R.drawable.bg_pattern)
        )
        // NOTE has a single pair, so it gives a quarter of SOLID_COLOR's base combinations before
        // sampling.
        BackgroundType.NOTE -> listOf(Pair("#FBFBFB", R.drawable.bg_note))
    }
}

/**
 * 根据心情获取emoji图片资源
 */
fun getEmojiImageResIds(emojiName: String): List<Int> {
    // Matches the mood by emojiName; any name that matches no branch gets the else list of six
    // images.
    return when (emojiName) {
        EmojiImageType.HAPPY.emojiName -> listOf(
            R.drawable.icon_happy_1,
            R.drawable.icon_happy_3,
            R.drawable.icon_emoji_congratulation,
            R.drawable.icon_emoji_flower_happy
        )
        EmojiImageType.SADNESS.emojiName -> listOf(
            R.drawable.icon_sadness_1,
            R.drawable.icon_sadness_2,
            R.drawable.icon_emoji_face_sad,
            R.drawable.icon_emoji_flower_sad
        )
        // RAGE has only two images, so its image rules number half of HAPPY's.
        EmojiImageType.RAGE.emojiName -> listOf(
            R.drawable.icon_rage_1,
            R.drawable.icon_rage_2
        )
        EmojiImageType.DOUBT.emojiName -> listOf(
            R.drawable.icon_doubt_1,
            R.drawable.icon_emoji_rocket,
            R.drawable.icon_emoji_flower_happy,
            R.drawable.icon_emoji_face_smile,
            R.drawable.icon_emoji_face_cool
        )
        else -> listOf(
            R.drawable.icon_peace_1,
            R.drawable.icon_emoji_good,
            R.drawable.icon_emoji_rocket,
            R.drawable.icon_emoji_chicken_leg,
            R.drawable.icon_emoji_heart,
            R.drawable.icon_emoji_face_cool
        )
    }
}

/**
 * 获取高亮样式下可选的颜色
 */
fun getHighlightStyleColors(highlightStyle: HighlightStyle): List<String> {
    // NONE returns a one-element list, so the highlight loop in generateAllRules still emits one
    // unhighlighted variant.
    return when (highlightStyle) {
        HighlightStyle.UNDERLINE -> listOf("#FFE071", "#F5C6FF", "#FF9872", "#C4FE8B")
        HighlightStyle.TEXT -> listOf("#FF906D", "#7C6AE1", "#1485EE", "#E75AD0")
        HighlightStyle.NONE -> listOf("")
    }
}
