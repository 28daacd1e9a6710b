/*
 * Records one material file download for a user, persisted by ORMLite in the material table. The
 * two static builders fill different fields: buildDownloadTask keeps the file url and expected
 * size, buildFileRecord keeps a download id, and both stamp the creation time with the current
 * time. currentBytes and status carry no DatabaseField annotation, so they live only in memory.
 * theSameRecord compares the identifying fields, while equals and hashCode also take in download
 * and progress state.
 */
package com.callaria.superclass.persistence.entity;

import androidx.annotation.NonNull;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;
import java.util.Objects;

/**
 * 文件下载记录。
 */
@DatabaseTable(tableName = "material")
public class MaterialEntity {
  /**
   * Column name strings for building queries; each matches the column name of the field below, so
   * renaming a column means changing both.
   */
  public static class Const {
    public static final String ID = "id";
    public static final String UID = "uid";
    public static final String FILE_ID = "file_id";
    public static final String BUSINESS = "business";
    public static final String BUSINESS_ID = "business_id";
    public static final String FOLDER_ID = "folder_id";
    public static final String PARENT_FOLDER_ID = "parent_folder_id";
    public static final String EXTRA_DATA = "extra_data";
    public static final String DOWNLOAD_ID = "download_id";
    public static final String CREATE_TIME = "create_time";
  }

  @DatabaseField(generatedId = true)
  private int id;

  /**
   * uid, fileId and folderId together form a unique index, so inserting a second row with the same
   * three values fails in the database.
   */
  @DatabaseField(columnName = "uid", uniqueCombo = true)
  private String uid;

  @DatabaseField(columnName = "file_id", uniqueCombo = true)
  private String fileId;

  @DatabaseField(columnName = "business")
  private String business;

  @DatabaseField(columnName = "business_id")
  private String businessId;

  @DatabaseField(columnName = "folder_id", uniqueCombo = true)
  private String folderId;

  @DatabaseField(columnName = "parent_folder_id")
  private String parentFolderId;

  @DatabaseField(columnName = "extra_data")
  private String extraData;

  @DatabaseField(columnName = "download_id")
  private long downloadId;

  @DatabaseField(columnName = "create_time")
  private Date createTime;

  @DatabaseField(columnName = "file_url")
  private String fileUrl;

  /**
   * Not persisted; progress bytes are filled in at runtime through setCurrentBytes.
   */
  private long currentBytes;

  @DatabaseField(columnName = "total_size")
  private long totalBytes;

  /**
   * Starts as NO_TASK on every new object and on every row read back from the database, until
   * setStatus is called.
   */
  private DownloadStatus status = DownloadStatus.NO_TASK;

  public MaterialEntity() {
  }

  /**
   * Used for a new download: businessId and parentFolderId stay null and downloadId stays 0.
   */
  public static MaterialEntity buildDownloadTask (String uid, String fileId, String fileUrl, long totalBytes, String business, String folderId, String extraInfo) {
    MaterialEntity entity = new MaterialEntity();
    entity.uid = uid;
    entity.fileId = fileId;
    entity.fileUrl = fileUrl;
    entity.totalBytes = totalBytes;
    entity.business = business;
    entity.folderId = folderId;
    entity.extraData = extraInfo;
    entity.createTime = new Date();
    return entity;
  }

  /**
   * Used for a record tied to an existing download id; fileUrl and totalBytes stay null and 0.
   */
  public static MaterialEntity buildFileRecord (String uid, String fileId, String business,
                                              String folderId, String extraInfo, long downloadId) {
    MaterialEntity entity = new MaterialEntity();
    entity.uid = uid;
    entity.fileId = fileId;
    entity.business = business;
    entity.folderId = folderId;
    entity.extraData = extraInfo;
    entity.downloadId = downloadId;
    entity.createTime = new Date();
    return entity;
  }

  public String getBusiness() {
    return business;
  }

  public String getBusinessId() {
    return businessId;
  }

  public void setBusinessId(String businessId) {
    this.businessId = businessId;
  }

  public Date getCreateTime() {
    return createTime;
  }

  public long getCurrentBytes() {
    return currentBytes;
  }

  public long getDownloadId() {
    return downloadId;
  }

  public String getExtraData() {
    return extraData;
  }

