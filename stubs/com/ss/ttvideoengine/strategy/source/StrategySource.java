// Stand-in for the Volcengine video engine (TTVideoEngine, com.ss.ttvideoengine), which no registry serves.
// The JVM has no video engine: only the calls the app makes, holding what it hands over and playing nothing.
package com.ss.ttvideoengine.strategy.source;

/** A video the preload strategy may fetch ahead of playing. */
public interface StrategySource {
    String vid();
}
