#!/usr/bin/env python3
"""Prepares the Android parts that Maven cannot: run by the pom in generate-sources.

1. Copies src/main/java, less the files and folders named in build/excluded.txt, to target/src-main.
2. Unpacks the classes of each AAR (target/aar/main: main code, target/aar/all: main and tests) into
   target/classes or target/test-classes.
3. Compiles the app's and the libraries' resources with Debian's aapt (v1), after rewriting the aapt2-only
   syntax of the libraries, and writes R for the app's packages (with R.navigation for the graphs in
   res/xml) and for each library from its R.txt.
4. Writes Robolectric's test_config.properties.
"""
import glob, io, os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.abspath(os.path.join(os.path.dirname(__file__), '..'))
T = os.path.join(ROOT, 'target')
APP_PACKAGES = ['de.galtator.app', 'de.galtator.core.ui', 'de.galtator.sellerprofile']
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
ANDROID_ALL = os.path.expanduser(
    '~/.m2/repository/org/robolectric/android-all/15-robolectric-14663667-2/'
    'android-all-15-robolectric-14663667-2.jar')


def copy_sources():
    excluded = []
    with open(os.path.join(ROOT, 'build', 'excluded.txt')) as f:
        for line in f:
            line = line.split('#', 1)[0].strip()
            if line:
                excluded.append(line)
    src = os.path.join(ROOT, 'src', 'main', 'java')
    out = os.path.join(T, 'src-main')
    shutil.rmtree(out, ignore_errors=True)
    for dp, _, fn in os.walk(src):
        for f in fn:
            rel = os.path.relpath(os.path.join(dp, f), src)
            if any(rel == e or (e.endswith('/') and rel.startswith(e)) for e in excluded):
                continue
            os.makedirs(os.path.join(out, os.path.dirname(rel)), exist_ok=True)
            shutil.copy2(os.path.join(dp, f), os.path.join(out, rel))


def aars(kind):
    return sorted(glob.glob(os.path.join(T, 'aar', kind, '*.aar')))


def unpack_classes():
    main = aars('main')
    names = {os.path.basename(a) for a in main}
    tests = [a for a in aars('all') if os.path.basename(a) not in names]
    stamp = os.path.join(T, 'aar', 'unpacked.txt')
    listing = '\n'.join(main + ['--'] + tests)
    if os.path.exists(stamp) and open(stamp).read() == listing:
        return
    for group, dest in ((main, 'classes'), (tests, 'test-classes')):
        for aar in group:
            with zipfile.ZipFile(aar) as z:
                for name in z.namelist():
                    if name == 'classes.jar' or (name.startswith('libs/') and name.endswith('.jar')):
                        with zipfile.ZipFile(io.BytesIO(z.read(name))) as jar:
                            for entry in jar.namelist():
                                if not entry.endswith('/') and not entry.startswith('META-INF/MANIFEST'):
                                    jar.extract(entry, os.path.join(T, dest))
    open(stamp, 'w').write(listing)


def rewrite_library_res(res):
    """aapt v1 rejects some aapt2-only syntax: rewrite it in place."""
    macros = {}
    for path in glob.glob(os.path.join(res, 'values*', '*.xml')):
        for m in re.finditer(r'<macro\s+name="([^"]+)"\s*>(.*?)</macro>', open(path, encoding='utf-8').read(), re.S):
            macros[m.group(1)] = m.group(2).strip()
    for path in glob.glob(os.path.join(res, '*', '*.xml')):
        s = open(path, encoding='utf-8').read()
        o = s
        for name, value in macros.items():
            s = s.replace('@macro/' + name, value)
        if os.path.basename(os.path.dirname(path)).startswith('values'):
            s = re.sub(r'\s*<macro\s+name="[^"]+"\s*>.*?</macro>', '', s, flags=re.S)
            s = re.sub(r'<id\s+name="([^"]+)"\s*/>', r'<item name="\1" type="id"/>', s)
            s = re.sub(r'<attr\b[^>]*name="android:[^>]*>',
                       lambda m: re.sub(r'\s+format="[^"]*"', '', m.group(0)), s)
            s = re.sub(r'<dimen\s+name="([^"]+)"\s*>([^<]*%)</dimen>', r'<item name="\1" type="dimen">\2</item>', s)
            s = re.sub(r'<font\s+name="([^"]+)"\s*>([^<]*)</font>', r'<item name="\1" type="font">\2</item>', s)
        else:
            s = s.replace('"@id/', '"@+id/')
        if s != o:
            open(path, 'w', encoding='utf-8').write(s)


