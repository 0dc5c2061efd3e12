#!/usr/bin/env python3
"""Write R.java for the app package (all symbols of aapt2's R.txt) and, like the Android Gradle plugin,
one R.java per AAR package holding only the symbols in that AAR's own R.txt, with the final ids.
usage: gen-r.py APP_PACKAGE APP_R_TXT AARS_DIR OUT_DIR"""
import os, re, sys
app_pkg, app_rtxt, aars, out = sys.argv[1:5]
def parse(path):
    """-> list of entries: ('int', type, name, value) | ('arr', name, [values], [(field, idx)])"""
    ents = []; cur = None
    for line in open(path, encoding='utf-8'):
        p = line.split(None, 3)
        if len(p) < 4: continue
        kind, typ, name, val = p
        if kind == 'int[]':
            vals = [int(v, 16) for v in re.findall(r'0x[0-9a-fA-F]+', val)]
            cur = ['arr', name, vals, []]; ents.append(cur)
        elif typ == 'styleable' and cur is not None and name.startswith(cur[1] + '_'):
            cur[3].append((name, int(val.strip())))
        else:
            ents.append(['int', typ, name, int(val.strip(), 16)])
    return ents
app = parse(app_rtxt)
app_ids = {(e[1], e[2]): e[3] for e in app if e[0] == 'int'}
def write(pkg, ents, resolve):
    types = {}
    for e in ents:
        if e[0] == 'int': types.setdefault(e[1], []).append(f'    public static final int {e[2]} = 0x{resolve(e):08x};')
        else:
            name, vals, fields = e[1], e[2], e[3]
            # styleable: framework attrs keep their id; local ones (0 or an 0x7f placeholder in an
            # AAR's R.txt) get the app's id
            pairs = []
            for field, idx in fields:
                attr = field[len(name) + 1:]
                v = vals[idx] if idx < len(vals) else 0
                if v == 0 or v >> 24 == 0x7f: v = app_ids.get(('attr', attr), 0)
                pairs.append((v & 0xffffffff, field))
            pairs.sort(key=lambda x: x[0])
            lines = types.setdefault('styleable', [])
            lines.append(f'    public static final int[] {name} = {{ ' + ', '.join(f'0x{v:08x}' for v, _ in pairs) + ' };')
            for i, (_, field) in enumerate(pairs):
                lines.append(f'    public static final int {field} = {i};')
    d = os.path.join(out, *pkg.split('.')); os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, 'R.java'), 'w') as f:
        f.write(f'package {pkg};\n\npublic final class R {{\n  private R() {{}}\n')
        for t in sorted(types):
            f.write(f'  public static final class {t} {{\n    private {t}() {{}}\n' + '\n'.join(types[t]) + '\n  }\n')
        f.write('}\n')
missing = set()
def lib_resolve(e):
    v = app_ids.get((e[1], e[2]))
    if v is None: missing.add(f'{e[1]}/{e[2]}'); return e[3]
    return v
for pkg in [app_pkg] + [x for x in os.environ.get('EXTRA_R_PACKAGES', '').split(':') if x]:
    write(pkg, app, lambda e: e[3])
n = 0
for lib in sorted(os.listdir(aars)):
    rtxt = os.path.join(aars, lib, 'R.txt'); man = os.path.join(aars, lib, 'AndroidManifest.xml')
    if not os.path.isfile(rtxt) or os.path.getsize(rtxt) == 0 or not os.path.isfile(man): continue
    m = re.search(r'package="([^"]+)"', open(man, encoding='utf-8').read())
    if not m or m.group(1) == app_pkg: continue
    write(m.group(1), parse(rtxt), lib_resolve); n += 1
print(f'gen-r: app R + {n} library R classes; {len(missing)} symbols not in the linked table' + (': ' + ' '.join(sorted(missing)[:20]) if missing else ''))
