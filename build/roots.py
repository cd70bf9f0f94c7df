#!/usr/bin/env python3
"""After fixpoint (FPLOGS dir), find the root-cause files that keep a target out: follow unresolved names
from the iteration that excluded each file to the excluded files declaring them.
usage (repo root): python3 build/roots.py <logdir> <target path>"""
import sys, os, re, glob, collections
d, target = sys.argv[1], sys.argv[2]
logs = sorted(glob.glob(d + '/iter-*.log'), key=lambda x: int(re.findall(r'\d+', os.path.basename(x))[0]))
first = {}  # file -> (iter, [errors])
for p in logs:
    it = int(re.findall(r'\d+', os.path.basename(p))[0])
    for l in open(p, errors='replace'):
        m = re.match(r'^\[ERROR\] .*?/src-in/(.*?\.(?:kt|java))(?:: \((\d+), \d+\)|:\[(\d+),\d+\]) (.*)', l)
        if not m: continue
        f = m.group(1)
        if f in first and first[f][0] != it: continue
        first.setdefault(f, (it, []))[1].append(m.group(4).strip())
ex = {l.strip() for l in open('build/excluded.txt') if l.strip() and not l.startswith('#')}
decl = collections.defaultdict(set)
kt = re.compile(r'^\s*(?:(?:private|internal|public|data|sealed|abstract|open|inline|enum|annotation|value|operator|infix|suspend|const|lateinit|final|static|@[\w.]+(?:\([^)]*\))?)\s+)*(?:class|object|interface|typealias|fun|val|var|enum)\s+(?:<[^>]*>\s*)?(?:[\w.]+\.)?([A-Za-z_]\w*)', re.M)
for f in ex:
    p = 'src/main/java/' + f
    if os.path.exists(p):
        for m in kt.finditer(open(p, errors='replace').read()): decl[m.group(1)].add(f)
seen, roots, q = set(), {}, [target]
while q:
    f = q.pop(0)
    if f in seen or f not in first: continue
    seen.add(f)
    it, errs = first[f]
    names = set()
    for e in errs: names |= set(re.findall(r"Unresolved reference '([^']+)'", e)) | set(re.findall(r"cannot find symbol", e) and [])
    nxt = set()
    for n in names: nxt |= {g for g in decl.get(n, ()) if g in first and first[g][0] < it}
    other = [e for e in errs if 'Unresolved reference' not in e]
    if it == 1 or (not nxt) or other:
        roots[f] = (it, (other or errs)[:3])
    q.extend(sorted(nxt))
for f, (it, es) in sorted(roots.items(), key=lambda x: x[1][0]):
    print(f'{f} (iter {it}): ' + ' | '.join(es)[:300])
