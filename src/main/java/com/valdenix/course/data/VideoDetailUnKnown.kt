/*
 * One shared VideoDetailBaseTemplateData instance, built with an empty string and -1.
 */
package com.valdenix.course.data

object VideoDetailUnKnown : VideoDetailBaseTemplateData(
    "",
    -1
)
