/*
 * Declares an empty final class with no fields or methods.
 */
package com.callaria.superclass.homework.finalexam.adapter;

public final class FinalExamAdapterPlaceholderB {
}
