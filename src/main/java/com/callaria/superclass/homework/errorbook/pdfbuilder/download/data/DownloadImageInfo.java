/*
 * Holds an image's source URL and the local file path it maps to; both are fixed at construction.
 */
package com.callaria.superclass.homework.errorbook.pdfbuilder.download.data;

public class DownloadImageInfo {
  private String url;

  private String filePath;

  public DownloadImageInfo(String url, String filePath) {
    this.url = url;
    this.filePath = filePath;
  }

  public String getFilePath() {
    return filePath;
  }

  public String getUrl() {
    return url;
  }
}