def library_resources():
    """Unpacks res/ and R.txt of each main AAR; returns [(package, res dir or None, R.txt text)]."""
    libs = []
    for aar in aars('main'):
        base = os.path.join(T, 'libres', os.path.basename(aar)[:-4])
        with zipfile.ZipFile(aar) as z:
            names = z.namelist()
            manifest = z.read('AndroidManifest.xml').decode('utf-8') if 'AndroidManifest.xml' in names else ''
            rtxt = z.read('R.txt').decode('utf-8') if 'R.txt' in names else ''
            res = [n for n in names if n.startswith('res/') and not n.endswith('/')]
            if res and not os.path.isdir(os.path.join(base, 'res')):
                for n in res:
                    z.extract(n, base)
                rewrite_library_res(os.path.join(base, 'res'))
        m = re.search(r'package="([^"]+)"', manifest)
        if m and rtxt.strip():
            libs.append((m.group(1), os.path.join(base, 'res') if res else None, rtxt))
    return libs


def public_ids(kind, names):
    """The real SDK 35 ids of framework resources, read from android-all's android.R."""
    out = subprocess.run(['javap', '-constants', '-cp', ANDROID_ALL, 'android.R$' + kind],
                         capture_output=True, text=True, check=True).stdout
    ids = dict(re.findall(r'public static final int (\w+) = (-?\d+);', out))
    return {n: int(ids[n]) & 0xffffffff for n in names if n in ids}


def extra_framework():
    """Framework resources newer than Debian's API 29 framework-res.apk, declared at their real SDK 35 ids."""
    apk = os.path.join(T, 'extra-android', 'extra.apk')
    if os.path.exists(apk):
        return apk
    d = os.path.join(T, 'extra-android')
    dump = subprocess.run(['aapt', 'dump', 'resources', FRAMEWORK], capture_output=True, text=True).stdout
    known = set(re.findall(r' android:(\w+/\w+):', dump))
    used = set()
    for path in glob.glob(os.path.join(T, 'libres', '*', 'res', '*', '*.xml')):
        s = open(path, encoding='utf-8').read()
        used |= {'color/' + c for c in re.findall(r'@android:color/(\w+)', s)}
        used |= {'attr/' + a for a in re.findall(r'(?:name="android:|android:|\?android:attr/|\?android:)(\w+)', s)}
    newer = {}
    for kind in ('attr', 'color'):
        names = sorted(u.split('/')[1] for u in used if u.startswith(kind + '/') and u not in known)
        if kind == 'attr':  # its value 'always' is newer than API 29
            names.append('windowLayoutInDisplayCutoutMode')
        newer[kind] = public_ids(kind, names)
    os.makedirs(os.path.join(d, 'res', 'values'), exist_ok=True)
    with open(os.path.join(d, 'AndroidManifest.xml'), 'w') as f:
        f.write('<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>\n')
    values = ['<resources>']
    for a in newer['attr']:
        if a == 'windowLayoutInDisplayCutoutMode':
            values.append('<attr name="%s"><enum name="shortEdges" value="1"/><enum name="never" value="2"/>'
                          '<enum name="always" value="3"/></attr>' % a)
        elif a == 'lStar':
            values.append('<attr name="lStar" format="float"/>')
        else:
            values.append('<attr name="%s"/>' % a)
    values += ['<color name="%s">#ff808080</color>' % c for c in newer['color']]
    for kind in ('attr', 'color'):
        values += ['<public type="%s" name="%s" id="0x%08x"/>' % (kind, n, i) for n, i in newer[kind].items()]
    # enum names are ids: keep them in the framework's id type, past its entries
    values += ['<public type="id" name="%s" id="0x0102%04x"/>' % (n, 0xf000 + i)
               for i, n in enumerate(('shortEdges', 'never', 'always'))]
    values.append('</resources>')
    open(os.path.join(d, 'res', 'values', 'values.xml'), 'w').write('\n'.join(values) + '\n')
    subprocess.run(['aapt', 'package', '-f', '-x', '-M', os.path.join(d, 'AndroidManifest.xml'),
                    '-S', os.path.join(d, 'res'), '-F', apk], check=True)
    return apk


