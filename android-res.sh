#!/usr/bin/env bash
# Compiles src/main/res plus the res/ of every AAR unpacked under TARGET/aars/<aar>/ with Debian's aapt (v1),
# for Robolectric's binary resource mode.
#   usage: android-res.sh TARGET_DIR APP_PACKAGE ANDROID_ALL_JAR JAVA_SRC_DIR
# Out: TARGET/android/resources.ap_ (+ R.txt), TARGET/generated-sources/r/**/R.java (the app's R in full, one R per
# AAR package trimmed to that AAR's R.txt, as AGP does), TARGET/test-classes/com/android/tools/test_config.properties.
# A package with a checked-in R.java under JAVA_SRC_DIR gets no generated R; that file's ids are pinned (public.xml)
# so the linked table matches it, and the build fails if any of its numbers, styleables included, disagree.
# Needs: aapt, android-framework-res (Debian), python3, javap.
set -euo pipefail
mkdir -p "$1"; T=$(cd "$1" && pwd); APP=$2; ANDROID_ALL=$3; JAVA_SRC=$(cd "$4" && pwd)
cd "$(dirname "$0")"                                      # the project's base directory
FW=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}   # API 29 (Debian android-framework-res)
MAXV=${MAX_RES_VERSION:-29}
W=$T/android; GEN=$T/generated-sources/r
rm -rf "$W" "$GEN"; mkdir -p "$W/sdk-extra/res/values" "$W/pinned/values" "$W/aapt-r" "$GEN"

# attrs the API 29 framework-res knows, and the ids of the newer SDK's attrs (from android-all's android.R$attr)
aapt dump resources "$FW" | sed -n -E 's/.*spec resource 0x0101[0-9a-f]{4} android:attr\/([A-Za-z0-9_]+):.*/\1/p' > "$W/fw-attrs.txt"
python3 -c 'import sys,zipfile; open(sys.argv[2],"wb").write(zipfile.ZipFile(sys.argv[1]).read("android/R$attr.class"))' \
  "$ANDROID_ALL" "$W/R_attr.class"
javap -constants "$W/R_attr.class" | sed -n -E 's/.* int ([A-Za-z0-9_]+) = ([0-9]+);/\1 \2/p' > "$W/sdk-attrs.txt"

python3 - "$T" "$W" "$JAVA_SRC" "$MAXV" <<'PY'
import os, re, sys, shutil
T, W, JAVA_SRC, MAXV = sys.argv[1], sys.argv[2], sys.argv[3], int(sys.argv[4])
fw = set(open(f'{W}/fw-attrs.txt').read().split())
sdk = dict(l.split() for l in open(f'{W}/sdk-attrs.txt') if l.strip())
# the old support library's AARs (the date picker's base) bring the same attrs as AndroidX in other formats:
# their classes and R only; AndroidX's resources serve both
aars = sorted(d for d in os.listdir(f'{T}/aars') if os.path.isdir(f'{T}/aars/{d}/res') and not d.startswith('com.android.support.'))
def xml_files():
    for a in aars:
        for q in sorted(os.listdir(f'{T}/aars/{a}/res')):
            m = re.search(r'-v(\d+)(?:-|$)', q)
            if m and int(m.group(1)) > MAXV:
                continue                                   # aapt 1 can't link v30+ folders (@android:color/system_* ...)
            for f in sorted(os.listdir(f'{T}/aars/{a}/res/{q}')):
                yield a, q, f
