/*
 * Tracks buffering episodes as a bounded list of BufferingInfo entries, plus a running count and a
 * total duration, all guarded by one lock. Code 45 opens an entry through append and code 25
 * closes one through update. getLogContent renders the count, the total and the list as a JSON
 * object.
 */
package com.ixtavan.dov.media.log;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class BufferingLog implements BaseLog {
	/**
	 * Counts every opened entry, including entries later evicted from the list.
	 */
	private int mCount = 0;
	/**
	 * Sum of the durations of closed entries, in milliseconds.
	 */
	private long mAllBufferingTime = 0;
	private LinkedList<BufferingInfo> mInfos = null;
	private Lock mLock = null;
	
	public BufferingLog(int capacity) {
		mInfos = new LinkedList<BufferingInfo>();
		mLock = new ReentrantLock();
	}
	
	private void append(String info) {
		if (info == null) {
			return;
		}
		mLock.lock();
		int size = mInfos.size();
		
		// Opening a new episode first closes the latest one if it is still open and adds its
		// duration to the total. This runs before the format check, so even a malformed value
		// closes it.
		if (size > 0 && mInfos.getLast().getEndTime() == 0) {
			mInfos.getLast().setEndTime(System.currentTimeMillis());
			
			long buffertime = mInfos.getLast().getEndTime()
					- mInfos.getLast().getStartTime();
			mInfos.getLast().setBufferingTime(buffertime);
			mAllBufferingTime += mInfos.getLast().getBufferingTime();
		}
		mLock.unlock();
		
		// entries look like "[0x<handle>]<info>"
		int i = info.indexOf(']');
		// A ']' at index 4 or later guarantees at least one hex digit: "[0x1f]rest" gives handle
		// 31 and start info "rest", while "[0x]" is rejected.
		if (i < 4 || !info.startsWith("[0x")) {
			return;
		}
		
		long handle = 0;
		try {
			// An unparsable handle leaves 0, and the entry is still kept under handle 0.
			handle = Long.parseLong(info.substring(3, i), 16);
		} catch (Exception e) {
		}
		
		BufferingInfo bufferingInfo = new BufferingInfo(handle);
		
		bufferingInfo.setStartTime(System.currentTimeMillis());
		bufferingInfo.setStartInfo(info.substring(i + 1));
		
		mLock.lock();
		++mCount;
		// At capacity the entry at index LOG_CAPACITY >> 1 is dropped, which keeps the oldest half
		// and the newest entries.
		if (mInfos.size() >= LogConfig.LOG_CAPACITY) {
			mInfos.remove(LogConfig.LOG_CAPACITY >> 1);
		}
		mInfos.add(bufferingInfo);
		mLock.unlock();
	}

	private void update(String info) {
		if (info == null || mInfos.size() <= 0) {
			return;
		}
		int i = info.indexOf(']');
		if (i < 4 || !info.startsWith("[0x")) {
			return;
		}
		long handle = 0;
		try {
			handle = Long.parseLong(info.substring(3, i), 16);
		} catch (Exception e) {
		}
		
		mLock.lock();
		Iterator<BufferingInfo> iterator = mInfos.iterator();
		for (BufferingInfo bufferingInfo = null;;) {
			if (!iterator.hasNext()) {
				break;
			}
			bufferingInfo = iterator.next();
			// Only the first open entry with this handle is closed. Entries already closed are
			// skipped.
			if (bufferingInfo.getHandle() != handle || bufferingInfo.getEndTime() != 0) {
				continue;
			}
			// setEndTime derives the duration, which is then added to the total.
			bufferingInfo.setEndTime(System.currentTimeMillis());
			bufferingInfo.setEndInfo(info.substring(i + 1));
			mAllBufferingTime += bufferingInfo.getBufferingTime();
			break;
		}
		mLock.unlock();
	}

	@Override
	public void addLog(int type, String value) {
		switch (type) {
		case 25:
			update(value);
			break;
		case 45:
			append(value);
			break;
		default:
			break;
		}
	}

	@Override
	public void getLogContent(StringBuilder builder) {
		mLock.lock();

		builder.append("{");

		builder.append("\"c\":");
		builder.append(mCount);

		builder.append(",\"abt\":");
		builder.append(mAllBufferingTime);

		builder.append(",\"list\":[");
		final int prev = builder.length();

		Iterator<BufferingInfo> iterator = mInfos.iterator();
		while (true) {
			if (!iterator.hasNext()) {
				break;
			}
			BufferingInfo bufferingInfo = iterator.next();

			if (prev != builder.length()) {
				builder.append(",");
			}

			builder.append("{");

			builder.append("\"st\":");
			builder.append(bufferingInfo.getStartTime());

			// Rendering stamps the current time on a still-open last entry. Its end time is then
			// non-zero, so a later append or update treats it as closed, and its duration never
			// reaches abt.
			if (bufferingInfo == mInfos.getLast()
					&& bufferingInfo.getEndTime() == 0) {
				bufferingInfo.setEndTime(System.currentTimeMillis());
			}
			builder.append(",\"et\":");
			builder.append(bufferingInfo.getEndTime());

			builder.append(",\"bt\":");
			builder.append(bufferingInfo.getBufferingTime());

			builder.append(",\"si\":\"");
			ConnectLog.appendEscaped(builder, bufferingInfo.getStartInfo());
			builder.append("\"");

			builder.append(",\"ei\":\"");
			ConnectLog.appendEscaped(builder, bufferingInfo.getEndInfo());
			builder.append("\"");

			builder.append("}");
		}

		builder.append("]}");

		mLock.unlock();
	}

	public void release() {
		mLock.lock();
		mInfos.clear();
		mLock.unlock();
	}
}
