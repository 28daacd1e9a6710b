#!/usr/bin/env python3
"""Generate src/main/res from what the code references.

The first commit has no res/. This tool reads the sources under src/main/java and writes placeholder
resources for every R.<type>.<name> the code uses (all packages' R share one resource table), layouts
from the ViewBinding classes, and values/public.xml pinning the numbers of the R.java files that the
first commit holds. Names that the library AARs define are skipped.

Usage (from the repo root):
    python3 build/genres.py AARDIR...            # AARDIR: an unpacked AAR (holds res/ and R.txt)
    python3 build/genres.py --merge-r2           # one-off: merge R.2.java pieces into their R.java
It deletes and rewrites src/main/res, and writes the pin report to --report (default
build/r-unpinned.txt). Stdlib only.
"""
import argparse
import collections
import colorsys
import glob
import hashlib
import os
import re
import shutil
import struct
import sys
import zlib

ROOT = os.getcwd()
JAVA = 'src/main/java'
RES = 'src/main/res'
ANDROID_NS = 'xmlns:android="http://schemas.android.com/apk/res/android"'
TYPES = ('anim', 'animator', 'array', 'attr', 'bool', 'color', 'dimen', 'drawable', 'font', 'id',
         'integer', 'layout', 'menu', 'mipmap', 'raw', 'string', 'style', 'styleable', 'xml',
         'plurals', 'interpolator', 'transition', 'fraction', 'navigation')
FROM_R2 = '// from R.2.java'
PRIORITY_R = 'com/ixtavan/syrabex/confucianism/R.java'


def read(path):
    with open(path, encoding='utf-8', errors='replace') as f:
        return f.read()


def write(path, text):
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, 'w', encoding='utf-8') as f:
        f.write(text)


def strip_comments(text):
    """Blank out /* */ and // comments (keeps offsets and lines); strings are kept as they are."""
    def blank(m):
        return re.sub(r'[^\n]', ' ', m.group(0))
    return re.sub(r'"(?:\\.|[^"\\\n])*"|/\*.*?\*/|//[^\n]*',
                  lambda m: m.group(0) if m.group(0).startswith('"') else blank(m), text, flags=re.S)


# ---------------------------------------------------------------------------------------------
# R.java files
# ---------------------------------------------------------------------------------------------

def nested_classes(text):
    """{class name: (start of body, end of body)} for the classes directly inside R."""
    clean = strip_comments(text)
    out = {}
    for m in re.finditer(r'\bclass\s+(\w+)[^{;]*\{', clean):
        if m.group(1) == 'R':
            continue
        depth, i = 1, m.end()
        while depth and i < len(clean):
            depth += {'{': 1, '}': -1}.get(clean[i], 0)
            i += 1
        out[m.group(1)] = (m.end(), i - 1)
    return out


def r_fields(text):
    """{class: {name: (value text, is_array, from_r2)}} of an R.java (both `int x = 1;` and the
    blank-final-plus-static-block form)."""
    out = {}
    for cls, (a, b) in nested_classes(text).items():
        body = text[a:b]
        clean = strip_comments(body)
        fields = out.setdefault(cls, {})
        for m in re.finditer(r'\b(\w+)\s*=\s*(?:new\s+int\s*\[\]\s*)?\{([^}]*)\}\s*;', clean):
            fields[m.group(1)] = (' '.join(m.group(2).split()), True, False)
        for m in re.finditer(r'\b(\w+)\s*=\s*(0[xX][0-9a-fA-F]+|\d+)\s*;', clean):
            line_end = body.find('\n', m.end())
            rest = body[m.end():line_end if line_end >= 0 else len(body)]
            fields.setdefault(m.group(1), (m.group(2), False, FROM_R2 in rest))
    return out


def merge_r2(java_root):
    """Add to each R.java the fields its R.2.java has and it lacks, then delete the R.2.java."""
    for piece in sorted(glob.glob(os.path.join(java_root, '**/R.2.java'), recursive=True)):
        main = os.path.join(os.path.dirname(piece), 'R.java')
        text = read(main)
        hexa = '0x' in text.lower()
        have = r_fields(text)
        add = collections.OrderedDict()
        for cls, fields in r_fields(read(piece)).items():
            for name, (val, is_array, _) in fields.items():
                if name not in have.get(cls, {}):
                    if is_array:
                        line = 'public static final int[] %s = {%s}; %s' % (name, val, FROM_R2)
                    else:
                        v = int(val, 0)
                        line = 'public static final int %s = %s; %s' % (
                            name, '0x%08X' % v if hexa else str(v), FROM_R2)
                    add.setdefault(cls, []).append(line)
        # insert from the end of the file backwards so offsets stay right
        spans = nested_classes(text)
        inserts = []
        new_classes = []
        for cls, lines in add.items():
            if cls in spans:
                a, b = spans[cls]
                indent = re.search(r'\n([ \t]*)\S[^\n]*$', text[a:b])
                indent = indent.group(1) if indent else '        '
                close = text.rfind('\n', a, b) + 1   # start of the line holding the closing brace
                inserts.append((close, ''.join(indent + l + '\n' for l in lines)))
            else:
                new_classes.append((cls, lines))
        if new_classes:
            end = text.rstrip().rfind('}')
            block = ''.join('\n    public static final class %s {\n        private %s() {}\n%s    }\n'
                            % (c, c, ''.join('        ' + l + '\n' for l in ls)) for c, ls in new_classes)
            inserts.append((text.rfind('\n', 0, end) + 1, block))
        for pos, s in sorted(inserts, reverse=True):
            text = text[:pos] + s + text[pos:]
        write(main, text)
        os.remove(piece)
        print('merged %s: %d fields' % (piece, sum(len(l) for l in add.values())))


