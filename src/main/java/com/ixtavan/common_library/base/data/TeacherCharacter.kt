/*
 * Declares an annotation that limits annotated strings to the four teacher-type constants.
 */
package com.ixtavan.common_library.base.data

import androidx.annotation.StringDef
import kotlin.annotation.AnnotationRetention

@StringDef(
    value = [
    TEACHER_CHARACTER_FOREIGN, TEACHER_CHARACTER_CHINESE, TEACHER_CHARACTER_MAN, NO_TEACHER_CHARACTER
]
)
/**
 * Source retention means lint checks it, and it is dropped from compiled classes.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class TeacherCharacter
