/*
 * Integer codes for three knowledge kinds: word, sentence and Chinese word.
 */
package com.valravia.lantelor.study.data.model

object KnowledgeType{
    const val KNOWLEDGE_WORD = 1
    const val KNOWLEDGE_SENTENCE = 2
    const val KNOWLEDGE_CHINESE_WORD = 3
}