def pins(java_root, report_path):
    """Pin (type, name) -> id from the R.java files in priority order; write what couldn't be."""
    files = sorted(glob.glob(os.path.join(java_root, '**/R.java'), recursive=True))
    tiers = []
    for f in files:
        fields = r_fields(read(f))
        rel = os.path.relpath(f, java_root)
        own = [(t, n, int(v, 0)) for t, fs in fields.items() if t != 'styleable'
               for n, (v, arr, r2) in fs.items() if not arr and not r2]
        r2 = [(t, n, int(v, 0)) for t, fs in fields.items() if t != 'styleable'
              for n, (v, arr, r2) in fs.items() if not arr and r2]
        tiers.append((0 if rel == PRIORITY_R else 1, -len(own), rel, own))
        tiers.append((2, -len(r2), rel + ' (R.2 part)', r2))
    tiers.sort(key=lambda t: t[:3])
    by_name, by_id, type_code, code_type = {}, {}, {}, {}
    skipped = collections.defaultdict(list)
    for _, _, src, entries in tiers:
        for t, n, v in entries:
            code = v >> 16
            if (t, n) in by_name:
                if by_name[(t, n)] != v:
                    skipped['name already pinned to another id'].append(
                        '%s %s/%s 0x%08x (kept 0x%08x)' % (src, t, n, v, by_name[(t, n)]))
            elif v in by_id:
                skipped['id already pinned to another name'].append(
                    '%s %s/%s 0x%08x (held by %s/%s)' % (src, t, n, v, *by_id[v]))
            elif type_code.get(t, code) != code or code_type.get(code, t) != t:
                skipped['type code differs from the one pinned for its type'].append(
                    '%s %s/%s 0x%08x (type %s is 0x%04x)' % (src, t, n, v, t, type_code.get(t, 0)))
            elif code == 0x7f01 and t != 'attr':
                skipped['type 0x01 is for attr only (aapt v1)'].append('%s %s/%s 0x%08x' % (src, t, n, v))
            elif v >> 24 != 0x7f:
                skipped['not an app id'].append('%s %s/%s 0x%08x' % (src, t, n, v))
            else:
                by_name[(t, n)] = v
                by_id[v] = (t, n)
                type_code[t] = code
                code_type[code] = t
    lines = ['R.java ids that could not be pinned in values/public.xml', '',
             'pinned: %d' % len(by_name)]
    lines += ['%s: %d' % (k, len(v)) for k, v in skipped.items()]
    for k, v in skipped.items():
        lines += ['', '== ' + k] + v
    write(report_path, '\n'.join(lines) + '\n')
    return by_name, {t: {n for (tt, n) in by_name if tt == t} for t in {t for t, _ in by_name}}, \
        sum(len(v) for v in skipped.values())


# ---------------------------------------------------------------------------------------------
# Library names
# ---------------------------------------------------------------------------------------------

def library_names(dirs):
    """{type: set(name)} defined by the unpacked AARs (their res/, or R.txt when res/ is absent)."""
    out = collections.defaultdict(set)
    for d in dirs:
        res = os.path.join(d, 'res')
        if os.path.isdir(res):
            for sub in os.listdir(res):
                t = sub.split('-')[0]
                for f in glob.glob(os.path.join(res, sub, '*')):
                    base = os.path.basename(f).split('.')[0]
                    if t != 'values':
                        out[t].add(base)
                    text = read(f) if f.endswith('.xml') else ''
                    for m in re.finditer(r'@\+id/(\w+)', text):
                        out['id'].add(m.group(1))
                    if t != 'values':
                        continue
                    for m in re.finditer(r'<(\w[\w-]*)\s[^>]*?name="([^"]+)"', text):
                        tag, name = m.group(1), m.group(2).replace('.', '_')
                        if tag == 'item':
                            tm = re.search(r'type="(\w+)"', m.group(0))
                            if tm:
                                out[tm.group(1)].add(name)
                            continue
                        tag = {'declare-styleable': 'styleable', 'string-array': 'array',
                               'integer-array': 'array', 'public': None, 'enum': None,
                               'flag': None}.get(tag, tag)
                        if tag == 'attr' and name.startswith('android:'):
                            continue
                        if tag:
                            out[tag].add(name)
        elif os.path.exists(os.path.join(d, 'R.txt')):
            for line in read(os.path.join(d, 'R.txt')).splitlines():
                p = line.split()
                if len(p) >= 3:
                    out[p[1]].add(p[2])
    return out


# ---------------------------------------------------------------------------------------------
# Scanning the code
# ---------------------------------------------------------------------------------------------

def source_files(java_root):
    for dirpath, _, files in os.walk(java_root):
        for f in files:
            if f.endswith(('.java', '.kt')) and not re.match(r'R(\.\d+)?\.java$', f):
                yield os.path.join(dirpath, f)


REF = re.compile(r'(?<![\w.])((?:[a-z_]\w*\.)*)R\.(%s)\.(\w+)' % '|'.join(TYPES))


def file_refs(text):
    """[(type, name, offset)] of the R references in one file (android.R excluded)."""
    out = []
    for m in REF.finditer(text):
        if m.group(1) == 'android.':
            continue
        out.append((m.group(2), m.group(3), m.start()))
    for alias in re.findall(r'import\s+[\w.]+\.R\s+as\s+(\w+)', text):
        for m in re.finditer(r'(?<![\w.])%s\.(%s)\.(\w+)' % (alias, '|'.join(TYPES)), text):
            out.append((m.group(1), m.group(2), m.start()))
    return out


def imports_of(text):
    imp = {}
    for m in re.finditer(r'^\s*import\s+([\w.]+)\.(\w+)(?:\s+as\s+(\w+))?\s*;?\s*$', text, re.M):
        imp[m.group(3) or m.group(2)] = m.group(1) + '.' + m.group(2)
    pkg = re.search(r'^\s*package\s+([\w.]+)', text, re.M)
    return imp, pkg.group(1) if pkg else ''


