/*
 * Fetches hot search words for the user's subjects and caches the last usable response in a
 * companion property, then answers lookups against that cache. getHotWord must have succeeded
 * before the lookup methods can find anything. Until then, or when no entry matches, they return
 * null or false. Every lookup compares key_word exactly, and two of them also require type 1.
 */
package com.valdenix.course.util

import com.valdenix.subject.SubjectInterestedManager
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.courser.common.network.api.CourseApiService
import com.callaria.superclass.courser.common.network.bean.HotWordDatas
import com.callaria.superclass.network.retrofit.APIFactory
import com.callaria.superclass.network.retrofit.observer.BaseObserver
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper

class SearchHotWordUtils {

    companion object {
        var hotWordData: HotWordDatas? = null

        @JvmStatic
        fun getHotWord(onSuccess: (HotWordDatas) -> Unit) {
            val courseApiService = APIFactory.getApiService(CourseApiService::class.java)
            // The subject list sent depends on whether the K12 home page is active.
            val list = if (IAppContext.get().isK12HomePage()) {
                SubjectInterestedManager.k12UserSubjects
            } else {
                SubjectInterestedManager.userSubjects
            }
            courseApiService.getHotWords(mutableMapOf<String, Any>("subjectIdList" to list))
                .compose(TransformHelper.observableIO2Main(IAppContext.application))
                .subscribe(object : BaseObserver<HotWordDatas>() {
                    override fun onSuccess(data: HotWordDatas?) {
                        super.onSuccess(data)
                        // A response without words is dropped: the callback is not called and the
                        // earlier cache is kept.
                        if (data?.words == null) {
                            return
                        }
                        onSuccess(data)
                        // The cache is set after the callback runs, so lookups made inside the
                        // callback still see the previous data.
                        hotWordData = data
                    }
                })

        }

        /**
         * Searches words, not defaultWords, and returns the first entry with this exact key word
         * and type 1. Null entries fail the safe-call comparison and are skipped.
         */
        fun obtainSearchHotItem( hotWord: String): HotWordDatas.WordData? {

            val words = hotWordData?.words
            words?:return null
            for (word in words) {
                if (word?.key_word == hotWord && word.type == 1) {
                    return word
                }
            }
            return null
        }

        /**
         * 是否是默认词
         */
        fun hotWordIsDefault(hotWord: String): Boolean {
            // The loop never breaks, so if a key word appears twice the last match's isDefault
            // wins. No match leaves false.
            var isDefaultHotWord = false
            hotWordData?.defaultWords?.let {
                for (wordData in it) {
                    if (wordData?.key_word == hotWord) {
                        isDefaultHotWord = wordData.isDefault
                    }
                }
            }
            return isDefaultHotWord
        }

        /**
         * 查找默认词中类型为 banner 的词
         */
        fun hotWordIsBanner(hotWord: String): HotWordDatas.WordData? {
            // Same matching as obtainSearchHotItem, but over defaultWords.
            hotWordData?.defaultWords?.let {
                for (wordData in it) {
                    if (wordData?.key_word == hotWord && wordData.type==1) {
                        return wordData
                    }
                }
            }
            return null
        }
    }
}
