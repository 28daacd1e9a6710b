/*
 * Builds the JSON string sent as the corpus "context" field. Each setter fills the shared
 * contextObj and re-serializes it with Gson, so hot words and dialog context accumulate in one
 * string.
 */
package com.ixtavan.syrabex.audiodecetor.bean

import androidx.room.Ignore
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

data class AsrCorpusParams(@SerializedName("context") var context:String = ""){

    /**
     * Ignored by Room, and skipped by Gson because it is transient, so only the serialized string
     * is stored or sent.
     */
    @Ignore
    @Transient
    var contextObj = CorpusContext()

    /**
     * 设置对话上下文，类型为 dialog_ctx，序列化后写入 context
     */
    fun setCorpusContext(contextData:String){
        // Empty input leaves context unchanged.
        if (contextData.isNotEmpty()) {
            contextObj.contextType = "dialog_ctx"
            contextObj.contextData= listOf(ContextDataItem(contextData))
            this.context = Gson().toJson(contextObj)
        }
    }

    /**
     * 设置热词
     */
    fun  setHotWords(hotWord:String){
        if (hotWord.isEmpty()) return
        // For example, "a| b，c," splits into ["a","b","c"], because pipes and full-width commas
        // count as separators.
        val hotWords = hotWord.replace("|", ",").replace("，", ",")
            .split(",")
            .map { it.trim() }
            .filter { it.isNotEmpty() }
        // If nothing remains, the previous hot words stay.
        if (hotWords.isEmpty()) return
        contextObj.hotwords = hotWords
            .map { HotWord(it.trim()) }
            .filter{ it.word.isNotEmpty()}
        this.context = Gson().toJson(contextObj)
    }
}
