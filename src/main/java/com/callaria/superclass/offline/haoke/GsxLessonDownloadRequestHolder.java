/*
 * Gson request body for one lesson's download info, serialising the lesson id as liveId and the
 * subclass number as subClazzNumber.
 */
package com.callaria.superclass.offline.haoke;

import com.google.gson.annotations.SerializedName;

public class GsxLessonDownloadRequestHolder {
  @SerializedName("liveId")
  private String liveId;

  @SerializedName("subClazzNumber")
  private String subClassNumber;

  public GsxLessonDownloadRequestHolder(String liveId, String subClassNumber) {
    this.liveId = liveId;
    this.subClassNumber = subClassNumber;
  }
}
