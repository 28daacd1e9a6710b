// Stand-in for the Luban image-compression library (top.zibin.luban), which no registry serves: it compresses
// nothing and hands the listener the original file, as Luban does for an image below its ignoreBy size.
package top.zibin.luban;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Luban {

    private final List<String> paths = new ArrayList<>();
    private OnCompressListener listener;

    private Luban() {
    }

    public static Luban with(Context context) {
        return new Luban();
    }

    public Luban load(String path) {
        paths.add(path);
        return this;
    }

    public Luban load(List<String> list) {
        paths.addAll(list);
        return this;
    }

    public Luban setTargetDir(String targetDir) {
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
        for (String path : paths) {
            File file = path == null ? null : new File(path);
            if (file == null || !file.exists()) {
                listener.onError(new IllegalArgumentException("no such image: " + path));
            } else {
                listener.onSuccess(file);
            }
        }
    }
}
