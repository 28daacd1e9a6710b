package com.ixtavan.dov.media.log;

/**
 * Makes the HandleLog of one kind of native handle (see PlayerLogFactory.LogCreators).
 */
public interface LogCreator {
    /**
     * @param id        the log's name (PlayerLogFactory passes the type)
     * @param startTime the native handle the log belongs to
     */
    HandleLog create(String id, long startTime);

    /**
     * The kind of handle this creator makes logs for, e.g. "tcp".
     */
    String type();
}
