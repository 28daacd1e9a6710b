/*
 * Declares an empty final class that has no fields or methods.
 */
package com.callaria.superclass.homework.courseexam.ui;

public final class ExamUiPlaceholder {
}
