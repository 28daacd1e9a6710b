// Stand-in for the Volcengine video engine (TTVideoEngine, com.ss.ttvideoengine), which no registry serves.
// The JVM has no video engine: only the calls the app makes, holding what it hands over and playing nothing.
package com.ss.ttvideoengine;

import com.ss.ttvideoengine.strategy.source.StrategySource;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TTVideoEngine implements TTVideoEngineInterface {

    private static final List<StrategySource> strategySources = new ArrayList<>();

    /** Cache keys are the lower-case hex MD5 of the text. */
    public static String computeMD5(String text) {
        if (text == null) {
            return null;
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Preload strategy switches; with no engine there is nothing to preload. */
    public static void enableEngineStrategy(int strategyType, int scene) {
    }

    public static synchronized void setStrategySources(List<? extends StrategySource> sources) {
        strategySources.clear();
        if (sources != null) {
            strategySources.addAll(sources);
        }
    }

    public static synchronized void addStrategySources(List<? extends StrategySource> sources) {
        if (sources != null) {
            strategySources.addAll(sources);
        }
    }

    public static synchronized List<StrategySource> getStrategySources() {
        return Collections.unmodifiableList(new ArrayList<>(strategySources));
    }

    public static synchronized void clearAllStrategy() {
        strategySources.clear();
    }

    /** There is no media cache without an engine. */
    public static void clearAllCaches(boolean includeDownload) {
    }
}
