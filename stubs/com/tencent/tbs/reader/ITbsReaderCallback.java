// Stand-in for the Tencent TBS file reader SDK (com.tencent.tbs.reader): ITbsReaderCallback,
// written from the app's calls.
package com.tencent.tbs.reader;

/** The reader engine's callback: an action code and its two values. */
public interface ITbsReaderCallback {
    void onCallBackAction(Integer actionType, Object args, Object result);
}
