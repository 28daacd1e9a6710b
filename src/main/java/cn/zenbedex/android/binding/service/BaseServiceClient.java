/*
 * Holds the context and listener that every service client shares, and collects messages and
 * errors that callers read back as one newline-joined string. Encoded hex literals are turned into
 * text by a private decoder that chains XOR across the bytes.
 */
package cn.zenbedex.android.binding.service;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseServiceClient implements IdProvider {

    static {
        decodeString("62534a48475e", 116);
    }

    protected ProviderListener listener;
    protected Context context;
    /**
     * Raw list of strings that addMessage and addError append to and getMessages reads in
     * insertion order.
     */
    private List messages = new ArrayList();

    public BaseServiceClient(Context context, ProviderListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    @Nullable
    public final String getMessages() {
        StringBuilder builder = new StringBuilder();
        for (String message : (List<String>) messages) {
            builder.append(message).append('\n');
        }

        String result = builder.toString();
        // With no messages the builder stays empty, so callers get null rather than an empty
        // string.
        if (TextUtils.isEmpty(result)) {
            return null;
        }
        return result;
    }

    @Nullable
    @Override
    public String getExtraId() {
        return null;
    }

    private static String decodeString(String s, int key) {
        try {
            int dataLen = s.length() / 2;
            char[] dataHex = s.toCharArray();
            int i = 0;
            byte[] data = new byte[dataLen];

            for (; i < dataLen; i++) {
                data[i] = ((byte) ("0123456789abcdef".indexOf(dataHex[i * 2]) << 4
                        | "0123456789abcdef".indexOf(dataHex[i * 2 + 1])));
            }
            // Each byte after the first is XORed with the previous decoded byte and a key-derived
            // byte, while the first uses a fixed mask only. An input shorter than two characters
            // gives no bytes, so data[0] throws and the method returns an empty string.
            byte iVal = ((byte) (key ^ 0x39));
            byte pVal = (byte) (data[0] ^ 0x35);
            data[0] = pVal;
            for (int k = 1; k < dataLen; k++) {
                pVal = (byte) (pVal ^ data[k] ^ iVal);
                data[k] = pVal;
            }
            return new String(data, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public final void addError(Exception e) {
        messages.add(decodeString("706345584b5a43585f0a44", 103) + e);
    }

    public final void addMessage(String message) {
        messages.add(message);
    }
}
