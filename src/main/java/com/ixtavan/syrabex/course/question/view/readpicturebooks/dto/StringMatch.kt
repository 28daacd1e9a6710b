/*
 * Naive substring search that returns at most one pair: the start index and inclusive end index of
 * the first occurrence. It returns an empty set when there is no match or when matchWord is longer
 * than targetString.
 */
package com.ixtavan.syrabex.course.question.view.readpicturebooks.dto

object StringMatch {

    /**
     * 从targetString中找出matchWord第一次匹配的位置（起止下标）
     */
    fun getMatchSet(targetString: String, matchWord: String): HashSet<IntArray> {
        val lenA = targetString.length
        val lenB = matchWord.length
        val targetChars = targetString.toCharArray()
        val matchChars = matchWord.toCharArray()
        val all = hashSetOf<IntArray>()
        val flag = lenA - lenB
        if(flag >= 0) {
            for (i in 0..flag) {
                var k = 0
                var j = i
                while (k < lenB && targetChars[j] == matchChars[k]) {
                    j++
                    k++
                }
                if (k == lenB) {
                    // For "xabc" and "bc", the match at i = 2 gives [2, 3]. An empty matchWord
                    // matches at once and yields [0, -1].
                    all.add(intArrayOf(i, i + lenB - 1))
                    return all
                }
            }
        }
        return all
    }
}
