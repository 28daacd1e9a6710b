package build.tools;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * What ARouter's build plugin (arouter-register) does to an app: finds every class of the package
 * com.alibaba.android.arouter.routes that implements IRouteRoot, IInterceptorGroup or IProviderGroup, and
 * injects into LogisticsCenter.loadRouterMap() a call register("that class's name") for each (before its
 * return). register() then marks the map as loaded by the plugin, and LogisticsCenter.init() doesn't scan
 * the app's dex files.
 * usage: ARouterRegister &lt;output classes dir&gt; &lt;dir or jar holding arouter-api's LogisticsCenter.class&gt;
 *        &lt;dir or jar to scan&gt;...
 * The rewritten LogisticsCenter.class goes to the output dir, which must come before arouter-api on the class path.
 */
public final class ARouterRegister {
  static final String ROUTES = "com/alibaba/android/arouter/routes/";
  static final String TEMPLATE = "com/alibaba/android/arouter/facade/template/";
  static final String LOGISTICS_CENTER = "com/alibaba/android/arouter/core/LogisticsCenter";
  /** the interfaces, in the order the plugin registers them */
  static final List<String> INTERFACES =
      List.of(TEMPLATE + "IRouteRoot", TEMPLATE + "IInterceptorGroup", TEMPLATE + "IProviderGroup");

  public static void main(String[] args) throws IOException {
    if (args.length < 3) {
      throw new IllegalArgumentException(
          "usage: ARouterRegister <output classes dir> <LogisticsCenter source> <dir or jar to scan>...");
    }
    Map<String, TreeSet<String>> found = new TreeMap<>();
    for (String i : INTERFACES) {
      found.put(i, new TreeSet<>());
    }
    for (String input : Arrays.copyOfRange(args, 2, args.length)) {
      scan(Path.of(input), found);
    }
    List<String> classNames = new ArrayList<>();
    for (String i : INTERFACES) {
      classNames.addAll(found.get(i));
    }
    byte[] original = read(Path.of(args[1]), LOGISTICS_CENTER + ".class");
    if (original == null) {
      throw new IOException(LOGISTICS_CENTER + ".class not found in " + args[1]);
    }
    byte[] rewritten = inject(original, classNames);
    Path out = Path.of(args[0]).resolve(LOGISTICS_CENTER + ".class");
    Files.createDirectories(out.getParent());
    Files.write(out, rewritten);
    System.out.println("[arouter-register] " + classNames.size() + " route classes registered in " + out);
    for (String name : classNames) {
      System.out.println("[arouter-register]   " + name);
    }
  }

  /** Adds each route class of input (a classes folder or a jar) to the set of the interface it implements. */
  static void scan(Path input, Map<String, TreeSet<String>> found) throws IOException {
    if (Files.isDirectory(input)) {
      Path routes = input.resolve(ROUTES);
      if (!Files.isDirectory(routes)) {
        return;
      }
      try (Stream<Path> files = Files.list(routes)) {
        for (Path f : (Iterable<Path>) files.sorted()::iterator) {
          if (f.getFileName().toString().endsWith(".class")) {
            classify(Files.readAllBytes(f), found);
          }
        }
      }
    } else if (Files.isRegularFile(input)) {
      try (ZipFile zip = new ZipFile(input.toFile())) {
        for (Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements(); ) {
          ZipEntry entry = e.nextElement();
          String name = entry.getName();
          if (name.startsWith(ROUTES) && name.endsWith(".class") && name.indexOf('/', ROUTES.length()) < 0) {
            try (InputStream in = zip.getInputStream(entry)) {
              classify(in.readAllBytes(), found);
            }
          }
        }
      }
    }
  }

  static void classify(byte[] bytes, Map<String, TreeSet<String>> found) {
    ClassReader reader = new ClassReader(bytes);
    if ((reader.getAccess() & (Opcodes.ACC_INTERFACE | Opcodes.ACC_ABSTRACT)) != 0) {
      return;
    }
    for (String i : reader.getInterfaces()) {
      if (found.containsKey(i)) {
        found.get(i).add(reader.getClassName().replace('/', '.'));
        return;
      }
    }
  }

  static byte[] read(Path source, String entryName) throws IOException {
    if (Files.isDirectory(source)) {
      Path f = source.resolve(entryName);
      return Files.isRegularFile(f) ? Files.readAllBytes(f) : null;
    }
    try (ZipFile zip = new ZipFile(source.toFile())) {
      ZipEntry entry = zip.getEntry(entryName);
      if (entry == null) {
        return null;
      }
      try (InputStream in = zip.getInputStream(entry)) {
        return in.readAllBytes();
      }
    }
  }

  /** LogisticsCenter with register(name) called for each name before every return of loadRouterMap(). */
  static byte[] inject(byte[] logisticsCenter, List<String> classNames) {
    ClassReader reader = new ClassReader(logisticsCenter);
    ClassWriter writer = new ClassWriter(reader, ClassWriter.COMPUTE_MAXS);
    boolean[] seen = new boolean[2];
    reader.accept(new ClassVisitor(Opcodes.ASM9, writer) {
      @Override
      public MethodVisitor visitMethod(int access, String name, String descriptor, String signature,
                                       String[] exceptions) {
        MethodVisitor mv = super.visitMethod(access, name, descriptor, signature, exceptions);
        if (name.equals("register") && descriptor.equals("(Ljava/lang/String;)V")
            && (access & Opcodes.ACC_STATIC) != 0) {
          seen[1] = true;
        }
        if (!name.equals("loadRouterMap") || !descriptor.equals("()V")) {
          return mv;
        }
        seen[0] = true;
        return new MethodVisitor(Opcodes.ASM9, mv) {
          @Override
          public void visitInsn(int opcode) {
            if (opcode == Opcodes.RETURN) {
              for (String className : classNames) {
                super.visitLdcInsn(className);
                super.visitMethodInsn(Opcodes.INVOKESTATIC, LOGISTICS_CENTER, "register",
                    "(Ljava/lang/String;)V", false);
              }
            }
            super.visitInsn(opcode);
          }
        };
      }
    }, 0);
    if (!seen[0] || !seen[1]) {
      throw new IllegalStateException(
          "LogisticsCenter has no static loadRouterMap()V / register(String)V: not the arouter-api this step knows");
    }
    return writer.toByteArray();
  }
}
