/*
 * Backs a dynamic proxy that relays captcha events to a TDRiskCaptchaCallback. Three method names
 * are answered from the proxy's class or reference before anything else, so they still work when
 * no callback is set. Otherwise a ready, a success and a failure event, told apart by decoded
 * names and argument counts, go to the matching callback method, and success or failure also
 * clears the shared CaptchaState.running flag.
 */
package cn.zenbedex.mobrisk.proxy;

import android.util.Base64;

import cn.zenbedex.mobrisk.TDRiskCaptchaCallback;
import cn.zenbedex.mobrisk.captcha.CaptchaState;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class CaptchaCallbackHandler implements InvocationHandler {
    TDRiskCaptchaCallback callback;

    public CaptchaCallbackHandler(TDRiskCaptchaCallback callback) {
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
            byte    mask  = (byte) (tail ^ 0x66);
            byte    prev  = (byte) (buf[0] ^ 0x30);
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
        if (method.getName().equals(decode("442a480d4e16491f", 87))) {
            return proxy.getClass().toString();
        } else if (method.getName().equals(decodeXor("Bi4bHgc4LyE="))) {
            return proxy.getClass().hashCode();
        } else if (method.getName().equals(decodeXor("Cz4dFygk"))) {
            return args != null && proxy == args[0];
        }
        // Event forwarding stops here without a callback, so CaptchaState.running is left as it
        // was.
        if(callback==null) {
            return null;
        }

        // This branch checks no argument count.
        if (method.getName().equals(decode("5f46537157744a", 33))) {
            callback.onReady();
        } else if (method.getName().equals(decode("5f6752414441425742", 0)) && args.length == 1) {
            callback.onSuccess(String.valueOf(args[0]));
            // Cleared after the callback returns; if onSuccess throws, the flag stays set.
            CaptchaState.running = false;
        } else if (method.getName().equals(decodeXor("ASEuFy07LiA=")) && args.length == 2) {
            // The first argument must be an Integer or the cast throws ClassCastException; the
            // second goes through String.valueOf.
            callback.onFailed((Integer) args[0], String.valueOf(args[1]));
            CaptchaState.running = false;
        }
        return null;
    }


    // Base64-decodes the string and XORs it with a repeating key.
    private static String decodeXor( String str) {
        // Eight-byte key, so data byte i uses key byte i % 8; failures return null instead of
        // printing.
        String key = "nOhvDWKD";
        try {
            byte[] data = Base64.decode(str, Base64.DEFAULT);
            int    data_len = data.length;
            byte[] key_b    = key.getBytes();
            int    key_len  = key_b.length;
            for (int i = 0; i < data_len; i++) {
                data[i] = (byte) (data[i] ^ key_b[i % key_len]);
            }
            return new String(data, "utf-8");
        } catch (Exception e) {
            return null;
        }
    }
}