macros, styles, extra, dropped = {}, set(), set(), set()
for a, q, f in xml_files():                               # pass 1: aapt2 <macro>s and real style names
    if q.startswith('values') and f.endswith('.xml'):
        t = open(f'{T}/aars/{a}/res/{q}/{f}', encoding='utf-8').read()
        macros.update((n, v.strip()) for n, v in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', t))
        styles.update(re.findall(r'<style name="([^"]+)"', t))
def android_attr(m):                                       # keep if API 29 or the newer SDK knows it, else drop
    n = m.group(1)
    if n in fw: return m.group(0)
    if n in sdk: extra.add(n); return m.group(0)
    dropped.add(n); return ''
for a, q, f in xml_files():
    src, dst = f'{T}/aars/{a}/res/{q}/{f}', f'{W}/aar-res/{a}/res/{q}/{f}'
    os.makedirs(os.path.dirname(dst), exist_ok=True)
    if not f.endswith('.xml'):
        shutil.copyfile(src, dst); continue
    t = open(src, encoding='utf-8').read()
    t = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', t)
    t = re.sub(r'(?s)\s*<(overlayable|staging-public-group(?:-final)?)\b.*?</\1>', '', t)
    for _ in range(5):
        t = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros[m.group(1)], t)
    t = re.sub(r'<id name="([^"]+)"\s*(?:/>|>\s*</id>)', r'<item type="id" name="\1"/>', t)
    t = re.sub(r'<dimen name="([^"]+)">\s*([-0-9.]+%p?)\s*</dimen>', r'<item name="\1" type="dimen" format="fraction">\2</item>', t)
    t = re.sub(r'(<attr\b[^>]*?)\s+format="[^"]*"([^>]*name="android:)', r'\1\2', t)   # no redefinition of android: attrs
    t = re.sub(r'(<attr\b[^>]*name="android:[^"]+"[^>]*?)\s+format="[^"]*"', r'\1', t)
    t = re.sub(r'\s*<attr name="android:([A-Za-z0-9_]+)"[^>]*/>', android_attr, t)
    t = re.sub(r'\s*<item name="android:([A-Za-z0-9_]+)"[^>]*>[^<]*</item>', android_attr, t)
    t = re.sub(r'\s+android:([A-Za-z0-9_]+)="[^"]*"', android_attr, t)
    t = re.sub(r'[?@]android:attr/([A-Za-z0-9_]+)', android_attr, t)
    if not q.startswith('values'):
        t = t.replace('"@id/', '"@+id/')                  # aapt 1 wants ids declared before use
    open(dst, 'w', encoding='utf-8').write(t)
# build-time stand-in for framework attrs newer than API 29, at their real ids (aapt -I, never packaged)
with open(f'{W}/sdk-extra/res/values/public.xml', 'w') as o:
    o.write('<resources>\n' + ''.join(f'  <attr name="{n}"/>\n  <public type="attr" name="{n}" id="0x{int(sdk[n]):08x}"/>\n'
                                     for n in sorted(extra)) + '</resources>\n')
# checked-in library R.java files: pin their ids, and generate no R for their packages
pinned, own_r = {}, []
for root, _, files in os.walk(JAVA_SRC):
    if 'R.java' not in files: continue
    src = open(f'{root}/R.java', encoding='utf-8').read()
    pkg = re.search(r'^\s*package\s+([\w.]+)\s*;', src, re.M).group(1)
    own_r.append(pkg)
    for cls, body in re.findall(r'static\s+(?:final\s+)?class\s+(\w+)\s*\{(.*?)\n\s*\}', src, re.S):
        if cls == 'styleable': continue
        for name, val in re.findall(r'int\s+(\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)\s*;', body):
            val = f'0x{int(val, 0):08x}'                   # hex or decimal in the checked-in files
            if cls == 'style':
                name = next((s for s in styles if s.replace('.', '_') == name), name)
            if pinned.setdefault((cls, name), val) != val:
                sys.exit(f'conflicting pinned ids for {cls}/{name}')
# aapt 1 aborts ("First type is not attr!") unless attr is type 0x01: pin attrs at 0x7f01xxxx and swap the two
# type ids in the linked output afterwards (the swap is its own inverse, so every pinned id goes in swapped)
attr_t = {int(v, 16) >> 16 & 0xff for (c, n), v in pinned.items() if c == 'attr'}
if len(attr_t) > 1: sys.exit(f'attrs pinned in several types {attr_t}')
tgt = attr_t.pop() if attr_t else 1
swap = {1: tgt, tgt: 1} if tgt != 1 else {}
def sw(v): return v & 0xff00ffff | swap.get(v >> 16 & 0xff, v >> 16 & 0xff) << 16 if v >> 24 == 0x7f else v
open(f'{W}/type-swap.txt', 'w').write(' '.join(f'{a} {b}' for a, b in swap.items()))
with open(f'{W}/pinned/values/public.xml', 'w') as o:
    o.write('<resources>\n' + ''.join(f'  <public type="{c}" name="{n}" id="0x{sw(int(v, 16)):08x}"/>\n'
                                     for (c, n), v in sorted(pinned.items())) + '</resources>\n')
open(f'{W}/own-r.txt', 'w').write('\n'.join(own_r) + '\n')
open(f'{W}/res-dirs.txt', 'w').write(''.join(f'{W}/aar-res/{a}/res\n' for a in aars if os.path.isdir(f'{W}/aar-res/{a}/res')))
print(f'android-res: {len(aars)} AAR res folders, {len(macros)} macros inlined, newer android attrs {sorted(extra)}, '
      f'dropped {sorted(dropped)}, {len(pinned)} pinned ids from R.java of {own_r}')
