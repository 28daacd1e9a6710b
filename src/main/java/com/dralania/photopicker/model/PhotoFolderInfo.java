/*
 * Plain mutable holder for one photo album: an id, a display name, a cover photo and its photo
 * list. PhotoUtil.getAllPhotoFolder fills it, using id 0 for the combined all-photos album.
 */
package com.dralania.photopicker.model;

import java.util.List;

/**
 * 照片文件夹数据类
 * 
 */
public class PhotoFolderInfo {

	private PhotoInfo		coverPhoto;	// 封面照片
	private int				folderId;	// 照片所在文件夹Id
	private String			folderName;	// 文件夹名字
	private List<PhotoInfo>	photoList;	// 照片列表

	public PhotoInfo getCoverPhoto() {
		return coverPhoto;
	}

	public int getFolderId() {
		return folderId;
	}

	public String getFolderName() {
		return folderName;
	}

	public List<PhotoInfo> getPhotoList() {
		return photoList;
	}

	public void setCoverPhoto(PhotoInfo photoInfo) {
		this.coverPhoto = photoInfo;
	}

	public void setFolderId(int folderId) {
		this.folderId = folderId;
	}

	public void setFolderName(String folderName) {
		this.folderName = folderName;
	}

	public void setPhotoList(List<PhotoInfo> photoList) {
		this.photoList = photoList;
	}
}
