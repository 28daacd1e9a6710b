package com.ixtavan.common_library.base.loading

/**
 * Marks an Int that names the kind of load error reported to [OnLoadErrorClickListener] and
 * [ILoadingError.onError]; the loading views report 0 when the error kind is not known.
 */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.PROPERTY, AnnotationTarget.FUNCTION)
annotation class LoadType
