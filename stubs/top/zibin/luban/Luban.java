// Stand-in for the Luban image-compression library (top.zibin.luban), which no registry serves: it compresses
// nothing and hands the listener the original file, as Luban does for an image below its ignoreBy size.
package top.zibin.luban;

import android.content.Context;

import java.io.File;

public class Luban {

    private String path;
    private OnCompressListener listener;

    private Luban() {
    }

    public static Luban with(Context context) {
        return new Luban();
    }

    public Luban load(String path) {
        this.path = path;
        return this;
    }

    public Luban ignoreBy(int size) {
        return this;
    }

    public Luban setCompressListener(OnCompressListener listener) {
        this.listener = listener;
        return this;
    }

    public void launch() {
        if (listener == null) {
            return;
        }
        listener.onStart();
        File file = path == null ? null : new File(path);
        if (file == null || !file.exists()) {
            listener.onError(new IllegalArgumentException("no such image: " + path));
        } else {
            listener.onSuccess(file);
        }
    }
}
