package com.zenberix.livecore.launch;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Remembers which launch steps (task tags, "mediaPublish", "firstFrame") have run in this room
 * visit, so each step's first event is reported once; releaseProxyQueue forgets them when the room
 * closes.
 */
public class LaunchQueueExecuteProxy {

    private static final LaunchQueueExecuteProxy INSTANCE = new LaunchQueueExecuteProxy();

    private final Set<String> executed = Collections.synchronizedSet(new HashSet<>());

    public static LaunchQueueExecuteProxy getInstance() {
        return INSTANCE;
    }

    public boolean isExecuted(String tag) {
        return tag != null && executed.contains(tag);
    }

    public void execute(String tag) {
        if (tag != null) {
            executed.add(tag);
        }
    }

    public void releaseProxyQueue() {
        executed.clear();
    }
}
