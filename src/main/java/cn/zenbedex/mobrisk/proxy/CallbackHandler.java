/*
 * Backs a java.lang.reflect dynamic proxy whose calls are routed to a TDRiskCallback. Three method
 * names, each matched against a decoded constant, are answered from the proxy itself: its class's
 * string form, its class's hash code, or a reference comparison with the first argument. One other
 * name, called with exactly one argument while a callback is set, is forwarded to onEvent as a
 * string. Any other call returns null.
 */
package cn.zenbedex.mobrisk.proxy;

import android.util.Base64;

import cn.zenbedex.mobrisk.TDRiskCallback;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class CallbackHandler implements InvocationHandler {
    /**
     * May be null; only the forwarding branch checks it.
     */
    TDRiskCallback callback;

    public CallbackHandler(TDRiskCallback callback) {
        this.callback = callback;
    }


    // Hex-decodes the string, then undoes a chained XOR seeded by the given key.
    private static String decode(String str, int tail) {
        try {
            int      bsl   = str.length() / 2;
            char[]   cs    = str.toCharArray();
            byte[]   buf   = new byte[bsl];
            String   chart = "0123456789abcdef";
            for (int i = 0; i < bsl; i++) {
                buf[i] = (byte) ((byte) (chart.indexOf(cs[i * 2]) << 4) | (byte) (chart.indexOf(cs[i * 2 + 1])));
            }
            // These constants differ from the other decode helpers, so strings here only decode
            // with this copy.
            byte    mask  = (byte) (tail ^ 0x18);
            byte    prev  = (byte) (buf[0] ^ 0x13);
            buf[0] = prev;
            for (int i = 1; i < bsl; i++) {
                byte    c = buf[i];
                buf[i] = (byte) (prev ^ c ^ mask) ;
                prev = c;
            }
            return new String(buf, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        if (method.getName().equals(decode("675a487d4e66496f", 89))) {
            return proxy.getClass().toString();
        } else if (method.getName().equals(decodeXor("DSwWLyU3JgA="))) {
            return proxy.getClass().hashCode();
        } else if (method.getName().equals(decode("764261566c49", 78))) {
            // Reference comparison against the first argument; a null argument array yields false.
            return args != null && proxy == args[0];
        }
        if (method.getName().equals(decodeXor("CiMgMQM2Ng==")) && args.length == 1  &&callback!=null) {
            // String.valueOf turns a null argument into the text null rather than passing null on.
            callback.onEvent(String.valueOf(args[0]));
        }
        return null;
    }


    // Base64-decodes the string and XORs it with a repeating key.
    private static String decodeXor( String str) {
        String key = "eMeGfXB";
        try {
            byte[] data = Base64.decode(str, Base64.DEFAULT);
            int    data_len = data.length;
            byte[] key_b    = key.getBytes();
            int    key_len  = key_b.length;
            // Data byte i uses key byte i % 7, so byte 7 reuses the first key byte; a Base64 or
            // charset failure yields null without printing.
            for (int i = 0; i < data_len; i++) {
                data[i] = (byte) (data[i] ^ key_b[i % key_len]);
            }
            return new String(data, "utf-8");
        } catch (Exception e) {
            return null;
        }
    }
}
