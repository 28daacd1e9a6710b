/*
 * Holds one buffering episode: the handle it belongs to, its start and end times in milliseconds,
 * the text logged at each end, and the resulting duration.
 */
package com.ixtavan.dov.media.log;

public class BufferingInfo {

	private long		mHandle			= 0;
	private long		mStartTime		= 0;
	private long		mEndTime		= 0;
	private long		mBufferingTime	= 0;
	private String		mStartInfo		= "";
	private String		mEndInfo		= "";
	
	public BufferingInfo(long handle) {
		mHandle = handle;
	}

	public long getBufferingTime() {
		return mBufferingTime;
	}
	
	public String getEndInfo() {
		return mEndInfo;
	}
	
	public long getEndTime() {
		return mEndTime;
	}
	
	public long getHandle() {
		return mHandle;
	}
	
	public String getStartInfo() {
		return mStartInfo;
	}
	
	public long getStartTime() {
		return mStartTime;
	}
	
	public void setBufferingTime(long bufferingTime) {
		this.mBufferingTime = bufferingTime;
	}
	
	public void setEndInfo(String endInfo) {
		this.mEndInfo = endInfo;
	}
	
	/**
	 * This also derives the duration from the stored start time, so setStartTime must be called
	 * first; start 1000 and end 1450 give 450.
	 */
	public void setEndTime(long endTime) {
		this.mEndTime = endTime;
		this.mBufferingTime = mEndTime - mStartTime;
	}
	
	public void setStartInfo(String startInfo) {
		this.mStartInfo = startInfo;
	}
	
	public void setStartTime(long startTime) {
		this.mStartTime = startTime;
	}
}
