// Stand-in for MobileFFmpeg's ExecuteCallback (com.arthenica.mobileffmpeg, not served by the registry here).
package com.arthenica.mobileffmpeg;

public interface ExecuteCallback {
    void apply(long executionId, int returnCode);
}
