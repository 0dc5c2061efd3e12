#!/usr/bin/env python3
"""Write README.md's left-out list from build/left-out.txt: files grouped by their reason,
between the markers <!-- left-out --> and <!-- /left-out -->.  usage: python3 build/readme-leftout.py [REPO]"""
import sys, os, collections
repo = sys.argv[1] if len(sys.argv) > 1 else "."
groups = collections.OrderedDict()
for line in open(os.path.join(repo, 'build/left-out.txt'), encoding='utf-8'):
    if line.startswith('#') or not line.strip(): continue
    path, _, why = line.partition('#')
    groups.setdefault(why.strip(), []).append(path.strip())
out = ['<!-- left-out -->', '']
for why, paths in sorted(groups.items(), key=lambda kv: kv[1][0]):
    out.append('- ' + ', '.join('`%s`' % p for p in paths) + ': ' + why)
out += ['', '<!-- /left-out -->']
readme = open(os.path.join(repo, 'README.md'), encoding='utf-8').read()
a, b = readme.find('<!-- left-out -->'), readme.find('<!-- /left-out -->')
block = '\n'.join(out)
readme = readme[:a] + block + readme[b + len('<!-- /left-out -->'):] if a >= 0 else readme.rstrip('\n') + '\n\n' + block + '\n'
open(os.path.join(repo, 'README.md'), 'w', encoding='utf-8').write(readme)
print(len(groups), 'reasons,', sum(map(len, groups.values())), 'files')
