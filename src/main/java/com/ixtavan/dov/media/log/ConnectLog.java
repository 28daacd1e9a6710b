/*
 * Records HTTP connection details as a bounded list of ConnectInfo entries guarded by a lock, and
 * renders them as a JSON array. Code 39 opens a new entry and later codes fill fields of the
 * latest one, so values logged before the first 39 are dropped. appendEscaped is shared with other
 * logs to write string values inside JSON quotes.
 */
package com.ixtavan.dov.media.log;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class ConnectLog implements BaseLog {
	
	private LinkedList<ConnectInfo>		mInfos	= null;
	private Lock						mLock	= null;
	
	public ConnectLog(int capacity) {
		mInfos = new LinkedList<ConnectInfo>();
		mLock = new ReentrantLock();
	}
	
	private void append(ConnectInfo connectInfo) {
		mLock.lock();
		// The check is size greater than capacity, so the list settles at LOG_CAPACITY + 1
		// entries. Eviction drops the entry at index LOG_CAPACITY >> 1, keeping the oldest half
		// and the newest entries.
		if (mInfos.size() > LogConfig.LOG_CAPACITY) {
			mInfos.remove(LogConfig.LOG_CAPACITY >> 1);
		}
		mInfos.add(connectInfo);
		mLock.unlock();
	}
	
	@Override
	public void addLog(int type, String value) {
		// A null value is ignored for every code, including 39, so no entry is opened in that
		// case.
		if (value == null) {
			return;
		}
		
		// a new connection starts a new entry; later values fill the latest one
		switch (type) {
			case 39:
				append(new ConnectInfo());
				return;
		}
		
		if (mInfos.size() <= 0) {
			return;
		}
		
		// Each code sets one field. A repeated code overwrites the earlier value, and unknown
		// codes are ignored.
		switch (type) {
			case 1:	
				mInfos.getLast().setReqHeader(value);	
				break;	
			case 54:
				mInfos.getLast().setReqRange(value);
				break;
			case 6:
				mInfos.getLast().setUrl(value);
				break;
			case 2:
				mInfos.getLast().setHttpCode(value);
				break;
				
			case 30:
				mInfos.getLast().setReferer(value);
				break;
			
				
			case 55:
				mInfos.getLast().setResRange(value);
				break;
				
			case 0:
				mInfos.getLast().setResHeader(value);
				break;
				
			case 4:
				mInfos.getLast().setFileSize(value);
				break;
				
			case 31:
				mInfos.getLast().setDenyReason(value);
				break;
		}
	}
	
	@Override
	public void getLogContent(StringBuilder builder) {
		builder.append("[");
		final int prev = builder.length();
		
		mLock.lock();
		Iterator<ConnectInfo> iterator = mInfos.iterator();
		for (ConnectInfo connectInfo = null;;) {
			if (!iterator.hasNext()) {
				break;
			}
			connectInfo = iterator.next();
			
			// A comma goes before every entry but the first, detected by the builder having grown
			// past the opening bracket.
			if (prev != builder.length()) {
				builder.append(",");
			}

			builder.append("{");
			
			builder.append("\"url\":\"");
			appendEscaped(builder, connectInfo.getUrl());
			builder.append("\"");
			
			builder.append(",\"hc\":\"");
			appendEscaped(builder, connectInfo.getHttpCode());
			builder.append("\"");
			
			builder.append(",\"fs\":\"");
			appendEscaped(builder, connectInfo.getFileSize());
			builder.append("\"");
			
			builder.append(",\"dr\":\"");
			appendEscaped(builder, connectInfo.getDenyReason());
			builder.append("\"");
			
			builder.append(",\"rf\":\"");
			appendEscaped(builder, connectInfo.getReferer());
			builder.append("\"");
			
			
			builder.append(",\"resh\":\"");
			appendEscaped(builder, connectInfo.getResHeader());
			builder.append("\"");
			
			builder.append(",\"resr\":\"");
			appendEscaped(builder, connectInfo.getResRange());
			builder.append("\"");
			
			builder.append(",\"reqh\":\"");
			appendEscaped(builder, connectInfo.getReqHeader());
			builder.append("\"");
			
			builder.append(",\"reqr\":\"");
			appendEscaped(builder, connectInfo.getReqRange());
			builder.append("\"");
			
			builder.append("}");
		}
		mLock.unlock();

		builder.append("]");
	}
	
	static void appendEscaped(StringBuilder builder, Object value) {
		String s = String.valueOf(value);
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
				case '"':
					builder.append("\\\"");
					break;
				case '\\':
					builder.append("\\\\");
					break;
				case '\n':
					builder.append("\\n");
					break;
				case '\r':
					builder.append("\\r");
					break;
				case '\t':
					builder.append("\\t");
					break;
				default:
					if (c < 0x20) {
						builder.append(String.format("\\u%04x", (int) c));
					} else {
						builder.append(c);
					}
			}
		}
	}
	
	public void release() {
		mLock.lock();
		mInfos.clear();
		mLock.unlock();
	}
}
