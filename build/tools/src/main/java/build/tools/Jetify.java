/*
 * Rewrites the classes of chosen unpacked AARs from support-library names to androidx and copies
 * the result over an already merged classes folder. main builds one FileMapping per AAR name, from
 * <unpacked>/<name>/classes.jar to <temp>/<name>.jar, and runs a single Jetifier Processor over
 * all of them. extractClasses then unpacks each output jar's class files into the folder,
 * replacing what is there. deleteTree removes the temporary folder whether or not the run
 * succeeds.
 */
package build.tools;

import com.android.tools.build.jetifier.core.config.Config;
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Jetifies the classes of the named AARs: runs Jetifier (its default support-library-to-androidx map) over
 * each one's unpacked classes.jar and writes the rewritten classes over those already merged into the
 * classes folder.
 * usage: Jetify &lt;classes dir&gt; &lt;unpacked AARs dir&gt; &lt;AAR folder name&gt;...
 */
public final class Jetify {
  public static void main(String[] args) throws IOException {
    if (args.length < 3) {
      throw new IllegalArgumentException("usage: Jetify <classes dir> <unpacked AARs dir> <AAR folder name>...");
    }
    Path classes = Path.of(args[0]);
    Path unpacked = Path.of(args[1]);
    // Holds the jetified jars only until they are unpacked; the finally block below deletes it.
    Path work = Files.createTempDirectory("jetify");
    try {
      // Iteration follows argument order, so extraction does too: when two AARs hold the same
      // class, the later AAR's copy is the one left in the folder.
      Set<FileMapping> mappings = new LinkedHashSet<>();
      for (int i = 2; i < args.length; i++) {
        File jar = unpacked.resolve(args[i]).resolve("classes.jar").toFile();
        // A missing classes.jar stops the whole run before Jetifier starts.
        if (!jar.isFile()) {
          throw new IOException("no classes.jar for " + args[i] + " in " + unpacked);
        }
        mappings.add(new FileMapping(jar, work.resolve(args[i] + ".jar").toFile()));
      }
      Config config = ConfigParser.INSTANCE.loadDefaultConfig();
      // reversedMode, rewritingSupportLib, useFallbackIfTypeIsMissing, allowAmbiguousPackages,
      // stripSignatures, dataBindingVersion
      Processor processor = Processor.Companion.createProcessor3(config, false, false, true, false, false, null);
      processor.transform2(mappings, true, false);
      int written = 0;
      for (FileMapping mapping : mappings) {
        written += extractClasses(mapping.getTo(), classes);
      }
      System.out.println("[jetify] " + (args.length - 2) + " AARs, " + written + " classes written to " + classes);
    } finally {
      deleteTree(work);
    }
  }

  private static int extractClasses(File jar, Path classes) throws IOException {
    int n = 0;
    try (ZipFile zip = new ZipFile(jar)) {
      for (Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements(); ) {
        ZipEntry entry = e.nextElement();
        String name = entry.getName();
        // Only class files leave the jar; directories, resources and anything under META-INF are
        // skipped.
        if (entry.isDirectory() || !name.endsWith(".class") || name.startsWith("META-INF/")) {
          continue;
        }
        // An entry such as ../x.class normalizes to a path outside classes and ends extraction
        // with an IOException.
        Path out = classes.resolve(name).normalize();
        if (!out.startsWith(classes)) {
          throw new IOException("entry outside the classes folder: " + name);
        }
        Files.createDirectories(out.getParent());
        try (InputStream in = zip.getInputStream(entry)) {
          Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
        }
        n++;
      }
    }
    return n;
  }

  private static void deleteTree(Path root) throws IOException {
    if (!Files.exists(root)) {
      return;
    }
    try (var paths = Files.walk(root)) {
      // Reverse path order lists a folder's contents before the folder itself, so each directory
      // is already empty when it is deleted.
      for (Path p : (Iterable<Path>) paths.sorted(java.util.Comparator.reverseOrder())::iterator) {
        Files.delete(p);
      }
    }
  }
}
