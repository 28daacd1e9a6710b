/*
 * Keeps one lazily created Retrofit service per feature area, such as subjects, correction,
 * scanning, speech, audio and read-aloud. Each one is obtained from APIFactory on first access and
 * then reused by every caller.
 */
package com.valdenix.study2.api

import com.callaria.superclass.network.retrofit.APIFactory

object Study2Api {

    /**
     * Kotlin's default lazy is synchronized, so concurrent first reads still build this service
     * only once.
     */
    val subjectService: SubjectServices by lazy {
        APIFactory.getMoshiApiService(SubjectServices::class.java)
    }

    /**
     * 纠错相关
     */
    val correctService: CorrectServices by lazy {
        APIFactory.getMoshiApiService(CorrectServices::class.java)
    }

    /**
     * 扫码相关
     */
    val scanMultiService: ScanMultiService by lazy {
        APIFactory.getMoshiApiService(ScanMultiService::class.java)
    }

    /**
     * 口语相关
     */
    val speechService: SpeechEvaluationServices by lazy {
        APIFactory.getMoshiApiService(SpeechEvaluationServices::class.java)
    }

    /**
     * 课堂同听
     */
    val audioService: StudyAudioServices by lazy {
        APIFactory.getMoshiApiService(StudyAudioServices::class.java)
    }

    /**
     * 口语跟读
     */
    val speakReciteService: StudySpeakReciteServices by lazy {
        APIFactory.getMoshiApiService(StudySpeakReciteServices::class.java)
    }

    /**
     * Nothing is created until a caller first reads this property, as with the rest of the
     * services here.
     */
    val studyCommonService: StudyCommonServices by lazy {
        APIFactory.getMoshiApiService(StudyCommonServices::class.java)
    }
}