PY

# 1) the stand-in "android" package for the newer attrs (-x: package id 0x01)
printf '<manifest package="android"/>\n' > "$W/sdk-extra/AndroidManifest.xml"
aapt package -f -x -M "$W/sdk-extra/AndroidManifest.xml" -S "$W/sdk-extra/res" -F "$W/sdk-extra.apk"
# 2) the app: its own res first (wins), pinned public ids, then every AAR's res as auto-added overlays
S=(-S src/main/res -S "$W/pinned"); while read -r d; do S+=(-S "$d"); done < "$W/res-dirs.txt"
# the assets of the AARs, then the app's own (which win), as one folder
rm -rf "$W/assets"; mkdir -p "$W/assets"; cp -r "$T"/aars/*/assets/. "$W/assets/" 2>/dev/null || true; cp -r src/main/assets/. "$W/assets/"
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -A "$W/assets" \
  -I "$FW" -I "$W/sdk-extra.apk" "${S[@]}" -J "$W/aapt-r" -F "$W/resources.ap_" --output-text-symbols "$W" 2>&1 \
  | { grep -v -E 'ResTable_typeSpec entry count inconsistent|is beyond type entryCount' || true; }
[ -s "$W/resources.ap_" ] || { echo "aapt failed" >&2; exit 1; }
# 3) apply the type-id swap (if any) to the linked package, then write every R.java from R.txt: the app's in full,
#    one per AAR package (AGP-style) with the names of that AAR's R.txt, skipping packages that have their own R.java
python3 - "$T" "$W" "$GEN" "$APP" "$JAVA_SRC" <<'PY'
import os, re, sys, struct, zipfile
T, W, GEN, APP, JAVA_SRC = sys.argv[1:6]
s = open(f'{W}/type-swap.txt').read().split()
swap = {int(a): int(b) for a, b in zip(s[::2], s[1::2])}
def sw(v): return v & 0xff00ffff | swap.get(v >> 16 & 0xff, v >> 16 & 0xff) << 16 if v >> 24 == 0x7f else v
REFS = (1, 2, 7, 8)                                        # Res_value: reference, attribute, dynamic ref/attr
def val(b, p):                                             # Res_value at p: size u16, res0 u8, dataType u8, data u32
    if b[p + 3] in REFS: struct.pack_into('<I', b, p + 4, sw(struct.unpack_from('<I', b, p + 4)[0]))
def u32(b, p, f=None):
    if f: struct.pack_into('<I', b, p, f(struct.unpack_from('<I', b, p)[0]))
    return struct.unpack_from('<I', b, p)[0]
def arsc(b):
    pos = 12
    while pos < len(b):
        ct, hs, cs = struct.unpack_from('<HHI', b, pos)
        if ct == 0x0200:                                   # package
            sp = pos + u32(b, pos + 268)                   # typeStrings pool: name of type id i at index i-1
            n, shs = u32(b, sp + 8), struct.unpack_from('<H', b, sp + 2)[0]
            offs = list(struct.unpack_from(f'<{n}I', b, sp + shs))
            offs = [offs[swap.get(i + 1, i + 1) - 1] for i in range(n)]
            struct.pack_into(f'<{n}I', b, sp + shs, *offs)
            q = pos + hs
            while q < pos + cs:
                t2, h2, c2 = struct.unpack_from('<HHI', b, q)
                if t2 in (0x0201, 0x0202):
                    b[q + 8] = swap.get(b[q + 8], b[q + 8])
                if t2 == 0x0201:                           # type: u32 offsets, then entries
                    assert b[q + 9] == 0, 'sparse type chunk'
                    cnt, start = u32(b, q + 12), u32(b, q + 16)
                    for o in struct.unpack_from(f'<{cnt}I', b, q + h2):
                        if o == 0xffffffff: continue
                        e = q + start + o
                        if struct.unpack_from('<H', b, e + 2)[0] & 1:   # map entry: parent, count, (name, value)*
                            u32(b, e + 8, sw)
                            for k in range(u32(b, e + 12)):
                                u32(b, e + 16 + 12 * k, sw); val(b, e + 20 + 12 * k)
                        else:
                            val(b, e + 8)
                q += c2
        pos += cs
def xml(b):
    pos = 8
    while pos < len(b):
        ct, hs, cs = struct.unpack_from('<HHI', b, pos)
        if ct == 0x0180:                                   # resource map: attr ids of attribute names
            for p in range(pos + hs, pos + cs, 4): u32(b, p, sw)
        elif ct == 0x0102:                                 # start element
            a0, asz, acnt = struct.unpack_from('<HHH', b, pos + hs + 8)
            for k in range(acnt): val(b, pos + hs + a0 + asz * k + 12)
        pos += cs
if swap:
    ap = f'{W}/resources.ap_'
    with zipfile.ZipFile(ap) as zi, zipfile.ZipFile(ap + '.tmp', 'w') as zo:
        for info in zi.infolist():
            b = bytearray(zi.read(info))
            if info.filename == 'resources.arsc': arsc(b)
            elif b[:4] == b'\x03\x00\x08\x00': xml(b)
            zo.writestr(info, bytes(b))
    os.replace(ap + '.tmp', ap)
app, order = {}, []
for line in open(f'{W}/R.txt'):
    typ, cls, name, v = line.rstrip('\n').split(' ', 3)
    v = re.sub(r'0x[0-9a-fA-F]{8}', lambda m: f'0x{sw(int(m.group(0), 16)):08x}', v)
    app[(cls, name)] = (typ, v); order.append((cls, name))
def write_r(pkg, names):
    classes = {}
    for cls, n in names: classes.setdefault(cls, []).append(n)
    out = [f'package {pkg};\n\npublic final class R {{\n    private R() {{}}\n']
    for cls in sorted(classes):
        out.append(f'    public static final class {cls} {{\n        private {cls}() {{}}\n')
        for n in classes[cls]:
            typ, v = app[(cls, n)]
            out.append(f'        public static final int {n} = {v};\n' if typ == 'int' else
                       f'        public static final int[] {n} = {v.replace("{ ", "{").replace(" }", "}") or "{}"};\n')
        out.append('    }\n')
    d = f'{GEN}/{pkg.replace(".", "/")}'
    os.makedirs(d, exist_ok=True)
    open(f'{d}/R.java', 'w').write(''.join(out) + '}\n')
own = set(open(f'{W}/own-r.txt').read().split())
if APP not in own: write_r(APP, order)
done = {APP}
for pkg in os.environ.get('EXTRA_R_PACKAGES', '').split():  # packages whose R the sources use but no AAR brings
    write_r(pkg, order); done.add(pkg)
for a in sorted(os.listdir(f'{T}/aars')):
    rtxt, man = f'{T}/aars/{a}/R.txt', f'{T}/aars/{a}/AndroidManifest.xml'
    if not os.path.isfile(rtxt) or not os.path.getsize(rtxt): continue
    pkg = re.search(r'package="([^"]+)"', open(man, encoding='utf-8').read()).group(1)
    if pkg in own or pkg in done: continue
    done.add(pkg)
    names = [(p[1], p[2]) for p in (l.split(' ', 3) for l in open(rtxt)) if len(p) == 4 and (p[1], p[2]) in app]
    write_r(pkg, names)
# the checked-in R.java files must agree with the linked table, styleables included (their indices are positions)
bad = []
for root, _, files in os.walk(JAVA_SRC):
    if 'R.java' not in files: continue
    src = open(f'{root}/R.java', encoding='utf-8').read()
    for cls, body in re.findall(r'static\s+(?:final\s+)?class\s+(\w+)\s*\{(.*?)\n\s*\}', src, re.S):
        for name, v in re.findall(r'int\s+(\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)\s*;', body):
            if (cls, name) in app and int(app[(cls, name)][1], 0) != int(v, 0): bad.append(f'{cls}.{name}={v} (linked {app[(cls, name)][1]})')
        for name, v in re.findall(r'int\[\]\s+(\w+)\s*=\s*\{([^}]*)\}', body):
            mine = [int(x, 0) for x in re.findall(r'0x[0-9a-fA-F]+|\d+', v)]
            if (cls, name) in app and mine != [int(x, 0) for x in re.findall(r'0x[0-9a-fA-F]+', app[(cls, name)][1])]:
                bad.append(f'{cls}.{name}[] (linked {app[(cls, name)][1]})')
if bad: sys.exit(f'android-res: checked-in R.java disagrees with the linked resources: {bad}')
print(f'android-res: type swap {swap or "none"}; R for {APP} and {len(done) - 1} library packages')
PY

mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$W/resources.ap_
android_custom_package=$APP
PROPS