  public String getFileId() {
    return fileId;
  }

  public String getFileUrl() {
    return fileUrl;
  }

  public String getFolderId() {
    return folderId;
  }

  public int getId() {
    return id;
  }

  public String getParentFolderId() {
    return parentFolderId;
  }

  public DownloadStatus getStatus() {
    return status;
  }

  public long getTotalBytes() {
    return totalBytes;
  }

  public String getUid() {
    return uid;
  }

  public void setBusiness(String business) {
    this.business = business;
  }

  public void setCreateTime(Date createTime) {
    this.createTime = createTime;
  }

  public void setCurrentBytes(long currentBytes) {
    this.currentBytes = currentBytes;
  }

  public void setDownloadId(long downloadId) {
    this.downloadId = downloadId;
  }

  public void setExtraData(String extraData) {
    this.extraData = extraData;
  }

  public void setFileId(String fileId) {
    this.fileId = fileId;
  }

  public void setFileUrl(String fileUrl) {
    this.fileUrl = fileUrl;
  }

  public void setFolderId(String folderId) {
    this.folderId = folderId;
  }

  public void setId(int id) {
    this.id = id;
  }

  public void setParentFolderId(String parentFolderId) {
    this.parentFolderId = parentFolderId;
  }

  public void setStatus(DownloadStatus status) {
    this.status = status;
  }

  public void setTotalBytes(long totalBytes) {
    this.totalBytes = totalBytes;
  }

  public void setUid(String uid) {
    this.uid = uid;
  }

  /**
   * 根据用户ID、文件ID、业务模块、资料夹ID确定的，全局唯一的下载记录。
   * 该条目在数据库中有联合唯一索引。
   */
  public boolean theSameRecord(MaterialEntity another) {
    // Uses Objects.equals, so two null values on the same field count as a match; the generated id
    // is ignored.
    return Objects.equals(this.uid, another.uid)
        && Objects.equals(this.fileId, another.fileId)
        && Objects.equals(this.business, another.business)
        && Objects.equals(this.folderId, another.folderId);
  }

  @Override
  public boolean equals(Object that) {
    if (this == that) {
      return true;
    }
    if (that == null || getClass() != that.getClass()) {
      return false;
    }
    MaterialEntity material = (MaterialEntity) that;
    // Compares identity fields plus downloadId, fileUrl, currentBytes and status, but not id,
    // businessId, parentFolderId, extraData, createTime or totalBytes, so the same row at two
    // progress points is unequal.
    return Objects.equals(this.uid, material.uid)
        && Objects.equals(this.fileId, material.fileId)
        && Objects.equals(this.business, material.business)
        && Objects.equals(this.folderId, material.folderId)
        && Objects.equals(this.downloadId, material.downloadId)
        && Objects.equals(this.fileUrl, material.fileUrl)
        && Objects.equals(this.currentBytes, material.currentBytes)
        && Objects.equals(this.status, material.status);
  }

  @Override
  public int hashCode() {
    // Hashes exactly the fields equals compares, so equal objects always get equal hashes; the
    // long values are boxed by Objects.hash.
    return Objects.hash(uid, fileId, business, folderId, downloadId, fileUrl, currentBytes, status);
  }

  @NonNull
  @Override
  public String toString() {
    return "MaterialEntity{" +
            "id=" + id +
            ", uid='" + uid + '\'' +
            ", fileId='" + fileId + '\'' +
            ", business='" + business + '\'' +
            ", businessId='" + businessId + '\'' +
            ", folderId='" + folderId + '\'' +
            ", parentFolderId='" + parentFolderId + '\'' +
            ", extraData='" + extraData + '\'' +
            ", downloadId=" + downloadId +
            ", createTime=" + createTime +
            ", fileUrl='" + fileUrl + '\'' +
            ", currentBytes=" + currentBytes +
            ", totalBytes=" + totalBytes +
            ", status=" + status +
            '}';
  }

  /**
   * In-memory download state held by the status field; ORMLite does not store it.
   */
  public enum DownloadStatus {
    NO_TASK,    //未下载
    PENDING,    //队列等待中
    DOWNLOADING,    //下载中
    PAUSED,     //暂停
    FAILED,     //失败
    SUCCESS,    //成功
  }
}
