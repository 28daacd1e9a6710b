/*
 * Gson model of a schedule conflict, holding the conflicting course strings and a tip text; it is
 * Serializable so it can be passed between components.
 */
package com.callaria.superclass.common.course.dialog;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TimeConflictData implements Serializable {

  @SerializedName("conflict")
  public List<String> conflict;

  @SerializedName("tips")
  public String tips;
}