class Classes:
    """App classes: full name -> superclass full name, so we can tell ViewGroups apart."""
    FRAMEWORK_GROUPS = {
        'android.view.ViewGroup', 'android.widget.LinearLayout', 'android.widget.RelativeLayout',
        'android.widget.FrameLayout', 'android.widget.ScrollView', 'android.widget.HorizontalScrollView',
        'android.widget.ListView', 'android.widget.GridView', 'android.widget.ViewFlipper',
        'android.widget.ViewAnimator', 'android.widget.TableLayout', 'android.widget.TableRow',
        'android.widget.RadioGroup', 'android.widget.GridLayout', 'android.widget.AbsoluteLayout',
        'android.widget.ViewSwitcher', 'android.widget.TextSwitcher', 'android.widget.ImageSwitcher',
        'android.widget.Toolbar', 'android.webkit.WebView', 'android.widget.AdapterView',
        'android.widget.AbsListView', 'android.widget.Spinner', 'android.widget.Gallery',
        'android.widget.ExpandableListView',
    }
    GROUP_HINT = re.compile(r'(Layout|Group|Container|Pager\w*|ScrollView|RecyclerView|Toolbar|'
                            r'CardView|Banner|WebView|ListView|GridView|Flipper|Switcher|'
                            r'NavigationView|Compat)$')
    SCROLL = {'android.widget.ScrollView', 'androidx.core.widget.NestedScrollView',
              'android.widget.HorizontalScrollView'}
    ADAPTER = {'android.widget.ListView', 'android.widget.GridView', 'android.widget.AdapterView',
               'android.widget.AbsListView', 'android.widget.Spinner', 'android.widget.Gallery',
               'android.widget.ExpandableListView'}

    def __init__(self):
        self.sup = {}
        self.abstract = set()

    def add(self, text):
        imp, pkg = imports_of(text)
        for m in re.finditer(r'^\s*(?:public\s+|open\s+|private\s+|internal\s+|final\s+|'
                             r'abstract\s+|static\s+)*class\s+(\w+)(?:<[^>{]*>)?\s*'
                             r'(?:extends\s+([\w.]+)|(?:@\w+\s*)*(?:(?:private|internal|public)\s+)?'
                             r'(?:constructor\s*)?(?:\([^{]*?\))?\s*:\s*([\w.]+)\s*\()', text, re.M):
            name = pkg + '.' + m.group(1)
            base = m.group(2) or m.group(3)
            self.sup[name] = imp.get(base, base if '.' in base else pkg + '.' + base)
            if 'abstract' in m.group(0):
                self.abstract.add(name)

    def chain(self, fq):
        seen = []
        while fq and fq not in seen:
            seen.append(fq)
            fq = self.sup.get(fq)
        return seen

    def is_group(self, fq):
        for c in self.chain(fq):
            if c in self.FRAMEWORK_GROUPS or (not c.startswith('android.') and
                                               self.GROUP_HINT.search(c.rsplit('.', 1)[-1])):
                return True
        return False

    def is_scroll(self, fq):
        return any(c in self.SCROLL or c.endswith('ScrollView') for c in self.chain(fq))

    def is_adapter(self, fq):
        return any(c in self.ADAPTER for c in self.chain(fq))


def resolve(simple, imp, pkg):
    simple = simple.split('<')[0]
    if '.' in simple:
        return simple
    if simple in imp:
        return imp[simple]
    if simple in ('View', 'ViewGroup', 'ViewStub', 'SurfaceView', 'TextureView'):
        return 'android.view.' + simple
    return pkg + '.' + simple


# ---------------------------------------------------------------------------------------------
# Layouts from ViewBinding classes
# ---------------------------------------------------------------------------------------------

def parse_binding(path):
    text = read(path)
    clean = strip_comments(text)
    imp, pkg = imports_of(clean)
    lm = re.search(r'\.inflate\(\s*(?:[\w.]*\.)?R\.layout\.(\w+)\s*,\s*parent\s*(,)?', clean)
    if not lm:
        lm = re.search(r'(?:[\w.]*\.)?R\.layout\.(\w+)', clean)
        if not lm:
            return None
    merge = lm.lastindex == 1 or lm.group(2) is None
    merge = merge and bool(re.search(r'inflate\(\s*@NonNull\s+LayoutInflater\s+\w+\s*,\s*'
                                     r'@NonNull\s+ViewGroup\s+parent\s*\)', clean))
    rm = re.search(r'getRoot\(\)\s*\{\s*return\s+(\w+)\s*;', clean)
    root_field = rm.group(1) if rm else 'rootView'
    tm = re.search(r'private\s+final\s+([\w.]+)\s+%s\s*;' % root_field, clean)
    root = resolve(tm.group(1), imp, pkg) if tm else 'android.view.View'
    fields = dict((n, t) for t, n in re.findall(r'public\s+final\s+([\w.<>]+)\s+(\w+)\s*;', clean))
    children = []
    bind = clean[clean.find('bind(@NonNull View'):] if 'bind(@NonNull View' in clean else clean
    for m in re.finditer(r'id\s*=\s*(?:[\w.]*\.)?R\.id\.(\w+)\s*;\s*([\w.<>]+)\s+(\w+)\s*=', bind):
        rid, ltype, var = m.groups()
        ftype = fields.get(var, ltype)
        bm = re.search(r'(\w+Binding)\s+\w+\s*=\s*(\w+Binding)\.bind\(\s*%s\s*\)' % var, bind)
        if ftype.endswith('Binding') or bm:
            children.append((rid, 'include', bm.group(2) if bm else ftype))
        else:
            children.append((rid, 'view', resolve(ftype, imp, pkg)))
    return {'layout': lm.group(1), 'merge': merge, 'root': root, 'children': children,
            'binding': os.path.basename(path)[:-5], 'path': path}


