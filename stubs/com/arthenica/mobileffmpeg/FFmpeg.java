// Stand-in for MobileFFmpeg's FFmpeg entry point. There is no native FFmpeg here, so every command
// ends with a failure return code (1) and a log line saying so; callers take their failure path.
package com.arthenica.mobileffmpeg;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

public class FFmpeg {
    private static final int RETURN_CODE_NO_ENGINE = 1;
    private static final AtomicLong nextId = new AtomicLong(3000);
    private static final ExecutorService executor = Executors.newCachedThreadPool();

    private static int run(long id, String command) {
        LogCallback log = Config.getLogCallback();
        if (log != null) {
            log.apply(new LogMessage(id, 16, "ffmpeg is not available: " + command));
        }
        return RETURN_CODE_NO_ENGINE;
    }

    public static int execute(String command) {
        return run(nextId.getAndIncrement(), command);
    }

    public static int execute(String[] arguments) {
        return execute(String.join(" ", arguments));
    }

    public static long executeAsync(String command, ExecuteCallback callback) {
        final long id = nextId.getAndIncrement();
        executor.execute(() -> {
            int rc = run(id, command);
            if (callback != null) callback.apply(id, rc);
        });
        return id;
    }

    public static long executeAsync(String[] arguments, ExecuteCallback callback) {
        return executeAsync(String.join(" ", arguments), callback);
    }

    public static void cancel() {
    }

    public static void cancel(long executionId) {
    }
}
