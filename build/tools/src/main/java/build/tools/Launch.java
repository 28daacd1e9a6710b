package build.tools;

import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Starts one of the build's steps in its own JVM (so that Maven's heap stays free for the compilers): its
 * class path is this module's classes plus the jars named in the class path file that maven-dependency-plugin
 * wrote (build/tools/target/classpath.txt).
 * usage: Launch &lt;class path file&gt; &lt;main class&gt; &lt;argument&gt;...
 */
public final class Launch {
  public static void main(String[] args) throws Exception {
    if (args.length < 2) {
      throw new IllegalArgumentException("usage: Launch <class path file> <main class> <argument>...");
    }
    List<URL> urls = new ArrayList<>();
    urls.add(Launch.class.getProtectionDomain().getCodeSource().getLocation());
    for (String entry : Files.readString(Path.of(args[0])).trim().split(java.io.File.pathSeparator)) {
      if (!entry.isEmpty()) {
        urls.add(Path.of(entry).toUri().toURL());
      }
    }
    try (URLClassLoader loader = new URLClassLoader(urls.toArray(new URL[0]), ClassLoader.getPlatformClassLoader())) {
      Thread.currentThread().setContextClassLoader(loader);
      Method main = loader.loadClass(args[1]).getMethod("main", String[].class);
      main.invoke(null, (Object) Arrays.copyOfRange(args, 2, args.length));
    }
  }
}
