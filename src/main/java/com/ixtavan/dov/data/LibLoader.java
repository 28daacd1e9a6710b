/*
 * Loads the native libraries by file path or by library name, and can fetch an updated library
 * whose new path it returns.
 */
package com.ixtavan.dov.data;

import java.io.IOException;

/**
 * 加载 {@link MediaData} 的native库
 */
public interface LibLoader {
    void load(String path) throws UnsatisfiedLinkError, SecurityException;

    void loadLibrary(String libName) throws UnsatisfiedLinkError, SecurityException;

    /**
     * @return 更新后的库文件路径，没有更新时返回 null
     */
    String updateLibrary() throws IOException;
}