FRAMEWORK_PREFIXES = ('android.widget.', 'android.view.', 'android.webkit.')
ABSTRACT = {'android.view.ViewGroup': 'android.widget.FrameLayout',
            'android.widget.AbsListView': 'android.widget.ListView',
            'android.widget.AdapterView': 'android.widget.ListView',
            'android.widget.CompoundButton': 'android.widget.CheckBox',
            'android.widget.AbsSeekBar': 'android.widget.SeekBar',
            'android.widget.AbsSpinner': 'android.widget.Spinner'}
MATCH = re.compile(r'RecyclerView|ViewPager|WebView|ListView|GridView|ScrollView|RefreshLayout|'
                   r'FragmentContainerView|PlayerView|VideoView')


def tag(fq):
    fq = ABSTRACT.get(fq, fq)
    if fq.startswith(FRAMEWORK_PREFIXES) and fq.count('.') == 2:
        return fq.rsplit('.', 1)[1]
    return fq


def view_xml(fq, rid, indent, ns=''):
    size = 'match_parent' if MATCH.search(fq.rsplit('.', 1)[-1]) else 'wrap_content'
    return '%s<%s%s\n%s    android:id="@+id/%s"\n%s    android:layout_width="%s"\n' \
           '%s    android:layout_height="%s" />\n' % (indent, tag(fq), ns, indent, rid, indent, size,
                                                     indent, size)


def layout_xml(root, merge, children, classes, bindings_by_name, problems, name):
    """children: [(id, 'view', fq) | (id, 'include', layout)]"""
    if root in ('android.view.View',) or classes.abstract.intersection([root]):
        root = 'android.widget.FrameLayout'
    body = []
    ind = '    '
    wrap = None
    if children and not merge and not classes.is_group(root):
        problems.append('%s: root %s is not known to be a ViewGroup (class %s) but has %d children'
                        % (name, root, 'not in the sources' if root not in classes.sup else
                           'extends ' + ' > '.join(classes.chain(root)[1:]), len(children)))
    if len(children) > 1 and not merge and classes.is_scroll(root):
        wrap = 'LinearLayout'
    if children and not merge and classes.is_adapter(root):
        problems.append('%s: root %s is an AdapterView with children' % (name, root))
    if wrap:
        ind = '        '
    for rid, kind, what in children:
        if kind == 'view':
            body.append(view_xml(what, rid, ind))
        else:
            inc = bindings_by_name.get(what)
            layout = inc['layout'] if inc else re.sub(r'(?<!^)([A-Z])', r'_\1', what[:-7]).lower()
            if inc and inc['merge']:
                body.append('%s<FrameLayout\n%s    android:id="@+id/%s"\n%s    android:layout_width="wrap_content"\n'
                            '%s    android:layout_height="wrap_content">\n%s    <include layout="@layout/%s" />\n'
                            '%s</FrameLayout>\n' % (ind, ind, rid, ind, ind, ind, layout, ind))
            else:
                body.append('%s<include\n%s    android:id="@+id/%s"\n%s    layout="@layout/%s"\n'
                            '%s    android:layout_width="wrap_content"\n%s    android:layout_height="wrap_content" />\n'
                            % (ind, ind, rid, ind, layout, ind, ind))
    inner = ''.join(body)
    if wrap:
        orient = 'horizontal' if 'Horizontal' in root else 'vertical'
        inner = ('    <LinearLayout\n        android:layout_width="match_parent"\n'
                 '        android:layout_height="wrap_content"\n        android:orientation="%s">\n%s'
                 '    </LinearLayout>\n' % (orient, inner))
    head = '<?xml version="1.0" encoding="utf-8"?>\n'
    if merge:
        return head + '<merge %s>\n%s</merge>\n' % (ANDROID_NS, inner)
    extra = '\n    android:orientation="vertical"' if tag(root) == 'LinearLayout' else ''
    if not inner:
        return head + '<%s %s\n    android:layout_width="match_parent"\n' \
                      '    android:layout_height="match_parent"%s />\n' % (tag(root), ANDROID_NS, extra)
    return head + '<%s %s\n    android:layout_width="match_parent"\n    android:layout_height="match_parent"%s>\n' \
                  '%s</%s>\n' % (tag(root), ANDROID_NS, extra, inner, tag(root))


FIND = re.compile(r'findViewById(?:<([\w.]+)>)?\(\s*(?:[\w.]*\.)?R\.id\.(\w+)\s*\)')


def find_view_types(text, imp, pkg):
    """{id: full class name} for findViewById(R.id.x) lookups in a file (View when unknown)."""
    out = {}
    for m in FIND.finditer(text):
        rid = m.group(2)
        t = m.group(1)
        before = text[max(0, m.start() - 200):m.start()]
        after = text[m.end():m.end() + 60]
        if not t:
            c = re.search(r'\(\s*([A-Z][\w.]*)\s*\)\s*(?:[\w.()]*\.)?$', before)
            a = re.match(r'\s*as\??\s+([A-Z][\w.]*)', after)
            d = re.search(r'(?:^|[\s(,])([A-Z][\w.]*(?:<[^>]*>)?)\s+\w+\s*=\s*(?:[\w.()]*\.)?$', before)
            k = re.search(r':\s*([A-Z][\w.]*)\??\s*=\s*(?:[\w.()]*\.)?$', before)
            v = re.search(r'(?:^|[\s;{])(\w+)\s*=\s*(?:[\w.()]*\.)?$', before)
            t = (c or a or d or k) and (c or a or d or k).group(1)
            if not t and v:
                fd = re.search(r'(?:^|[\s(])([A-Z][\w.]*)\s+%s\s*[;=]|\b(?:var|val)\s+%s\s*:\s*([A-Z][\w.]*)'
                               % (v.group(1), v.group(1)), text, re.M)
                if fd:
                    t = fd.group(1) or fd.group(2)
        fq = resolve(t, imp, pkg) if t else 'android.view.View'
        if t in ('T', 'V') or (t and len(t) == 1):
            fq = 'android.view.View'
        out.setdefault(rid, fq)
    return out


# ---------------------------------------------------------------------------------------------
# Values
# ---------------------------------------------------------------------------------------------

