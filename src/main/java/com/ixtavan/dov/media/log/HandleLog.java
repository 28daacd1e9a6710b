/*
 * Base for per-handle logs: stores a name, a handle and the creation time taken at construction,
 * and gives no-op defaults for append and release. toString renders the object by calling the
 * subclass's getLogContent on a fresh builder.
 */
package com.ixtavan.dov.media.log;

public abstract class HandleLog implements BaseLog  {
	
	protected String	mName;
	protected long		mHandle;
	protected long 		mCreateTime;
	
	protected HandleLog(String name, long handle) {
		mName = name;
		mHandle = handle;
		mCreateTime = System.currentTimeMillis();
	}
	
	protected long getHandle() {
		return mHandle;
	}
	
	/**
	 * Writes three fields with no braces, so callers wrap them in their own object. The name is
	 * not escaped.
	 */
	protected void getHandleLog(StringBuilder builder) {
		builder.append("\"lh\":");
			builder.append(mHandle);
		builder.append(",\"name\":\"");
			builder.append(mName);
			builder.append("\"");
		builder.append(",\"ct\":");
			builder.append(mCreateTime);
	}
	
	protected String getName() {
		return mName;
	}
	
	public void append(HandleLog handleLog) {
		
	}

    public void release() {
		
	}
	
	public String toString() {
		StringBuilder builder = new StringBuilder();
		getLogContent(builder);
		return builder.toString();
	}
}
