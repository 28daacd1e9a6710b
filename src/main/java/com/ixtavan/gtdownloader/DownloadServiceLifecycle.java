/*
 * Callbacks the download service invokes at create, start and destroy, plus a registry of live
 * download thread ids. Interface fields are implicitly static, so the id set and its lock are
 * shared by every implementation in the process. Ids are stored as strings, so adding the same id
 * twice keeps one entry and a single removal clears it.
 */
package com.ixtavan.gtdownloader;

import com.ixtavan.gtdownloader.utils.GTDownloadLog;

import java.util.HashSet;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public interface DownloadServiceLifecycle {

    HashSet<String> threadIdSet = new HashSet<>();

    Lock lock = new ReentrantLock();

    default void addThreadId(long id) {
        try {
            lock.lock();
            threadIdSet.add(String.valueOf(id));
        } catch (Exception e) {
            GTDownloadLog.e("DownloadServiceLifecycle", e.toString());
        } finally {
            lock.unlock();
        }
    }

    default void removeThreadId(long id) {
        try {
            lock.lock();
            threadIdSet.remove(String.valueOf(id));
        } catch (Exception e) {
            GTDownloadLog.e("DownloadServiceLifecycle", e.toString());
        } finally {
            lock.unlock();
        }
    }

    /**
     * Returns false if the set is empty, and also if reading it throws, since isEmpty starts as
     * true.
     */
    default boolean hasThreadAlive() {
        boolean isEmpty = true;
        try {
            lock.lock();
            isEmpty = threadIdSet.isEmpty();
        } catch (Exception e) {
            GTDownloadLog.e("DownloadServiceLifecycle", e.toString());
        } finally {
            lock.unlock();
        }
        return !isEmpty;
    }

    /**
     * service onCreate
     */
    default void onServiceCreate() {

    }

    /**
     * service onDestroy
     */
    default void onServiceDestroy() {

    }

    /**
     * service onStartCommand
     */
    default void onServiceStartCommand() {

    }

}
