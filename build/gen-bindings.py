#!/usr/bin/env python3
"""View binding classes, as the Android Gradle plugin makes them: one <Layout>Binding per layout in
src/main/res/layout, with a field for each view that has an id, bind(View) and inflate(...).
usage: gen-bindings.py RES_DIR OUT_DIR PACKAGE..."""
import os, re, sys
import xml.etree.ElementTree as ET
res, out, pkgs = sys.argv[1], sys.argv[2], sys.argv[3:]
A = '{http://schemas.android.com/apk/res/android}'
WIDGET = {'View': 'android.view.View', 'ViewStub': 'android.view.ViewStub', 'SurfaceView': 'android.view.SurfaceView',
          'TextureView': 'android.view.TextureView', 'WebView': 'android.webkit.WebView', 'fragment': 'android.view.View',
          'view': 'android.view.View'}
camel = lambda s, up: ''.join((w[:1].upper() + w[1:]) if (i or up) else w for i, w in enumerate(re.split(r'[_.]', s)) if w)
def cls(tag, el):
    if tag == 'include': return None
    if tag == 'view' and el.get('class'): return el.get('class')
    if '.' in tag: return tag
    return WIDGET.get(tag, 'android.widget.' + tag)
ldir = os.path.join(res, 'layout'); n = 0
for f in sorted(os.listdir(ldir)) if os.path.isdir(ldir) else []:
    if not f.endswith('.xml'): continue
    name = f[:-4]; root = ET.parse(os.path.join(ldir, f)).getroot()
    if root.tag in ('merge', 'layout'): continue
    if root.get('{http://schemas.android.com/tools}viewBindingIgnore') == 'true': continue  # as AGP: the tree's own binding class stands
    b = camel(name, True) + 'Binding'; rootcls = cls(root.tag, root)
    fields = []  # (field, type, id)
    for el in root.iter():
        i = el.get(A + 'id')
        if not i or not i.startswith('@+id/') and not i.startswith('@id/'): continue
        rid = i.split('/', 1)[1]
        if el.tag == 'include':
            t = camel(el.get('layout').split('/', 1)[1], True) + 'Binding'
        else:
            t = cls(el.tag, el)
        fields.append((camel(rid, False), t, rid, el is root, el.tag == 'include'))
    for pkg in pkgs:
        d = os.path.join(out, *pkg.split('.'), 'databinding'); os.makedirs(d, exist_ok=True)
        s = [f'package {pkg}.databinding;\n', 'import android.view.LayoutInflater;', 'import android.view.View;',
             'import android.view.ViewGroup;', 'import androidx.viewbinding.ViewBinding;', f'import {pkg}.R;\n',
             f'public final class {b} implements ViewBinding {{', f'  private final {rootcls} rootView;']
        s += [f'  public final {t} {fn};' for fn, t, _, _, _ in fields]
        s.append(f'  public {b}({rootcls} rootView' + ''.join(f', {t} {fn}' for fn, t, _, _, _ in fields) + ') {')
        s.append('    this.rootView = rootView;'); s += [f'    this.{fn} = {fn};' for fn, _, _, _, _ in fields]; s.append('  }')
        s.append(f'  @Override public {rootcls} getRoot() {{ return rootView; }}')
        s.append(f'  public static {b} inflate(LayoutInflater inflater) {{ return inflate(inflater, null, false); }}')
        s.append(f'  public static {b} inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {{')
        s.append(f'    View root = inflater.inflate(R.layout.{name}, parent, false);')
        s.append('    if (attachToParent) parent.addView(root);'); s.append('    return bind(root);'); s.append('  }')
        s.append(f'  public static {b} bind(View rootView) {{')
        args = []
        for fn, t, rid, isroot, inc in fields:
            if isroot: args.append(f'({t}) rootView'); continue
            s.append(f'    View {fn}View = rootView.findViewById(R.id.{rid});')
            s.append(f'    if ({fn}View == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.{rid}));')
            args.append(f'{t}.bind({fn}View)' if inc else f'({t}) {fn}View')
        s.append(f'    return new {b}(({rootcls}) rootView' + ''.join(', ' + a for a in args) + ');')
        s.append('  }\n}\n')
        open(os.path.join(d, b + '.java'), 'w').write('\n'.join(s)); n += 1
print(f'gen-bindings: {n} binding classes')