def parse_rtxt(text):
    entries = []
    for line in text.splitlines():
        m = re.match(r'(int\[\]|int) (\w+) (\w+) (.*)$', line.strip())
        if m:
            entries.append(m.groups())
    return entries


def write_r(package, entries, gen):
    by_type = {}
    for jtype, rtype, name, value in entries:
        by_type.setdefault(rtype, []).append((jtype, name, value))
    lines = ['package %s;' % package, '', 'public final class R {']
    for rtype in sorted(by_type):
        lines.append('  public static final class %s {' % rtype)
        for jtype, name, value in by_type[rtype]:
            if jtype == 'int[]':
                lines.append('    public static final int[] %s = %s;' % (name, value))
            else:
                lines.append('    public static final int %s = %s;' % (name, value))
        lines.append('  }')
    lines.append('}')
    path = os.path.join(gen, *package.split('.'), 'R.java')
    os.makedirs(os.path.dirname(path), exist_ok=True)
    open(path, 'w').write('\n'.join(lines) + '\n')


def resources():
    gen = os.path.join(T, 'generated-sources', 'r')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    libs = library_resources()
    extra = extra_framework()
    symbols = os.path.join(T, 'r-symbols')
    os.makedirs(symbols, exist_ok=True)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', os.path.join(ROOT, 'src', 'main', 'AndroidManifest.xml'),
           '-S', os.path.join(ROOT, 'src', 'main', 'res')]
    for _, res, _ in libs:
        if res:
            cmd += ['-S', res]
    cmd += ['-I', extra, '-I', FRAMEWORK, '-J', os.path.join(T, 'aapt-gen'),
            '--output-text-symbols', symbols, '-F', os.path.join(T, 'resources.ap_')]
    os.makedirs(os.path.join(T, 'aapt-gen'), exist_ok=True)
    done = subprocess.run(cmd, capture_output=True, text=True)
    if done.returncode:
        sys.exit(done.stdout + done.stderr + '\naapt failed')

    app = parse_rtxt(open(os.path.join(symbols, 'R.txt')).read())
    graphs = []
    for path in sorted(glob.glob(os.path.join(ROOT, 'src', 'main', 'res', 'xml', '*.xml'))):
        if re.search(r'<navigation\b', open(path, encoding='utf-8').read()):
            graphs.append(os.path.basename(path)[:-4])
    ids = {(r, n): (j, v) for j, r, n, v in app}
    app += [('int', 'navigation', g, ids[('xml', g)][1]) for g in graphs]
    for package in APP_PACKAGES:
        write_r(package, app, gen)
    merged = {}
    for package, _, rtxt in libs:
        if package in APP_PACKAGES:
            continue
        entries = merged.setdefault(package, {})
        for jtype, rtype, name, _ in parse_rtxt(rtxt):
            if (rtype, name) in ids:
                entries[(rtype, name)] = (jtype, rtype, name, ids[(rtype, name)][1])
    for package, entries in merged.items():
        write_r(package, list(entries.values()), gen)


def test_config():
    d = os.path.join(T, 'test-classes', 'com', 'android', 'tools')
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, 'test_config.properties'), 'w') as f:
        f.write('android_merged_manifest=%s\n' % os.path.join(ROOT, 'src', 'main', 'AndroidManifest.xml'))
        f.write('android_resource_apk=%s\n' % os.path.join(T, 'resources.ap_'))
        f.write('android_custom_package=de.galtator.app\n')


if __name__ == '__main__':
    copy_sources()
    unpack_classes()
    resources()
    test_config()
