/*
 * Holds one resource download request: url and path are fixed at construction, while tag and
 * decodePwd stay null until their setters are called.
 */
package com.valdenix.superclass.zwebview.resource;

/**
 * 资源下载请求信息
 *
 */

public class InteractiveResLoadHolder {

	private String url;
	private String path;
	private String tag;
	private String decodePwd;

	public InteractiveResLoadHolder(String url, String path) {
		this.url = url;
		this.path = path;
	}

	public String getDecodePwd() {
		return decodePwd;
	}

	public String getPath() {
		return path;
	}

	public String getTag() {
		return tag;
	}

	public String getUrl() {
		return url;
	}

	public void setDecodePwd(String decodePwd) {
		this.decodePwd = decodePwd;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}
}