def esc(s):
    return s.replace('&', '&amp;').replace('<', '&lt;').replace('>', '&gt;')


def readable(name):
    return ' '.join(w for w in re.split(r'[_\W]+', name) if w) or name


WORD_COLORS = [('transparent', '#00000000'), ('white', '#FFFFFF'), ('black', '#000000'),
               ('red', '#E53935'), ('green', '#43A047'), ('blue', '#1E88E5'), ('yellow', '#FDD835'),
               ('orange', '#FB8C00'), ('purple', '#8E24AA'), ('pink', '#D81B60'), ('gray', '#9E9E9E'),
               ('grey', '#9E9E9E'), ('brown', '#6D4C41')]


def color_value(name):
    m = re.search(r'(?:^|_)([0-9A-Fa-f]{8}|[0-9A-Fa-f]{6})(?:_|$)', name)
    if m and re.search(r'\d', m.group(1)):
        return '#' + m.group(1).upper()
    m = re.search(r'(?:^|_)(\d{3})(?:_|$)', name)
    if m and re.match(r'(color|c|text|col)_', name.lower()):
        return '#' + ''.join(c * 2 for c in m.group(1))
    words = re.split(r'[_\d]+', name.lower())
    for w, v in WORD_COLORS:
        if w in words or any(x.startswith(w) or x.endswith(w) for x in words):
            return v
    return '#808080'


def dimen_value(name):
    m = re.search(r'(?:^|_)(dp|sp|px)_?(\d+)(?:_(\d+))?(?:_|$)', name) or \
        re.search(r'()(\d+)(?:_(\d+))?(dp|sp|px)(?:_|$)', name)
    if m:
        unit = m.group(1) or m.group(m.lastindex)
        if unit not in ('dp', 'sp', 'px'):
            unit = m.group(4) if m.lastindex >= 4 else 'dp'
        num = m.group(2) + ('.' + m.group(3) if m.group(3) and m.group(3).isdigit() else '')
        return num + (unit or 'dp')
    return ('14sp' if re.search(r'text|font|size', name) else '8dp')


def integer_value(name):
    for key, v in (('column', 4), ('row', 2), ('length', 50), ('limit', 50), ('countdown', 3),
                   ('stroke', 2), ('height', 100), ('duration', 300), ('time', 300)):
        if key in name:
            return v
    m = re.search(r'(\d+)', name)
    return int(m.group(1)) if m else 1


def getter_format(text, pos):
    """Format of a styleable index from the TypedArray getter used with it near pos."""
    window = text[max(0, pos - 60):pos + 200]
    m = re.search(r'\.(get\w+)\(\s*$', text[max(0, pos - 60):pos]) or \
        re.search(r'\.(get(?:Color|ColorStateList|Dimension\w*|Boolean|Int|Integer|Float|String|Text|'
                  r'NonResourceString|ResourceId|Drawable|LayoutDimension|Fraction|Type))\(', window[60:])
    g = m.group(1) if m else ''
    for key, fmt in (('getColor', 'color'), ('getDimension', 'dimension'), ('getLayoutDimension', 'dimension'),
                     ('getBoolean', 'boolean'), ('getInt', 'integer'), ('getFloat', 'float'),
                     ('getFraction', 'fraction'), ('getString', 'string'), ('getNonResourceString', 'string'),
                     ('getText', 'string'), ('getResourceId', 'reference'), ('getDrawable', 'reference')):
        if g.startswith(key):
            return fmt
    return None


# ---------------------------------------------------------------------------------------------
# PNG
# ---------------------------------------------------------------------------------------------

def png(rgb, size=8):
    raw = b''.join(b'\x00' + bytes(rgb) * size for _ in range(size))
    def chunk(kind, data):
        c = kind + data
        return struct.pack('>I', len(data)) + c + struct.pack('>I', zlib.crc32(c) & 0xffffffff)
    return b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', size, size, 8, 2, 0, 0, 0)) + \
        chunk(b'IDAT', zlib.compress(raw, 9)) + chunk(b'IEND', b'')


PAIR_WORDS = ('unselected', 'selected', 'unchecked', 'checked', 'pressed', 'normal', 'default')


def name_colour(name):
    h = int(hashlib.md5(name.encode()).hexdigest(), 16)
    hue = (h % 360) / 360.0
    light = 0.85 if re.search(r'bg|background|shape|btn|button|card|round|corner|rect', name) else 0.55
    # the selected/unselected (checked/normal/...) forms of one name: shift hue apart deliberately
    for i, w in enumerate(PAIR_WORDS):
        if w in name:
            hue = (int(hashlib.md5(name.replace(w, '').encode()).hexdigest(), 16) % 360 / 360.0
                   + 0.13 * (i + 1)) % 1.0
            break
    r, g, b = colorsys.hls_to_rgb(hue, light, 0.5)
    return (int(r * 255), int(g * 255), int(b * 255))


# a minimal valid audio file (WAV, 8 kHz mono, 80 ms of silence)
def wav():
    data = b'\x80' * 640
    return b'RIFF' + struct.pack('<I', 36 + len(data)) + b'WAVEfmt ' + \
        struct.pack('<IHHIIHH', 16, 1, 1, 8000, 8000, 1, 8) + b'data' + struct.pack('<I', len(data)) + data


LOTTIE = '{"v":"5.5.0","fr":30,"ip":0,"op":30,"w":10,"h":10,"layers":[]}\n'


# ---------------------------------------------------------------------------------------------
# main
# ---------------------------------------------------------------------------------------------

