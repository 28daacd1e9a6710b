/*
 * Moshi qualifier marking Boolean fields that TemplateVisibleAdapter reads and writes as integers.
 */
package com.callaria.superclass.coursesectionlist.model.adapter

import com.squareup.moshi.JsonQualifier

@Retention(AnnotationRetention.RUNTIME)
@JsonQualifier
annotation class TemplateVisible
