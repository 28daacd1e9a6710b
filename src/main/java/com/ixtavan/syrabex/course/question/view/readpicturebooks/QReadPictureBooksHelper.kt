/*
 * Filters a page's text down to the characters and words it contains that are not yet marked
 * shown, with each shown flag kept as a boolean in the course MMKV store. Flags are keyed by
 * question id and item text. The getters and setters share one key format, so a set call makes the
 * matching item drop out of later filter results.
 */
package com.ixtavan.syrabex.course.question.view.readpicturebooks

import com.ixtavan.common_library.mmkv.MMKVManager
import com.ixtavan.syrabex.course.data.ChineseCharacter
import com.ixtavan.syrabex.course.data.Word
import com.tencent.mmkv.MMKV

object QReadPictureBooksHelper {
    /**
     * Opened on first use, so the store is fetched only when a flag is first read or written.
     */
    private val mKV: MMKV by lazy {
        MMKVManager.getCourseMMKV()
    }

    /**
     * 根据文本找出里面包含的字
     */
    fun getContainChars(
        pageText: String,
        chineseCharacters: List<ChineseCharacter>,
        questionId: Int = -1
    ): Collection<ChineseCharacter> {
        val result = mutableListOf<ChineseCharacter>()
        chineseCharacters.forEach {
            // Matching is plain substring search: for page text "大山", the character "山" is kept
            // unless the flag for this questionId is set; with the default questionId of -1 the
            // key read is "-1_char_山".
            if (pageText.contains(it.text) && !isCharShown(it, questionId)) {
                result.add(it)
            }
        }
        return result
    }

    /**
     * 根据文本找出里面包含的词
     */
    fun getContainWords(pageText: String, words: List<Word>, questionId: Int = -1): Collection<Word> {
        val result = mutableListOf<Word>()
        words.forEach {
            if (pageText.contains(it.text) && !isWordShown(it, questionId)) {
                result.add(it)
            }
        }
        return result
    }

    /**
     * @return true为已经播放过了，不需要再播放
     */
    fun isWordShown(word: Word, questionId: Int): Boolean {
        // Key is questionId, kind and text: question 7 and word "山水" give "7_word_山水"; a key never
        // written reads as false.
        return mKV.getBoolean("${questionId}_word_${word.text}", false)
    }

    /**
     * 更新点击状态
     */
    fun setWordShown(word: Word, questionId: Int, shown: Boolean = true) {
        mKV.putBoolean("${questionId}_word_${word.text}", shown)
    }

    /**
     * @return true为已经播放过了，不需要再播放
     */
    fun isCharShown(char: ChineseCharacter, questionId: Int): Boolean {
        return mKV.getBoolean("${questionId}_char_${char.text}", false)
    }

    /**
     * 更新点击状态
     */
    fun setCharShown(char: ChineseCharacter, questionId: Int, shown: Boolean = true) {
        mKV.putBoolean("${questionId}_char_${char.text}", shown)
    }

    /**
     * 根据Word的字面值找到Word对象
     */
    fun getWord(key: String, words: MutableList<Word>): Word? {
        // Returns the first item whose text equals key exactly, or null when none matches or the
        // list is empty.
        words.forEach {
            if (it.text == key) {
                return it
            }
        }
        return null
    }

    /**
     * Same exact-text first-match search as getWord, for characters.
     */
    fun getChar(key: String, chineseCharacters: MutableList<ChineseCharacter>): ChineseCharacter? {
        chineseCharacters.forEach {
            if (it.text == key) {
                return it
            }
        }
        return null
    }
}
