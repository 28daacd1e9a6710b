/*
 * Wraps the list of words read from the words key.
 */
package com.callaria.superclass.courser.common.network.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SuggestionSearchData {
    @SerializedName("words")
    public List<String> words;
}
