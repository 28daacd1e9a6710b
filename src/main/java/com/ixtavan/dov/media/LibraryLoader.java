package com.ixtavan.dov.media;

import java.io.IOException;

public class LibraryLoader {

    public static void load(String name) {
        try {
            // an updated copy of the library takes precedence over the bundled one
            String backupPath = checkUpdated(name);
            if (backupPath != null) {
                System.load(backupPath);
            } else {
                System.loadLibrary(name);
            }
        } catch (Throwable e) {
            // Every failure, including UnsatisfiedLinkError, is printed and swallowed; the caller
            // gets no signal.
            System.out.println(e);
            e.printStackTrace();
        }
    }

    /**
     * Always returns null here, so load always goes through System.loadLibrary.
     */
    protected static String checkUpdated(String name) throws IOException {
        return null;
    }

}
