/*
 * Holds the text recorded for one HTTP connection: request and response headers and ranges, URL,
 * status code, file size, referer and deny reason. Every field starts as an empty string and
 * changes only through its setter.
 */
package com.ixtavan.dov.media.log;

public class ConnectInfo {
	
	/**
	 * Values are kept exactly as received; escaping happens when ConnectLog renders them.
	 */
	private String		mHttpCode	= "";
	private String		mFileSize	= "";
	private String		mUrl		= "";
	private String		mDenyReason	= "";
	private String		mReferer	= "";
	private String		mReqRange	= "";
	private String		mReqHeader	= "";	
	private String		mResRange	= "";
	private String		mResHeader	= "";
	
	public String getDenyReason() {
		return mDenyReason;
	}
	public String getFileSize() {
		return mFileSize;
	}
	
	public String getHttpCode() {
		return mHttpCode;
	}
	
	public String getReferer() {
		return mReferer;
	}
	
	public String getReqHeader() {
		return mReqHeader;
	}
	
	public String getReqRange() {
		return mReqRange;
	}
	
	public String getResHeader() {
		return mResHeader;
	}
	
	public String getResRange() {
		return mResRange;
	}
	
	public String getUrl() {
		return mUrl;
	}
	
	public void setDenyReason(String denyReason) {
		this.mDenyReason = denyReason;
	}
	
	public void setFileSize(String fileSize) {
		this.mFileSize = fileSize;
	}
	
	public void setHttpCode(String httpCode) {
		this.mHttpCode = httpCode;
	}
	
	public void setReferer(String referer) {
		this.mReferer = referer;
	}
	
	public void setReqHeader(String reqHeader) {
		this.mReqHeader = reqHeader;
	}
	
	public void setReqRange(String reqRange) {
		this.mReqRange = reqRange;
	}
	
	public void setResHeader(String resHeader) {
		this.mResHeader = resHeader;
	}
	
	public void setResRange(String resRange) {
		this.mResRange = resRange;
	}
	
	public void setUrl(String url) {
		this.mUrl = url;
	}	
}
