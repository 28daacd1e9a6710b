/*
 * Public contract of a connection session: set headers, connect, close, hand out tasks and supply
 * backup URLs for reconnects.
 */
package com.callaria.network.session;

import com.callaria.network.task.ITask;
import com.callaria.network.task.ITaskListener;

import java.util.ArrayList;

public interface ISession {

    void addHeader(String key, String value);

    void connect(String urlString);

    void cancel();

    ITask requestTask(ITaskListener listener, String tag);

    void setBackupURL(ArrayList<String> backupURLs);
}
