/*
 * Empty class with no members or state, so an instance carries no data beyond its type.
 */
package com.ixtavan.syrabex.course.ui

class RecordResultToResultEVENT()
