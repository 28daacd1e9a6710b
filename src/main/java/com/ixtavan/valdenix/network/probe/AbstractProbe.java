package com.ixtavan.valdenix.network.probe;

/**
 * A network probe: execute() runs it (blocking, so off the main thread) and returns its result.
 */
public abstract class AbstractProbe {
    public abstract ProbeResult execute();
}
