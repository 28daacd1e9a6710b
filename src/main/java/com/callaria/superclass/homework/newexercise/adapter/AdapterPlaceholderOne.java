/*
 * Empty final class in the adapter package, with no fields or methods.
 */
package com.callaria.superclass.homework.newexercise.adapter;

public final class AdapterPlaceholderOne {
}
