#!/usr/bin/env python3
"""The build's resource step (run by Maven in generate-sources).

unpack (build/aars): unpacks each AAR, and merges their classes.jar into that module's classes.
pack (build/app):
1. Unpacks the tests' AARs (androidx.test) into the test classes.
2. Copies each AAR's res/ to target/aar-res/, with the edits Debian's aapt v1 (Android 10) needs:
   folders with qualifiers past v29 dropped, <id name> as <item type="id">, a repeated <attr> inside
   one declare-styleable dropped, format dropped from android: attrs inside a declare-styleable,
   "@id/ as "@+id/ in layouts.
3. Runs aapt on src/main/AndroidManifest.xml and src/main/res with those res as overlays (the packed
   resources go to target/resources.ap_), and from the R that aapt makes writes one for every package
   whose R the app's sources use (but those whose R.java the sources hold) and for the AARs' packages,
   each with what the sources use of it and, for a library, its own names (its R.txt).
4. Writes com/android/tools/test_config.properties on the test class path for Robolectric.
usage: aapt.py unpack <aar dir> <unpacked dir> <classes dir>
       aapt.py pack <project dir> <target dir> <unpacked AARs dir> <app package>
"""
import os, re, shutil, subprocess, sys, zipfile

FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
QUALIFIER_V = re.compile(r"-v(\d+)$")


def newer(src, dst):
    return not os.path.exists(dst) or os.path.getmtime(src) > os.path.getmtime(dst)


def unpack(aar_dir, unpacked, classes=None):
    """Unpacks each AAR of aar_dir into unpacked/<name>/ and, given classes, its classes.jar there."""
    for name in sorted(os.listdir(aar_dir)) if os.path.isdir(aar_dir) else []:
        if not name.endswith(".aar"):
            continue
        aar, folder = os.path.join(aar_dir, name), os.path.join(unpacked, name[:-4])
        if newer(aar, folder):
            if os.path.isdir(folder):
                shutil.rmtree(folder)
            with zipfile.ZipFile(aar) as z:
                z.extractall(folder)
        jar = os.path.join(folder, "classes.jar")
        if classes and os.path.exists(jar):
            with zipfile.ZipFile(jar) as z:
                # classes, and Kotlin's module files (top-level and extension functions)
                z.extractall(classes, [n for n in z.namelist() if n.endswith(".kotlin_module")
                                       or n.endswith(".class") and not n.startswith("META-INF/")])


def fix_values(text):
    text = re.sub(r"<id\s+name=", '<item type="id" name=', text)

    def styleable(m):
        seen = set()

        def attr(a):
            name = re.search(r'\bname="([^"]+)"', a.group(0)).group(1)
            if name in seen:
                return ""
            seen.add(name)
            if name.startswith("android:"):
                return re.sub(r'\s+format="[^"]*"', "", a.group(0), count=1)
            return a.group(0)

        return re.sub(r"<attr\b[^>]*?/>|<attr\b[^>]*?>.*?</attr>", attr, m.group(0), flags=re.S)

    return re.sub(r"<declare-styleable\b.*?</declare-styleable>", styleable, text, flags=re.S)


def copy_res(src, dst):
    if os.path.isdir(dst):
        shutil.rmtree(dst)
    os.makedirs(dst)
    for folder in sorted(os.listdir(src)):
        v = QUALIFIER_V.search(folder)
        if v and int(v.group(1)) > 29:
            continue
        os.makedirs(os.path.join(dst, folder))
        for name in os.listdir(os.path.join(src, folder)):
            s, d = os.path.join(src, folder, name), os.path.join(dst, folder, name)
            if name.endswith(".xml"):
                with open(s, encoding="utf-8") as f:
                    text = f.read()
                if folder.startswith("values"):
                    text = fix_values(text)
                elif folder.startswith("layout"):
                    text = text.replace('"@id/', '"@+id/')
                with open(d, "w", encoding="utf-8") as f:
                    f.write(text)
            else:
                shutil.copyfile(s, d)


def write_r(full, package, keep, gen):
    """Writes package's R.java from the app package's (comments dropped): only the pairs of keep."""
    kind = None

    def field(m):
        nonlocal kind
        if m.group(1):
            kind = m.group(1)
            return m.group(0)
        return m.group(0) if (kind, m.group(2)) in keep else ""

    text = re.sub(r"public static final class (\w+) \{"
                  r"|(?:[ \t]*@Deprecated\n)*[ \t]*public static final int(?:\[\])? (\w+)\s*=[^;]*;\n",
                  field, full)
    folder = os.path.join(gen, *package.split("."))
    os.makedirs(folder, exist_ok=True)
    with open(os.path.join(folder, "R.java"), "w", encoding="utf-8") as f:
        f.write(re.sub(r"^package [\w.]+;", "package %s;" % package, text, count=1, flags=re.M))


def r_txt_names(path):
    with open(path, encoding="utf-8") as f:
        return {tuple(line.split()[1:3]) for line in f if line.strip()}


def manifest_package(path):
    with open(path, encoding="utf-8") as f:
        return re.search(r'package="([^"]+)"', f.read()).group(1)


