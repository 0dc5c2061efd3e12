#!/usr/bin/env python3
"""Copy the first commit's sources (src/main/java) into target/src-main, less the files that
build/left-out.txt names (a path relative to src/main/java, or a folder ending in /; '#' starts a reason)."""
import os, shutil, sys
base = sys.argv[1] if len(sys.argv) > 1 else '.'
src, out = os.path.join(base, 'src/main/java'), os.path.join(base, 'target/src-main')
left = set()
for line in open(os.path.join(base, 'build/left-out.txt'), encoding='utf-8'):
    line = line.split('#', 1)[0].strip()
    if line: left.add(line)
shutil.rmtree(out, ignore_errors=True)
n = 0
for dp, dn, fn in os.walk(src):
    for f in fn:
        rel = os.path.relpath(os.path.join(dp, f), src)
        if rel in left or any(rel.startswith(d) for d in left if d.endswith('/')): continue
        os.makedirs(os.path.join(out, os.path.dirname(rel)), exist_ok=True)
        shutil.copy2(os.path.join(src, rel), os.path.join(out, rel)); n += 1
print(f'select-sources: {n} files in the build, {len(left)} entries left out')
