package com.ixtavan.dov.media.log;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Keeps one ConnectInfo per connection, newest last, and serializes them as a JSON array.
 */
public class ConnectLog implements BaseLog {
	
	private LinkedList<ConnectInfo>		mInfos	= null;
	private Lock						mLock	= null;
	
	public ConnectLog(int capacity) {
		mInfos = new LinkedList<ConnectInfo>();
		mLock = new ReentrantLock();
	}
	
	private void append(ConnectInfo connectInfo) {
		mLock.lock();
		// Once over capacity, the middle entry is removed before adding, which keeps the earliest
		// and latest connections.
		if (mInfos.size() > LogConfig.LOG_CAPACITY) {
			mInfos.remove(LogConfig.LOG_CAPACITY >> 1);
		}
		mInfos.add(connectInfo);
		mLock.unlock();
	}
	
	@Override
	public void addLog(int type, String value) {
		// Null values are ignored for every type, including 39.
		if (value == null) {
			return;
		}
		
		// a new connection starts a new entry; later values fill the latest one
		switch (type) {
			case 39:
				append(new ConnectInfo());
				return;
		}
		
		// Values that arrive before any type 39 have no entry to fill and are dropped.
		if (mInfos.size() <= 0) {
			return;
		}
		
		// Unknown types have no effect. A repeated type overwrites the earlier value in the latest
		// entry.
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
			
			// A comma goes only before the second and later objects.
			if (prev != builder.length()) {
				builder.append(",");
			}

			builder.append("{");
			
			builder.append("\"url\":\"");
			builder.append(connectInfo.getUrl());
			builder.append("\"");
			
			builder.append(",\"hc\":\"");
			builder.append(connectInfo.getHttpCode());
			builder.append("\"");
			
			builder.append(",\"fs\":\"");
			builder.append(connectInfo.getFileSize());
			builder.append("\"");
			
			builder.append(",\"dr\":\"");
			builder.append(connectInfo.getDenyReason());
			builder.append("\"");
			
			builder.append(",\"rf\":\"");
			builder.append(connectInfo.getReferer());
			builder.append("\"");
			
			
			builder.append(",\"resh\":\"");
			builder.append(connectInfo.getResHeader());
			builder.append("\"");
			
			builder.append(",\"resr\":\"");
			builder.append(connectInfo.getResRange());
			builder.append("\"");
			
			builder.append(",\"reqh\":\"");
			builder.append(connectInfo.getReqHeader());
			builder.append("\"");
			
			builder.append(",\"reqr\":\"");
			builder.append(connectInfo.getReqRange());
			builder.append("\"");
			
			builder.append("}");
		}
		mLock.unlock();

		builder.append("]");
	}
	
	public void release() {
		mInfos.clear();
	}
}