def main():
    ap = argparse.ArgumentParser()
    ap.add_argument('aar', nargs='*', help='unpacked AAR folders (each with res/ and/or R.txt)')
    ap.add_argument('--merge-r2', action='store_true', help='merge R.2.java pieces and stop')
    ap.add_argument('--report', default='build/r-unpinned.txt')
    ap.add_argument('--font', default='', help='a TTF to copy for font resources')
    args = ap.parse_args()
    java_root = os.path.join(ROOT, JAVA)
    if args.merge_r2:
        merge_r2(java_root)
        return
    lib = library_names(args.aar)
    pinned, pinned_names, n_unpinned = pins(java_root, args.report)

    refs = collections.defaultdict(lambda: collections.defaultdict(set))   # type -> name -> files
    texts = {}
    classes = Classes()
    bindings = []
    for f in source_files(java_root):
        text = read(f)
        classes.add(text)
        if os.sep + 'databinding' + os.sep in f and f.endswith('Binding.java'):
            b = parse_binding(f)
            if b:
                bindings.append(b)
        found = file_refs(text)
        if found:
            texts[f] = text
        for t, n, _ in found:
            refs[t][n].add(f)
    # the names the R.java files pin or declare are wanted too
    for f in glob.glob(os.path.join(java_root, '**/R.java'), recursive=True):
        for t, fs in r_fields(read(f)).items():
            for n in fs:
                refs[t][n].add(f)

    def wanted(t):
        return sorted(n for n in refs.get(t, {}) if n not in lib.get(t, ()))

    out = os.path.join(ROOT, RES)
    if os.path.isdir(out):
        shutil.rmtree(out)
    counts = collections.Counter()
    problems = []
    unclassified = []

    # ---- layouts ----
    by_layout = collections.OrderedDict()
    by_binding = {}
    for b in sorted(bindings, key=lambda b: b['path']):
        by_binding.setdefault(b['binding'], b)
        cur = by_layout.setdefault(b['layout'], dict(b, children=[]))
        ids = {c[0] for c in cur['children']}
        cur['children'] += [c for c in b['children'] if c[0] not in ids and not ids.add(c[0])]
    layout_ids = set()
    for name, b in by_layout.items():
        if name in lib.get('layout', ()):
            continue
        write(os.path.join(out, 'layout', name + '.xml'),
              layout_xml(b['root'], b['merge'], b['children'], classes, by_binding, problems, name))
        layout_ids.update(c[0] for c in b['children'])
        counts['layout (binding)'] += 1
    # included bindings whose class the first commit lacks: an empty layout of the guessed name
    for b in list(by_layout.values()):
        for rid, kind, what in b['children']:
            guess = re.sub(r'(?<!^)([A-Z])', r'_\1', what[:-7]).lower()
            if kind == 'include' and what not in by_binding and guess not in by_layout \
                    and not os.path.exists(os.path.join(out, 'layout', guess + '.xml')):
                problems.append('%s includes %s, which has no binding class: empty layout %s'
                                % (b['layout'], what, guess))
                refs['layout'][guess].add(b['path'])
    for name in wanted('layout'):
        if name in by_layout:
            continue
        kids = collections.OrderedDict()
        for f in sorted(refs['layout'][name]):
            imp, pkg = imports_of(texts.get(f, ''))
            for rid, fq in find_view_types(texts.get(f, ''), imp, pkg).items():
                if rid not in lib.get('id', ()):
                    kids.setdefault(rid, fq)
        children = [(rid, 'view', fq) for rid, fq in kids.items()]
        write(os.path.join(out, 'layout', name + '.xml'),
              layout_xml('android.widget.FrameLayout', False, children, classes, by_binding, problems, name))
        layout_ids.update(kids)
        counts['layout (from code)'] += 1

    # ---- values ----
    def values(fname, items):
        if items:
            write(os.path.join(out, 'values', fname),
                  '<?xml version="1.0" encoding="utf-8"?>\n<resources>\n%s</resources>\n' % ''.join(items))

    # aapt v1 wants a public id defined in values, an @+id in a layout is not enough
    ids = sorted(set(n for n in wanted('id') if n not in layout_ids) | {n for t, n in pinned if t == 'id'})
    values('ids.xml', ['    <item type="id" name="%s" />\n' % n for n in ids])
    counts['id (ids.xml)'] = len(ids)
    counts['id (in layouts)'] = len(layout_ids)

    strings = []
    for n in wanted('string'):
        nargs = 0
        for f in refs['string'][n]:
            text = texts.get(f, '')
            for m in re.finditer(r'(?:getString|String\.format|\.format)\(\s*(?:[\w.]*\.)?R\.string\.%s\b' % n, text):
                depth, i, commas = 1, m.end(), 0
                while depth and i < len(text):
                    c = text[i]
                    depth += (c in '([{') - (c in ')]}')
                    commas += c == ',' and depth == 1
                    i += 1
                nargs = max(nargs, commas)
            for m in re.finditer(r'format\(\s*(?:[\w.]*\.)?getString\(\s*(?:[\w.]*\.)?R\.string\.%s\s*\)' % n, text):
                depth, i, commas = 1, m.end(), 0
                while depth and i < len(text):
                    c = text[i]
                    depth += (c in '([{') - (c in ')]}')
                    commas += c == ',' and depth == 1
                    i += 1
                nargs = max(nargs, commas)
        text = readable(n) + ''.join(' %%%d$s' % (i + 1) for i in range(nargs))
        strings.append('    <string name="%s"%s>%s</string>\n'
                       % (n, ' formatted="false"' if nargs else '', esc(text)))
    values('strings.xml', strings)
    counts['string'] = len(strings)

    values('colors.xml', ['    <color name="%s">%s</color>\n' % (n, color_value(n)) for n in wanted('color')])
    counts['color'] = len(wanted('color'))
    values('dimens.xml', ['    <dimen name="%s">%s</dimen>\n' % (n, dimen_value(n)) for n in wanted('dimen')])
    counts['dimen'] = len(wanted('dimen'))
    values('integers.xml', ['    <integer name="%s">%d</integer>\n' % (n, integer_value(n))
                            for n in wanted('integer')])
    counts['integer'] = len(wanted('integer'))
    values('bools.xml', ['    <bool name="%s">%s</bool>\n' % (n, 'true' if re.search(r'enable|show|is_', n)
                                                               else 'false') for n in wanted('bool')])
    counts['bool'] = len(wanted('bool'))
    arrays = []
    for n in wanted('array'):
        users = ''.join(texts.get(f, '') for f in refs['array'][n])
        if re.search(r'getIntArray\(\s*(?:[\w.]*\.)?R\.array\.%s\b' % n, users):
            arrays.append('    <integer-array name="%s">\n%s    </integer-array>\n'
                          % (n, ''.join('        <item>%d</item>\n' % i for i in (1, 2, 3))))
        else:
            arrays.append('    <string-array name="%s">\n%s    </string-array>\n'
                          % (n, ''.join('        <item>%s %d</item>\n' % (readable(n), i) for i in (1, 2, 3))))
    values('arrays.xml', arrays)
    counts['array'] = len(arrays)
    values('plurals.xml', ['    <plurals name="%s">\n        <item quantity="other">%s</item>\n    </plurals>\n'
                           % (n, readable(n)) for n in wanted('plurals')])

    # ---- attrs and styleables ----
    # a styleable name is an index (Foo_bar) when a shorter referenced name is its prefix, or when it
    # has an underscore and no obtainStyledAttributes(..R.styleable.it..) use; else the array (Foo)
    st_names = set(refs.get('styleable', {}))
    arrays_used = set()
    for n, files in refs.get('styleable', {}).items():
        if any(n.startswith(s + '_') for s in st_names):
            continue
        if '_' not in n or any(re.search(r'obtain\w*Attributes\([^;]*?R\.styleable\.%s\b' % n,
                                         texts.get(f, '') or read(f), re.S) for f in files):
            arrays_used.add(n)
    styleables = collections.OrderedDict()
    attr_fmt = collections.defaultdict(set)
    for n in sorted(refs.get('styleable', {})):
        if n in arrays_used:
            styleables.setdefault(n, [])
            continue
        owner = max((s for s in arrays_used if n.startswith(s + '_')), key=len, default=None)
        if owner is None:
            owner = n.split('_', 1)[0] if '_' in n else None
            if owner is None:
                continue
        attr = n[len(owner) + 1:]
        if attr.startswith('android_'):
            attr = 'android:' + attr[len('android_'):]
        styleables.setdefault(owner, [])
        if attr not in styleables[owner]:
            styleables[owner].append(attr)
        for f in refs['styleable'][n]:
            text = texts.get(f, '')
            for m in re.finditer(r'R\.styleable\.%s\b' % n, text):
                fmt = getter_format(text, m.start())
                if fmt:
                    attr_fmt[attr].add(fmt)
    # attrs in R.java styleable arrays keep R.java's order (indices are compiled in)
    for f in glob.glob(os.path.join(java_root, '**/R.java'), recursive=True):
        fs = r_fields(read(f)).get('styleable', {})
        for arr, (val, is_array, _) in fs.items():
            if not is_array:
                continue
            idx = sorted(((int(v, 0), k[len(arr) + 1:]) for k, (v, a, _) in fs.items()
                          if not a and k.startswith(arr + '_')), key=lambda x: x[0])
            names = ['android:' + a[8:] if a.startswith('android_') else a for _, a in idx]
            styleables[arr] = names + [a for a in styleables.get(arr, []) if a not in names]
    attrs_needed = set(wanted('attr'))
    for owner, attrs in styleables.items():
        attrs_needed.update(a for a in attrs if not a.startswith('android:'))
    attr_lines = []
    for a in sorted(attrs_needed):
        if a in lib.get('attr', ()):
            continue
        fmts = attr_fmt.get(a) or {'reference'}
        if 'reference' not in fmts and fmts & {'color', 'dimension', 'string', 'integer', 'boolean', 'float'}:
            fmts = fmts | {'reference'}
        attr_lines.append('    <attr name="%s" format="%s" />\n' % (a, '|'.join(sorted(fmts))))
    counts['attr'] = len(attr_lines)
    st_lines = []
    for owner, attrs in styleables.items():
        if owner in lib.get('styleable', ()):
            continue
        st_lines.append('    <declare-styleable name="%s">\n%s    </declare-styleable>\n'
                        % (owner, ''.join('        <attr name="%s" />\n' % a for a in attrs)))
    counts['declare-styleable'] = len(st_lines)
    values('attrs.xml', attr_lines + st_lines)

    # ---- styles ----
    styles = []
    for n in wanted('style'):
        if 'Animation' in n or 'Anim' in n:
            parent = ''
        elif 'Dialog' in n or 'dialog' in n:
            parent = 'Theme.MaterialComponents.Light.Dialog'
        elif 'Theme' in n or 'theme' in n:
            parent = 'Theme.MaterialComponents.Light.NoActionBar'
        else:
            parent = ''
        styles.append('    <style name="%s"%s />\n' % (n, ' parent="%s"' % parent if parent else ''))
    values('styles.xml', styles)
    counts['style'] = len(styles)

    # ---- files ----
    def put(sub, fname, data):
        path = os.path.join(out, sub, fname)
        os.makedirs(os.path.dirname(path), exist_ok=True)
        with open(path, 'wb') as fh:
            fh.write(data if isinstance(data, bytes) else data.encode())
        counts[sub.split('-')[0]] += 1

    xmlh = '<?xml version="1.0" encoding="utf-8"?>\n'
    for n in wanted('anim'):
        put('anim', n + '.xml', xmlh + '<alpha %s\n    android:duration="200"\n    android:fromAlpha="0.0"\n'
                                      '    android:toAlpha="1.0" />\n' % ANDROID_NS)
    for n in wanted('animator'):
        users = ''.join(texts.get(f, '') for f in refs['animator'][n])
        anim = ('<objectAnimator %s\n    android:duration="200"\n    android:propertyName="%s"\n'
                '    android:valueTo="1.0"\n    android:valueType="floatType" />\n')
        if re.search(r'StateListAnimator\([^)]*R\.animator\.%s\b' % n, users) or 'selector' in n:
            put('animator', n + '.xml', xmlh + '<selector %s>\n    <item>\n%s    </item>\n</selector>\n'
                % (ANDROID_NS, anim.replace('\n', '\n        ').rstrip(' ') % ('', 'scaleX')))
        else:
            put('animator', n + '.xml', xmlh + anim % (ANDROID_NS, 'alpha'))
    for n in wanted('menu'):
        items = []
        for f in sorted(refs['menu'][n]):
            text = texts.get(f, '')
            for rid in re.findall(r'findItem\(\s*(?:[\w.]*\.)?R\.id\.(\w+)', text):
                if rid not in items:
                    items.append(rid)
            if 'MenuItem' in text:
                for rid in re.findall(r'(?:case\s+|==\s*|\n\s*)(?:[\w.]*\.)?R\.id\.(\w+)\s*(?:->|:|\))', text):
                    if rid not in items:
                        items.append(rid)
        put('menu', n + '.xml', xmlh + '<menu %s>\n%s</menu>\n' % (ANDROID_NS, ''.join(
            '    <item\n        android:id="@+id/%s"\n        android:title="%s" />\n' % (i, readable(i))
            for i in items)))
    for n in wanted('xml'):
        users = ''.join(texts.get(f, '') for f in refs['xml'][n] if not f.endswith('R.java'))
        if re.search(r'path|provider|file', n):
            body = '<paths>\n    <external-path name="external" path="." />\n    <files-path name="files" path="." />\n' \
                   '    <cache-path name="cache" path="." />\n</paths>\n'
        elif re.search(r'network|security', n):
            body = '<network-security-config>\n    <base-config cleartextTrafficPermitted="true" />\n' \
                   '</network-security-config>\n'
        elif 'backup' in n:
            body = '<full-backup-content />\n'
        elif 'extraction' in n:
            body = '<data-extraction-rules>\n    <cloud-backup />\n</data-extraction-rules>\n'
        elif 'loadLayoutDescription' in users or 'scene' in n:
            body = '<MotionScene %s />\n' % ANDROID_NS
        else:
            unclassified.append('xml/' + n)
            body = '<placeholder />\n'
        put('xml', n + '.xml', xmlh + body)
    for n in wanted('raw'):
        lines = []
        for f in refs['raw'][n]:
            text = texts.get(f, '')
            for m in re.finditer(r'R\.raw\.%s\b' % n, text):
                lines.append(text[max(0, m.start() - 300):m.end() + 100])
        ctx = '\n'.join(lines)
        if re.search(r'[Ll]ottie|setAnimation\(|fromRawRes', ctx) or re.match(r'anim_|lottie', n):
            put('raw', n + '.json', LOTTIE)
        elif re.search(r'SoundPool|soundPool|MediaPlayer|[Aa]udio|[Ss]ound|bgm|[Pp]lay', ctx) or \
                re.search(r'beep|sound|audio|music|bgm|voice|record|interactive|ring', n):
            put('raw', n + '.wav', wav())
        elif re.search(r'[Rr]ive', ctx):
            put('raw', n + '.riv', b'RIVE')
        elif 'config' in n:
            put('raw', n + '.txt', '#\n')
        else:
            unclassified.append('raw/' + n)
            put('raw', n + '.bin', b'\0')
    font = args.font or next(iter(sorted(glob.glob('/usr/share/fonts/truetype/dejavu/DejaVuSans.ttf') +
                                          glob.glob('/usr/share/fonts/**/*.ttf', recursive=True))), '')
    for n in wanted('font'):
        if not font:
            sys.exit('no TTF on this machine: apt-get install -y fonts-dejavu-core')
        put('font', n + '.ttf', open(font, 'rb').read())
    for t, sub in (('drawable', 'drawable-xxhdpi'), ('mipmap', 'mipmap-xxhdpi')):
        names = set(wanted(t))
        if t == 'mipmap':
            names |= {'ic_launcher', 'ic_launcher_round'} - lib.get('mipmap', set())
        for n in sorted(names):
            put(sub, n + '.png', png(name_colour(n)))
    for t in refs:
        if t not in ('anim', 'animator', 'array', 'attr', 'bool', 'color', 'dimen', 'drawable', 'font', 'id',
                     'integer', 'layout', 'menu', 'mipmap', 'raw', 'string', 'style', 'styleable', 'xml',
                     'plurals') and wanted(t):
            unclassified += ['%s/%s' % (t, n) for n in wanted(t)]

    # ---- public.xml ----
    # aapt v1 aborts ("First type is not attr!") unless type 0x01 is attr or empty, and fills free type
    # slots from 0x01 on with the types that have no public id. attr is pinned elsewhere, so every type
    # in the table gets a public type id: the first entry of each unpinned type is pinned in a free slot.
    present = library_names(list(args.aar) + [os.path.dirname(out)])
    used_codes = {v >> 16 for v in pinned.values()}
    free = (c for c in range(0x7f02, 0x7fff) if c not in used_codes)
    pinned_types = {t for t, _ in pinned}
    for t in sorted(present):
        if t in ('styleable', 'public') or t in pinned_types or not present[t]:
            continue
        code = next(free)
        pinned[(t, sorted(present[t])[0])] = code << 16
        counts['public (type slot)'] += 1
    pub = ['    <public type="%s" name="%s" id="0x%08x" />\n' % (t, n, v)
           for (t, n), v in sorted(pinned.items(), key=lambda x: x[1])]
    values('public.xml', pub)
    counts['public (pinned)'] = len(pub)

    for k in sorted(counts):
        print('%-22s %d' % (k, counts[k]))
    print('not pinned: %d (see %s)' % (n_unpinned, args.report))
    for p in problems:
        print('layout problem:', p)
    for u in unclassified:
        print('unclassified:', u)


if __name__ == '__main__':
    main()
