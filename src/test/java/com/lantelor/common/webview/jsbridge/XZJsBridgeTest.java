package com.lantelor.common.webview.jsbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Messages wait for the page, answers reach the right callback, js requests reach the right handler. */
@RunWith(RobolectricTestRunner.class)
public class XZJsBridgeTest {

    /**
     * Prefix of the URLs that carry a message to js; messagesToJs keeps only these, skipping the
     * bridge script and the _fetchQueue calls that also land in loaded.
     */
    private static final String TO_JS = "javascript:WebViewJavascriptBridge._handleMessageFromNative(";
    private final List<String> loaded = new ArrayList<>();
    /**
     * Must stay below loaded: field initializers run in order, and the method reference
     * loaded::add would throw if loaded were still null.
     */
    private final XZJsBridge bridge = new XZJsBridge(loaded::add);

    private List<String> messagesToJs() {
        List<String> out = new ArrayList<>();
        for (String url : loaded) {
            if (url.startsWith(TO_JS)) {
                out.add(url);
            }
        }
        return out;
    }

    /** js fetches its queue: the bridge asks for it, then js answers with the messages. */
    private void jsSends(String queueJson) {
        // Two-step handshake: the queue notice makes the bridge load _fetchQueue, and js then
        // replies with a return URL that carries the queue's JSON.
        assertTrue(bridge.shouldOverrideUrlLoading("yy://__QUEUE_MESSAGE__/"));
        assertEquals("javascript:WebViewJavascriptBridge._fetchQueue();", loaded.get(loaded.size() - 1));
        assertTrue(bridge.shouldOverrideUrlLoading("yy://return/_fetchQueue/" + queueJson));
    }

    @Test
    public void callsWaitForThePageAndAnswersReachTheirCallback() {
        List<String> answers = new ArrayList<>();
        bridge.callJsHandler("first", "1", response -> answers.add("first:" + response));
        bridge.callJsHandler("second", null, response -> answers.add("second:" + response));
        // Nothing is loaded before the page finishes, so both calls are held.
        assertTrue(loaded.isEmpty());

        bridge.onPageFinished(RuntimeEnvironment.getApplication());
        List<String> sent = messagesToJs();
        assertEquals(2, sent.size());
        assertTrue(sent.get(0).contains("first"));
        assertTrue(sent.get(1).contains("second"));
        // An index above 0 means something, the bridge script, was loaded before the first
        // message.
        assertTrue(loaded.indexOf(sent.get(0)) > 0);   // after the bridge script

        bridge.callJsHandler("third", "3", null);
        assertEquals(3, messagesToJs().size());
        // A call with a null callback carries no JAVA_CB_ id, so js has nothing to answer.
        assertFalse(messagesToJs().get(2).contains("JAVA_CB_"));

        String secondId = callbackId(sent.get(1));
        String firstId = callbackId(sent.get(0));
        // The answers arrive in reverse order; the result shows each one still reaches its own
        // callback, in arrival order.
        jsSends("[{\"responseId\":\"" + secondId + "\",\"responseData\":\"b\"},"
                + "{\"responseId\":\"" + firstId + "\",\"responseData\":\"a\"}]");
        assertEquals("[second:b, first:a]", answers.toString());
    }

    private static String callbackId(String url) {
        // Takes the first JAVA_CB_<digits>_<digits> in the URL; a URL without one fails with the
        // URL as the message.
        Matcher m = Pattern.compile("JAVA_CB_[0-9]+_[0-9]+").matcher(url);
        assertTrue(url, m.find());
        return m.group();
    }

    @Test
    public void jsRequestsReachTheirHandlerOrTheFallbackAndRepliesGoBack() {
        List<String> calls = new ArrayList<>();
        bridge.registerNativeHandler("share", (data, callback) -> {
            calls.add("share:" + data);
            callback.onCallback("shared");
        });
        bridge.setNotFindNativeApiHandler((data, callback) -> calls.add("fallback:" + data));
        bridge.onPageFinished(RuntimeEnvironment.getApplication());

        // Three requests: share with a callbackId, an unknown name, and no name at all; the last
        // two both go to the fallback, and only share's reply produces a message to js.
        jsSends("[{\"handlerName\":\"share\",\"data\":\"x\",\"callbackId\":\"cb_1\"},"
                + "{\"handlerName\":\"nope\",\"data\":\"y\"},{\"data\":\"z\"}]");
        assertEquals("[share:x, fallback:y, fallback:z]", calls.toString());
        List<String> sent = messagesToJs();
        assertEquals(1, sent.size());
        assertTrue(sent.get(0).contains("cb_1"));
        assertTrue(sent.get(0).contains("shared"));
    }

    @Test
    public void dataWithAnApostropheStaysInsideTheScriptString() {
        bridge.onPageFinished(RuntimeEnvironment.getApplication());
        bridge.callJsHandler("say", "it's fine", null);
        List<String> sent = messagesToJs();
        assertEquals(1, sent.size());
        String url = sent.get(0);
        assertTrue(url, url.endsWith("');"));
        // Strips TO_JS, the opening quote (+1) and the closing "');", leaving only the quoted
        // argument.
        String argument = url.substring(TO_JS.length() + 1, url.length() - "');".length());
        // An apostrophe with no backslash before it would end the js string early, so none may
        // remain in the argument.
        assertFalse(argument, Pattern.compile("(?<!\\\\)'").matcher(argument).find());
    }

    @Test
    public void aUrlWithAStrayPercentSignIsLeftToTheWebView() {
        // "50%" is a percent sign without two digits after it; the bridge must decline the URL,
        // not take it.
        assertFalse(bridge.shouldOverrideUrlLoading("https://example.com/sale?off=50%"));
    }

    @Test
    public void aNullUrlIsLeftToTheWebView() {
        assertFalse(bridge.shouldOverrideUrlLoading(null));
    }
}
