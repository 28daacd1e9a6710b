// Stand-in for the Volcengine video engine (TTVideoEngine, com.ss.ttvideoengine), which no registry serves.
// The JVM has no video engine: only the calls the app makes, holding what it hands over and playing nothing.
package com.ss.ttvideoengine;

/** A video engine instance as the app hands it around. */
public interface TTVideoEngineInterface {
}
