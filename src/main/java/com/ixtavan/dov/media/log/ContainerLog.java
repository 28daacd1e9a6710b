/*
 * Base for logs that own a bounded list of child HandleLogs guarded by a lock. append adds a child
 * and evicts one from the middle when the list is full. remove drops a child by handle, and
 * getLogContent renders the children as a JSON array of single-key objects keyed by each child's
 * name.
 */
package com.ixtavan.dov.media.log;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

public abstract class  ContainerLog extends HandleLog {
	
	private int				mMaxChildNum	= 0;
	private List<HandleLog>	mChilds			= null;
	private ReentrantLock	mLock			= null;
	
	protected ContainerLog(String name, long handle, int maxChildNum) {
		super(name, handle);
		
		mMaxChildNum = maxChildNum;
		mChilds = new LinkedList<HandleLog>();
		mLock = new ReentrantLock();
	}
	
	public void append(HandleLog log) {
		mLock.lock();
		// With a limit of 8, appending a ninth child removes the one at index 4, keeping the four
		// oldest and the newest.
		if (mChilds.size() >= mMaxChildNum) {
			mChilds.remove(mMaxChildNum >> 1);
		}
		mChilds.add(log);
		mLock.unlock();
	}
	
	@Override
	public void getLogContent(StringBuilder builder) {
		builder.append("[");
		
		final int prev = builder.length();

		mLock.lock();
		Iterator<HandleLog> iterator = mChilds.iterator();
		for (HandleLog handleLog = null;;) {
			if (!iterator.hasNext()) {
				break;
			}
			handleLog = iterator.next();
			if (builder.length() != prev) {
				builder.append(',');
			}

			builder.append("{\"");
			// The child name is written without escaping.
			builder.append(handleLog.getName());
			builder.append("\":");
			handleLog.getLogContent(builder);
			builder.append("}");
		}
		builder.append("]");
		mLock.unlock();
	}

	@Override
	public void release() {
		mChilds.clear();
	}

	protected void remove(String handle) {
		if (handle == null) {
			return;
		}
		
		try {
			// The handle is parsed as a decimal number before the lock is taken, so a
			// NumberFormatException never leaves the lock held. Only the first child with that
			// handle is removed.
			long longhandle = Long.parseLong(handle);
			
			mLock.lock();
			Iterator<HandleLog> iterator = mChilds.iterator();
			for (HandleLog handleLog = null;;) {
				if (!iterator.hasNext()) {
					break;
				}
				handleLog = iterator.next();
				if (handleLog.getHandle() == longhandle) {
					mChilds.remove(handleLog);
					break;
				}
			}
			mLock.unlock();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