R_TYPES = ("attr|anim|animator|array|bool|color|dimen|drawable|font|id|integer|interpolator|layout|menu"
           "|mipmap|plurals|raw|string|style|styleable|xml|transition")


def r_users(src):
    """The (type, name) pairs that the sources use of each package's R, and the packages whose R.java
    the sources hold."""
    refs, held = {}, set()
    pkg = re.compile(r"^package\s+([\w.]+)", re.M)
    imp = re.compile(r"^import\s+([\w.]+?)\.R(?:\.(\w+))?(?:\.(\w+))?(?:\s+as\s+(\w+))?;?\s*$", re.M)
    qual = re.compile(r"\b((?:[a-z]\w*\.)+[a-z]\w*)\.R\.(" + R_TYPES + r")\.(\w+)")
    for root, _, files in os.walk(src):
        for name in files:
            if not name.endswith((".java", ".kt")):
                continue
            with open(os.path.join(root, name), encoding="utf-8", errors="replace") as f:
                text = f.read()
            p = pkg.search(text)
            p = p.group(1) if p else ""
            if name == "R.java":
                held.add(p)
                continue
            aliases, kinds = {}, {}
            for q, kind, field, alias in imp.findall(text):
                if field:
                    refs.setdefault(q, set()).add((kind, field))
                elif kind:
                    kinds[alias or kind] = (q, kind)
                else:
                    aliases[alias or "R"] = q
            aliases.setdefault("R", p)
            for alias, q in aliases.items():
                for kind, field in re.findall(r"(?<![\w.])" + alias + r"\.(" + R_TYPES + r")\.(\w+)", text):
                    refs.setdefault(q, set()).add((kind, field))
            for alias, (q, kind) in kinds.items():
                for field in re.findall(r"(?<![\w.])" + alias + r"\.(\w+)", text):
                    refs.setdefault(q, set()).add((kind, field))
            for q, kind, field in qual.findall(text):
                if not q.startswith("android"):
                    refs.setdefault(q, set()).add((kind, field))
    refs.pop("android", None)
    return refs, held


def pack(project, target, aars, app_package):
    overlays, packages, own = [], set(), {}
    for aar in sorted(os.path.join(aars, d) for d in os.listdir(aars)):
        res = os.path.join(aar, "res")
        if os.path.isdir(res):
            dst = os.path.join(target, "aar-res", os.path.basename(aar))
            if newer(res, dst):
                copy_res(res, dst)
            if os.listdir(dst):
                overlays.append(dst)
        manifest = os.path.join(aar, "AndroidManifest.xml")
        if os.path.exists(manifest):
            packages.add(manifest_package(manifest))
            if os.path.exists(os.path.join(aar, "R.txt")):
                own[manifest_package(manifest)] = r_txt_names(os.path.join(aar, "R.txt"))
    unpack(os.path.join(target, "aar-test"), os.path.join(target, "aar-test-unpacked"),
           os.path.join(target, "test-classes"))
    refs, held = r_users(os.path.join(target, "app-src"))
    for p, pairs in r_users(os.path.join(project, "src", "test", "java"))[0].items():
        refs.setdefault(p, set()).update(pairs)
    packages |= set(refs)
    packages -= held | {app_package}

    gen = os.path.join(target, "generated-sources", "r")
    if os.path.isdir(gen):
        shutil.rmtree(gen)
    os.makedirs(gen)
    apk = os.path.join(target, "resources.ap_")
    manifest = os.path.join(project, "src", "main", "AndroidManifest.xml")
    assets = os.path.join(project, "src", "main", "assets")
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors", "--no-crunch",
           "-M", manifest, "-I", FRAMEWORK, "-J", gen, "-F", apk,
           "-S", os.path.join(project, "src", "main", "res")]
    for o in overlays:
        cmd += ["-S", o]
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    subprocess.run(cmd, check=True)
    # aapt made the app package's R; every other package whose R is used gets the same numbers,
    # keeping what the sources use of it, and a library's R its own names (its R.txt)
    app_r = os.path.join(gen, *app_package.split("."), "R.java")
    with open(app_r, encoding="utf-8") as f:
        full = re.sub(r"/\*.*?\*/\s*", "", f.read(), flags=re.S)
    os.remove(app_r)
    for p in packages | ({app_package} - held):
        write_r(full, p, refs.get(p, set()) | own.get(p, set()), gen)

    props = os.path.join(target, "test-classes", "com", "android", "tools", "test_config.properties")
    os.makedirs(os.path.dirname(props), exist_ok=True)
    merged_assets = assets if os.path.isdir(assets) else os.path.join(target, "assets")
    os.makedirs(merged_assets, exist_ok=True)
    with open(props, "w") as f:
        f.write(f"android_merged_manifest={manifest}\n"
                f"android_merged_assets={merged_assets}\n"
                f"android_resource_apk={apk}\n"
                f"android_custom_package={app_package}\n")


if __name__ == "__main__":
    if sys.argv[1] == "unpack":
        unpack(*sys.argv[2:5])
    else:
        pack(*sys.argv[2:6])
